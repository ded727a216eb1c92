/*
 * Robolectric tests that drive the dealer directory and community screens against the local server
 * from AppHarness, then check both what the screens show and what the server stored. Each test
 * opens a screen through open(). It waits with AppHarness.pump for the asynchronous loads to
 * arrive, and reads list adapters through dealers, rows, items and titles. Server-side checks go
 * through v4, which fetches an API path over HTTP, parses the JSON reply and requires its result
 * field to be "true"; threads, thread and hotkeys are built on it. logIn writes the user id into
 * preferences under USER_ID, so screens that require a login find one.
 */
package com.milalin.android.steelphone;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.milalin.android.steelphone.ui.activity.CommunityActivity;
import com.milalin.android.steelphone.ui.activity.CreatethreadActivity;
import com.milalin.android.steelphone.ui.activity.LoginActivity;
import com.milalin.android.steelphone.ui.activity.SqSearchActivity;
import com.milalin.android.steelphone.ui.activity.YellowDetailActivity;
import com.milalin.android.steelphone.ui.activity.YellowpageActivity;
import com.milalin.android.steelphone.ui.adapter.YellowAdapter;
import com.milalin.android.steelphone.ui.fragment.CommunityListFragment;
import com.milalin.android.steelphone.ui.fragment.dialog.NoticeDialogFragment;
import com.milalin.android.steelphone.utils.SpUtils;
import com.milalin.android.steelphone.utils.Tools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The other version's yellow pages (dealers by breed, place and name, a dealer's detail) and
 * community (forum notices, thread lists, posting a thread with a picture, search).
 */
@RunWith(RobolectricTestRunner.class)
public class UiYellowCommunityTest {

    /**
     * Preference key that logIn writes the server's userId under; screens that demand a login look
     * for a value here.
     */
    private static final String USER_ID = "com.milalin.android.steelphone.userid";

    @Before
    public void setUp() {
        // Called for its effect of having the local server up before each test; v4 later builds
        // its URLs from the same server's apiUrl.
        AppHarness.server();
    }

    // ---- each screen's job ----

    @Test
    public void dealersAreFilteredByABreedAndAPlace() {
        // Ten is the size of the unfiltered first page from the server's dealer data; pump polls
        // the condition for up to 8000 ms while the load runs.
        YellowpageActivity yellow = (YellowpageActivity) open(YellowpageActivity.class, null);
        assertTrue(AppHarness.pump(() -> dealers(yellow).size() == 10, 8000));

        // The filter panel is located by its fragment tag; its breed and city lists get adapters
        // only after their data loads, hence the wait that follows.
        Fragment filter = yellow.getSupportFragmentManager().findFragmentByTag("gqMainFilterFragment");
        ListView breeds = filter.getView().findViewById(R.id.lv_breed);
        ListView cities = filter.getView().findViewById(R.id.lv_city);
        assertTrue(AppHarness.pump(() -> breeds.getAdapter() != null && cities.getAdapter() != null, 8000));
        // pick matches items by exact text, so a name the server no longer offers fails here with
        // an AssertionError rather than silently filtering nothing.
        pick(breeds, "螺纹钢");
        pick(cities, "上海");
        filter.getView().findViewById(R.id.btn_confirm).performClick();

        // 螺纹钢 in 上海: the dealer of 建筑钢材 (the category above it) and the one of 螺纹钢 itself.
        assertTrue(AppHarness.pump(() -> dealers(yellow).size() == 2, 8000));
        // Order is the adapter's order, so this also checks how the filtered reply is sorted.
        assertEquals(Arrays.asList("上海沪钢物资有限公司", "上海浦钢螺纹钢经营部"), dealers(yellow));
        // A dealer row joins place, category and phone with two spaces each.
        assertTrue(AppHarness.texts(yellow).contains("上海  建筑钢材  02150001234"));
    }

    @Test
    public void aThreadOfMineWithAPictureIsInTheList() throws Exception {
        // Posting requires a logged-in user, as postingNeedsALogin shows.
        logIn();
        // The nanoTime suffix keeps the title unique on the server that all tests share, so
        // thread(title), which returns the first exact match, finds this post.
        String title = "螺纹钢现货求购 " + System.nanoTime();
        byte[] picture = "a picture of a steel coil".getBytes(StandardCharsets.UTF_8);
        Activity create = open(CreatethreadActivity.class, null);
        ((EditText) create.findViewById(R.id.et_title)).setText(title);
        ((EditText) create.findViewById(R.id.et_content)).setText("HRB400E Φ20 100吨，上海交货");
        // The picture button starts a GET_CONTENT request for a result instead of a real gallery;
        // the next lines answer it.
        create.findViewById(R.id.btn_pic).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(create).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri uri = Uri.parse("content://gallery/coil.png");
        // Registering bytes for the content Uri lets the screen read the chosen file through its
        // content resolver; receiveResult then delivers the Uri as the gallery's answer.
        shadowOf(create.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(picture));
        shadowOf(create).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // The label counts chosen pictures, so one here shows the result was accepted.
        assertTrue(AppHarness.texts(create).contains("已选图片：1张"));

        create.findViewById(R.id.tv_send).performClick();
        // The create screen finishes itself only after the server accepts the post.
        assertTrue(AppHarness.pump(create::isFinishing, 8000));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        Activity community = open(CommunityActivity.class, flag());
        assertTrue(AppHarness.pump(() -> AppHarness.texts(community).stream().anyMatch(t -> t.startsWith(title)), 8000));
        String row = AppHarness.texts(community).stream().filter(t -> t.startsWith(title)).findFirst().get();
        // The row text carries the author, reply count and picture count; the row is passed as the
        // failure message so a mismatch shows the whole row.
        assertTrue(row, row.contains("王芳") && row.contains("0回复") && row.contains("1图"));
        assertTrue(AppHarness.texts(community).contains("公告：社区发帖规范（2024版）  2024-05-20"));
        // The picture went up as a multipart file and is served back as it was sent.
        JsonObject thread = thread(title);
        // The thread's first "pics" entry is a URL; get downloads it raw so the bytes can be
        // compared with what was attached.
        assertArrayEquals(picture, get(thread.getAsJsonArray("pics").get(0).getAsString()));
    }

    @Test
    public void anEmptyTitleGetsTheTipAndNothingIsSent() {
        logIn();
        // Count taken from the server before the attempt, so the final comparison proves no thread
        // was created.
        int before = threads().size();
        FragmentActivity create = (FragmentActivity) open(CreatethreadActivity.class, null);
        ((EditText) create.findViewById(R.id.et_content)).setText("只有内容没有标题");
        create.findViewById(R.id.tv_send).performClick();
        // Lets the dialog fragment's transaction commit before the fragment manager is searched.
        AppHarness.settle(300);
        NoticeDialogFragment tip = (NoticeDialogFragment) create.getSupportFragmentManager().findFragmentByTag("NoticeDialogFragment");
        assertNotNull(tip);
        // The tip dialog carries its message in the "content" argument.
        assertEquals("标题不能为空！", tip.getArguments().getString("content"));
        assertFalse(create.isFinishing());
        assertEquals(before, threads().size());
    }

    // ---- rules and error paths ----

    @Test
    public void searchingDealersByNameClearsTheFilterAndNoMatchGetsTheTip() {
        YellowpageActivity yellow = (YellowpageActivity) open(YellowpageActivity.class, null);
        assertTrue(AppHarness.pump(() -> dealers(yellow).size() == 10, 8000));
        EditText search = yellow.findViewById(R.id.et_search);
        search.setText("不锈钢");
        // Sends the keyboard's search action, the path the screen uses to start a name search.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppHarness.pump(() -> dealers(yellow).size() == 1, 8000));
        assertEquals(Arrays.asList("无锡锡钢不锈钢有限公司"), dealers(yellow));

        search.setText("没有这家");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppHarness.pump(() -> dealers(yellow).isEmpty(), 8000));
        // An empty result is paired with this toast rather than an empty list alone.
        assertEquals("搜索不到任何内容，请换个词试试哟", ShadowToast.getTextOfLatestToast());

        // The clear button empties the word: all dealers again.
        yellow.findViewById(R.id.rl_del).performClick();
        // After clearing, the unfiltered ten come back, so the filter and search state are both
        // gone.
        assertTrue(AppHarness.pump(() -> dealers(yellow).size() == 10, 8000));
    }

    @Test
    public void aDealersDetailNeedsALoginAndAnUnknownDealerIsRefused() {
        YellowpageActivity yellow = (YellowpageActivity) open(YellowpageActivity.class, null);
        assertTrue(AppHarness.pump(() -> dealers(yellow).size() == 10, 8000));
        ListView list = yellow.findViewById(R.id.lv);
        // Positions 0 and 1 are the list's header rows; 2 is the first dealer.
        list.performItemClick(null, 2, 2);
        // Without a stored user id the item click opens LoginActivity, not the detail screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(yellow).getNextStartedActivity().getComponent().getClassName());

        logIn();
        list.performItemClick(null, 2, 2);
        // follow waits up to 3000 ms for the screen the click started and returns it once running.
        Activity detail = AppHarness.follow(yellow, 3000);
        assertEquals(YellowDetailActivity.class, detail.getClass());
        assertTrue(AppHarness.pump(() -> AppHarness.texts(detail).contains("联系电话：02150001234"), 8000));
        assertTrue(AppHarness.texts(detail).contains("地址：上海市宝山区铁力路88号"));

        Bundle unknown = new Bundle();
        // An id the server's dealer data does not hold, so the detail request fails.
        unknown.putString("memberId", "Y404");
        open(YellowDetailActivity.class, unknown);
        assertTrue(AppHarness.pump(() -> "该企业不存在".equals(ShadowToast.getTextOfLatestToast()), 8000));
    }

    @Test
    public void postingNeedsALogin() {
        Activity community = open(CommunityActivity.class, flag());
        community.findViewById(R.id.iv_create).performClick();
        // Logged out, the create button routes to login first.
        assertEquals(LoginActivity.class.getName(), shadowOf(community).getNextStartedActivity().getComponent().getClassName());

        logIn();
        community.findViewById(R.id.iv_create).performClick();
        assertEquals(CreatethreadActivity.class.getName(), shadowOf(community).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDigestTabAndTheSearchFindTheirThreadsAndASearchCountsTowardsTheHotWords() {
        FragmentActivity community = (FragmentActivity) open(CommunityActivity.class, flag());
        ((ViewPager) community.findViewById(R.id.vp)).setCurrentItem(1);
        // The digest page ("1") holds only the threads marked digest, newest first.
        assertTrue(AppHarness.pump(() -> !rows(community, "1").isEmpty(), 8000));
        // titles keeps each row's first line; the expected pair is the digest threads newest
        // first.
        assertEquals(Arrays.asList("热轧板卷库存连续三周下降", "唐山钢坯价格每日汇总"), titles(rows(community, "1")));

        SqSearchActivity search = (SqSearchActivity) open(SqSearchActivity.class, flag());
        ListView hot = search.findViewById(R.id.lv_hot);
        assertTrue(AppHarness.pump(() -> hot.getAdapter() != null, 8000));
        // The hot-word list is served before any search runs.
        assertEquals("热搜：螺纹钢", hot.getAdapter().getItem(0));
        // Checking the server before and after the search shows the search itself adds the word to
        // the hot keys.
        assertFalse(hotkeys().contains("热轧"));
        EditText word = search.findViewById(R.id.et_search);
        word.setText("热轧");
        search.findViewById(R.id.tv_search).performClick();
        ListView found = search.findViewById(R.id.lv);
        assertTrue(AppHarness.pump(() -> found.getAdapter() != null, 8000));
        assertEquals(Arrays.asList("热轧板卷库存连续三周下降"), titles(items(found.getAdapter())));
        assertTrue(hotkeys().contains("热轧"));

        word.setText("");
        search.findViewById(R.id.tv_search).performClick();
        // An empty word is rejected on the device with a toast.
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    private static Activity open(Class<? extends Activity> screen, Bundle extras) {
        // Intent aimed at the screen class within the test application; extras are copied only
        // when given, so null means a bare launch.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // AppHarness.open receives the intent and returns the running screen.
        return AppHarness.open(intent);
    }

    /** The extras CommunityActivity's search entry passes (and the community screen reads). */
    private static Bundle flag() {
        Bundle extras = new Bundle();
        extras.putBoolean("flag", true);
        return extras;
    }

    /** Logs 王芳 in on this device at the server, as the login screen does, and keeps her id as the app does. */
    private static void logIn() {
        String machine = Tools.getDeviceId(RuntimeEnvironment.getApplication());
        // Calls the server's login API directly, so a failed login fails the test through v4's
        // result check; the password argument is passed exactly as the login screen would send it.
        JsonObject reply = v4("user/login.htm?cellphone=13900139000&password=c3a5d5e3db1f84500ea96e43e1d80fe1&machineCode=" + machine);
        // Storing the returned id under USER_ID is what makes the screens treat the device as
        // logged in.
        SpUtils.putString(RuntimeEnvironment.getApplication(), USER_ID, reply.get("userId").getAsString());
    }

    /**
     * Linear scan: the first item equal to name is clicked at position and id i; if none matches,
     * an AssertionError names the missing item.
     */
    private static void pick(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(name + " not offered");
    }

    private static List<String> dealers(YellowpageActivity yellow) {
        ListAdapter adapter = ((ListView) yellow.findViewById(R.id.lv)).getAdapter();
        List<String> names = new ArrayList<>();
        // Until the list's adapter exists and is a header-wrapped YellowAdapter, the result is
        // empty, so pump conditions stay false instead of throwing while data loads.
        if (adapter instanceof HeaderViewListAdapter && ((HeaderViewListAdapter) adapter).getWrappedAdapter() instanceof YellowAdapter) {
            YellowAdapter dealers = (YellowAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            for (int i = 0; i < dealers.getCount(); i++) {
                // Only dealer names are collected, wrapped-adapter positions only, so the header
                // rows never count.
                names.add(dealers.getItem(i).getMemberName());
            }
        }
        return names;
    }

    /** The rows of the community's list page of the given digest. */
    private static List<String> rows(FragmentActivity community, String digest) {
        // Pages that the ViewPager has not created yet, or whose view is gone, are skipped; if
        // none match, the empty list keeps pump polling.
        for (Fragment f : community.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommunityListFragment && digest.equals(f.getArguments().getString("digest")) && f.getView() != null) {
                // Each page's root view is the list itself, so it can be cast directly.
                return items(((ListView) f.getView()).getAdapter());
            }
        }
        return new ArrayList<>();
    }

    private static List<String> items(ListAdapter adapter) {
        List<String> out = new ArrayList<>();
        // A null adapter yields an empty list; items that are not strings are skipped.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof String) {
                out.add((String) item);
            }
        }
        return out;
    }

    private static List<String> titles(List<String> rows) {
        List<String> out = new ArrayList<>();
        for (String row : rows) {
            // The title is everything before the first newline; a row without one would make
            // indexOf return -1 and substring throw.
            out.add(row.substring(0, row.indexOf('\n')));
        }
        return out;
    }

    private static List<JsonObject> threads() {
        List<JsonObject> out = new ArrayList<>();
        // Size 1000 fetches every thread in one call so counts and lookups see them all.
        for (JsonElement e : v4("forum/thread/list.htm?page=1&size=1000").getAsJsonArray("threads")) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonObject thread(String title) {
        for (JsonObject t : threads()) {
            // First exact title match wins; no match is an AssertionError.
            if (t.get("title").getAsString().equals(title)) {
                return t;
            }
        }
        throw new AssertionError(title + " not listed");
    }

    private static List<String> hotkeys() {
        List<String> out = new ArrayList<>();
        for (JsonElement e : v4("forum/searchHotkey.htm").getAsJsonArray("hotkeys")) {
            out.add(e.getAsString());
        }
        return out;
    }

    private static JsonObject v4(String pathAndQuery) {
        // get returns raw bytes; they are decoded as UTF-8 since the replies contain Chinese text.
        String text = new String(get(AppHarness.server().apiUrl() + pathAndQuery), StandardCharsets.UTF_8);
        JsonObject reply = new JsonParser().parse(text).getAsJsonObject();
        // The whole reply text is the failure message, so a refused call shows what the server
        // said.
        assertEquals(text, "true", reply.get("result").getAsString());
        return reply;
    }

    private static byte[] get(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // read returns -1 at end of stream, which ends the loop; the 8192-byte buffer only
                // bounds each chunk.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            }
        } catch (java.io.IOException e) {
            // Wrapped unchecked so callers, including lambdas passed to pump, need no throws
            // clause.
            throw new IllegalStateException(e);
        }
    }
}
