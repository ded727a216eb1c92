/*
 * Checks the price list, the price-detail article list, the SMS screens (new messages, a pack's
 * contents, the filter) and the Getui push handlers under Robolectric, against the local server
 * that AppHarness provides. Most tests first create an account, log it in by calling the server's
 * login API directly and store the returned user id in SpUtils, where the screens read it. They
 * then host a fragment or open an activity, wait with AppHarness.pump or ScreenRows.await for the
 * asynchronous load, and check the drawn rows, the intents started or the server's own JSON. That
 * JSON is always read under a lock on the server's data object. The push helpers clear the
 * application's started-activity queue before sending, so the intent they return is the one that
 * message caused, or null.
 */
package com.milalin.android.steelphone;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.igexin.sdk.LocalGetui;
import com.milalin.android.steelphone.bean.ArticlesEntity;
import com.milalin.android.steelphone.bean.EBE.EBMessageKeysEntity;
import com.milalin.android.steelphone.bean.EBE.EBPushCommentEntity;
import com.milalin.android.steelphone.ui.activity.LoginActivity;
import com.milalin.android.steelphone.ui.activity.MessageDeatilActivity;
import com.milalin.android.steelphone.ui.fragment.MessageFilterFragement;
import com.milalin.android.steelphone.ui.fragment.MessageNewFragment;
import com.milalin.android.steelphone.ui.fragment.article.PriceDetailArticleListFragment;
import com.milalin.android.steelphone.ui.fragment.filter.GqFilterSelectBreedFragment;
import com.milalin.android.steelphone.ui.fragment.filter.GqFilterSelectProvinceAndCityFragment;
import com.milalin.android.steelphone.ui.fragment.price.PriceListFragment;
import com.milalin.android.steelphone.utils.BaseAppManager;
import com.milalin.android.steelphone.utils.SpUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.activity.NotifyActivity;
import com.milalin.android.steelphone.view.activity.PushReceiverMessageActivity;
import com.milalin.android.steelphone.view.activity.SplashActivity;
import com.milalin.android.steelphone.view.activity.WebViewActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The other version's price list and price-detail articles, its SMS screens (new messages, a pack's
 * contents, the filter) and the Getui push handlers, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UiPriceMessageTest {
    /**
     * Key prefix for the app's SpUtils preferences: sp() and every direct userid write prepend it.
     */
    private static final String PREFIX = "com.milalin.android.steelphone.";

    private Application app;
    /**
     * Each test instance gets its own collector, so the lists start empty for every test.
     */
    private final Events events = new Events();

    @Before
    public void setUp() {
        AppHarness.server();
        app = RuntimeEnvironment.getApplication();
        // Paired with the unregister in tearDown: the default bus is process-wide, and a collector
        // left registered would go on receiving events from later tests.
        EventBus.getDefault().register(events);
        // ButterKnife's click debounce re-enables clicks from the main looper: a test ended before that ran leaves it off
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
    }

    // ---- each job ----

    @Test
    public void theChosenBreedsShowTheirPricesByCityAndDate() throws Exception {
        // The two codes become the account's subBreeds. The rows expected below are what the
        // server returns for that subscription.
        uiLogin(newUser("01010301", "0311"));
        FragmentActivity host = AppHarness.host(PriceListFragment.newInstance());
        RecyclerView left = host.findViewById(R.id.leftListView);
        ListView right = host.findViewById(R.id.rightListView);
        // The adapters are set only after the load finishes, so their presence is the sign that
        // data arrived, polled for up to 8 s.
        assertTrue(AppHarness.pump(() -> left.getAdapter() != null && right.getAdapter() != null, 8000));

        assertEquals("品名", ((TextView) host.findViewById(R.id.tv_formhead)).getText().toString());
        // texts() reads the first TextView inside each header cell, in order.
        assertEquals(Arrays.asList("规格", "材质", "产地", "价格", "涨跌", "城市", "日期"), texts(host.findViewById(R.id.ln_header)));
        // The left column repeats the breed name once per price row, so its nine entries line up
        // with the nine right-hand rows below.
        assertEquals(Arrays.asList("热轧板卷", "热轧板卷", "热轧板卷", "热轧板卷", "热轧板卷", "进口矿", "进口矿", "进口矿", "国产矿"), leftColumn(left));
        assertEquals(Arrays.asList(
                "4.75*1500*C|Q235B|宝钢|3930|+20|上海|2024-05-22",
                "5.75*1500*C|Q235B|鞍钢|3890|+20|上海|2024-05-22",
                "3.0*1250*C|SPHC|日照|3990|+10|上海|2024-05-22",
                "4.75*1500*C|Q235B|河钢|3860|+20|天津|2024-05-22",
                "5.75*1500*C|Q235B|首钢|3830|+10|天津|2024-05-22",
                "61.5%|PB粉|澳大利亚|892|+7|天津|2024-05-22",
                "56.5%|超特粉|澳大利亚|726|+4|天津|2024-05-22",
                "65%|卡粉|巴西|1020|+5|天津|2024-05-22",
                "66%|干基铁精粉|迁安|1050|-|唐山|2024-05-22"), ScreenRows.rows(right));
    }

    @Test
    public void aTablesAnalysisArticlesAreListedAndOneOpens() {
        FragmentActivity host = AppHarness.host(PriceDetailArticleListFragment.newInstance("T5", "T5-20240522"));
        // Without the visible hint the fragment does not load its list.
        fragment(host).setUserVisibleHint(true); // the pager shows the page
        ListView list = host.findViewById(R.id.lv);
        ScreenRows.await(list, 2);
        assertEquals(Arrays.asList("5月22日全国热轧板卷价格汇总|2024-05-22 17:05", "【早盘】热卷期货高开，现货报价跟涨|2024-05-22 09:40"),
                ScreenRows.rows(list));

        // Position 1 is the second row, the morning article, which the assertions below expect to
        // be A2.
        ScreenRows.tap(list, 1);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        ArticlesEntity article = (ArticlesEntity) opened.getSerializableExtra("article");
        assertEquals("A2", article.getId());
        assertEquals("今日分析", article.getChannelName());
        Activity page = AppHarness.open(opened);
        // Only the suffix is compared, because the host part depends on the server's address.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.wv_banner)).getLastLoadedUrl().endsWith("/article/A2"));
    }

    @Test
    public void aMessagePackOpensWithItsContents() throws Exception {
        // No breeds given: the account gets an empty subBreeds array.
        uiLogin(newUser());
        FragmentActivity host = AppHarness.host(MessageNewFragment.newInstance());
        ListView list = host.findViewById(R.id.listview);
        ScreenRows.await(list, 6);
        // the newest message of each pack, newest first
        List<String> rows = ScreenRows.rows(list);
        // A row reads name|time|latest text|subscribe label. The label "订制" marks a pack not yet
        // subscribed; it turns into "取消订制" once subscribed (see the subscription test).
        assertEquals("铁矿石港口日报|2024-05-22 17:00|【港口矿】天津港PB粉892，+7；超特粉726，+4。|订制", rows.get(ScreenRows.row(list, "铁矿石港口日报")));
        assertTrue(ScreenRows.row(list, "铁矿石港口日报") < ScreenRows.row(list, "华东废钢日评"));
        assertEquals(View.GONE, host.findViewById(R.id.rl_nopermission).getVisibility());

        // draw builds the row's view from the adapter, so a child of it can be clicked without a
        // layout pass.
        View row = ScreenRows.draw(list, ScreenRows.row(list, "上海建材早盘"));
        row.findViewById(R.id.tv_title).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(MessageDeatilActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("P1", opened.getStringExtra("packId"));
        // "0" marks the list as the origin; the push path below sends "1", and the read mark
        // depends on this flag.
        assertEquals("0", opened.getStringExtra("notice"));

        Activity pack = AppHarness.open(opened);
        assertEquals("上海建材早盘", ((TextView) pack.findViewById(R.id.tv_title)).getText().toString());
        ListView contents = pack.findViewById(R.id.lv);
        ScreenRows.await(contents, 3);
        assertEquals(Arrays.asList(
                "2024-05-22 09:05|【上海建材】早盘螺纹Φ16-25沙钢3650，永钢3630，较昨+10~20，成交放量。|分享",
                "2024-05-21 16:05|【上海建材】收盘螺纹Φ16-25沙钢3640，全天成交约3.2万吨。|分享",
                "2024-05-21 09:05|【上海建材】早盘螺纹Φ16-25沙钢3640，永钢3610，较昨+10，成交一般。|分享"), ScreenRows.rows(contents));
        // opened from the list (notice "0"): no read mark is set
        assertNull(readMark(sp("userid"), "P1"));
    }

    @Test
    public void eachGetuiMessageOpensItsLandingPage() throws Exception {
        // The stored user id is kept for the readMark checks on the server's data.
        String user = uiLogin(newUser());

        // A message carrying only a packId opens the pack screen under the generic title "短信内容",
        // not under the pack's name.
        Intent sms = transmit("{\"packId\":\"P4\"}");
        assertEquals(MessageDeatilActivity.class.getName(), sms.getComponent().getClassName());
        Activity smsScreen = AppHarness.open(sms);
        assertEquals("短信内容", ((TextView) smsScreen.findViewById(R.id.tv_title)).getText().toString());
        ScreenRows.await((ListView) smsScreen.findViewById(R.id.lv), 2);
        // opened from a push (notice "1"): the pack is marked read up to its newest message
        assertTrue(AppHarness.pump(() -> "PC7".equals(readMark(user, "P4")), 5000));

        // A message with a sysSmsId opens the notice screen and shows its content text.
        Intent notice = transmit("{\"sysSmsId\":\"N1\",\"content\":\"今晚22:00系统维护。\"}");
        Activity noticeScreen = AppHarness.open(notice);
        assertEquals(PushReceiverMessageActivity.class, noticeScreen.getClass());
        assertEquals("系统通知", ((TextView) noticeScreen.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("今晚22:00系统维护。", ((TextView) noticeScreen.findViewById(R.id.tv_content)).getText().toString());

        // The URL is built from the server's own base, so the WebView's last load can be compared
        // exactly.
        String url = AppHarness.server().url() + "/article/A5";
        Intent news = transmit("{\"url\":\"" + url + "\",\"id\":\"A5\",\"title\":\"5月LPR维持不变\"}");
        Activity page = AppHarness.open(news);
        assertEquals(WebViewActivity.class, page.getClass());
        assertEquals("即时新闻", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.wv_banner)).getLastLoadedUrl());
        // Confirms that the server really serves the article this push names.
        assertTrue(AppHarness.fetch(url).contains("5月LPR维持不变"));

        // the receiver's pass-through message (action 10001) opens the SMS text itself
        Intent received = broadcast(10001, "{\"packId\":\"P2\",\"content\":\"【天津热卷】4.75mm河钢3860，+20。\"}");
        Activity receivedScreen = AppHarness.open(received);
        assertEquals(PushReceiverMessageActivity.class, receivedScreen.getClass());
        assertEquals("短信内容", ((TextView) receivedScreen.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("【天津热卷】4.75mm河钢3860，+20。", ((TextView) receivedScreen.findViewById(R.id.tv_content)).getText().toString());
    }

    // ---- rules and error paths ----

    @Test
    public void aGuestSeesTheHotBreedsAndALoginTakenElsewhereIsRefused() throws Exception {
        // An empty user id makes the screen treat the user as a guest.
        SpUtils.putString(app, PREFIX + "userid", "");
        FragmentActivity guest = AppHarness.host(PriceListFragment.newInstance());
        RecyclerView left = guest.findViewById(R.id.leftListView);
        assertTrue(AppHarness.pump(() -> left.getAdapter() != null, 8000));
        // the hot breeds: rebar, hot and cold rolled coil, plate, stainless and its raw materials, imported ore
        assertEquals(Arrays.asList("螺纹钢", "热轧板卷", "冷轧板卷", "中厚板", "不锈冷轧", "不锈热轧", "高镍铁", "铬铁", "进口矿"), distinct(leftColumn(left)));

        String phone = newUser("01010301");
        uiLogin(phone);
        // A second login from a different machineCode, through the server's /steelphone endpoint,
        // takes the session over. The next price load from this device is then refused with the
        // toast checked below.
        AppHarness.fetch(AppHarness.server().url() + "/steelphone?requestId=login&cellphone=" + phone + "&password=" + md5("123456") + "&machineCode=other-phone");
        // Cleared so that only a toast raised by the new load can satisfy the wait.
        ShadowToast.reset();
        AppHarness.host(PriceListFragment.newInstance());
        assertTrue(AppHarness.pump(() -> "该用户已在其他终端登录".equals(ShadowToast.getTextOfLatestToast()), 8000));
    }

    @Test
    public void readMarksNeedALoginAndFollowTheNoticeFlag() throws Exception {
        SpUtils.putString(app, PREFIX + "userid", "");
        // A guest opening a pack from a push ("1") gets the login toast, and the list receives no
        // data.
        Activity guest = openPack("P1", "1");
        assertTrue(AppHarness.pump(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()), 8000));
        assertNull(ScreenRows.data((ListView) guest.findViewById(R.id.lv)));

        String user = uiLogin(newUser());
        ScreenRows.await((ListView) openPack("P5", "0").findViewById(R.id.lv), 1);
        // The 300 ms pause gives any read-mark request time to arrive before the null check, so a
        // mark set late would still fail it.
        AppHarness.settle(300);
        assertNull(readMark(user, "P5"));
        ScreenRows.await((ListView) openPack("P5", "1").findViewById(R.id.lv), 1);
        // With notice "1" the mark becomes the id of the pack's newest message, PC8 for P5.
        assertTrue(AppHarness.pump(() -> "PC8".equals(readMark(user, "P5")), 5000));

        ShadowToast.reset();
        // An unknown pack id brings back the server's error, which names the id in the toast.
        openPack("NOPE", "1");
        assertTrue(AppHarness.pump(() -> "短信包不存在：NOPE".equals(ShadowToast.getTextOfLatestToast()), 8000));
    }

    @Test
    public void newMessagesAskAGuestToLogInAndAMemberSubscribesFromARow() throws Exception {
        SpUtils.putString(app, PREFIX + "userid", "");
        FragmentActivity guest = AppHarness.host(MessageNewFragment.newInstance());
        // The guest banner is shown, yet the list below still loads its six rows.
        assertEquals(View.VISIBLE, guest.findViewById(R.id.rl_nopermission).getVisibility());
        assertEquals("要登录才能看到您定制的短信哦~", ((TextView) guest.findViewById(R.id.tv_nopermission)).getText().toString());
        ListView guestList = guest.findViewById(R.id.listview);
        ScreenRows.await(guestList, 6);
        guest.findViewById(R.id.btn_nopermission).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        String user = uiLogin(newUser());
        FragmentActivity host = AppHarness.host(MessageNewFragment.newInstance());
        ListView list = host.findViewById(R.id.listview);
        ScreenRows.await(list, 6);
        // The index is looked up once. Subscribing redraws the rows in place, so the same index
        // still points at this pack after each toggle.
        int at = ScreenRows.row(list, "天津热卷日评");
        ScreenRows.draw(list, at).findViewById(R.id.ln_dingzhi).performClick();
        // The label flips only after the server accepts the request; subscribed() then confirms it
        // on the server's data.
        assertTrue(AppHarness.pump(() -> ScreenRows.rows(list).get(at).endsWith("取消订制"), 8000));
        assertTrue(subscribed(user, "P2"));
        ScreenRows.draw(list, at).findViewById(R.id.ln_dingzhi).performClick();
        assertTrue(AppHarness.pump(() -> ScreenRows.rows(list).get(at).endsWith("|订制"), 8000));
        assertFalse(subscribed(user, "P2"));

        // a message's text opens it whole, under its time
        ScreenRows.draw(list, at).findViewById(R.id.tv_content).performClick();
        // Idling lets the dialog show before ShadowDialog is read.
        AppHarness.idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("2024-05-22 16:10", dialog.getTitleView().getText().toString());
        assertEquals("【天津热卷】4.75mm河钢3860，+20；期货收涨，现货成交较好。", dialog.getContentView().getText().toString());
    }

    @Test
    public void theFilterOpensItsPickersAndPostsItsKeys() {
        FragmentActivity host = AppHarness.host(MessageFilterFragement.newInstance());
        // The breed picker is added to the filter fragment's child manager under the tag looked up
        // below.
        host.findViewById(R.id.rl_breed).performClick();
        AppHarness.idle();
        Fragment filter = fragment(host);
        Fragment breeds = filter.getChildFragmentManager().findFragmentByTag("gqFilterSelectBreedFragment");
        assertTrue(breeds instanceof GqFilterSelectBreedFragment);
        ListView breedRows = breeds.getView().findViewById(R.id.lv_select);
        ScreenRows.await(breedRows, 6);
        assertEquals("螺纹钢", ScreenRows.rows(breedRows).get(0));
        // The city area brings up the province picker under its own tag.
        host.findViewById(R.id.rl_city).performClick();
        AppHarness.idle();
        Fragment provinces = filter.getChildFragmentManager().findFragmentByTag("gqFilterSelectCityFragment");
        assertTrue(provinces instanceof GqFilterSelectProvinceAndCityFragment);
        ListView provinceRows = provinces.getView().findViewById(R.id.lv_select);
        ScreenRows.await(provinceRows, 6);
        assertEquals(Arrays.asList("上海", "北京", "天津", "河北", "江苏", "广东"), ScreenRows.rows(provinceRows));

        // Confirming posts exactly one EBMessageKeysEntity, which the registered collector stores
        // in keys.
        host.findViewById(R.id.tv_sure).performClick();
        AppHarness.idle();
        assertEquals(1, events.keys.size());
    }

    @Test
    public void aCommentPushOpensNotificationsOnlyForARunningLoggedInApp() throws Exception {
        BaseAppManager.getInstance().clear(); // the app is not running
        Intent start = transmit("{\"type\":\"1\"}");
        assertEquals(SplashActivity.class.getName(), start.getComponent().getClassName());
        // With no running activity the push starts the splash screen and stores "true" under
        // pushcomment.
        assertEquals("true", sp("pushcomment"));

        // An open activity makes the app count as running. With the user id then emptied, the push
        // starts nothing and posts one EBPushCommentEntity instead.
        AppHarness.open(new Intent(app, com.milalin.android.steelphone.view.activity.LoginActivity.class)); // running
        SpUtils.putString(app, PREFIX + "userid", "");
        assertNull(transmit("{\"type\":\"1\"}"));
        assertEquals(1, events.comments.size());

        uiLogin(newUser());
        // Running and logged in: the same push opens the notification screen.
        assertEquals(NotifyActivity.class.getName(), transmit("{\"type\":\"1\"}").getComponent().getClassName());
    }

    @Test
    public void getuiMessagesThatOpenNothingAndTheValuesTheHandlersKeep() {
        // Malformed JSON and a message with no target both start nothing.
        assertNull(transmit("not json"));
        assertNull(transmit("{\"title\":\"无跳转\"}"));
        // The snow flag starts no screen, but its value is kept under activitysnow.
        assertNull(transmit("{\"snow\":\"true\"}"));
        assertEquals("true", sp("activitysnow"));
        assertNull(broadcast(10001, "{\"sysSmsId\":\"N1\"}")); // the receiver opens SMS pushes only
        assertNull(broadcast(10001, "not json"));

        // Action 10002 carries the client id, which ends up in PreferencesUtils under userpushcid
        // rather than in SpUtils.
        Bundle cid = new Bundle();
        cid.putInt("action", 10002);
        cid.putString("clientid", "cid-42");
        LocalGetui.broadcast(app, cid);
        assertEquals("cid-42", com.milalin.android.steelphone.utils.PreferencesUtils.getString(app, PREFIX + "userpushcid"));
    }

    // ---- helpers ----

    /** Receives the events the screens post. */
    public static class Events {
        /**
         * Filled only by the subscriber methods below and never cleared; per-test isolation comes
         * from the fresh instance.
         */
        final List<EBMessageKeysEntity> keys = new ArrayList<>();
        final List<EBPushCommentEntity> comments = new ArrayList<>();

        @Subscribe
        public void onKeys(EBMessageKeysEntity e) {
            keys.add(e);
        }

        @Subscribe
        public void onComment(EBPushCommentEntity e) {
            comments.add(e);
        }
    }

    /**
     * Assumes the hosted fragment is the first one in the host's manager.
     */
    private static Fragment fragment(FragmentActivity host) {
        return host.getSupportFragmentManager().getFragments().get(0);
    }

    /**
     * The name extra is fixed; callers check the list, the read marks and the toasts, not the
     * title.
     */
    private Activity openPack(String packId, String notice) {
        Intent intent = new Intent(app, MessageDeatilActivity.class);
        intent.putExtra("packId", packId);
        intent.putExtra("notice", notice);
        intent.putExtra("name", "短信内容");
        return AppHarness.open(intent);
    }

    /** A Getui pass-through message to the app's GTIntentService; the screen it started, or null. */
    private Intent transmit(String payload) {
        // Cleared first so that a null result means this message started no screen.
        shadowOf(app).clearNextStartedActivities();
        LocalGetui.transmit(app, payload);
        // Runs the work the service posted before the queue is read.
        AppHarness.idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /** A Getui broadcast to the app's receiver; the screen it started, or null. */
    private Intent broadcast(int action, String payload) {
        shadowOf(app).clearNextStartedActivities();
        Bundle extras = new Bundle();
        extras.putInt("action", action);
        extras.putByteArray("payload", payload.getBytes(StandardCharsets.UTF_8));
        // The task and message ids are fixed values sent along with every broadcast payload.
        extras.putString("taskid", "t1");
        extras.putString("messageid", "m1");
        LocalGetui.broadcast(app, extras);
        AppHarness.idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /** A new account (password 123456) with these subscribed breeds, in the server's data; returns its cellphone. */
    private static String newUser(String... breeds) throws Exception {
        // AccountTest creates the account. Then, under the server's data lock, it gets the id "U"
        // plus its phone, which userById looks up, and its subBreeds are replaced.
        String phone = AccountTest.newUser("123456");
        synchronized (AppHarness.server().data()) {
            JsonObject u = user(phone);
            u.addProperty("id", "U" + phone);
            JsonArray subBreeds = new JsonArray();
            for (String b : breeds) subBreeds.add(b);
            u.add("subBreeds", subBreeds);
        }
        return phone;
    }

    /** Logs in as the other version's login screen does (v4 user/login, the user id kept); returns that id. */
    private String uiLogin(String phone) throws Exception {
        // The password is the MD5 of the fixed "123456", and the machineCode is this device's id;
        // a later login with another machineCode takes the session over.
        JsonObject reply = new com.google.gson.JsonParser().parse(AppHarness.fetch(AppHarness.server().apiUrl() + "user/login.htm?cellphone=" + phone
                + "&password=" + md5("123456") + "&machineCode=" + Tools.getDeviceId(app))).getAsJsonObject();
        SpUtils.putString(app, PREFIX + "userid", reply.get("userId").getAsString());
        // Read back from preferences, so the return value is exactly what the screens see.
        return sp("userid");
    }

    private String sp(String key) {
        return SpUtils.getString(app, PREFIX + key);
    }

    private static JsonObject user(String cellphone) {
        for (JsonObject u : AppHarness.server().users()) {
            if (u.get("cellphone").getAsString().equals(cellphone)) return u;
        }
        // Fails the test, naming the phone, when no user has it.
        throw new AssertionError(cellphone);
    }

    private static JsonObject userById(String id) {
        for (JsonObject u : AppHarness.server().users()) {
            // Only users given an id field can match, so accounts must come through newUser.
            if (u.has("id") && u.get("id").getAsString().equals(id)) return u;
        }
        throw new AssertionError(id);
    }

    private static String readMark(String userId, String packId) {
        synchronized (AppHarness.server().data()) {
            JsonObject marks = userById(userId).getAsJsonObject("smsRead");
            // Null when the user has no smsRead object or no entry for the pack; otherwise the
            // mark, such as "PC7".
            return marks == null || !marks.has(packId) ? null : marks.get(packId).getAsString();
        }
    }

    private static boolean subscribed(String userId, String packId) {
        synchronized (AppHarness.server().data()) {
            JsonObject u = userById(userId);
            // A substring test on the array's JSON text. The quotes make "P2" match only the exact
            // element, not one like "P21".
            return u.has("smsSubs") && u.getAsJsonArray("smsSubs").toString().contains("\"" + packId + "\"");
        }
    }

    /** The left column's texts, as its adapter draws them. */
    @SuppressWarnings("unchecked")
    private static List<String> leftColumn(RecyclerView left) {
        // Each position is bound into a fresh holder of view type 0 without any layout, so every
        // item is read, not only the visible ones. Each item view must be a TextView.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) left.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(left, 0);
            adapter.onBindViewHolder(holder, i);
            out.add(((TextView) holder.itemView).getText().toString());
        }
        return out;
    }

    private static List<String> distinct(List<String> values) {
        List<String> out = new ArrayList<>();
        // Keeps the first occurrence of each value, in its original order.
        for (String v : values) if (!out.contains(v)) out.add(v);
        return out;
    }

    private static List<String> texts(LinearLayout row) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            out.add(((TextView) ((ViewGroup) row.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        return out;
    }

    private static String md5(String text) throws Exception {
        StringBuilder md5 = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            // %02x on a byte adds 256 to negative values, so -1 prints "ff" and the result is 32
            // lowercase hex digits.
            md5.append(String.format("%02x", b));
        }
        return md5.toString();
    }
}
