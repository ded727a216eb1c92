/*
 * Robolectric tests of the news screens (channel tabs, live news with keyword and label filters,
 * hot lists with their index pages, articles by label, live search and my articles), plus the
 * static helpers that MessagesTest also uses. Screens are opened through open() and follow(),
 * which record each activity in the shared opened list; release() takes their windows off before
 * the next screen opens and in tearDown. Expected values come from ask(), which queries the server
 * over HTTP, and are compared with what rowTexts or titlesShown read from the lists, polling with
 * AppHarness.pump until the asynchronous loads land.
 */
package com.milalin.android.steelphone;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.milalin.android.steelphone.view.activity.InfoActivity;
import com.milalin.android.steelphone.view.activity.InfoArticleActivity;
import com.milalin.android.steelphone.view.activity.LoginActivity;
import com.milalin.android.steelphone.view.activity.MainActivity;
import com.milalin.android.steelphone.view.activity.MessageActivity;
import com.milalin.android.steelphone.view.activity.MyArticleActivity;
import com.milalin.android.steelphone.view.activity.PriceActivity;
import com.milalin.android.steelphone.view.activity.SearchLiveActivity;
import com.milalin.android.steelphone.view.activity.SystemManageActivity;
import com.milalin.android.steelphone.view.fragment.HotFragment;
import com.milalin.android.steelphone.view.fragment.HotFragmentNoIndex;
import com.milalin.android.steelphone.view.fragment.LiveFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.simple.eventbus.EventBus;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** News: the news hub, live news, hot lists with their index pages, articles by label, live search, my articles. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Before
    public void setUp() {
        // Called only for its effect; the returned server is not kept.
        AppHarness.server();
    }

    @After
    public void tearDown() {
        // Takes off the windows opened during the test and empties the opened list.
        release();
    }

    @Test
    public void newsHubShowsTheServersChannelsAsTabs() {
        Activity info = openInfoFromMain();
        // The tab titles are the channel names, in the server's order.
        List<String> names = names(ask("getChannel").getAsJsonArray("channels"));
        // The six tab views, in the same order as the channels.
        int[] tabs = {R.id.Textview_1, R.id.Textview_2, R.id.Textview_3, R.id.Textview_4, R.id.Textview_5, R.id.Textview_6};
        // Waits for the sixth tab, then checks all six.
        assertTrue(AppHarness.pump(() -> text(info, tabs[5]).equals(names.get(5)), 8000));
        for (int k = 0; k < 6; k++) {
            assertEquals(names.get(k), text(info, tabs[k]));
        }
        assertTrue(AppHarness.pump(() -> fragment(info, LiveFragment.class) != null, 8000));
        // The pager holds one page per channel.
        assertEquals(6, ((android.support.v4.view.ViewPager) info.findViewById(R.id.viewpager_one)).getAdapter().getCount());
    }

    @Test
    public void liveTabListsLiveNewsAndFiltersByKeywordAndLabel() {
        Activity info = openInfoFromMain();
        assertTrue(AppHarness.pump(() -> fragment(info, LiveFragment.class) != null, 8000));
        View live = fragment(info, LiveFragment.class).getView();
        AbsListView list = live.findViewById(R.id.ListView_one);
        // First page of the live channel: sort 0, 15 per page.
        List<String> all = titles(ask("getArticleByChannel&channelId=C_LIVE&sort=0&page=1&size=15"));
        assertTrue(AppHarness.pump(() -> titlesShown(list).equals(all), 8000));
        // the label grid holds the live labels, "全部" (the whole channel) first
        JsonArray labels = ask("getArticleLabel").getAsJsonArray("channels");
        // The grid's rows are the label names, in the server's order.
        assertEquals(names(labels), rowTexts((AbsListView) live.findViewById(R.id.list_name1)));

        ((EditText) live.findViewById(R.id.ed_text_sousuo)).setText("螺纹");
        // The search sends the typed title together with the label at index 0.
        live.findViewById(R.id.Search).performClick();
        // labelId is the id of the first label, the whole channel.
        List<String> found = titles(ask("searchArticle&channelId=C_LIVE&title=" + enc("螺纹") + "&page=1&size=15&labelId=" + id(labels, 0)));
        // The keyword must narrow the list without emptying it.
        assertTrue(found.size() > 0 && found.size() < all.size());
        assertTrue(AppHarness.pump(() -> titlesShown(list).equals(found), 8000));

        // Clearing the search brings back the unfiltered list.
        live.findViewById(R.id.iv_delete).performClick();
        assertTrue(AppHarness.pump(() -> titlesShown(list).equals(all), 8000));
        AbsListView grid = live.findViewById(R.id.list_name1);
        // Picks the label at grid position 2, whose id is used in the request below.
        grid.performItemClick(null, 2, 0);
        List<String> plate = titles(ask("searchArticle&channelId=C_LIVE&title=&page=1&size=15&labelId=" + id(labels, 2)));
        // The label filter must narrow the list without emptying it.
        assertTrue(plate.size() > 0 && plate.size() < all.size());
        // The bar above the list shows the name of the picked label.
        assertEquals(names(labels).get(2), text(live, R.id.tv_sx));
        assertTrue(AppHarness.pump(() -> titlesShown(list).equals(plate), 8000));
    }

    @Test
    public void anArticleOpenedFromTheLiveTabGoesOnToTheNextPageOfTheLiveList() {
        // twelve older live articles: the live list's first page (15) ends before the last two
        JsonArray articles = AppHarness.server().data().getAsJsonArray("articles");
        // Keeps the exact objects added, so the finally block removes just these.
        List<JsonElement> added = new ArrayList<>();
        synchronized (AppHarness.server().data()) {
            // Each added article copies the first stored article and then replaces its id, title,
            // date and channels.
            JsonObject first = articles.get(0).getAsJsonObject();
            for (int k = 1; k <= 12; k++) {
                JsonObject a = first.deepCopy();
                a.addProperty("id", "LIVE" + k);
                a.addProperty("title", "直播快讯" + k);
                // A larger k gives an earlier day, so LIVE1 is the newest of the added articles
                // and LIVE12 the oldest.
                a.addProperty("date", "2024-01-" + (30 - k));
                // Replaces the copied channels, so the added articles appear only in the live
                // channel.
                a.add("channels", new JsonParser().parse("[\"C_LIVE\"]"));
                if (k == 12) {
                    // a text-only headline: no page of its own
                    a.addProperty("headline", "1");
                }
                articles.add(a);
                added.add(a);
            }
        }
        // The finally block restores the shared articles array even when an assertion fails.
        try {
            Activity info = openInfoFromMain();
            assertTrue(AppHarness.pump(() -> fragment(info, LiveFragment.class) != null, 8000));
            AbsListView list = fragment(info, LiveFragment.class).getView().findViewById(R.id.ListView_one);
            // The first page holds 15 rows.
            assertTrue(AppHarness.pump(() -> titlesShown(list).size() == 15, 8000));
            // Row 14 is the tenth added article, so LIVE11 and LIVE12 fall on the next page.
            assertEquals("直播快讯10", titlesShown(list).get(14));
            // the list has three header views before its rows
            list.performItemClick(null, 3 + 14, 0);
            Activity article = follow(info, 3000);
            // The next article is on a page the list has not loaded, so the screen must fetch it.
            article.findViewById(R.id.tv_next).performClick();
            String next = AppHarness.server().url() + "/article/LIVE11";
            // The WebView's shadow reports the last URL it loaded.
            assertTrue(AppHarness.pump(() -> next.equals(shadowOf((android.webkit.WebView) article.findViewById(R.id.wv_banner)).getLastLoadedUrl()), 8000));
            // the next one has no url: its title is the page's text
            article.findViewById(R.id.tv_next).performClick();
            // Without a URL, the title is loaded as HTML data, so the data ends with the title.
            assertTrue(shadowOf((android.webkit.WebView) article.findViewById(R.id.wv_banner)).getLastLoadDataWithBaseURL().data.endsWith(">直播快讯12"));
        } finally {
            // Removed under the same lock as the adds.
            synchronized (AppHarness.server().data()) {
                for (JsonElement a : added) {
                    articles.remove(a);
                }
            }
        }
    }

    @Test
    public void hotTabsListTheirChannelsUnderTheIndexPages() {
        Activity info = openInfoFromMain();
        assertTrue(AppHarness.pump(() -> fragment(info, HotFragment.class) != null, 8000));
        View hot = fragment(info, HotFragment.class).getView();
        List<String> hotTitles = titles(ask("getArticleByChannel&channelId=C_HOT&sort=0&page=1&size=15"));
        // The hot tab lists the first page of its channel.
        assertTrue(AppHarness.pump(() -> titlesShown((AbsListView) hot.findViewById(R.id.ListView_Channel)).equals(hotTitles), 8000));
        // the two header pages show the six index values of the hub's getXpic, three each
        List<String> rows = new ArrayList<>();
        for (JsonElement e : ask("getXpic&type=0").getAsJsonArray("xpic")) {
            JsonObject x = e.getAsJsonObject();
            rows.add(x.get("name").getAsString() + " " + x.get("value").getAsString() + " " + x.get("raise").getAsString()
                    + " " + x.get("percent").getAsString());
        }
        // Exactly six index values, three on each of the two pages.
        assertEquals(6, rows.size());
        // indexRows reads them page by page, three rows each, in the server's order.
        assertEquals(rows, indexRows(hot));

        // The third tab shows the hot list without the index pages.
        info.findViewById(R.id.Textview_3).performClick();
        assertTrue(AppHarness.pump(() -> fragment(info, HotFragmentNoIndex.class) != null, 8000));
        View stock = fragment(info, HotFragmentNoIndex.class).getView();
        List<String> pdTitles = titles(ask("getArticleByChannel&channelId=C_PD&sort=0&page=1&size=15"));
        assertTrue(AppHarness.pump(() -> titlesShown((AbsListView) stock.findViewById(R.id.ListView_Channel)).equals(pdTitles), 8000));
    }

    @Test
    public void hotLabelOpensItsArticles() {
        Activity info = openInfoFromMain();
        assertTrue(AppHarness.pump(() -> fragment(info, HotFragment.class) != null, 8000));
        View hot = fragment(info, HotFragment.class).getView();
        // The label names of the hot channel, in the order the popup's grid shows them.
        List<String> labels = names(ask("getArticleLabelByChannel&channelId=C_HOT").getAsJsonArray("labels"));
        assertTrue(AppHarness.pump(() -> titlesShown((AbsListView) hot.findViewById(R.id.ListView_Channel)).size() > 0, 8000));
        // Opens the filter popup; its grid is read from the application's latest popup window.
        hot.findViewById(R.id.ll_shaixuan).performClick();
        AbsListView grid = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_name1);
        assertEquals(labels, rowTexts(grid));
        int macro = labels.indexOf("宏观");
        // Clicking a label opens the screen for that label.
        grid.performItemClick(null, macro, 0);

        Activity byLabel = follow(info, 3000);
        assertTrue(byLabel instanceof InfoArticleActivity);
        assertEquals("宏观", text(byLabel, R.id.tv_title));
        // The index found in the reply's "labels" array is used on its "channels" array, so the
        // two arrays must share one order.
        String labelId = ask("getArticleLabelByChannel&channelId=C_HOT").getAsJsonArray("channels").get(macro).getAsJsonObject().get("id").getAsString();
        // The label's own id is sent as a channelId, giving the tabs of the label screen.
        List<String> tabs = names(ask("getArticleLabelByChannel&channelId=" + labelId).getAsJsonArray("channels"));
        List<String> articles = titles(ask("getArticleByChannel&channelId=" + labelId + "&sort=0&page=1&size=15"));
        assertFalse(articles.isEmpty());
        // The list may not exist until the screen's content is built, so it is checked for null
        // first.
        assertTrue(AppHarness.pump(() -> byLabel.findViewById(R.id.ListView_Channel) != null
                && titlesShown((AbsListView) byLabel.findViewById(R.id.ListView_Channel)).equals(articles), 8000));
        android.support.design.widget.TabLayout tl = byLabel.findViewById(R.id.tl);
        assertEquals(tabs.size(), tl.getTabCount());
        // The first tab carries the first name the server gives.
        assertEquals(tabs.get(0), tl.getTabAt(0).getText().toString());
    }

    @Test
    public void liveSearchFindsArticlesAndKeepsTheTerm() {
        Activity search = openLiveSearch();
        ((EditText) search.findViewById(R.id.ed_text_sousuo)).setText("热卷");
        search.findViewById(R.id.Search).performClick();
        // The live search sends an empty labelId.
        List<String> found = titles(ask("searchArticle&channelId=C_LIVE&title=" + enc("热卷") + "&page=1&size=15&labelId="));
        assertFalse(found.isEmpty());
        assertTrue(AppHarness.pump(() -> titlesShown((AbsListView) search.findViewById(R.id.lv_result)).equals(found), 8000));
        // the term goes into the search history shown when the box is cleared
        search.findViewById(R.id.del).performClick();
        // The history list holds the term once the box is cleared.
        assertTrue(rowTexts((AbsListView) search.findViewById(R.id.lv_search)).contains("热卷"));
    }

    @Test
    public void myArticlesListsTheUsersArticles() {
        // An existing user logs in through the app.
        AppHarness.login("13800138000", "123456");
        Activity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.btn_rightmenu).performClick();
        Activity manage = follow(main, 3000);
        assertTrue(manage instanceof SystemManageActivity);
        // My articles are reached through the system-management screen.
        manage.findViewById(R.id.rl_baogao).performClick();
        Activity mine = follow(manage, 3000);
        assertTrue(mine instanceof MyArticleActivity);
        // This screen asks for 10 per page, not 15.
        List<String> expected = titles(ask("getMyArticle&page=1&size=10&cellphone=13800138000&machineCode=" + machineCode()));
        assertFalse(expected.isEmpty());
        assertTrue(AppHarness.pump(() -> titlesShown((AbsListView) mine.findViewById(R.id.listview_outmuch)).equals(expected), 8000));
    }

    @Test
    public void searchesWithNoMatchOrNoKeyword() {
        // live tab: a word no article holds
        Activity info = openInfoFromMain();
        assertTrue(AppHarness.pump(() -> fragment(info, LiveFragment.class) != null, 8000));
        View live = fragment(info, LiveFragment.class).getView();
        assertTrue(AppHarness.pump(() -> titlesShown((AbsListView) live.findViewById(R.id.ListView_one)).size() > 0, 8000));
        ((EditText) live.findViewById(R.id.ed_text_sousuo)).setText("不锈钢管");
        live.findViewById(R.id.Search).performClick();
        // The live tab's hint for no match.
        assertTrue(AppHarness.pump(() -> "木有搜索到哦，换个词试试嘛".equals(text(live, R.id.tv_tishi)), 8000));
        // The no-match hint comes with an empty list.
        assertTrue(titlesShown((AbsListView) live.findViewById(R.id.ListView_one)).isEmpty());

        // live search screen: no match shows the hint; an empty box turns the button into "取消", which closes
        Activity search = openLiveSearch();
        ((EditText) search.findViewById(R.id.ed_text_sousuo)).setText("不锈钢管");
        search.findViewById(R.id.Search).performClick();
        assertTrue(AppHarness.pump(() -> "木有搜索到哦，换个词试试嘛".equals(text(search, R.id.tv_tishi)), 8000));
        ((EditText) search.findViewById(R.id.ed_text_sousuo)).setText("");
        // An empty box changes the button's label to 取消.
        assertEquals("取消", text(search, R.id.tv_sousuo));
        search.findViewById(R.id.Search).performClick();
        // With an empty box, the button closes the screen.
        assertTrue(search.isFinishing());

    }

    @Test
    public void loggedOutUsersAreSentToLogin() {
        Activity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.btn_rightmenu).performClick();
        // The side menu needs a login first.
        assertTrue(follow(main, 3000) instanceof LoginActivity);

        // the news hub's float menu: messages need a login, prices a paid membership
        Activity info = openInfoFromMain();
        // Posts the screen class with the float menu's tag, as the menu does when a screen is
        // picked.
        EventBus.getDefault().post(MessageActivity.class, FLOAT_MENU);
        // The intent for the picked screen is replaced by one for the login screen.
        assertEquals(LoginActivity.class.getName(), started(info).getComponent().getClassName());
        // Takes off the open windows before logging in, so nothing from the first part is laid out
        // again.
        release();
        AppHarness.login("13900139000", "654321");
        // For this user, prices show a dialog and start no screen.
        EventBus.getDefault().post(PriceActivity.class, FLOAT_MENU);
        AppHarness.settle(200);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Nothing else was started by the prices pick.
        assertNull(shadowOf(info).getNextStartedActivity());
        EventBus.getDefault().post(MessageActivity.class, FLOAT_MENU);
        // Once logged in, messages open directly.
        assertEquals(MessageActivity.class.getName(), started(info).getComponent().getClassName());
    }

    // ---- helpers ----

    /** The event the float menu posts with the screen picked in it. */
    private static final String FLOAT_MENU = "com.milalin.android.steelphone.floatmenu";

    /**
     * Activities whose windows may still be attached. The list is static, so it lasts across tests
     * until release() clears it.
     */
    private static final List<Activity> opened = new ArrayList<>();

    /** Takes the windows of the screens opened so far off, then opens the activity (AppHarness.open). */
    static Activity open(Intent intent) {
        // Earlier screens are taken off first, so only this one and the screens opened after it
        // stay attached.
        release();
        Activity activity = AppHarness.open(intent);
        opened.add(activity);
        return activity;
    }

    /** Waits for the activity to start another one, then opens that one as open() does. */
    static Activity follow(Activity from, long millis) {
        // Returns null instead of failing when nothing starts within the time.
        Intent next = started(from, millis);
        return next == null ? null : open(next);
    }

    /** The intent of the activity that the activity starts next, or null if none within the time. */
    static Intent started(Activity from, long millis) {
        // A one-element array lets the lambda store the intent it finds.
        final Intent[] next = new Intent[1];
        // Each getNextStartedActivity call takes the next queued intent, so the polling stops at
        // the first one and that intent is no longer queued for a later call.
        AppHarness.pump(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, millis);
        return next[0];
    }

    static Intent started(Activity from) {
        // Gives the activity 3000 ms and fails the test if nothing starts.
        Intent next = started(from, 3000);
        assertNotNull("no activity started", next);
        return next;
    }

    /**
     * Takes the windows of the opened activities off. Robolectric keeps them attached, so every later
     * frame would lay out and draw the screens of earlier steps as well.
     */
    static void release() {
        for (Activity a : opened) {
            View decor = a.getWindow().getDecorView();
            // A window that is already detached is skipped instead of being removed again.
            if (decor.isAttachedToWindow()) {
                a.getWindowManager().removeViewImmediate(decor);
            }
        }
        // Emptied so that a later release() does not touch these activities again.
        opened.clear();
    }

    private static Activity openInfoFromMain() {
        Activity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The news hub is reached from the main screen's info button.
        main.findViewById(R.id.iv_info).performClick();
        Activity info = follow(main, 3000);
        assertTrue(info instanceof InfoActivity);
        return info;
    }

    /** Nothing in the app opens the live search; it is opened the way its code reads its extras. */
    private static Activity openLiveSearch() {
        // The live channel and an empty tableId, the two extras the screen reads.
        return open(new Intent(RuntimeEnvironment.getApplication(), SearchLiveActivity.class)
                .putExtra("channelId", "C_LIVE").putExtra("tableId", ""));
    }

    private static String machineCode() {
        return com.milalin.android.steelphone.utils.Tools.getDeviceId(RuntimeEnvironment.getApplication());
    }

    /**
     * The first fragment of the class that already has a view, or null.
     */
    private static <T extends Fragment> T fragment(Activity activity, Class<T> cls) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.getView() != null) {
                return cls.cast(f);
            }
        }
        return null;
    }

    static String text(Activity activity, int id) {
        // The cast fails if the id names a view that is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The rows of the index pages (InformOne/TwoFragment): name, value, raise and percent of each. */
    private static List<String> indexRows(View root) {
        // One row per index line, four ids each (name, index, value, raise); the flattened column
        // list puts row r, field f at index r*4+f.
        int[][] ids = {{R.id.tv_name_one, R.id.tv_index_one, R.id.tv_value_one, R.id.tv_raise_noe},
                {R.id.tv_name_tow, R.id.tv_index_tow, R.id.tv_value_tow, R.id.tv_raise_tow},
                {R.id.tv_name_three, R.id.tv_index_three, R.id.tv_value_three, R.id.tv_raise_three}};
        List<List<String>> columns = new ArrayList<>();
        for (int[] row : ids) {
            for (int id : row) {
                List<String> found = new ArrayList<>();
                collectById(root, id, found);
                columns.add(found);
            }
        }
        List<String> out = new ArrayList<>();
        // The page count is the number of views found with the first id. Two pages give two
        // matches per id, so 2 × 3 = 6 strings.
        for (int page = 0; page < columns.get(0).size(); page++) {
            for (int r = 0; r < 3; r++) {
                // Strings come out page first, then row: page 0's three rows, then page 1's.
                out.add(columns.get(r * 4).get(page) + " " + columns.get(r * 4 + 1).get(page) + " "
                        + columns.get(r * 4 + 2).get(page) + " " + columns.get(r * 4 + 3).get(page));
            }
        }
        return out;
    }

    private static void collectById(View v, int id, List<String> out) {
        // Every matching TextView is kept, in depth-first order, so the k-th match comes from the
        // k-th page.
        if (v.getId() == id && v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                collectById(((ViewGroup) v).getChildAt(k), id, out);
            }
        }
    }

    /** The rows of a list as its adapter draws them (headers left out), each row's texts joined by "|". */
    static List<String> rowTexts(AbsListView list) {
        Adapter adapter = list.getAdapter();
        // Headers are left out by reading the wrapped adapter.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        List<String> rows = new ArrayList<>();
        // A list with no adapter yet gives no rows.
        for (int k = 0; adapter != null && k < adapter.getCount(); k++) {
            List<String> texts = new ArrayList<>();
            // Each row is built fresh with a null convertView; its visible, non-blank texts are
            // joined with "|".
            collect(((ListAdapter) adapter).getView(k, null, list), texts);
            rows.add(String.join("|", texts));
        }
        return rows;
    }

    /** The article titles a list shows: the row text that is the title of some article. */
    static List<String> titlesShown(AbsListView list) {
        // All titles come from one search with an empty channel, title and label, 1000 per page;
        // each call sends this request again.
        List<String> all = titles(ask("searchArticle&channelId=&title=&page=1&size=1000&labelId="));
        List<String> out = new ArrayList<>();
        for (String row : rowTexts(list)) {
            for (String t : row.split("\\|")) {
                // Only the parts that equal a stored title are kept, so "title|10:00" yields just
                // the title.
                if (all.contains(t)) {
                    out.add(t);
                }
            }
        }
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A hidden view is skipped together with all its children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Blank texts are dropped, and the others are trimmed.
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) {
            out.add(((TextView) v).getText().toString().trim());
        }
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                collect(((ViewGroup) v).getChildAt(k), out);
            }
        }
    }

    static List<String> titles(JsonObject reply) {
        List<String> out = new ArrayList<>();
        // Reads the title of each entry in the reply's "articles" array.
        for (JsonElement e : reply.getAsJsonArray("articles")) {
            out.add(e.getAsJsonObject().get("title").getAsString());
        }
        return out;
    }

    static List<String> names(JsonArray list) {
        List<String> out = new ArrayList<>();
        // Reads the "name" of each entry, keeping the server's order.
        for (JsonElement e : list) {
            out.add(e.getAsJsonObject().get("name").getAsString());
        }
        return out;
    }

    private static String id(JsonArray list, int k) {
        // The id of the k-th entry; the index must be in range.
        return list.get(k).getAsJsonObject().get("id").getAsString();
    }

    static String enc(String s) {
        try {
            // Form encoding in UTF-8, so a keyword can go into a query string.
            return URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the server stand-in answers for a request (requestId and parameters). */
    static JsonObject ask(String query) {
        try {
            // The query is appended after "requestId=", so callers begin with the request name and
            // add "&"-joined parameters.
            HttpURLConnection c = (HttpURLConnection) new URL(AppHarness.server().url() + "/steelphone?requestId=" + query).openConnection();
            try (InputStream in = c.getInputStream()) {
                JsonObject reply = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                // Fails the test unless result is "true", with the whole reply as the message.
                assertEquals(reply.toString(), "true", reply.get("result").getAsString());
                return reply;
            }
        } catch (java.io.IOException e) {
            // Any I/O error becomes an unchecked exception, which fails the calling test.
            throw new IllegalStateException(e);
        }
    }
}
