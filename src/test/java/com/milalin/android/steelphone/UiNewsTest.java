/*
 * Tests the news screens (information channels, live news and its search, the week's most-read
 * list, sub-channel and school tabs, breed knowledge, the encyclopedia, and the week-article card)
 * against the shared test server. Most expected values are not fixed: v4() fetches them from the
 * same server over HTTP and the screen is compared with that reply. Screens load asynchronously,
 * so each check first pumps until the expected tab count or row count appears. Channel pages are
 * LiveFragments that can sit inside child fragment managers, and liveFragment() searches for them
 * depth-first by their channelId argument.
 */
package com.milalin.android.steelphone;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.milalin.android.steelphone.bean.ArticlesEntity;
import com.milalin.android.steelphone.ui.activity.CyclopediaActivity;
import com.milalin.android.steelphone.ui.activity.InformationActivity;
import com.milalin.android.steelphone.ui.activity.KnowledgeActivity;
import com.milalin.android.steelphone.ui.activity.LiveActivity;
import com.milalin.android.steelphone.ui.activity.WeekArticleActivity;
import com.milalin.android.steelphone.ui.adapter.WeekArticlesAdapter;
import com.milalin.android.steelphone.ui.fragment.CyclopediaFragment;
import com.milalin.android.steelphone.ui.fragment.LiveFragment;
import com.milalin.android.steelphone.ui.fragment.article.BreedArticleListWithChannelSonFragment;
import com.milalin.android.steelphone.ui.view.XListView;
import com.milalin.android.steelphone.view.activity.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The other version's news screens: information channels, live news with its search, the week's
 * most read articles, sub-channel tabs, breed knowledge and the encyclopedia.
 */
@RunWith(RobolectricTestRunner.class)
public class UiNewsTest {

    @Before
    public void setUp() {
        // Fetching the server before each test puts it in place before any screen opens; v4()
        // calls go to the same server.
        AppHarness.server();
    }

    // ---- each screen's job ----

    @Test
    public void informationTabsAreTheChannelsAndAPageListsItsArticles() {
        Activity info = open(InformationActivity.class);
        TabLayout tabs = info.findViewById(R.id.tablayout);
        // The expected tabs are the channel names from the server's zixun channel list, in the
        // server's order.
        List<String> channels = names(v4("channel/zixun.htm?").getAsJsonArray("channels"));
        // Waits only until the counts match. The next line then compares the names and their
        // order.
        assertTrue(AppHarness.pump(() -> tabs(tabs).size() == channels.size(), 8000));
        assertEquals(channels, tabs(tabs));

        // The C_LIVE channel's page shows that channel's first page of titles, as titles() fetches
        // them with page 1 and size 20.
        ListView list = page(info, "C_LIVE");
        ScreenRows.await(list, 1);
        assertEquals(titles("C_LIVE"), rowTitles(list));

        // Selecting the second tab makes the C_HOT page get created, so page() can find it.
        tabs.getTabAt(1).select();
        ListView hot = page(info, "C_HOT");
        ScreenRows.await(hot, 1);
        assertEquals(titles("C_HOT"), rowTitles(hot));
    }

    @Test
    public void liveNewsListsTheNewsOfEachLiveTabAndOpensOne() {
        Activity live = open(LiveActivity.class);
        TabLayout tabs = live.findViewById(R.id.tablayout);
        assertTrue(AppHarness.pump(() -> tabs(tabs).size() == 3, 8000));
        assertEquals(Arrays.asList("全部", "建材", "板材"), tabs(tabs));

        ListView list = page(live, "C_LIVE");
        ScreenRows.await(list, 1);
        assertEquals(titles("C_LIVE"), rowTitles(list));
        // The newest article is the first entry in the server's list. Its row reads "title|date
        // time", with the first '|' separating the title from the time.
        JsonObject newest = v4("article/list.htm?channelId=C_LIVE").getAsJsonArray("articles").get(0).getAsJsonObject();
        assertEquals(newest.get("title").getAsString() + "|" + newest.get("date").getAsString() + " " + newest.get("time").getAsString(),
                ScreenRows.rows(list).get(0));

        ScreenRows.tap(list, 0);
        Intent opened = shadowOf(live).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        ArticlesEntity article = (ArticlesEntity) opened.getSerializableExtra("article");
        assertEquals(newest.get("url").getAsString(), article.getUrl());
        // The channel name handed to the web page is 直播 joined by '-' to the tapped tab's name,
        // 全部.
        assertEquals("直播-全部", article.getChannelName());
    }

    @Test
    public void liveSearchListsOnlyTheMatchingNews() {
        Activity live = open(LiveActivity.class);
        ListView list = page(live, "C_LIVE");
        ScreenRows.await(list, 1);
        View root = pageRoot(live, "C_LIVE");
        EditText search = root.findViewById(R.id.et_search);
        search.setText("铁矿石");
        // Sending IME_ACTION_SEARCH to the box starts the search without a keyboard.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppHarness.pump(() -> ScreenRows.rows(list).size() == 1, 8000));
        assertTrue(ScreenRows.rows(list).get(0).contains("天津港铁矿石"));

        // clearing the box lists the channel again
        root.findViewById(R.id.rl_del).performClick();
        assertTrue(AppHarness.pump(() -> ScreenRows.rows(list).size() == titles("C_LIVE").size(), 8000));
    }

    @Test
    public void weekArticlesListTheMostReadFirstLoadTheNextPageAndStartOverOnRefresh() {
        Activity week = open(WeekArticleActivity.class);
        XListView list = week.findViewById(R.id.lv);
        // The first page shows 20 rows.
        ScreenRows.await(list, 20);
        // One request with size 100 gives the full most-read order. The test expects the first 20
        // entries to appear first.
        JsonObject all = v4("article/week.htm?page=1&size=100");
        List<String> expected = new ArrayList<>();
        for (JsonElement a : all.getAsJsonArray("articles")) expected.add(a.getAsJsonObject().get("title").getAsString());
        assertEquals(expected.subList(0, 20), rowTitles(list));

        ((XListView.IXListViewListener) week).onLoadMore();
        assertTrue(AppHarness.pump(() -> ScreenRows.rows(list).size() == expected.size(), 8000));
        assertEquals(expected, rowTitles(list));
        // everything shown: a further load adds nothing; a refresh starts over from page 1
        ((XListView.IXListViewListener) week).onLoadMore();
        // There is no change to wait for, so the test sleeps a fixed 500 ms and then checks that
        // the row count did not grow.
        AppHarness.settle(500);
        assertEquals(expected.size(), ScreenRows.rows(list).size());
        ((XListView.IXListViewListener) week).onRefresh();
        assertTrue(AppHarness.pump(() -> ScreenRows.rows(list).size() == 20, 8000));

        // an article without a link of its own opens in the native article page, titled by itself
        ScreenRows.tap(list, 1);
        Intent opened = shadowOf(week).getNextStartedActivity();
        assertEquals("com.milalin.android.steelphone.ui.activity.NativeWebActivity", opened.getComponent().getClassName());
        ArticlesEntity article = (ArticlesEntity) opened.getSerializableExtra("article");
        assertEquals(expected.get(0), article.getTitle());
        // With no link of its own, the article's title also serves as its channel name.
        assertEquals(expected.get(0), article.getChannelName());
    }

    @Test
    public void subChannelTabsAreTheChannelsLabelsAndListTheirArticles() {
        // The third argument is empty, so this fragment lists C_HOT's sub-channels. The second
        // argument, false, makes it load at once.
        FragmentActivity host = AppHarness.host(BreedArticleListWithChannelSonFragment.newInstance("C_HOT", false, ""));
        TabLayout tabs = host.findViewById(R.id.tablayout);
        assertTrue(AppHarness.pump(() -> tabs(tabs).size() == 3, 8000));
        assertEquals(Arrays.asList("全部", "宏观", "政策"), tabs(tabs));
        ListView list = page(host, "C_HOT");
        ScreenRows.await(list, 1);
        assertEquals(titles("C_HOT"), rowTitles(list));

        // the school's channels of a breed are the breeds under it; a page lists that breed's articles
        FragmentActivity school = AppHarness.host(BreedArticleListWithChannelSonFragment.newInstance("010101", false, "schoolflag"));
        TabLayout breeds = school.findViewById(R.id.tablayout);
        assertTrue(AppHarness.pump(() -> tabs(breeds).size() == 3, 8000));
        assertEquals(Arrays.asList("螺纹钢", "高线", "盘螺"), tabs(breeds));
        // The 螺纹钢 tab's page is the LiveFragment whose channelId is the breed id 01010101.
        ListView rebar = page(school, "01010101");
        ScreenRows.await(rebar, 2);
        assertEquals(Arrays.asList("【早盘】上海螺纹钢现货价格上涨20元", "【收盘】北京建材价格小幅上调"), rowTitles(rebar));
    }

    @Test
    public void breedKnowledgeListsAChannelPerHotBreed() {
        Activity knowledge = open(KnowledgeActivity.class);
        XListView list = knowledge.findViewById(R.id.listview);
        ScreenRows.await(list, 6);
        // One row per hot breed, in this fixed order.
        assertEquals(Arrays.asList("螺纹钢", "热轧板卷", "冷轧板卷", "中厚板", "进口矿", "不锈钢"), ScreenRows.rows(list));
    }

    @Test
    public void encyclopediaTabsAreTheBreedCategories() {
        Activity cyclopedia = open(CyclopediaActivity.class);
        TabLayout tabs = cyclopedia.findViewById(R.id.tablayout);
        assertTrue(AppHarness.pump(() -> tabs(tabs).size() == 5, 8000));
        assertEquals(Arrays.asList("普钢", "特钢", "铁合金", "废钢", "铁矿石"), tabs(tabs));
        assertEquals(TabLayout.MODE_SCROLLABLE, tabs.getTabMode());

        // a page is an encyclopedia fragment that has no entries handed to it
        ViewPager pager = cyclopedia.findViewById(R.id.viewpage);
        // Takes the fragment at the pager's current index from the activity's fragment list.
        Fragment page = ((FragmentActivity) cyclopedia).getSupportFragmentManager().getFragments().get(pager.getCurrentItem());
        assertTrue(page instanceof CyclopediaFragment);
        // The page's list has an adapter with zero entries, because no entries are handed to the
        // fragment.
        assertEquals(0, ((ListView) page.getView().findViewById(R.id.listview)).getAdapter().getCount());
    }

    @Test
    public void aWeekArticleCardOpensTheWeekList() {
        // A bare FragmentActivity is enough as the adapter's context. A single empty
        // ArticlesEntity fills the one card.
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WeekArticlesAdapter adapter = new WeekArticlesAdapter(activity, Collections.singletonList(new ArticlesEntity()));
        RecyclerView parent = new RecyclerView(activity);
        // The holder is created and bound directly, without laying out the RecyclerView. The
        // card's click then starts WeekArticleActivity.
        WeekArticlesAdapter.WeekHolder holder = adapter.createWeekHolder(parent, 0);
        adapter.bindWeekHolder(holder, 0);
        holder.itemView.findViewById(R.id.ll_intoweb).performClick();
        assertEquals(WeekArticleActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- rules and error paths ----

    @Test
    public void tabsScrollOnlyWhenTheirNamesAreLong() {
        // 不锈钢's school channels: five four-letter names
        FragmentActivity stainless = AppHarness.host(BreedArticleListWithChannelSonFragment.newInstance("010216", false, "schoolflag"));
        TabLayout tabs = stainless.findViewById(R.id.tablayout);
        assertTrue(AppHarness.pump(() -> tabs(tabs).size() == 5, 8000));
        assertEquals(TabLayout.MODE_SCROLLABLE, tabs.getTabMode());

        // 建筑钢材: 螺纹钢, 高线, 盘螺 (7 letters)
        FragmentActivity rebar = AppHarness.host(BreedArticleListWithChannelSonFragment.newInstance("010101", false, "schoolflag"));
        TabLayout few = rebar.findViewById(R.id.tablayout);
        assertTrue(AppHarness.pump(() -> tabs(few).size() == 3, 8000));
        assertEquals(TabLayout.MODE_FIXED, few.getTabMode());
    }

    @Test
    public void anUnknownChannelIsToldAndAFragmentWaitsForItsFirstShowing() {
        AppHarness.host(BreedArticleListWithChannelSonFragment.newInstance("NOPE", false, ""));
        // An unknown channel id produces the toast "频道不存在：" followed by the id.
        assertTrue(AppHarness.pump(() -> "频道不存在：NOPE".equals(ShadowToast.getTextOfLatestToast()), 8000));

        // flag true: no request until the pager first shows the page
        FragmentActivity waiting = AppHarness.host(BreedArticleListWithChannelSonFragment.newInstance("C_HOT", true, ""));
        TabLayout tabs = waiting.findViewById(R.id.tablayout);
        // Waits a fixed second, then finds no tabs, which shows that nothing was loaded.
        AppHarness.settle(1000);
        assertEquals(0, tabs.getTabCount());
        // Setting the visible hint on the hosted fragment does what a pager does when it first
        // shows the page, and that starts the load.
        waiting.getSupportFragmentManager().getFragments().get(0).setUserVisibleHint(true);
        assertTrue(AppHarness.pump(() -> tabs(tabs).size() == 3, 8000));
    }

    @Test
    public void liveListTellsWhenThereIsNothingMoreOrNothingFound() {
        Activity live = open(LiveActivity.class);
        ListView list = page(live, "C_LIVE");
        ScreenRows.await(list, 1);
        // one page only: scrolling to its end asks for no second page
        scrollToEnd(list);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.nomore_loading), ShadowToast.getTextOfLatestToast());

        EditText search = pageRoot(live, "C_LIVE").findViewById(R.id.et_search);
        search.setText("不存在的词");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppHarness.pump(() -> "搜索不到任何内容，请换个词试试哟".equals(ShadowToast.getTextOfLatestToast()), 8000));
        // A search that finds nothing shows a toast and leaves the list empty, not still showing
        // the earlier rows.
        assertEquals(0, ScreenRows.rows(list).size());
    }

    // ---- helpers ----

    private static Activity open(Class<? extends Activity> screen) {
        return AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** The article list of the channel page (a LiveFragment) for a channel id, once it is shown. */
    private static ListView page(FragmentActivity activity, String channelId) {
        // A one-element array lets the polling lambda keep the fragment it found.
        LiveFragment[] found = new LiveFragment[1];
        // Each poll searches the fragment tree again, and succeeds only once the page is attached
        // and its view exists.
        assertTrue(AppHarness.pump(() -> (found[0] = liveFragment(activity.getSupportFragmentManager().getFragments(), channelId)) != null
                && found[0].getView() != null, 8000));
        return found[0].getView().findViewById(R.id.lv);
    }

    /**
     * Casts the Activity to a FragmentActivity so the screens opened through open() can use the
     * lookup above.
     */
    private static ListView page(Activity activity, String channelId) {
        return page((FragmentActivity) activity, channelId);
    }

    /** The whole view of a channel page (its search box and its list). */
    private static View pageRoot(Activity activity, String channelId) {
        // Does not wait. Call it after page() has found the same channel, or the lookup can return
        // null.
        return liveFragment(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), channelId).getView();
    }

    /**
     * Searches depth-first. A fragment's own children are searched only if it is added, so its
     * child fragment manager is valid. A null entry matches neither test.
     */
    private static LiveFragment liveFragment(List<Fragment> fragments, String channelId) {
        for (Fragment f : fragments) {
            if (f instanceof LiveFragment && channelId.equals(f.getArguments().getString("channelId"))) {
                return (LiveFragment) f;
            }
            if (f != null && f.isAdded()) {
                LiveFragment inner = liveFragment(f.getChildFragmentManager().getFragments(), channelId);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    /**
     * Labels come from each tab's custom view. A tab without one adds "" so positions still line
     * up.
     */
    private static List<String> tabs(TabLayout tabs) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            View custom = tabs.getTabAt(i).getCustomView();
            // The tv_tab text view inside the custom view holds the label.
            out.add(custom == null ? "" : ((TextView) custom.findViewById(R.id.tv_tab)).getText().toString());
        }
        return out;
    }

    private static List<String> rowTitles(ListView list) {
        List<String> out = new ArrayList<>();
        // The '|' is escaped because split takes a regular expression. The part before the first
        // '|' is the title.
        for (String row : ScreenRows.rows(list)) out.add(row.split("\\|")[0]);
        return out;
    }

    private static void scrollToEnd(ListView list) {
        // Selecting the last item scrolls the list to its end.
        list.setSelection(list.getCount() - 1);
        AppHarness.idle();
        // The list's scroll listener is read from its private field. It is then told that the
        // scroll went idle, so its end-of-list handling runs as it would after a real scroll.
        AbsListView.OnScrollListener l = org.robolectric.util.ReflectionHelpers.getField(list, "mOnScrollListener");
        l.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        AppHarness.idle();
    }

    /** The titles of a channel's first page, as the server lists them. */
    private static List<String> titles(String channelId) {
        List<String> out = new ArrayList<>();
        // Asks for page 1 with size 20, the same first page a channel screen shows.
        for (JsonElement a : v4("article/list.htm?page=1&size=20&channelId=" + channelId).getAsJsonArray("articles")) {
            out.add(a.getAsJsonObject().get("title").getAsString());
        }
        return out;
    }

    private static List<String> names(JsonArray items) {
        List<String> out = new ArrayList<>();
        // Each item's name field, in the array's order.
        for (JsonElement e : items) out.add(e.getAsJsonObject().get("name").getAsString());
        return out;
    }

    /** A v4 call to the server stand-in, as the app makes it. */
    private static JsonObject v4(String pathAndQuery) {
        try {
            // Calls the server's API URL with the given path and query and reads the reply as
            // UTF-8 JSON.
            HttpURLConnection c = (HttpURLConnection) new URL(AppHarness.server().apiUrl() + pathAndQuery).openConnection();
            try (InputStream in = c.getInputStream()) {
                JsonObject reply = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                // Fails with the whole reply as the message unless its result field is "true".
                assertEquals(reply.toString(), "true", reply.get("result").getAsString());
                assertNotNull(reply);
                return reply;
            }
        } catch (java.io.IOException e) {
            // Wrapped in an unchecked exception so callers need no throws clause. A failed request
            // fails the test.
            throw new IllegalStateException(e);
        }
    }
}
