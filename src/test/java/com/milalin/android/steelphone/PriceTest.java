/*
 * Checks breed subscription, the price table and the screens it opens against the stub server
 * under Robolectric, and holds the helpers that PricePickersTest imports too. Each test creates a
 * fresh user in the server's live JSON data with newUser or paidUser, opens activities through
 * AppHarness and acts on their views. It then compares what is shown with values computed from
 * that same data, chiefly through expectedRows, rows and texts. The tests' own writes to the
 * server data, and the comment lookups, happen inside a synchronized block on data(). Server
 * replies arrive asynchronously, so each check after a request first waits for its condition with
 * AppHarness.pump.
 */
package com.milalin.android.steelphone;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.milalin.android.steelphone.utils.PreferencesUtils;
import com.milalin.android.steelphone.view.activity.BannerActivity;
import com.milalin.android.steelphone.view.activity.ChartViewActivity;
import com.milalin.android.steelphone.view.activity.CommentListActivity;
import com.milalin.android.steelphone.view.activity.CommonWebViewActivity;
import com.milalin.android.steelphone.view.activity.MainActivity;
import com.milalin.android.steelphone.view.activity.MarketDetailActivity;
import com.milalin.android.steelphone.view.activity.MarketSpecActivity;
import com.milalin.android.steelphone.view.activity.PriceActivity;
import com.milalin.android.steelphone.view.activity.ScrapHqActivity;
import com.milalin.android.steelphone.view.activity.SubBreedActivity;
import com.milalin.android.steelphone.view.interview.IChartViewInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import stubserver.SteelServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Breed subscription, the price table and what it opens (detail, specs, chart, comments). */
@RunWith(RobolectricTestRunner.class)
public class PriceTest {

    /**
     * Only the server is fetched here; each test logs in its own user, because some need an unpaid
     * user or preset subscriptions.
     */
    @Before
    public void start() {
        AppHarness.server();
    }

    @Test
    public void subBreedSubscribesAndOpensThePriceTable() {
        String phone = paidUser();
        Activity sub = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), SubBreedActivity.class));
        GridView hot = sub.findViewById(R.id.hotGridView);
        // Waits for the hot grid to have child views and the category list to fill, since click
        // uses the grid's on-screen children when it can.
        assertTrue(AppHarness.pump(() -> hot.getChildCount() > 0 && texts((ListView) sub.findViewById(R.id.lv_one)).size() > 0, 8000));
        // The expected names come from the server's hotBreeds ids looked up in the breed tree, so
        // the check follows whatever the data file holds.
        assertEquals(names(strs(server().data().getAsJsonArray("hotBreeds"))), texts(hot));
        click(hot, 0);                                    // 螺纹钢 from the hot breeds
        ListView one = sub.findViewById(R.id.lv_one), two = sub.findViewById(R.id.lv_two), three = sub.findViewById(R.id.lv_three);
        click(one, 1);                                    // 炉料
        click(two, 0);                                    // 铁合金
        assertEquals(Arrays.asList("硅铁", "硅锰"), texts(three));
        // Waits for the first subscription to reach the server before adding the second, so the
        // stored order is fixed; the order check below catches a timeout.
        AppHarness.pump(() -> user(phone).getAsJsonArray("subBreeds").size() == 1, 8000);
        click(three, 1);                                  // 硅锰
        GridView mine = sub.findViewById(R.id.userGridView);
        // Two entries in the user's grid mean the second subscription was saved and shown.
        assertTrue(AppHarness.pump(() -> texts(mine).size() == 2, 8000));
        assertEquals(Arrays.asList("01010101", "030302"), strs(user(phone).getAsJsonArray("subBreeds")));
        assertEquals(Arrays.asList("螺纹钢", "硅锰"), texts(mine));
        click(mine, 1);
        // The started intent is only recorded; the price page is not opened here, only its class
        // and extras are checked.
        Intent price = shadowOf(sub).getNextStartedActivity();
        assertEquals(PriceActivity.class.getName(), price.getComponent().getClassName());
        assertEquals("030302", price.getStringExtra("breedId"));
        assertEquals("硅锰", price.getStringExtra("breedName"));
    }

    @Test
    public void priceTableShowsTheBreedsPricesAndTakesAComment() {
        String phone = paidUser();
        Activity price = openPrice("01010101", "螺纹钢");
        assertEquals(Arrays.asList("螺纹钢", "上海", "2024-05-22"), Arrays.asList(text(price, R.id.tv_breed), text(price, R.id.tv_city), text(price, R.id.tv_time)));
        assertEquals(expectedRows("T1", "2024-05-22"), rows(price.findViewById(R.id.lv_breed)));
        // Counted before posting, to know the count the label must reach afterwards.
        int before = commentCount("T1-20240522");
        price.findViewById(R.id.tv_input).performClick();
        // nanoTime makes the text unique, so commentBy finds exactly this comment among those
        // other tests have added to the shared data.
        String words = "价格评论 " + System.nanoTime();
        ((TextView) price.findViewById(R.id.et_input)).setText(words);
        price.findViewById(R.id.tv_comment).performClick();
        // The label reaching one more comment shows that the post went through.
        assertTrue(AppHarness.pump(() -> ("评论(" + (before + 1) + ")").equals(text(price, R.id.tv_enterlist)), 8000));
        assertEquals(phone, commentBy(words).get("cellphone").getAsString());
        assertEquals("发布成功，赚取积分 +2", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scrapPriceTableShowsTheTableItWasOpenedFor() {
        paidUser();
        // Opened with a tableId and no breed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScrapHqActivity.class).putExtra("tableId", "T15");
        Activity hq = AppHarness.open(intent);
        ListView list = hq.findViewById(R.id.lv_breed);
        assertTrue(AppHarness.pump(() -> rows(list).size() > 0, 8000));
        assertEquals(expectedRows("T15", "2024-05-22"), rows(list));
        assertEquals("2024-05-22", text(hq, R.id.tv_time));
    }

    @Test
    public void marketDetailShowsTheRowsTableAndItsLinks() {
        paidUser();
        Activity price = openPrice("01010301", "热轧板卷");
        click(price.findViewById(R.id.lv_breed), 1);
        Activity detail = AppHarness.follow(price, 3000);
        assertTrue(detail instanceof MarketDetailActivity);
        ListView analysis = detail.findViewById(R.id.lv_analization), dealers = detail.findViewById(R.id.lv_agency);
        assertTrue(AppHarness.pump(() -> analysis.getAdapter() != null && analysis.getAdapter().getCount() > 0, 8000));
        assertEquals("上海一热轧板卷", text(detail, R.id.tv_breed));
        assertEquals(Arrays.asList("3890", "+20"), Arrays.asList(text(detail, R.id.tv_price), text(detail, R.id.tv_range)));
        // The description is expected to equal the table's note field in the server data.
        assertEquals(table("T5").get("note").getAsString(), text(detail, R.id.tv_pricedescrip));
        assertEquals(Arrays.asList("5月22日全国热轧板卷价格汇总", "【早盘】热卷期货高开，现货报价跟涨"), texts(analysis));
        assertEquals(Collections.singletonList("上海宝联钢材有限公司"), texts(dealers));

        // Each link is checked by the intent it records, not by opening its target: the dealer and
        // the advert go to BannerActivity with a url, an analysis item to CommonWebViewActivity.
        click(dealers, 0);
        Intent dealer = shadowOf(detail).getNextStartedActivity();
        assertEquals(BannerActivity.class.getName(), dealer.getComponent().getClassName());
        assertEquals("http://baolian.example", dealer.getStringExtra("url"));
        detail.findViewById(R.id.iv_adertisement).performClick();
        Intent ad = shadowOf(detail).getNextStartedActivity();
        assertEquals(BannerActivity.class.getName(), ad.getComponent().getClassName());
        assertTrue(ad.getStringExtra("url").endsWith("/article/A15"));
        click(analysis, 0);
        Intent article = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), article.getComponent().getClassName());
    }

    @Test
    public void marketSpecSubscriptionNarrowsTheTable() {
        String phone = paidUser();
        Activity price = openPrice("01010101", "螺纹钢");
        // tv_delete opens the spec subscription screen for this table.
        price.findViewById(R.id.tv_delete).performClick();
        Activity spec = AppHarness.follow(price, 3000);
        assertTrue(spec instanceof MarketSpecActivity);
        ListView specs = spec.findViewById(R.id.lv_spec);
        assertTrue(AppHarness.pump(() -> specs.getAdapter() != null && specs.getAdapter().getCount() > 0, 8000));
        assertEquals(Arrays.asList("Φ12", "Φ16-25", "Φ28-32"), texts(specs));
        // Chooses the third spec; tv_btn then saves the choice and closes the screen.
        click(specs, 2);
        spec.findViewById(R.id.tv_btn).performClick();
        assertTrue(AppHarness.pump(spec::isFinishing, 8000));
        // The choice is stored per table under tableSubs, keyed by the table id.
        assertEquals(Collections.singletonList("Φ28-32"), strs(user(phone).getAsJsonObject("tableSubs").getAsJsonArray("T1")));
        ListView list = price.findViewById(R.id.lv_breed);
        assertTrue(AppHarness.pump(() -> rows(list).size() == 1, 8000));
        // Only the row with the chosen spec remains: the fourth of the table's rows, index 3.
        assertEquals(expectedRows("T1", "2024-05-22").subList(3, 4), rows(list));
        // The check label then shows the look-all string, offering the whole table back.
        assertEquals(price.getString(R.string.price_lookall), text(price, R.id.tv_check));
    }

    @Test
    public void chartPageGetsTheTablesAveragePrices() throws Exception {
        paidUser();
        Activity price = openPrice("01010101", "螺纹钢");
        price.findViewById(R.id.iv_xy).performClick();
        Activity chart = AppHarness.follow(price, 3000);
        assertTrue(chart instanceof ChartViewActivity);
        // The toast marks the chart page as having its data; the static lists below hold what came
        // from the server reply.
        assertTrue(AppHarness.pump(() -> "滑动走势图即可查看详细数据".equals(ShadowToast.getTextOfLatestToast()), 8000));
        assertEquals(Arrays.asList("2024-05-20", "2024-05-21", "2024-05-22"), ChartViewActivity.times);
        assertEquals(Arrays.asList("3648", "3660", "3678"), ChartViewActivity.prices);   // the day averages of T1
        assertEquals(Collections.singletonList("上海螺纹钢价格行情"), ChartViewActivity.chartinfo);

        WebView web = chart.findViewById(R.id.wv_chart);
        assertEquals("file:///android_asset/marketindex.html", shadowOf(web).getLastLoadedUrl());
        // The \A delimiter matches only at the start of input, so next() returns the whole asset
        // as one token.
        String page = new Scanner(chart.getAssets().open("marketindex.html"), "UTF-8").useDelimiter("\\A").next();
        // The page must call requestData and define onChartData; the test then plays the page's
        // part and calls requestData itself, since Robolectric's WebView runs no JavaScript.
        assertTrue(page.contains("IChartViewInterface.requestData()") && page.contains("function onChartData"));
        ((IChartViewInterface) shadowOf(web).getJavascriptInterface("IChartViewInterface")).requestData();
        AppHarness.settle(100);
        String call = shadowOf(web).getLastLoadedUrl();
        // The reply to the page appears as a javascript: URL load; call is the failure message, so
        // a mismatch shows the actual URL.
        assertTrue(call, call.startsWith("javascript:onChartData(") && call.contains("\"prices\":[\"3648\",\"3660\",\"3678\"]"));
    }

    @Test
    public void commentListShowsTheMarketsCommentsAndAddsOne() {
        paidUser();
        Activity price = openPrice("01010101", "螺纹钢");
        price.findViewById(R.id.tv_enterlist).performClick();
        Activity list = AppHarness.follow(price, 3000);
        assertTrue(list instanceof CommentListActivity);
        ListView comments = list.findViewById(R.id.lv_comment);
        assertTrue(AppHarness.pump(() -> texts(comments).size() > 0, 8000));
        // Read once the list has loaded, straight from the server data.
        int count = commentCount("T1-20240522");
        assertEquals("用户评论(" + count + ")", text(list, R.id.tv_listtitle));
        assertTrue(String.join("|", texts(comments)).contains("上海螺纹还会涨吗？"));
        list.findViewById(R.id.tv_input).performClick();
        String words = "评论列表 " + System.nanoTime();
        ((TextView) list.findViewById(R.id.et_input)).setText(words);
        list.findViewById(R.id.tv_comment).performClick();
        assertTrue(AppHarness.pump(() -> ("用户评论(" + (count + 1) + ")").equals(text(list, R.id.tv_listtitle)), 8000));
        // The new comment is expected at the top of the list.
        assertTrue(AppHarness.pump(() -> texts(comments).get(0).contains(words), 8000));
        assertEquals("评论(" + (count + 1) + ")", text(price, R.id.tv_enterlist));   // the price page hears of it
    }

    // ---- rules and error paths ----

    @Test
    public void subscriptionRulesAndThePaidCheck() {
        // Twelve ids, the most a user may hold, so the next new hot breed would be the thirteenth.
        List<String> twelve = Arrays.asList("01010101", "01010102", "01010103", "01010301", "01010302", "01010303",
                "01021601", "01021602", "01021603", "01021604", "01021605", "031101");
        String phone = paidUser(twelve.toArray(new String[0]));
        Activity sub = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), SubBreedActivity.class));
        GridView hot = sub.findViewById(R.id.hotGridView), mine = sub.findViewById(R.id.userGridView);
        assertTrue(AppHarness.pump(() -> texts(mine).size() == 12 && hot.getChildCount() > 0, 8000));
        click(hot, 0);                                    // 螺纹钢 is already there
        assertEquals("抱歉，不能重复定制品种！", ShadowToast.getTextOfLatestToast());
        click(hot, 5);                                    // 不锈钢 would be the 13th
        assertEquals("最多只能定制12个品种", ShadowToast.getTextOfLatestToast());
        // Both refusals leave the stored list exactly as it was.
        assertEquals(twelve, strs(user(phone).getAsJsonArray("subBreeds")));

        // unsubscribing: delete mode (long press), take one out, save the list; four must stay
        String five = paidUser("01010101", "01010301", "0311", "0303", "01010302");
        Activity own = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), SubBreedActivity.class));
        GridView grid = own.findViewById(R.id.userGridView);
        assertTrue(AppHarness.pump(() -> grid.getChildCount() == 5, 8000));
        // The long-press listener is called directly, with position 4 and id 0, to enter delete
        // mode.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(4), 4, 0);   // a long press
        click(grid, 4);
        // Waits for the removal to show, so the next click meets the floor of four entries.
        AppHarness.pump(() -> texts(grid).size() == 4, 3000);
        click(grid, 3);
        assertEquals("抱歉，至少需要保留四个品种！", ShadowToast.getTextOfLatestToast());
        own.findViewById(R.id.tv_btn).performClick();
        // The shortened list reaches the server only when tv_btn saves it.
        assertTrue(AppHarness.pump(() -> user(five).getAsJsonArray("subBreeds").size() == 4, 8000));
        assertEquals(Arrays.asList("01010101", "01010301", "0311", "0303"), strs(user(five).getAsJsonArray("subBreeds")));

        // an unpaid user is offered membership instead of the price table
        newUser(false, "01010302");
        Activity unpaid = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), SubBreedActivity.class));
        GridView mine2 = unpaid.findViewById(R.id.userGridView);
        assertTrue(AppHarness.pump(() -> texts(mine2).size() == 1, 8000));
        click(mine2, 0);
        // No activity is started; a membership dialog appears instead.
        assertNull(shadowOf(unpaid).getNextStartedActivity());
        assertTrue(lastDialogMessage().startsWith("该功能仅对VIP会员开放"));
    }

    @Test
    public void priceTableRules() {
        paidUser();
        // an unchanged price ("-") stays readable
        Activity beijing = AppHarness.open(priceIntent("01010101", "螺纹钢").putExtra("cityId", "110100").putExtra("cityName", "北京"));
        ListView rows = beijing.findViewById(R.id.lv_breed);
        assertTrue(AppHarness.pump(() -> rows(rows).size() > 0, 8000));
        assertEquals(expectedRows("T2", "2024-05-22"), rows(rows));
        // The adapter builds position 2 afresh so its cells can be read directly.
        View flat = rows.getAdapter().getView(2, null, rows);
        assertEquals("-", ((TextView) flat.findViewById(R.id.raise)).getText().toString());
        // Shifting right by 24 keeps only the alpha byte, and 0xFF means fully opaque: 0xFF333333
        // >>> 24 is 0xFF, so the price cell is not faded.
        assertEquals(0xFF, ((TextView) flat.findViewById(R.id.price)).getCurrentTextColor() >>> 24);

        // a breed without prices, and a city without the breed

        Activity none = openPrice("01010103", "盘螺");
        // openPrice returns once this toast appears, and the table stays empty.
        assertEquals("暂无盘螺行情", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), rows(none.findViewById(R.id.lv_breed)));

        Intent intent = priceIntent("01010301", "热轧板卷").putExtra("cityId", "440100").putExtra("cityName", "广州");
        Activity other = AppHarness.open(intent);
        ListView list = other.findViewById(R.id.lv_breed);
        assertTrue(AppHarness.pump(() -> rows(list).size() > 0, 8000));
        // The page falls back to 上海 and shows that city's table for the breed.
        assertEquals("广州暂无热轧板卷行情，已为您显示上海行情", ShadowToast.getTextOfLatestToast());
        assertEquals("上海", text(other, R.id.tv_city));
        assertEquals(expectedRows("T5", "2024-05-22"), rows(list));
    }

    @Test
    public void priceOnAFirstRunShowsTheTableOfTheBreedTheServerPicks() {
        // no breed chosen yet: the user's first subscribed breed
        paidUser("01010301", "01010101");
        Activity price = priceFromMain();
        // The first of the user's subscribed ids, 01010301, decides the breed.
        assertEquals(Arrays.asList("热轧板卷", "上海"), Arrays.asList(text(price, R.id.tv_breed), text(price, R.id.tv_city)));
        assertEquals(expectedRows("T5", "2024-05-22"), rows(price.findViewById(R.id.lv_breed)));
        // none subscribed: the first breed
        paidUser();
        price = priceFromMain();
        assertEquals("螺纹钢", text(price, R.id.tv_breed));
        assertEquals(expectedRows("T1", "2024-05-22"), rows(price.findViewById(R.id.lv_breed)));
    }

    /** 价格 on the main screen of a run where no breed was chosen yet, once its table has arrived. */
    private static Activity priceFromMain() {
        // Overwrites the four saved choices so a breed or city from an earlier test is not reused.
        for (String key : new String[]{"breedId", "breedName", "cityId", "cityName"}) {
            PreferencesUtils.putString(RuntimeEnvironment.getApplication(), key, "");
        }
        Activity main = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Clears earlier recorded starts, so the next started activity is the one the price button
        // launched.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.iv_price).performClick();
        // The recorded intent is opened explicitly, since Robolectric only records starts.
        Activity price = AppHarness.open(shadowOf(main).getNextStartedActivity());
        assertTrue(price instanceof PriceActivity);
        ListView list = price.findViewById(R.id.lv_breed);
        assertTrue(AppHarness.pump(() -> rows(list).size() > 0, 8000));
        return price;
    }

    @Test
    public void filtersNarrowTheTableAndAllRestoresIt() {
        paidUser();
        Activity price = openPrice("01010101", "螺纹钢");
        ListView list = price.findViewById(R.id.lv_breed);
        // all is the whole table; the subList checks below pick index ranges from it.
        List<String> all = expectedRows("T1", "2024-05-22");
        price.findViewById(R.id.rlt_guige).performClick();
        ListView choices = popupList(price);
        assertEquals(Arrays.asList("全部", "Φ12", "Φ16-25", "Φ28-32"), texts(choices));
        click(choices, 2);
        // Φ16-25 matches rows 1 and 2; subList(1, 3) excludes index 3.
        assertEquals(all.subList(1, 3), rows(list));
        assertEquals("Φ16-25", text(price, R.id.tv_guige));
        price.findViewById(R.id.rlt_gangchang).performClick();
        ListView mills = popupList(price);
        assertEquals(Arrays.asList("全部", "沙钢", "永钢", "中天"), texts(mills));
        click(mills, 1);                                     // 沙钢, over the whole table again
        // The mill filter works on the whole table, not on the spec-filtered rows, and it resets
        // the spec label.
        assertEquals(Arrays.asList(all.get(0), all.get(1)), rows(list));
        assertEquals("规格", text(price, R.id.tv_guige));
        // 全部 at position 0 brings back every row.
        click(mills, 0);
        assertEquals(all, rows(list));
    }

    @Test
    public void unsubscribingAllSpecsShowsTheWholeTable() {
        String phone = paidUser();
        // Seeds a spec subscription for table T1 straight into the live data, under the lock the
        // other writers take.
        synchronized (server().data()) {
            JsonArray specs = new JsonArray();
            specs.add("Φ12");
            user(phone).getAsJsonObject("tableSubs").add("T1", specs);
        }
        Activity price = openPrice("01010101", "螺纹钢");
        price.findViewById(R.id.tv_check).performClick();     // only the subscribed specs
        ListView list = price.findViewById(R.id.lv_breed);
        assertTrue(AppHarness.pump(() -> rows(list).size() == 1, 8000));
        price.findViewById(R.id.tv_delete).performClick();
        Activity spec = AppHarness.follow(price, 3000);
        ListView specs = spec.findViewById(R.id.lv_spec);
        assertTrue(AppHarness.pump(() -> specs.getAdapter().getCount() == 3, 8000));
        click(specs, 0);                                     // drops Φ12, the only one chosen
        spec.findViewById(R.id.tv_btn).performClick();
        assertTrue(AppHarness.pump(() -> rows(list).size() == 4, 8000));
        JsonElement left = user(phone).getAsJsonObject("tableSubs").get("T1");
        // Dropping the last spec may delete the key or leave an empty array; both pass.
        assertTrue(left == null || left.getAsJsonArray().size() == 0);
        assertEquals("您还没有定制该表的规格，已显示全部", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyCommentsAreRefused() {
        paidUser();
        Activity price = openPrice("01010101", "螺纹钢");
        // Counts comments of every type, so any new comment at all would show.
        int before = server().data().getAsJsonArray("comments").size();
        price.findViewById(R.id.tv_input).performClick();
        ((TextView) price.findViewById(R.id.et_input)).setText("   ");
        // Whitespace-only text is refused on the price page itself, with a dialog.
        price.findViewById(R.id.tv_comment).performClick();
        assertEquals("评论内容不能为空！", lastDialogMessage());

        price.findViewById(R.id.tv_enterlist).performClick();
        Activity list = AppHarness.follow(price, 3000);
        // Lets the list page load before its input is used.
        AppHarness.settle(500);
        list.findViewById(R.id.tv_input).performClick();
        list.findViewById(R.id.tv_comment).performClick();    // the list page sends it; the server refuses
        assertTrue(AppHarness.pump(() -> "缺少参数：content".equals(ShadowToast.getTextOfLatestToast()), 8000));
        assertEquals(before, server().data().getAsJsonArray("comments").size());
    }

    // ---- helpers shared by the price tests ----

    static SteelServer server() {
        return AppHarness.server();
    }

    /** A new paid user (test code only: the app has no way to become paid) with these breeds, logged in. */
    static String paidUser(String... subBreeds) {
        return newUser(true, subBreeds);
    }

    /** A new user with these home-screen breeds, logged in through the app. */
    static String newUser(boolean paid, String... subBreeds) {
        String phone;
        synchronized (server().data()) {
            // The number starts from nanoTime and steps until unused; each try is 136 followed by
            // n modulo 100000000, zero-padded to eight digits.
            long n = System.nanoTime();
            do {
                phone = String.format("136%08d", n++ % 100000000L);
            } while (user(phone) != null);
            // Parsed afresh on each call, so no two users share one JsonObject.
            JsonObject u = template();
            u.addProperty("cellphone", phone);
            if (paid) {
                // Paid users get isVip as the string "true"; unpaid users keep what the template
                // has.
                u.addProperty("isVip", "true");
            }
            JsonArray subs = new JsonArray();
            for (String id : subBreeds) {
                subs.add(id);
            }
            // Replaces any subBreeds the template had with exactly the given ids, in order.
            u.add("subBreeds", subs);
            server().data().getAsJsonArray("users").add(u);
        }
        // logged out first (what leaving the account writes), so the login below waits for this user
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "com.milalin.android.steelphone.login", "");
        // Logs in through the app with the template user's password.
        AppHarness.login(phone, "654321");
        return phone;
    }

    /** The second user of data.json as the file has it (password 654321), whatever tests did to the live one. */
    private static JsonObject template() {
        // The path comes from the steelphone.data system property, defaulting to
        // stubs/server/data.json relative to the working directory; users index 1 is the second
        // user.
        try (Reader in = Files.newBufferedReader(Paths.get(System.getProperty("steelphone.data", "stubs/server/data.json")), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject().getAsJsonArray("users").get(1).getAsJsonObject();
        } catch (IOException e) {
            // IO failures surface unchecked, so callers need no throws clause.
            throw new UncheckedIOException(e);
        }
    }

    static JsonObject user(String phone) {
        // Linear scan matching on cellphone; the first match wins, and null when none is what
        // newUser's loop relies on.
        for (JsonObject u : server().users()) {
            if (u.get("cellphone").getAsString().equals(phone)) {
                return u;
            }
        }
        return null;
    }

    static Intent priceIntent(String breedId, String breedName) {
        // City and table extras are present but blank; the callers that want a city put theirs
        // over these.
        return new Intent(RuntimeEnvironment.getApplication(), PriceActivity.class).putExtra("breedId", breedId)
                .putExtra("breedName", breedName).putExtra("cityId", "").putExtra("cityName", "")
                .putExtra("tableId", "").putExtra("tableName", "");
    }

    /** The price page as the sub-breed grid opens it, after the server's table has arrived. */
    static Activity openPrice(String breedId, String breedName) {
        Activity price = AppHarness.open(priceIntent(breedId, breedName));
        TextView time = price.findViewById(R.id.tv_time);
        // Waits for a date in the time label or a toast starting with 暂无; String.valueOf turns a
        // missing toast into "null", so startsWith cannot throw. The result is not asserted, so a
        // page that never loads still returns and fails at the caller's checks.
        AppHarness.pump(() -> time.getText().toString().matches("\\d{4}-\\d{2}-\\d{2}")
                || String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("暂无"), 8000);
        return price;
    }

    static JsonObject table(String id) {
        for (JsonElement t : server().data().getAsJsonArray("tables")) {
            if (t.getAsJsonObject().get("id").getAsString().equals(id)) {
                return t.getAsJsonObject();
            }
        }
        // An unknown id fails the test with the id as the message.
        throw new AssertionError(id);
    }

    /** The rows of a table on a date as data.json holds them: breed spec material place price change. */
    static List<String> expectedRows(String tableId, String date) {
        JsonObject t = table(tableId);
        // Dates are the keys of the table's prices object; sorting strings of the yyyy-mm-dd form
        // orders them in time, so the previous key is the previous priced day.
        List<String> dates = new ArrayList<>(t.getAsJsonObject("prices").keySet());
        Collections.sort(dates);
        int at = dates.indexOf(date);
        JsonArray prices = t.getAsJsonObject("prices").getAsJsonArray(date);
        // The earliest date has no predecessor, so every change on it is zero.
        JsonArray before = at > 0 ? t.getAsJsonObject("prices").getAsJsonArray(dates.get(at - 1)) : null;
        List<String> out = new ArrayList<>();
        for (int k = 0; k < prices.size(); k++) {
            // Row k's fixed cells come from rows[k] and its price that day from prices[k], so both
            // arrays must be in the same order.
            JsonArray row = t.getAsJsonArray("rows").get(k).getAsJsonArray();
            BigDecimal change = before == null ? BigDecimal.ZERO : prices.get(k).getAsBigDecimal().subtract(before.get(k).getAsBigDecimal());
            // Zero change prints "-", a rise gets "+", a fall keeps BigDecimal's own minus sign:
            // 3900 after 3880 gives "+20", 3880 after 3900 gives "-20", and equal prices give "-".
            String raise = change.signum() == 0 ? "-" : (change.signum() > 0 ? "+" : "") + change.toPlainString();
            out.add(row.get(0).getAsString() + " " + row.get(1).getAsString() + " " + row.get(2).getAsString() + " "
                    + row.get(3).getAsString() + " " + prices.get(k).getAsString() + " " + raise);
        }
        return out;
    }

    /** The price rows a list shows (header rows left out), each as its cells' texts. */
    static List<String> rows(AdapterView<?> list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each view is built afresh from the adapter, so rows off screen count too.
            View row = list.getAdapter().getView(i, null, list);
            // Views without a price cell, such as headers, are skipped, and so is a null view.
            if (row != null && row.findViewById(R.id.price) != null) {
                out.add(String.join(" ", allTexts(row)));
            }
        }
        return out;
    }

    /** The text of each item a list or grid shows (headers and footers left out). */
    static List<String> texts(AdapterView<?> list) {
        List<String> out = new ArrayList<>();
        if (list.getAdapter() == null) {
            return out;
        }
        // Only ListView has header and footer counts; for a grid the whole adapter is read.
        int headers = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
        int footers = list instanceof ListView ? ((ListView) list).getFooterViewsCount() : 0;
        // The list's adapter includes headers and footers, so only the positions from the headers
        // up to the count minus the footers are read.
        for (int i = headers; i < list.getAdapter().getCount() - footers; i++) {
            out.add(String.join(" ", allTexts(list.getAdapter().getView(i, null, list))));
        }
        return out;
    }

    static List<String> allTexts(View view) {
        List<String> out = new ArrayList<>();
        // Walks depth first, parent before children, trimming each text and dropping blank ones,
        // so a row reads as its visible cell texts in layout order.
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            out.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(allTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks an item the way a tap does, on the item's own view when it is on screen. */
    static void click(AdapterView<?> list, int position) {
        // getChildAt takes an index among on-screen views, hence the offset by the first visible
        // position; an index out of range gives null, and the item is then built from the adapter.
        View child = list.getChildAt(position - list.getFirstVisiblePosition());
        View view = child != null ? child : list.getAdapter().getView(position, null, list);
        list.performItemClick(view, position, list.getAdapter().getItemId(position));
        // The settle lets the click's handlers and any work they post run before the caller reads
        // the result.
        AppHarness.settle(100);
    }

    /** The message of the last alert the app showed (progress spinners left out). */
    static String lastDialogMessage() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Scans newest first; ProgressDialog is a subclass of AlertDialog, so it is excluded by
        // name. Returns null when no alert was shown.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog && !(shown.get(i) instanceof ProgressDialog)) {
                return String.valueOf(shadowOf((AlertDialog) shown.get(i)).getMessage());
            }
        }
        return null;
    }

    /** The list of the filter popup the price page shows over itself. */
    private static ListView popupList(Activity activity) {
        // Robolectric's window manager shadow lists each view added as a window; the newest one
        // holding lv_sc is taken as the open popup.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE))).getViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View list = windows.get(i).findViewById(R.id.lv_sc);
            if (list != null) {
                return (ListView) list;
            }
        }
        throw new AssertionError("no filter popup");
    }

    static List<String> strs(JsonArray a) {
        List<String> out = new ArrayList<>();
        // getAsString expects primitive elements; the arrays read here hold ids and spec names.
        for (JsonElement e : a) {
            out.add(e.getAsString());
        }
        return out;
    }

    /** The names of breeds by id, from data.json's breed tree. */
    static List<String> names(List<String> ids) {
        List<String> out = new ArrayList<>();
        for (String id : ids) {
            // An id absent from the tree adds null to the list.
            out.add(find(server().data().getAsJsonArray("breeds"), id));
        }
        return out;
    }

    /**
     * Depth first through the son arrays; the first node with the id wins.
     */
    private static String find(JsonArray nodes, String id) {
        for (JsonElement e : nodes) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("id").getAsString().equals(id)) {
                return b.get("name").getAsString();
            }
            if (b.has("son")) {
                String n = find(b.getAsJsonArray("son"), id);
                if (n != null) {
                    return n;
                }
            }
        }
        return null;
    }

    private static int commentCount(String marketId) {
        int n = 0;
        synchronized (server().data()) {
            for (JsonElement c : server().data().getAsJsonArray("comments")) {
                JsonObject o = c.getAsJsonObject();
                // Counts only comments of type "1" on that market id.
                if (o.get("type").getAsString().equals("1") && o.get("objectId").getAsString().equals(marketId)) {
                    n++;
                }
            }
        }
        return n;
    }

    /**
     * Returns the first comment with exactly this content, and fails the test when none exists.
     */
    private static JsonObject commentBy(String content) {
        synchronized (server().data()) {
            for (JsonElement c : server().data().getAsJsonArray("comments")) {
                if (c.getAsJsonObject().get("content").getAsString().equals(content)) {
                    return c.getAsJsonObject();
                }
            }
        }
        throw new AssertionError("no comment " + content);
    }
}
