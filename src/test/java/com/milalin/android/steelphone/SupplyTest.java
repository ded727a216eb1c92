/*
 * Robolectric tests that drive the supply-and-demand screens against the harness server and check
 * both what the screens show and what ends up in the server's JSON data. Each test opens a screen
 * with AppHarness.open, reaches screens it launches through AppHarness.follow, and waits for
 * asynchronous loads with await or with pump and a timeout, so no assertion runs before the list
 * or dialog it reads has arrived. Some tests first seed posts or messages straight into the
 * server's data, always while holding the lock of that data object. The Microphone shadow writes a
 * recording file when MediaRecorder stops, which the voice-publishing test needs.
 */
package com.milalin.android.steelphone;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.milalin.android.steelphone.entity.ListFastBuyModel;
import com.milalin.android.steelphone.entity.ListGqModel;
import com.milalin.android.steelphone.utils.TimeUtils;
import com.milalin.android.steelphone.view.activity.DealerMessageActivity;
import com.milalin.android.steelphone.view.activity.DetailsMessageActivity;
import com.milalin.android.steelphone.view.activity.GqDetailsActivity;
import com.milalin.android.steelphone.view.activity.LeaveMessageActivity;
import com.milalin.android.steelphone.view.activity.LoginActivity;
import com.milalin.android.steelphone.view.activity.MainActivity;
import com.milalin.android.steelphone.view.activity.PublishActivity;
import com.milalin.android.steelphone.view.activity.ScrapActivity;
import com.milalin.android.steelphone.view.activity.SupplyActivity;
import com.milalin.android.steelphone.view.activity.SupplyPublishActivity;
import com.milalin.android.steelphone.view.activity.SystemManageActivity;
import com.milalin.android.steelphone.view.activity.ToBuyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static com.milalin.android.steelphone.ScreenRows.await;
import static com.milalin.android.steelphone.ScreenRows.confirm;
import static com.milalin.android.steelphone.ScreenRows.dialog;
import static com.milalin.android.steelphone.ScreenRows.draw;
import static com.milalin.android.steelphone.ScreenRows.headers;
import static com.milalin.android.steelphone.ScreenRows.items;
import static com.milalin.android.steelphone.ScreenRows.row;
import static com.milalin.android.steelphone.ScreenRows.rows;
import static com.milalin.android.steelphone.ScreenRows.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Supply and demand: the post lists and their filters, post details, publishing, my posts, fast-buy, messages. */
@RunWith(RobolectricTestRunner.class)
public class SupplyTest {

    /**
     * The Robolectric application, used as the Context of every Intent the tests build; it is
     * fetched again in setUp before each test.
     */
    private Application app;

    @Before
    public void setUp() {
        // Runs before every test: it takes the harness server first, then clears the harness's
        // open-screen state, so the follow calls of one test do not pick up activities opened by
        // an earlier one.
        AppHarness.server();
        AppHarness.forgetOpenScreens();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Casts every adapter item to FastbuysEntity, so a list backed by another model fails the test
     * with a ClassCastException instead of returning wrong ids.
     */
    private static List<String> ids(ListView list) {
        List<String> out = new ArrayList<>();
        for (Object row : items(list)) out.add(((ListGqModel.FastbuysEntity) row).getId());
        return out;
    }

    /**
     * Reads the current text of a view; the id must name a TextView or a subclass such as
     * EditText, otherwise the cast throws.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Picks a row of each column of a picker screen in turn. */
    private static void pick(Activity picker, int[] columns, String... names) {
        // Names are paired with columns by index, so columns needs at least as many entries as
        // names. Each column is awaited for a row before the tap, because the next column of a
        // picker fills only after a choice in the previous one.
        for (int k = 0; k < names.length; k++) {
            ListView column = picker.findViewById(columns[k]);
            await(column, 1);
            tap(column, names[k]);
        }
    }

    @Test
    public void supplyListNarrowsByBreedCityAndKind() {
        // Opened without login, so the list shows every published post of the channel.
        Activity supply = AppHarness.open(new Intent(app, SupplyActivity.class));
        ListView list = supply.findViewById(R.id.lv_gq);
        // Waits for at least three rows, the three published general-channel posts checked next.
        await(list, 3);
        // published posts of the general channel only: not pending (G4), rejected (G7) or the ferroalloy channel's (G5)
        assertTrue(ids(list).containsAll(List.of("G1", "G2", "G3")));
        assertFalse(ids(list).contains("G4") || ids(list).contains("G5") || ids(list).contains("G7"));

        supply.findViewById(R.id.rlt_breeds).performClick();
        // Breed is picked in two levels, a top category and then a sub-breed; the picker screen is
        // whatever activity the click launched within three seconds.
        pick(AppHarness.follow(supply, 3000), new int[]{R.id.lv_one, R.id.lv_two}, "钢材", "普钢");
        supply.findViewById(R.id.rlt_citys).performClick();
        Activity cities = AppHarness.follow(supply, 3000);
        ListView lvCity = cities.findViewById(R.id.lv_brand_city);
        await(lvCity, 2);
        // Tapping a city closes the picker at once; the list reloads asynchronously afterwards.
        tap(lvCity, "天津");
        assertTrue(cities.isFinishing());
        // The pump waits for G1 to drop out, which is the sign the filtered list has replaced the
        // full one; reading the list earlier would still see the old rows.
        assertTrue(AppHarness.pump(() -> !ids(list).contains("G1"), 5000));
        assertEquals("普钢", text(supply, R.id.tv_breeds));
        assertEquals("天津", text(supply, R.id.tv_citys));
        assertTrue(ids(list).contains("G2"));
        // Every remaining row must match both filters: the city picked, and a breed id starting
        // with 0101, the code prefix of the breed chosen above.
        for (Object row : items(list)) {
            assertEquals("天津", ((ListGqModel.FastbuysEntity) row).getCityName());
            assertTrue(((ListGqModel.FastbuysEntity) row).getBreedId().startsWith("0101"));
        }

        // kind 供应 drops the demand G2
        supply.findViewById(R.id.rlt_type).performClick();
        // The kind chooser is a popup window, not an activity, so it is reached through the
        // application's latest popup rather than follow.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_gy).performClick();
        assertTrue(AppHarness.pump(() -> !ids(list).contains("G2"), 5000));
        assertEquals("供应", text(supply, R.id.tv_type));
        // Breed, city and kind filters now combine to leave exactly one post.
        assertEquals(List.of("G8"), ids(list));
        // and a breed with no posts there leaves the no-data tip
        supply.findViewById(R.id.rlt_breeds).performClick();
        pick(AppHarness.follow(supply, 3000), new int[]{R.id.lv_one, R.id.lv_two}, "钢材", "特钢");
        // A breed with no posts in that city empties the list; the filters still hold city and
        // kind, only the breed changes.
        assertTrue(AppHarness.pump(() -> items(list).isEmpty(), 5000));
        assertTrue(supply.findViewById(R.id.tv_no_data_tip).isShown());
    }

    @Test
    public void sectionPostsFilterByBreedAndCountViews() {
        Activity scrap = AppHarness.open(new Intent(app, ScrapActivity.class));
        TabLayout tabs = scrap.findViewById(R.id.tabLayout);
        // Tabs come from a server load, so the test waits until all five exist before selecting
        // the fifth (index 4).
        assertTrue(AppHarness.pump(() -> tabs.getTabCount() == 5, 5000));
        assertEquals("供求", tabs.getTabAt(4).getText());
        tabs.getTabAt(4).select();
        // Lets the selected tab's fragment create its list before the lookup below.
        AppHarness.idle();
        ListView list = scrap.findViewById(R.id.xlistView_gq);
        await(list, 1);
        assertEquals(List.of("G6"), ids(list));

        scrap.findViewById(R.id.ll_varieties).performClick();
        // A single-column pick here; a breed with no posts clears the list, and picking the other
        // breed again in the next step restores G6.
        pick(AppHarness.follow(scrap, 3000), new int[]{R.id.lv_one}, "破碎料");
        assertTrue(AppHarness.pump(() -> items(list).isEmpty(), 5000));
        assertEquals("破碎料", text(scrap, R.id.tv_gqpz));
        scrap.findViewById(R.id.ll_varieties).performClick();
        pick(AppHarness.follow(scrap, 3000), new int[]{R.id.lv_one}, "重废");
        assertTrue(AppHarness.pump(() -> ids(list).equals(List.of("G6")), 5000));

        ListGqModel.FastbuysEntity post = (ListGqModel.FastbuysEntity) items(list).get(0);
        // The view count is read before the tap, because opening the details counts a view on the
        // server.
        int views = Integer.parseInt(post.getViews());
        // Taps adapter position 2; with G6 the only item, this relies on the list's header rows
        // placing it at that position.
        tap(list, 2);
        Activity details = AppHarness.follow(scrap, 3000);
        // The details screen shows the count from before its own visit was added.
        assertEquals("已有" + views + "人浏览", text(details, R.id.tv_views));
        assertEquals(post.getFormatContent(), text(details, R.id.tv_content));
        // the tap counted a view: the list the server serves next shows one more
        scrap.findViewById(R.id.ll_varieties).performClick();
        pick(AppHarness.follow(scrap, 3000), new int[]{R.id.lv_one}, "重废");
        assertTrue(AppHarness.pump(() -> ((ListGqModel.FastbuysEntity) items(list).get(0)).getViews().equals(String.valueOf(views + 1)), 5000));
    }

    @Test
    public void postDetailsCallThePosterAndTakeAMessage() {
        // Logged in, so tapping a post opens its details; the last test shows a guest is sent to
        // login instead.
        AppHarness.login("13800138000", "123456");
        Activity supply = AppHarness.open(new Intent(app, SupplyActivity.class));
        ListView list = supply.findViewById(R.id.lv_gq);
        await(list, 3);
        // someone else's post: the plain details with the poster's number
        tap(list, headers(list) + ids(list).indexOf("G1"));
        Activity details = AppHarness.follow(supply, 3000);
        assertEquals(DetailsMessageActivity.class, details.getClass());
        assertEquals("供应详情", text(details, R.id.tv_title));
        assertEquals("【供应】螺纹钢（上海）沙钢HRB400E Φ16-25现货200吨，3650元/吨，可送货到工地", text(details, R.id.tv_content));
        assertEquals("王芳", text(details, R.id.tv_name));
        details.findViewById(R.id.layout_call).performClick();
        // getNextStartedActivity returns the dial Intent without opening a dialer, and removes it
        // from the queue.
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900139000", dial.getDataString());

        details.findViewById(R.id.btn_save).performClick();
        Activity dealer = AppHarness.follow(details, 3000);
        // nanoTime makes the message unique, so row() finds this run's message even when the
        // server data already holds messages from earlier tests.
        String words = "请报最低价" + System.nanoTime();
        ((EditText) dealer.findViewById(R.id.et_message)).setText(words);
        dealer.findViewById(R.id.btn_save).performClick();
        assertTrue(AppHarness.pump(dealer::isFinishing, 5000));
        assertTrue(ShadowToast.showedToast("留言成功"));
        Activity messages = AppHarness.open(new Intent(app, LeaveMessageActivity.class));
        ListView sent = messages.findViewById(R.id.lv_message);
        await(sent, 1);
        // Rows are read as text fields joined by '|'; a sent message starts with the sent marker
        // followed by the recipient's name.
        assertTrue(rows(sent).get(row(sent, words)).startsWith("【发给】|王芳|"));

        // my own post: its details with the matching offers of the other kind (supply of that breed in that city)
        tap(list, headers(list) + ids(list).indexOf("G2"));
        Activity mine = AppHarness.follow(supply, 3000);
        assertEquals(GqDetailsActivity.class, mine.getClass());
        assertEquals("求购详情", text(mine, R.id.tv_title));
        ListView offers = mine.findViewById(R.id.xlistView_gq);
        await(offers, 1);
        // Only G8 matches this demand post in both breed and city while being of the opposite
        // kind.
        assertEquals(List.of("G8"), ids(offers));
    }

    @Test
    public void publishedPostShowsInTheListsAndTodaysCount() {
        AppHarness.login("13800138000", "123456");
        Activity supply = AppHarness.open(new Intent(app, SupplyActivity.class));
        supply.findViewById(R.id.tv_publish).performClick();
        Activity publish = AppHarness.follow(supply, 3000);
        // tv_gy sets the post's kind to supply before breed and city are picked.
        publish.findViewById(R.id.tv_gy).performClick();
        publish.findViewById(R.id.llt_breed).performClick();
        // Breed takes three columns here, one level deeper than the list filter, and city takes
        // province then city.
        pick(AppHarness.follow(publish, 3000), new int[]{R.id.lv_one, R.id.lv_two, R.id.lv_three}, "钢材", "普钢", "建筑钢材");
        publish.findViewById(R.id.llt_city).performClick();
        pick(AppHarness.follow(publish, 3000), new int[]{R.id.lv_one, R.id.lv_two}, "江苏", "无锡");
        assertEquals("建筑钢材", text(publish, R.id.tv_breed));
        assertEquals("无锡", text(publish, R.id.tv_city));
        // The unique text lets the new post be found in a list that may hold posts from other
        // tests.
        String words = "盘螺现货" + System.nanoTime() + "吨";
        ((EditText) publish.findViewById(R.id.et_desc)).setText(words);
        publish.findViewById(R.id.btn_confirm).performClick();
        // String.valueOf keeps the check from failing on a null dialog while the send is still
        // running; the pump waits for the success text.
        assertTrue(AppHarness.pump(() -> String.valueOf(dialog()).startsWith("发布成功"), 5000));
        // Dismissing the success dialog is what closes the publish screen.
        confirm();
        assertTrue(publish.isFinishing());

        // A fresh screen is opened so the list is loaded again and includes the new post.
        Activity again = AppHarness.open(new Intent(app, SupplyActivity.class));
        ListView list = again.findViewById(R.id.lv_gq);
        await(list, 1);
        assertTrue(rows(list).get(row(list, words)).contains("【供应】建筑钢材（无锡）" + words));
        Activity main = AppHarness.open(new Intent(app, MainActivity.class));
        // Today's count is worked out from the server data, which can hold posts added by other
        // tests, rather than fixed in advance; a post counts when its time string starts with
        // today's date, for example a "yyyy-MM-dd" prefix followed by a time.
        int today = 0;
        synchronized (AppHarness.server().data()) {
            for (JsonElement g : AppHarness.server().data().getAsJsonArray("gq")) {
                if (g.getAsJsonObject().get("time").getAsString().startsWith(TimeUtils.getCurrentDate("yyyy-MM-dd"))) today++;
            }
        }
        // At least one post is today's: the one just published.
        assertTrue(today >= 1);
        String count = "今日供求信息发布量：" + today + "条";
        // The main screen's tip loads asynchronously and must start with the count worked out
        // above.
        assertTrue(AppHarness.pump(() -> text(main, R.id.tv_tips).startsWith(count), 8000));
    }

    /** Adds a post of the user's to the server's data (test setup), returning its content. */
    private static String ownPost(String status) {
        // Content and id both carry nanoTime, so repeated calls add distinct posts that tests can
        // find by content.
        String content = "自有库存" + System.nanoTime();
        JsonObject g = new JsonObject();
        // The cellphone is that of the account the tests log in with, so the post shows among that
        // user's own posts; status sets its review state, which selects the tab it appears in.
        for (String[] kv : new String[][]{{"id", "T" + System.nanoTime()}, {"channelId", ""}, {"type", "1"}, {"breedId", "01010101"},
                {"breedName", "螺纹钢"}, {"cityId", "310100"}, {"cityName", "上海"}, {"content", content}, {"cellphone", "13800138000"},
                {"name", "张伟"}, {"time", "2024-05-22 12:00"}, {"status", status}, {"views", "0"}, {"failReason", ""}}) {
            g.addProperty(kv[0], kv[1]);
        }
        // Locked on the data object itself, as every other read or write of the server data in
        // these tests is.
        synchronized (AppHarness.server().data()) {
            AppHarness.server().data().getAsJsonArray("gq").add(g);
        }
        return content;
    }

    /** The list of the "我的供求" tab whose review state is the given one. */
    private static ListView tab(Activity management, String function) {
        // Only a tab whose view has been created can be matched, so callers select the tab and let
        // the looper run first. A fragment with no arguments would throw a NullPointerException
        // here.
        for (Fragment f : ((FragmentActivity) management).getSupportFragmentManager().getFragments()) {
            if (function.equals(f.getArguments().getString("function")) && f.getView() != null) {
                return f.getView().findViewById(R.id.lv_tobuy);
            }
        }
        // An AssertionError fails the test with the missing state named.
        throw new AssertionError("no tab " + function);
    }

    @Test
    public void myPostsByReviewStateAndFinishing() {
        // Status "1" puts the seeded post among the approved posts and keeps it out of the pending
        // list checked later.
        String content = ownPost("1");
        AppHarness.login("13800138000", "123456");
        Activity center = AppHarness.open(new Intent(app, SystemManageActivity.class));
        center.findViewById(R.id.rl_wodeqg).performClick();
        Activity management = AppHarness.follow(center, 3000);
        ListView passed = tab(management, "1");
        await(passed, 2);
        List<String> rows = rows(passed);
        // The whole row list is passed as the failure message, so a mismatch shows what was
        // actually listed.
        assertTrue(rows.toString(), rows.get(row(passed, "求购Q235B 5.75*1500热卷100吨")).contains("天津"));
        int mine = row(passed, content);

        // The row index from row() is an item index, so the header count is added before tapping.
        tap(passed, headers(passed) + mine);
        Activity details = AppHarness.follow(management, 3000);
        assertEquals(content, text(details, R.id.tv_content));
        // The finish control is taken from the row's drawn view, not from the adapter.
        draw(passed, mine).findViewById(R.id.ll_wancheng).performClick();
        // The list redraws after the finish request, so the row is looked up and drawn again: the
        // finished label appears and the finish control is hidden.
        assertTrue(AppHarness.pump(() -> draw(passed, row(passed, content)).findViewById(R.id.tv_wancheng).getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.GONE, draw(passed, row(passed, content)).findViewById(R.id.ll_wancheng).getVisibility());

        management.findViewById(R.id.tv_wait).performClick();
        // The pending tab shows the seeded pending post and not the approved one.
        ListView pending = tab(management, "0");
        await(pending, 1);
        assertTrue(rows(pending).toString(), rows(pending).get(0).contains("求购HRB400E Φ12螺纹钢30吨"));
        assertFalse(rows(pending).toString().contains(content));
        management.findViewById(R.id.tv_nopass).performClick();
        // Lets the rejected tab build its fragment view before tab() looks for it.
        AppHarness.idle();
        ListView rejected = tab(management, "4");
        await(rejected, 1);
        // A rejected post's row carries the reason it was refused.
        assertTrue(rows(rejected).get(0).contains("信息不完整，请补充数量和价格"));
    }

    @Test
    public void fastBuyListSearchAndDetails() {
        AppHarness.login("13800138000", "123456");
        Activity toBuy = AppHarness.open(new Intent(app, ToBuyActivity.class));
        ListView list = toBuy.findViewById(R.id.lv_buy);
        await(list, 3);
        // everyone's published requests, the ended one marked
        assertTrue(rows(list).get(row(list, "求购75B硅铁200吨")).startsWith("找货：硅铁|进行中"));
        assertTrue(rows(list).get(row(list, "急求HRB400E Φ25螺纹钢50吨")).contains("已结束"));

        // iv_function opens the search screen.
        toBuy.findViewById(R.id.iv_function).performClick();
        Activity search = AppHarness.follow(toBuy, 3000);
        ((EditText) search.findViewById(R.id.et_search)).setText("硅铁");
        search.findViewById(R.id.tv_btn).performClick();
        ListView found = search.findViewById(R.id.lv_search);
        await(found, 1);
        // Only one published request matches the keyword.
        assertEquals(1, rows(found).size());
        // Position equal to the header count is the first result row.
        tap(found, headers(found));
        Activity details = AppHarness.follow(search, 3000);
        assertEquals("求购详情", text(details, R.id.tv_title));
        assertEquals("求购75B硅铁200吨", text(details, R.id.tv_content));
        assertEquals("13900139000", text(details, R.id.tv_phone));

        // rlt_management leads to the user's own posts screen, checked by its title.
        toBuy.findViewById(R.id.rlt_management).performClick();
        assertEquals("我的供求", text(AppHarness.follow(toBuy, 3000), R.id.tv_title));
    }

    /** The microphone: what MediaRecorder captured is in its output file when it stops (an AMR-NB header and silent frames). */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void stop() {
            // The parent stop runs first; the file is then filled at the path the app set for
            // output, so whatever the app reads or uploads after stopping finds a non-empty
            // recording.
            super.stop();
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write("#!AMR\n".getBytes(StandardCharsets.US_ASCII));
                // 150 identical 13-byte frames follow the header.
                for (int i = 0; i < 150; i++) {
                    out.write(new byte[]{0x04, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
                }
            } catch (IOException e) {
                // An IOException is rethrown unchecked, because the overridden stop() cannot
                // declare it.
                throw new IllegalStateException(e);
            }
        }
    }

    private static void touch(View v, int action) {
        // Builds a single-pointer event at (10, 10) with the same down and event time; the event
        // is recycled after dispatch, as obtain requires.
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, 10, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    @Config(shadows = Microphone.class)
    public void fastBuyPublishedByVoice() {
        AppHarness.login("13800138000", "123456");
        Activity toBuy = AppHarness.open(new Intent(app, ToBuyActivity.class));
        toBuy.findViewById(R.id.rlt_publish).performClick();
        Activity publish = AppHarness.follow(toBuy, 3000);
        View mic = publish.findViewById(R.id.llt_openaudio);
        // Holding the mic from ACTION_DOWN to ACTION_UP records; settle advances 3.6 seconds
        // between them, longer than the minimum below which a recording is dropped (see the
        // 0.4-second case in incompleteInputIsRefusedBeforeSending).
        touch(mic, MotionEvent.ACTION_DOWN);
        AppHarness.settle(3600);
        touch(mic, MotionEvent.ACTION_UP);
        // The listen control appears only when a recording was kept.
        assertEquals(View.VISIBLE, publish.findViewById(R.id.llt_listen).getVisibility());
        publish.findViewById(R.id.btn_confirm).performClick();
        assertTrue(AppHarness.pump(() -> String.valueOf(dialog()).startsWith("发布成功"), 8000));
        confirm();
        assertTrue(publish.isFinishing());

        Activity again = AppHarness.open(new Intent(app, ToBuyActivity.class));
        ListView list = again.findViewById(R.id.lv_buy);
        // Four rows: the three seeded requests and the new voice one.
        await(list, 4);
        // The newest request is expected at index 0; a voice request is titled with a fixed voice
        // label, carries the poster's number and has an audio file path.
        ListFastBuyModel.Fastbuys newest = (ListFastBuyModel.Fastbuys) items(list).get(0);
        assertEquals("语音找货", newest.getTitle());
        assertEquals("13800138000", newest.getNumber());
        assertFalse(newest.getAudioFilePath().isEmpty());
    }

    @Test
    public void leaveMessagesSentAndReceivedAndDeleted() {
        // A message from another number to the logged-in account is seeded, so the list shows one
        // received message beside the sent ones.
        String words = "明天来提货" + System.nanoTime();
        JsonObject m = new JsonObject();
        for (String[] kv : new String[][]{{"id", "T" + System.nanoTime()}, {"cellphone", "13900139000"}, {"toName", "张伟"},
                {"toPhone", "13800138000"}, {"content", words}, {"time", "2024-05-23 08:00"}}) {
            m.addProperty(kv[0], kv[1]);
        }
        synchronized (AppHarness.server().data()) {
            AppHarness.server().data().getAsJsonArray("appSms").add(m);
        }
        AppHarness.login("13800138000", "123456");
        Activity center = AppHarness.open(new Intent(app, SystemManageActivity.class));
        center.findViewById(R.id.rl_shangytouly).performClick();
        Activity messages = AppHarness.follow(center, 3000);
        ListView list = messages.findViewById(R.id.lv_message);
        await(list, 3);
        // A received message row starts with the received marker and the sender's name.
        assertTrue(rows(list).get(row(list, words)).startsWith("【收到】|王芳|"));
        assertTrue(rows(list).get(row(list, "热卷4.75mm报价多少？")).startsWith("【发给】|上海宝联钢材有限公司|"));
        // replying goes to the sender
        draw(list, row(list, words)).findViewById(R.id.llt_reply).performClick();
        // The reply button starts a compose screen whose phonenumber extra is the sender's, not
        // the account's own number.
        Intent reply = shadowOf(messages).getNextStartedActivity();
        assertEquals("13900139000", reply.getStringExtra("phonenumber"));

        // tv_btn switches the list into choosing mode; deleting with nothing chosen only shows a
        // tip.
        messages.findViewById(R.id.tv_btn).performClick();
        messages.findViewById(R.id.llt_delete).performClick();
        assertEquals("请选择需要删除的留言", dialog());
        draw(list, row(list, words)).findViewById(R.id.llt_choose).performClick();
        messages.findViewById(R.id.llt_delete).performClick();
        // Deletion runs only after the confirm dialog is accepted.
        confirm();
        // Only the chosen message goes; the sent one stays listed.
        assertTrue(AppHarness.pump(() -> !rows(list).toString().contains(words), 5000));
        assertTrue(rows(list).toString().contains("热卷4.75mm报价多少？"));
    }

    @Test
    public void incompleteInputIsRefusedBeforeSending() {
        AppHarness.login("13800138000", "123456");
        // An id of "0" and empty extras open the publish screen with nothing filled in.
        Intent blank = new Intent(app, SupplyPublishActivity.class).putExtra("id", "0").putExtra("breedId", "").putExtra("breedName", "")
                .putExtra("cityId", "").putExtra("cityName", "").putExtra("content", "");
        Activity publish = AppHarness.open(blank);
        EditText desc = publish.findViewById(R.id.et_desc);
        desc.setText("螺纹钢现货");
        publish.findViewById(R.id.btn_confirm).performClick();
        // A description alone is refused because breed and city are still empty.
        assertEquals("您填选的信息不完整", dialog());
        // A 130-character text is cut to 120 characters and the limit is shown in a dialog.
        desc.setText(new String(new char[130]).replace('\0', '钢'));
        assertEquals("不能超过120个字！", dialog());
        assertEquals(120, desc.length());

        Activity dealer = AppHarness.open(new Intent(app, DealerMessageActivity.class).putExtra("phonenumber", "13900139000"));
        dealer.findViewById(R.id.btn_save).performClick();
        assertEquals("留言信息不能为空", dialog());
        // An empty message is refused and the screen stays open.
        assertFalse(dealer.isFinishing());

        Activity fastBuy = AppHarness.open(new Intent(app, PublishActivity.class).putExtra("id", "0").putExtra("content", "").putExtra("fileUrl", ""));
        // a recording shorter than three seconds is dropped
        View mic = fastBuy.findViewById(R.id.llt_openaudio);
        touch(mic, MotionEvent.ACTION_DOWN);
        // Held for 0.4 seconds, under the minimum length, so the recording is discarded with a
        // toast and no listen control.
        AppHarness.settle(400);
        touch(mic, MotionEvent.ACTION_UP);
        assertTrue(ShadowToast.showedToast("录音时间太短，请重新开始录音"));
        assertEquals(View.GONE, fastBuy.findViewById(R.id.llt_listen).getVisibility());
        fastBuy.findViewById(R.id.btn_confirm).performClick();
        // With no text and no kept recording, sending is refused.
        assertEquals("抱歉，找货需求不能为空", dialog());
        // a recording the server named itself is offered for listening
        Activity voiced = AppHarness.open(new Intent(app, PublishActivity.class).putExtra("id", "0").putExtra("content", "")
                .putExtra("fileUrl", "http://localhost:" + AppHarness.server().port() + "/v3/voice/v.amr"));
        assertEquals(View.VISIBLE, voiced.findViewById(R.id.llt_listen).getVisibility());

        Activity supply = AppHarness.open(new Intent(app, SupplyActivity.class));
        ((EditText) supply.findViewById(R.id.et_search)).setText("  ");
        supply.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入关键字", dialog());
    }

    @Test
    public void guestsAreSentToLoginAndOwnPostsTakeNoMessages() {
        Activity supply = AppHarness.open(new Intent(app, SupplyActivity.class));
        ListView list = supply.findViewById(R.id.lv_gq);
        await(list, 3);
        tap(list, headers(list) + ids(list).indexOf("G1"));
        // Without login, tapping a post and publishing each launch LoginActivity instead of the
        // target screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(supply).getNextStartedActivity().getComponent().getClassName());
        supply.findViewById(R.id.tv_publish).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(supply).getNextStartedActivity().getComponent().getClassName());

        AppHarness.login("13800138000", "123456");
        Activity toBuy = AppHarness.open(new Intent(app, ToBuyActivity.class));
        ListView requests = toBuy.findViewById(R.id.lv_buy);
        await(requests, 3);
        // The request tapped belongs to the logged-in account, so its details show the account's
        // own number and hide the message button.
        tap(requests, headers(requests) + row(requests, "求购热轧板卷Q235B 5.75*1500 100吨，天津交货"));
        Activity own = AppHarness.follow(toBuy, 3000);
        assertEquals("13800138000", text(own, R.id.tv_phone));
        assertEquals(View.GONE, own.findViewById(R.id.btn_save).getVisibility());
    }
}
