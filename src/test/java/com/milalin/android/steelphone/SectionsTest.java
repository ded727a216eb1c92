/*
 * Robolectric tests that open each breed section, wait for its pages to load, and compare what the
 * lists and labels show against values read from the server data. Most tests log a user in through
 * PriceTest helpers, open an activity with open(), find the shown page with shownPage, then pump
 * until a list fills before asserting, because pages fill their lists only after the app has run.
 * The helpers at the end derive the expected values: tabNames and articleTitles read
 * server().data(), and titles reduces each adapter item to its first word. The last two tests
 * cover the paid-login rule, empty pages, searches that find nothing and an unknown futures code.
 */
package com.milalin.android.steelphone;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.milalin.android.steelphone.view.activity.BuildSteelActivity;
import com.milalin.android.steelphone.view.activity.FerroalloysActivity;
import com.milalin.android.steelphone.view.activity.FuturesActivity;
import com.milalin.android.steelphone.view.activity.FuturesDetailActivity;
import com.milalin.android.steelphone.view.activity.HotRollActivity;
import com.milalin.android.steelphone.view.activity.IronOreActivity;
import com.milalin.android.steelphone.view.activity.OutOreMuchActivity;
import com.milalin.android.steelphone.view.activity.OutOreMuchSearchActivity;
import com.milalin.android.steelphone.view.activity.ScrapActivity;
import com.milalin.android.steelphone.view.activity.ScrapHqActivity;
import com.milalin.android.steelphone.view.activity.SearchArticlesActivity;
import com.milalin.android.steelphone.view.activity.StainlessSteelActivity;
import com.milalin.android.steelphone.view.activity.SubBreedActivity;
import com.milalin.android.steelphone.view.fragment.ArticlesListFragment;
import com.milalin.android.steelphone.view.fragment.ArticlesSearchFragment;
import com.milalin.android.steelphone.view.fragment.BidsFragment;
import com.milalin.android.steelphone.view.fragment.BuildPriceFragment;
import com.milalin.android.steelphone.view.fragment.CustomizateMessageFragment;
import com.milalin.android.steelphone.view.fragment.FuturesMarketFragment;
import com.milalin.android.steelphone.view.fragment.HotRollPriceFragment;
import com.milalin.android.steelphone.view.fragment.InformationFragment;
import com.milalin.android.steelphone.view.fragment.InoreFragement;
import com.milalin.android.steelphone.view.fragment.MarketFragment;
import com.milalin.android.steelphone.view.fragment.MetalPriceFragment;
import com.milalin.android.steelphone.view.fragment.OutoreFragement;
import com.milalin.android.steelphone.view.fragment.StainlessSteelMarketFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.milalin.android.steelphone.PricePickersTest.shownPage;
import static com.milalin.android.steelphone.PriceTest.allTexts;
import static com.milalin.android.steelphone.PriceTest.click;
import static com.milalin.android.steelphone.PriceTest.expectedRows;
import static com.milalin.android.steelphone.PriceTest.lastDialogMessage;
import static com.milalin.android.steelphone.PriceTest.newUser;
import static com.milalin.android.steelphone.PriceTest.paidUser;
import static com.milalin.android.steelphone.PriceTest.rows;
import static com.milalin.android.steelphone.PriceTest.server;
import static com.milalin.android.steelphone.PriceTest.text;
import static com.milalin.android.steelphone.PriceTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The breed sections with their price pages, section articles and search, and futures. */
@RunWith(RobolectricTestRunner.class)
public class SectionsTest {

    /**
     * JUnit runs this before every test method, so each test begins only after AppHarness.server()
     * has been called.
     */
    @Before
    public void start() {
        AppHarness.server();
    }

    @Test
    public void buildingSteelShowsItsChannelsIndexesAndPrices() {
        // The sections are opened as a paid user because sectionsNeedAPaidLogin shows that a user
        // without payment gets a dialog instead of the section.
        paidUser();
        FragmentActivity build = open(BuildSteelActivity.class);
        Fragment spot = shownPage(build, BuildPriceFragment.class);
        ListView list = spot.getView().findViewById(R.id.lv_breed);
        // The tab labels and rows are read only after the list has rows; asserting right after
        // open() could read a page that has not loaded yet.
        assertTrue(AppHarness.pump(() -> rows(list).size() > 0, 8000));
        // The five labels tv_0 to tv_4 are compared in order with the names under
        // sections.getJiancaiChannel, so the data must list exactly five names for the lists to
        // match.
        assertEquals(tabNames("getJiancaiChannel"), Arrays.asList(text(build, R.id.tv_0), text(build, R.id.tv_1),
                text(build, R.id.tv_2), text(build, R.id.tv_3), text(build, R.id.tv_4)));
        assertEquals(expectedRows("T1", "2024-05-22"), rows(list));
        // The index header is checked against fixed values: name, price, and change with percent
        // in one text.
        assertEquals(Arrays.asList("建材指数", "3730", "+15  0.40%"), Arrays.asList(pageText(spot, R.id.one_name),
                pageText(spot, R.id.one_price), pageText(spot, R.id.one_percent)));
        build.findViewById(R.id.tv_1).performClick();                                      // 项目: 高线
        Fragment project = shownPage(build, BuildPriceFragment.class);
        ListView projectList = project.getView().findViewById(R.id.lv_breed);
        // The pump waits for the whole T4 table rather than any rows, so the check passes only
        // once the switched page shows that exact table.
        assertTrue(AppHarness.pump(() -> rows(projectList).equals(expectedRows("T4", "2024-05-22")), 8000));
    }

    @Test
    public void hotRolledCoilShowsItsPricesAndSummaries() {
        paidUser();
        FragmentActivity hot = open(HotRollActivity.class);
        Fragment page = shownPage(hot, HotRollPriceFragment.class);
        ListView list = page.getView().findViewById(R.id.lv_breed);
        assertTrue(AppHarness.pump(() -> rows(list).size() > 0, 8000));
        // Only the first channel name is checked here, against the first label.
        assertEquals(tabNames("getRezhaChannel").get(0), text(hot, R.id.tv_0));
        assertEquals(expectedRows("T5", "2024-05-22"), rows(list));
        assertEquals("上海", pageText(page, R.id.tv_city));
        hot.findViewById(R.id.tv_1).performClick();                                        // 汇总
        Fragment summary = shownPage(hot, ArticlesListFragment.class);
        ListView articles = summary.getView().findViewById(R.id.lv_articel_list);
        assertTrue(AppHarness.pump(() -> titles(articles).size() > 0, 8000));
        // articleTitles sorts newest first, so the page must list the summary articles in that
        // same order, not just hold the same set.
        assertEquals(articleTitles("C_RZ_HZ"), titles(articles));
    }

    @Test
    public void stainlessSteelShowsEachChannelsPrices() {
        paidUser();
        FragmentActivity stainless = open(StainlessSteelActivity.class);
        Fragment first = shownPage(stainless, StainlessSteelMarketFragment.class);
        ListView list = first.getView().findViewById(R.id.lv_breed);
        assertTrue(AppHarness.pump(() -> rows(list).size() > 0, 8000));
        assertEquals(expectedRows("T9", "2024-05-22"), rows(list));
        assertEquals("不锈板卷", pageText(first, R.id.tv_breed));
        // tv_4 is the fifth label; the same fragment class serves every channel, so only the rows
        // tell the pages apart.
        stainless.findViewById(R.id.tv_4).performClick();                                  // 原料
        Fragment raw = shownPage(stainless, StainlessSteelMarketFragment.class);
        ListView rawList = raw.getView().findViewById(R.id.lv_breed);
        assertTrue(AppHarness.pump(() -> rows(rawList).equals(expectedRows("T10", "2024-05-22")), 8000));
    }

    @Test
    public void ironOreShowsIndexesGroupsPricesAndNews() {
        paidUser();
        FragmentActivity ore = open(IronOreActivity.class);
        Fragment outer = shownPage(ore, OutoreFragement.class);
        assertEquals(tabNames("getTksChannel"), Arrays.asList(text(ore, R.id.tv_outore), text(ore, R.id.tv_inore),
                text(ore, R.id.tv_information), text(ore, R.id.tv_recital), text(ore, R.id.tv_statistics)));
        ListView first = outer.getView().findViewById(R.id.list1);
        assertTrue(AppHarness.pump(() -> titles(first).size() > 0, 8000));
        // allTexts are joined with "|", so each check needs the index name and its value as
        // neighbouring texts, e.g. the name text directly followed by 118.9.
        String all = String.join("|", allTexts(outer.getView()));
        assertTrue(all, all.contains("62%澳粉指数|118.9") && all.contains("65%巴西粉指数|130.6"));
        // Only the two newest C_TKS articles appear on this page; subList(0, 2) throws if the data
        // holds fewer than two.
        assertEquals(articleTitles("C_TKS").subList(0, 2), titles(first));               // 外矿资讯
        assertEquals(articleTitles("C_KC").subList(0, 2), titles(outer.getView().findViewById(R.id.list3)));

        ore.findViewById(R.id.tv_inore).performClick();                                   // 进口矿 prices
        Fragment inner = shownPage(ore, InoreFragement.class);
        ListView prices = inner.getView().findViewById(R.id.lv_breed);
        assertTrue(AppHarness.pump(() -> rows(prices).equals(expectedRows("T11", "2024-05-22")), 8000));

        ore.findViewById(R.id.tv_recital).performClick();                                 // 资讯 groups
        Fragment news = shownPage(ore, InformationFragment.class);
        TextView group = news.getView().findViewById(R.id.tv_title1);
        // The group heading is polled until it shows the expected text, because the groups fill in
        // after the tab switch.
        assertTrue(AppHarness.pump(() -> "铁矿要闻".equals(group.getText().toString()), 8000));
        assertEquals(articleTitles("C_TKS").subList(0, 2), titles(news.getView().findViewById(R.id.list1)));
    }

    @Test
    public void ferroalloysShowsPricesAndMillBids() {
        paidUser();
        FragmentActivity metal = open(FerroalloysActivity.class);
        Fragment prices = shownPage(metal, MetalPriceFragment.class);
        ListView list = prices.getView().findViewById(R.id.lv_breed);
        assertTrue(AppHarness.pump(() -> rows(list).size() > 0, 8000));
        TabLayout tabs = metal.findViewById(R.id.tabLayout);
        // Here the channels are TabLayout tabs rather than TextViews, so tabTexts reads each tab's
        // text by index.
        assertEquals(tabNames("getThjChannel"), tabTexts(tabs));
        assertEquals(expectedRows("T13", "2024-05-22"), rows(list));
        // Index 2 is the third tab; select() switches the shown page without a tap on a view.
        tabs.getTabAt(2).select();                                                         // 招标
        Fragment bids = shownPage(metal, BidsFragment.class);
        ListView first = bids.getView().findViewById(R.id.list1);
        assertTrue(AppHarness.pump(() -> titles(first).size() > 0, 8000));
        assertEquals("钢厂招标", pageText(bids, R.id.tv_title1));
        assertEquals(articleTitles("C_ZB"), titles(first));
        // The second list on the bids page holds the C_THJ channel, the first C_ZB.
        assertEquals(articleTitles("C_THJ"), titles(bids.getView().findViewById(R.id.list2)));
    }

    @Test
    public void scrapShowsNewsTablesAndMessagePacks() {
        paidUser();
        FragmentActivity scrap = open(ScrapActivity.class);
        Fragment market = shownPage(scrap, MarketFragment.class);
        ListView news = market.getView().findViewById(R.id.list1), tables = market.getView().findViewById(R.id.list2);
        // The wait is on the tables list; the news list is asserted next without its own pump.
        assertTrue(AppHarness.pump(() -> titles(tables).size() > 0, 8000));
        assertEquals(tabNames("getFgChannel"), tabTexts(scrap.findViewById(R.id.tabLayout)));
        assertEquals(articleTitles("C_FG"), titles(news));
        assertEquals(Arrays.asList("唐山重废价格行情", "上海破碎料价格行情"), titles(tables));
        click(tables, 0);
        // getNextStartedActivity takes the Intent that the tap queued, so the later follow() sees
        // only the activity started after it.
        Intent table = shadowOf(scrap).getNextStartedActivity();
        assertEquals(ScrapHqActivity.class.getName(), table.getComponent().getClassName());
        // The table row hands its id in the "tableId" extra, the same id the hq page's rows are
        // checked against below.
        assertEquals("T15", table.getStringExtra("tableId"));
        market.getView().findViewById(R.id.tv_gengduo1).performClick();                  // all scrap prices
        // AppHarness.follow is given the launching activity and 3000 and returns the activity it
        // started, here the full price table.
        Activity hq = AppHarness.follow(scrap, 3000);
        ListView hqList = hq.findViewById(R.id.lv_breed);
        assertTrue(AppHarness.pump(() -> rows(hqList).equals(expectedRows("T15", "2024-05-22")), 8000));

        ((TabLayout) scrap.findViewById(R.id.tabLayout)).getTabAt(1).select();            // 短信
        Fragment packs = shownPage(scrap, CustomizateMessageFragment.class);
        ListView packList = packs.getView().findViewById(R.id.lv_message);
        // The message packs are read with texts, not titles, because the whole row text is
        // compared, name, subscription count and button joined by spaces.
        assertTrue(AppHarness.pump(() -> texts(packList).size() > 0, 8000));
        assertEquals(Arrays.asList("唐山废钢采购价 订阅量  520 订阅", "华东废钢日评 订阅量  210 订阅"), texts(packList));
    }

    @Test
    public void sectionArticlesMoreListsAndSearch() {
        paidUser();
        FragmentActivity build = open(BuildSteelActivity.class);
        shownPage(build, BuildPriceFragment.class);                                          // the channels are in
        build.findViewById(R.id.tv_3).performClick();                                      // 市场库存
        Fragment stock = shownPage(build, ArticlesSearchFragment.class);
        ListView list = stock.getView().findViewById(R.id.lv_articel_list);
        assertTrue(AppHarness.pump(() -> titles(list).size() > 0, 8000));
        assertEquals(articleTitles("C_KC"), titles(list));
        // The search bar of the stock page starts SearchArticlesActivity, which follow() returns.
        stock.getView().findViewById(R.id.LY_Search).performClick();
        Activity search = AppHarness.follow(build, 3000);
        assertTrue(search instanceof SearchArticlesActivity);
        ((TextView) search.findViewById(R.id.ed_text_sousuo)).setText("港口");
        search.findViewById(R.id.Search).performClick();
        ListView found = search.findViewById(R.id.lv_result);
        assertTrue(AppHarness.pump(() -> titles(found).size() > 0, 8000));
        // Searching for the word yields exactly one title from the data.
        assertEquals(Arrays.asList("主要港口铁矿石库存小幅回升"), titles(found));

        // A second section is opened in the same test; the earlier activities stay as they are.
        FragmentActivity ore = open(IronOreActivity.class);
        Fragment outer = shownPage(ore, OutoreFragement.class);
        assertTrue(AppHarness.pump(() -> titles(outer.getView().findViewById(R.id.list1)).size() > 0, 8000));
        outer.getView().findViewById(R.id.tv_gengduo).performClick();                     // more 外矿资讯
        Activity more = AppHarness.follow(ore, 3000);
        // The more link of the outer-ore page leads to OutOreMuchActivity, which lists every C_TKS
        // article, not only the two on the page.
        assertTrue(more instanceof OutOreMuchActivity);
        ListView moreList = more.findViewById(R.id.listview_outmuch);
        assertTrue(AppHarness.pump(() -> titles(moreList).size() > 0, 8000));
        assertEquals("铁矿石—外矿资讯", text(more, R.id.tv_title));
        assertEquals(articleTitles("C_TKS"), titles(moreList));

        FragmentActivity metal = open(FerroalloysActivity.class);
        shownPage(metal, MetalPriceFragment.class);
        ((TabLayout) metal.findViewById(R.id.tabLayout)).getTabAt(2).select();
        Fragment bids = shownPage(metal, BidsFragment.class);
        assertTrue(AppHarness.pump(() -> titles(bids.getView().findViewById(R.id.list1)).size() > 0, 8000));
        bids.getView().findViewById(R.id.tv_gengduo).performClick();                      // more 钢厂招标
        Activity moreBids = AppHarness.follow(metal, 3000);
        // The more link of the bids page starts a different activity class, one that also has a
        // search bar.
        assertTrue(moreBids instanceof OutOreMuchSearchActivity);
        ListView bidList = moreBids.findViewById(R.id.listview_outmuch);
        assertTrue(AppHarness.pump(() -> titles(bidList).size() > 0, 8000));
        assertEquals(articleTitles("C_ZB"), titles(bidList));
        moreBids.findViewById(R.id.LY_Search).performClick();
        Intent searchBids = shadowOf(moreBids).getNextStartedActivity();
        assertEquals(SearchArticlesActivity.class.getName(), searchBids.getComponent().getClassName());
        // The search started from the bids list carries the channel in the "channelId" extra, so
        // the search is limited to C_ZB.
        assertEquals("C_ZB", searchBids.getStringExtra("channelId"));
    }

    @Test
    public void futuresShowExchangesAndContracts() {
        // This test calls no login helper before opening the futures section.
        FragmentActivity futures = open(FuturesActivity.class);
        Fragment sqs = shownPage(futures, FuturesMarketFragment.class);
        ListView products = sqs.getView().findViewById(R.id.list);
        assertTrue(AppHarness.pump(() -> titles(products).size() > 0, 8000));
        // Only the first four channel names are compared, since the screen has four menu labels.
        assertEquals(tabNames("getFuturesChannel").subList(0, 4), Arrays.asList(text(futures, R.id.tv_menu_0),
                text(futures, R.id.tv_menu_1), text(futures, R.id.tv_menu_2), text(futures, R.id.tv_menu_3)));
        assertEquals(Arrays.asList("螺纹钢", "3690", "+38  1.04%"), Arrays.asList(pageText(sqs, R.id.one_name),
                pageText(sqs, R.id.one_price), pageText(sqs, R.id.one_percent)));
        assertEquals(Arrays.asList("螺纹钢", "热轧卷板", "不锈钢"), titles(products));
        click(products, 1);
        Activity detail = AppHarness.follow(futures, 3000);
        assertTrue(detail instanceof FuturesDetailActivity);
        assertEquals("上期所 - 螺纹钢", text(detail, R.id.tv_title));
        ListView contracts = detail.findViewById(R.id.list);
        // The wait is for exactly two contract rows; the quotes loop below must yield the same
        // count for the lists to be equal.
        assertTrue(AppHarness.pump(() -> texts(contracts).size() == 2, 8000));
        // Each contract is a JSON array; the row shows index 0, 2, the change, then 7, 8, 4 and 3,
        // joined by single spaces.
        List<String> quotes = new ArrayList<>();      // code, price, change, volume, open interest, open, settlement
        for (JsonElement e : server().data().getAsJsonObject("futures").getAsJsonObject("exchanges").getAsJsonArray("sqs")
                .get(0).getAsJsonObject().getAsJsonArray("contracts")) {
            JsonArray c = e.getAsJsonArray();
            // The change is c[2] minus c[3]; e.g. 3690 and 3652 give 38, printed "+38"; a negative
            // change keeps its own minus sign, and zero prints "0" with no sign.
            int change = c.get(2).getAsInt() - c.get(3).getAsInt();
            quotes.add(String.join(" ", c.get(0).getAsString(), c.get(2).getAsString(), (change > 0 ? "+" : "") + change,
                    c.get(7).getAsString(), c.get(8).getAsString(), c.get(4).getAsString(), c.get(3).getAsString()));
        }
        assertEquals(quotes, texts(contracts));

        // The futures activity still holds the exchange fragment, which owns the exchange buttons
        // and the child pages.
        Fragment hangqing = sqs.getParentFragment();
        hangqing.getView().findViewById(R.id.dashangsuo).performClick();                  // 大商所
        assertTrue(AppHarness.pump(() -> {
            // Several exchange pages can sit in the child fragment manager, so only a visible
            // FuturesMarketFragment with a view counts, and it must show exactly the three
            // products.
            for (Fragment f : hangqing.getChildFragmentManager().getFragments()) {
                if (f instanceof FuturesMarketFragment && f.getUserVisibleHint() && f.getView() != null
                        && titles(f.getView().findViewById(R.id.list)).equals(Arrays.asList("铁矿石", "焦炭", "焦煤"))) {
                    return true;
                }
            }
            return false;
        }, 8000));
    }

    // ---- rules and error paths ----

    @Test
    public void sectionsNeedAPaidLogin() {
        // The user made here by newUser with false is refused the section, as the dialog check
        // below shows.
        newUser(false, "010101", "0306");
        Activity sub = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), SubBreedActivity.class));
        GridView mine = sub.findViewById(R.id.userGridView);
        // Both grid items must be present before tapping, or click could hit a missing position.
        assertTrue(AppHarness.pump(() -> texts(mine).size() == 2, 8000));
        click(mine, 0);
        // A refused tap starts no activity; the message begins with the text that says the feature
        // is only for VIP members.
        assertNull(shadowOf(sub).getNextStartedActivity());
        assertTrue(lastDialogMessage().startsWith("该功能仅对VIP会员开放"));

        // Logging in as a paid user and opening a fresh SubBreedActivity lets the second item
        // start ScrapActivity.
        paidUser("010101", "0306");
        Activity paid = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), SubBreedActivity.class));
        GridView own = paid.findViewById(R.id.userGridView);
        assertTrue(AppHarness.pump(() -> texts(own).size() == 2, 8000));
        click(own, 1);
        assertEquals(ScrapActivity.class.getName(), shadowOf(paid).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyPagesAndSearchesWithoutMatch() {
        paidUser();
        FragmentActivity stainless = open(StainlessSteelActivity.class);
        shownPage(stainless, StainlessSteelMarketFragment.class);
        stainless.findViewById(R.id.tv_1).performClick();                                  // 管材 has no prices
        Fragment pipes = shownPage(stainless, StainlessSteelMarketFragment.class);
        // The empty pipes page tells the user by toast, and its list stays empty rather than
        // showing old rows.
        assertTrue(AppHarness.pump(() -> "暂无不锈管材行情".equals(ShadowToast.getTextOfLatestToast()), 8000));
        assertEquals(new ArrayList<String>(), rows(pipes.getView().findViewById(R.id.lv_breed)));

        Activity search = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), SearchArticlesActivity.class)
                .putExtra("channelId", "C_KC").putExtra("title", "建筑钢材 - 市场库存"));
        // With an empty field the button label reads cancel; typing text turns it into search.
        assertEquals("取消", text(search, R.id.tv_sousuo));
        ((TextView) search.findViewById(R.id.ed_text_sousuo)).setText("不存在的词" + System.nanoTime());
        assertEquals("搜索", text(search, R.id.tv_sousuo));
        search.findViewById(R.id.Search).performClick();
        assertTrue(AppHarness.pump(() -> "木有搜索到哦，换个词试试嘛".equals(text(search, R.id.tv_tishi)), 8000));
        ((TextView) search.findViewById(R.id.ed_text_sousuo)).setText("");
        // After the field is cleared the button is cancel again, so pressing it finishes the
        // activity instead of searching.
        search.findViewById(R.id.Search).performClick();                                    // now "取消"
        assertTrue(search.isFinishing());

        Activity unknown = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), FuturesDetailActivity.class)
                .putExtra("suoName", "上期所").putExtra("futuresName", "未知").putExtra("futuresCode", "xx"));
        // An unknown futures code gives a toast naming the code, and the contract list stays
        // empty.
        assertTrue(AppHarness.pump(() -> "期货品种不存在：xx".equals(ShadowToast.getTextOfLatestToast()), 8000));
        assertEquals(0, texts((ListView) unknown.findViewById(R.id.list)).size());
    }

    // ---- helpers ----

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Class<T> type) {
        // The cast is unchecked; if AppHarness.open returned another activity class, the caller
        // would get a ClassCastException where it stores the result.
        return (T) AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    private static String pageText(Fragment page, int id) {
        // The id must name a TextView in the fragment's view, and the fragment must already have a
        // view, or this throws.
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    /** The first text of each item: an article's title, a table's or a product's name. */
    private static List<String> titles(AdapterView<?> list) {
        // Each item's text comes from texts, words joined by spaces.
        List<String> out = new ArrayList<>();
        for (String item : texts(list)) {
            // Only the part before the first space is kept; e.g. "唐山废钢采购价 订阅量  520 订阅" gives
            // "唐山废钢采购价", so a title containing a space would be cut short.
            out.add(item.split(" ")[0]);
        }
        return out;
    }

    /** The tab names data.json gives a section. */
    private static List<String> tabNames(String requestId) {
        List<String> out = new ArrayList<>();
        // The tab names are read in data order; a requestId missing from sections yields a null
        // array and the loop throws a NullPointerException.
        for (JsonElement e : server().data().getAsJsonObject("sections").getAsJsonArray(requestId)) {
            out.add(e.getAsJsonObject().get("name").getAsString());
        }
        return out;
    }

    private static List<String> tabTexts(TabLayout tabs) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // String.valueOf turns a tab without text into "null" rather than throwing.
            out.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return out;
    }

    /** The titles of a channel's articles in data.json, newest first. */
    private static List<String> articleTitles(String channelId) {
        List<JsonObject> found = new ArrayList<>();
        // Every article is scanned, and all its channel entries are checked.
        for (JsonElement e : server().data().getAsJsonArray("articles")) {
            JsonObject a = e.getAsJsonObject();
            for (JsonElement c : a.getAsJsonArray("channels")) {
                // An article is added once per matching channel entry, so a channel id listed
                // twice adds that article twice.
                if (c.getAsString().equals(channelId)) {
                    found.add(a);
                }
            }
        }
        // Date and time strings are joined and compared as text in reverse, so the newest stamp
        // comes first; e.g. on one date "10:05" sorts before "09:30"; the ordering holds only
        // while both fields keep fixed widths.
        found.sort((x, y) -> (y.get("date").getAsString() + y.get("time").getAsString())
                .compareTo(x.get("date").getAsString() + x.get("time").getAsString()));
        // List.sort is stable, so articles with equal stamps keep their order from the data.
        List<String> out = new ArrayList<>();
        for (JsonObject a : found) {
            out.add(a.get("title").getAsString());
        }
        return out;
    }
}
