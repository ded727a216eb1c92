package com.milalin.android.steelphone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.milalin.android.steelphone.entity.Article;
import com.milalin.android.steelphone.entity.ArticlesForWebModel;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.view.activity.BannerActivity;
import com.milalin.android.steelphone.view.activity.CommonWebViewActivity;
import com.milalin.android.steelphone.view.activity.FeedbackActivity;
import com.milalin.android.steelphone.view.activity.InfoActivity;
import com.milalin.android.steelphone.view.activity.LoginActivity;
import com.milalin.android.steelphone.view.activity.MainActivity;
import com.milalin.android.steelphone.view.activity.MessageActivity;
import com.milalin.android.steelphone.view.activity.NewsListActivity;
import com.milalin.android.steelphone.view.activity.OnlinpayActivity;
import com.milalin.android.steelphone.view.activity.PriceActivity;
import com.milalin.android.steelphone.view.activity.SoftwareSettingsActivity;
import com.milalin.android.steelphone.view.activity.SubBreedActivity;
import com.milalin.android.steelphone.view.activity.SystemManageActivity;
import com.milalin.android.steelphone.view.activity.WebViewActivity;
import com.milalin.android.steelphone.view.ui.DragLayout;
import com.milalin.android.steelphone.view.ui.ListView.HorizontalListView;
import com.milalin.android.steelphone.view.ui.ListView.XListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.SteelServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * MainActivity: banners, sub-breed strip, article list (pull-to-refresh, paging), today's
 * supply-demand count, the version-update dialog, the two menus and checkPower's three levels.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Must match a user in the server's data; user() throws an AssertionError naming the number if
     * it is absent.
     */
    private static final String USER = "13800138000";
    private static final String PASSWORD = "123456";
    private SteelServer server;

    @Before
    public void setUp() {
        server = AppHarness.server();
        // Called again here and in tearDown so screens from this class's other tests no longer
        // hear EventBus events, even when server() kept the same Application.
        AppHarness.forgetOpenScreens();
    }

    @After
    public void tearDown() {
        AppHarness.forgetOpenScreens();
    }

    // ---- helpers ----

    /** Opens the main screen the way SplashActivity and GuideActivity do and waits for its articles. */
    private static MainActivity main() {
        MainActivity main = (MainActivity) AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The first article rows show only after the server's reply has been handled, hence the
        // wait of up to 10 s.
        assertTrue("articles arrive", AppHarness.pump(() -> titles(main).size() > 0, 10000));
        return main;
    }

    private static XListView list(Activity main) {
        return (XListView) main.findViewById(R.id.lv_index);
    }

    /** The article titles the list's rows show. */
    private static List<String> titles(Activity main) {
        XListView list = list(main);
        ListAdapter rows = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            // The instanceof check skips rows that are not articles; getView with no recycled view
            // inflates a fresh row to read its title.
            if (rows.getItem(i) instanceof Article) {
                out.add(((TextView) rows.getView(i, null, list).findViewById(R.id.tv_article_title)).getText().toString());
            }
        }
        return out;
    }

    private static String started(Activity a) {
        // Each call consumes the next recorded intent, so consecutive calls see consecutive
        // starts, and null means nothing was started since the last call.
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page whose left edge equals the pager's scroll offset is the one on screen;
            // during a scroll no page matches and the assertion below fires.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    /** A slow finger drag on a view, from one height to another. */
    private static void drag(View v, float fromY, float toY) {
        // All events share one down time; ten moves 100 ms apart cover the distance in equal
        // steps, so from 0.8 to 0.6 of the height each step is 0.02 of it.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int k = 1; k <= 10; k++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 100, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * k / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, toY, 0));
        AppHarness.idle();
    }

    /** Pumps and draws the window as the display's frames would (Robolectric draws none itself). */
    private static boolean framesUntil(Activity a, java.util.function.BooleanSupplier done, long millis) {
        // A 1x1 bitmap is enough: the draw itself runs the work that a real frame would, and the
        // pixels are discarded.
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888));
        return AppHarness.pump(() -> {
            a.getWindow().getDecorView().draw(canvas);
            return done.getAsBoolean();
        }, millis);
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message(AlertDialog d) {
        return shadowOf(d).getMessage().toString();
    }

    /**
     * Linear search over the server's users; callers reading or changing the result hold the data
     * lock.
     */
    private JsonObject user(String cellphone) {
        for (JsonObject u : server.users()) {
            if (u.get("cellphone").getAsString().equals(cellphone)) {
                return u;
            }
        }
        throw new AssertionError(cellphone);
    }

    private static String today() {
        // Uses the local date in the same yyyy-MM-dd form the server data stores, so today's items
        // can be matched by prefix.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    // ---- jobs ----

    @Test
    public void bannersShowTheServersAdsAndOpenTheirPages() {
        MainActivity main = main();
        JsonArray top, bottom;
        // The server's threads read the same JSON, so reads and writes hold its lock; the deep
        // copies let later checks run outside it.
        synchronized (server.data()) {
            top = server.data().getAsJsonObject("ads").getAsJsonArray("top").deepCopy();
            bottom = server.data().getAsJsonObject("ads").getAsJsonArray("bottom").deepCopy();
        }
        ViewPager topGallery = (ViewPager) main.findViewById(R.id.gallery_top);
        assertEquals(top.size(), topGallery.getAdapter().getCount());
        assertEquals(top.size(), ((LinearLayout) main.findViewById(R.id.llt_dot)).getChildCount());

        // Picks the last ad that needs a login and the first one that does not, so both branches
        // of the click can be tried.
        int open = -1, locked = -1;
        for (int i = 0; i < top.size(); i++) {
            if (top.get(i).getAsJsonObject().get("needLogin").getAsString().contains("1")) {
                locked = i;
            } else if (open < 0) {
                open = i;
            }
        }
        topGallery.setCurrentItem(open, false);
        AppHarness.idle();
        currentPage(topGallery).performClick();
        Intent banner = shadowOf(main).getNextStartedActivity();
        JsonObject ad = top.get(open).getAsJsonObject();
        assertEquals(BannerActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals(ad.get("link").getAsString().replace("{server}", server.url()), banner.getStringExtra("url"));
        assertEquals(ad.get("title").getAsString(), banner.getStringExtra("title"));
        assertEquals(ad.get("id").getAsString(), banner.getStringExtra("id"));

        topGallery.setCurrentItem(locked, false);
        AppHarness.idle();
        currentPage(topGallery).performClick();
        assertEquals("a login-only ad asks a guest to log in", LoginActivity.class.getName(), started(main));

        assertEquals(View.VISIBLE, main.findViewById(R.id.flt_botbanner).getVisibility());
        ViewPager botGallery = (ViewPager) main.findViewById(R.id.gallery_bottom);
        assertEquals(bottom.size(), botGallery.getAdapter().getCount());
        // A freshly built bottom pager shows its first page, so its intent is compared with bottom
        // entry 0.
        currentPage(botGallery).performClick();
        banner = shadowOf(main).getNextStartedActivity();
        assertEquals(BannerActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals(bottom.get(0).getAsJsonObject().get("link").getAsString().replace("{server}", server.url()), banner.getStringExtra("url"));
    }

    /** After a login the strip shows the user's own breeds; a breed's prices need a paid login. */
    @Test
    public void subBreedStripFollowsTheLoginAndGuardsPrices() {
        MainActivity main = main();
        HorizontalListView strip = (HorizontalListView) main.findViewById(R.id.lv_breed);
        List<String> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        synchronized (server.data()) {
            // Names are resolved from the breed tree in the user's subBreeds order, which is the
            // order the strip is expected to show after a login.
            for (JsonElement e : user(USER).getAsJsonArray("subBreeds")) {
                ids.add(e.getAsString());
                names.add(breedName(server.data().getAsJsonArray("breeds"), e.getAsString()));
            }
        }
        AppHarness.login(USER, PASSWORD);
        assertTrue("the strip reloads with the user's breeds", AppHarness.pump(() -> names.equals(stripNames(strip)), 10000));

        // indexOf returns -1 when the user lacks this breed, which makes the row lookup below
        // fail.
        int plain = ids.indexOf("01010302");   // a breed without a screen of its own: its price list
        View cell = strip.getAdapter().getView(plain, null, strip);
        String name = ((TextView) cell.findViewById(R.id.tv_breed)).getText().toString();
        assertEquals("冷轧板卷", name);
        // Position and id are both the index, as a plain adapter would report them.
        strip.performItemClick(cell, plain, plain);
        assertTrue("unpaid: the VIP offer", message(latestDialog()).startsWith("该功能仅对VIP会员开放"));
        assertNull(started(main));

        // Logging in again makes the app pick up the new paid flag; the finally block restores the
        // unpaid user for other tests.
        makePaid(USER, true);
        try {
            AppHarness.login(USER, PASSWORD);
            strip.performItemClick(cell, plain, plain);
            Intent price = shadowOf(main).getNextStartedActivity();
            assertEquals(PriceActivity.class.getName(), price.getComponent().getClassName());
            assertEquals("01010302", price.getStringExtra("breedId"));
            assertEquals(name, price.getStringExtra("breedName"));
        } finally {
            makePaid(USER, false);
        }
    }

    private static List<String> stripNames(HorizontalListView strip) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < strip.getAdapter().getCount(); i++) {
            out.add(((TextView) strip.getAdapter().getView(i, null, strip).findViewById(R.id.tv_breed)).getText().toString());
        }
        return out;
    }

    /** A breed's name from the server's breed tree, or null. */
    private static String breedName(JsonArray nodes, String id) {
        for (JsonElement e : nodes) {
            JsonObject b = e.getAsJsonObject();
            String found = b.get("id").getAsString().equals(id) ? b.get("name").getAsString()
                    : b.has("son") ? breedName(b.getAsJsonArray("son"), id) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Test code only: billing has no other way to make a user paid. */
    private void makePaid(String cellphone, boolean paid) {
        synchronized (server.data()) {
            if (paid) {
                user(cellphone).addProperty("isVip", "true");
            } else {
                user(cellphone).remove("isVip");
            }
        }
    }

    /** Pages of 15 follow the server's order; a pull from the top reloads the first page. */
    @Test
    public void articleListPagesAndRefreshes() {
        // The nanoTime suffix keeps this run's titles apart from any left by other runs.
        String word = "分页" + System.nanoTime();
        List<JsonObject> added = new ArrayList<>();
        String channel;
        synchronized (server.data()) {
            channel = server.data().getAsJsonObject("index").get("bottomChannelId").getAsString();
            // Sixteen articles timed 08:00 to 08:15 (%02d pads k) guarantee more than one 15-row
            // page, whatever the channel held before.
            for (int k = 0; k < 16; k++) {
                added.add(article(word + " " + k, channel, String.format("08:%02d", k)));
            }
        }
        try {
            MainActivity main = main();
            // Read after the additions, so the expected order already includes them.
            List<String> expected = channelTitles(channel);
            assertEquals(expected.subList(0, 15), titles(main));

            XListView list = list(main);
            // count minus 2 is the last article row because the footer is the final row.
            list.setSelection(list.getCount() - 2);   // the last row (the footer can't be selected)
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);   // a frame lays the list out
            drag(list, list.getHeight() * 0.8f, list.getHeight() * 0.6f);
            // Waits until the list holds every channel article, i.e. the second page has been
            // appended.
            assertTrue("page 2 appended", AppHarness.pump(() -> titles(main).size() == expected.size(), 10000));
            assertEquals(expected, titles(main));
            list.setSelection(list.getCount() - 2);   // the last row (the footer can't be selected)
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);   // a frame lays the list out
            drag(list, list.getHeight() * 0.8f, list.getHeight() * 0.6f);
            // A second pull at the end finds no further page, which the app reports by toast.
            assertEquals("已经是最后一页", ShadowToast.getTextOfLatestToast());

            // The first article sits right after the header rows, so its position equals the
            // header count.
            int row = list.getHeaderViewsCount();
            list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
            // The web screen is started for a result, so it is read from the for-result record.
            Intent web = shadowOf(main).getNextStartedActivityForResult().intent;
            assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
            ArticlesForWebModel model = (ArticlesForWebModel) web.getSerializableExtra("articleModel");
            assertEquals(0, model.getCurrentPosition());
            assertEquals(expected.get(0), model.getArticlesModel().getArticles().get(0).getTitle());

            synchronized (server.data()) {
                // Timed 09:59 today, it sorts before the 08:xx additions, so a refresh should put
                // it first.
                added.add(article(word + " new", channel, "09:59"));
            }
            list.setSelection(0);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);   // a frame lays the list out
            // A drag from near the top to 90 % of the height pulls the header far enough to reload
            // page one.
            drag(list, 10, list.getHeight() * 0.9f);
            assertTrue("refreshed", AppHarness.pump(() -> titles(main).get(0).equals(word + " new"), 10000));
            assertEquals(channelTitles(channel).subList(0, 15), titles(main));
            View header = list.getChildAt(0);
            // The refresh header must shrink back to zero height once the reload has finished.
            assertTrue("the header folds again", AppHarness.pump(() -> header.getHeight() == 0, 3000));
        } finally {
            synchronized (server.data()) {
                // Removes only this test's articles so the shared data is as other tests expect.
                JsonArray all = server.data().getAsJsonArray("articles");
                for (JsonObject a : added) {
                    all.remove(a);
                }
            }
        }
    }

    /** A new article of today in a channel (server data, caller holds the lock). */
    private JsonObject article(String title, String channel, String time) {
        JsonObject a = new JsonObject();
        a.addProperty("id", "T" + System.nanoTime());
        JsonArray channels = new JsonArray();
        channels.add(channel);
        a.add("channels", channels);
        a.add("labels", new JsonArray());
        a.addProperty("title", title);
        a.addProperty("summary", title);
        a.addProperty("date", today());
        a.addProperty("time", time);
        a.addProperty("level", "0");
        a.addProperty("needPay", "");
        a.addProperty("pageViews", "0");
        server.data().getAsJsonArray("articles").add(a);
        return a;
    }

    /** A channel's article titles, newest first, as the server keeps them. */
    private List<String> channelTitles(String channel) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (server.data()) {
            for (JsonElement e : server.data().getAsJsonArray("articles")) {
                if (e.getAsJsonObject().getAsJsonArray("channels").contains(new com.google.gson.JsonPrimitive(channel))) {
                    list.add(e.getAsJsonObject());
                }
            }
        }
        // The key is a date then an HH:mm time, so string order is time order, and reversed gives
        // newest first as the server is expected to list them.
        list.sort(Comparator.comparing((JsonObject a) -> a.get("date").getAsString() + " " + a.get("time").getAsString()).reversed());
        List<String> out = new ArrayList<>();
        for (JsonObject a : list) {
            out.add(a.get("title").getAsString());
        }
        return out;
    }

    /** Today's posts and deals as the server counts them; closing the strip keeps it closed on refresh. */
    @Test
    public void todaysSupplyDemandCount() {
        List<JsonObject> added = new ArrayList<>();
        // Two posts copied from the first entry: one finished today and one still open (empty
        // finishTime); both counts are then taken over the whole array, so earlier entries from
        // today count too, e.g. with none before, 2 posts and 1 deal.
        int publishs = 0, deals = 0;
        synchronized (server.data()) {
            JsonArray gq = server.data().getAsJsonArray("gq");
            JsonObject post = gq.get(0).getAsJsonObject().deepCopy();
            post.addProperty("id", "GQT" + System.nanoTime());
            post.addProperty("time", today() + " 08:30");
            post.addProperty("finishTime", today() + " 10:00");
            added.add(post);
            JsonObject open = post.deepCopy();
            open.addProperty("id", "GQT" + System.nanoTime());
            open.addProperty("finishTime", "");
            added.add(open);
            for (JsonObject a : added) {
                gq.add(a);
            }
            for (JsonElement e : gq) {
                JsonObject g = e.getAsJsonObject();
                publishs += g.has("time") && g.get("time").getAsString().startsWith(today()) ? 1 : 0;
                deals += g.has("finishTime") && g.get("finishTime").getAsString().startsWith(today()) ? 1 : 0;
            }
        }
        try {
            MainActivity main = main();
            TextView tips = (TextView) main.findViewById(R.id.tv_tips);
            String expected = "今日供求信息发布量：" + publishs + "条，成交量：" + deals + "条。";
            assertTrue(AppHarness.pump(() -> expected.equals(tips.getText().toString()), 10000));
            assertEquals(View.VISIBLE, main.findViewById(R.id.rlt_tips).getVisibility());

            main.findViewById(R.id.iv_tips_del).performClick();
            assertEquals(View.GONE, main.findViewById(R.id.rlt_tips).getVisibility());
            // A pull-to-refresh followed by a second of pumping must not bring the closed tip
            // strip back.
            drag(list(main), 10, list(main).getHeight() * 0.9f);
            AppHarness.settle(1000);
            assertEquals(View.GONE, main.findViewById(R.id.rlt_tips).getVisibility());
        } finally {
            synchronized (server.data()) {
                for (JsonObject a : added) {
                    server.data().getAsJsonArray("gq").remove(a);
                }
            }
        }
    }

    /** Same version: no dialog; a newer one: the server's notes, later or (forced) quit; a failed download: the app's notice. */
    @Test
    public void versionUpdateDialog() {
        MainActivity same = main();
        AppHarness.settle(500);
        AlertDialog d = latestDialog();
        // With the server's version unchanged, either no dialog shows or the latest dialog has
        // another title.
        assertTrue("no update offered", d == null || !"更新".equals(String.valueOf(shadowOf(d).getTitle())));

        String info = "版本说明" + System.nanoTime();
        JsonObject version;
        synchronized (server.data()) {
            // The live object is changed in place; the copy in saved puts its keys back in the
            // finally block.
            version = server.data().getAsJsonObject("version");
        }
        JsonObject saved = version.deepCopy();
        try {
            synchronized (server.data()) {
                // 9.9 is newer than the app's version, and the download URL is one the test
                // expects to fail.
                version.addProperty("curVer", "9.9");
                version.addProperty("updateInfo", info);
                version.addProperty("curVerUrl", server.url() + "/no-such.apk");
            }
            MainActivity main = (MainActivity) AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
            assertTrue(AppHarness.pump(() -> latestDialog() != null && info.equals(message(latestDialog())), 10000));
            AlertDialog update = latestDialog();
            assertEquals("以后再说", update.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
            // The positive button starts the download; its failure must end in the app's notice
            // without finishing the screen.
            update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppHarness.idle();
            assertTrue("a failed download ends in the app's notice", AppHarness.pump(
                    () -> message(latestDialog()).startsWith("更新异常"), 10000));
            assertFalse(main.isFinishing());

            synchronized (server.data()) {
                version.addProperty("forceUpdate", "true");
            }
            // A fresh screen reads forceUpdate from the server, so the dialog now offers quitting
            // instead of postponing.
            MainActivity forced = (MainActivity) AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
            assertTrue(AppHarness.pump(() -> latestDialog() != null && info.equals(message(latestDialog()))
                    && latestDialog().isShowing(), 10000));
            AlertDialog force = latestDialog();
            assertEquals("退出程序", force.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
            force.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            AppHarness.idle();
            assertTrue(forced.isFinishing());
        } finally {
            synchronized (server.data()) {
                for (String k : saved.keySet()) {
                    version.add(k, saved.get(k));
                }
            }
        }
    }

    /** The left drag menu opens from its button; its entries open their screens (feedback after a login). */
    @Test
    public void leftMenuEntriesOpenTheirScreens() {
        MainActivity main = main();
        DragLayout dl = (DragLayout) main.findViewById(R.id.dl_intropage);
        main.findViewById(R.id.btn_leftmenu).performClick();
        // The drag menu opens by animation, so frames are drawn until its status reports Open.
        assertTrue(framesUntil(main, () -> dl.getStatus() == DragLayout.Status.Open, 3000));

        main.findViewById(R.id.llt_find).performClick();
        assertEquals(NewsListActivity.class.getName(), started(main));
        main.findViewById(R.id.llt_set).performClick();
        assertEquals(SoftwareSettingsActivity.class.getName(), started(main));
        main.findViewById(R.id.llt_about).performClick();
        Intent about = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), about.getComponent().getClassName());
        assertEquals(Config.getInstance(main).getAboutmyself(), about.getStringExtra("URL"));
        assertEquals(main.getString(R.string.system_aboutganglian), about.getStringExtra("title"));
        main.findViewById(R.id.llt_feedback).performClick();
        // Feedback needs a login, so a guest is sent to the login screen first.
        assertEquals(LoginActivity.class.getName(), started(main));
        AppHarness.login(USER, PASSWORD);
        main.findViewById(R.id.llt_feedback).performClick();
        assertEquals(FeedbackActivity.class.getName(), started(main));
    }

    @Test
    public void rightMenuNeedsALogin() {
        MainActivity main = main();
        main.findViewById(R.id.btn_rightmenu).performClick();
        assertEquals(LoginActivity.class.getName(), started(main));
        AppHarness.login(USER, PASSWORD);
        main.findViewById(R.id.btn_rightmenu).performClick();
        assertEquals(SystemManageActivity.class.getName(), started(main));
    }

    /** Level 0 opens at once, 1 asks for a login, 2 also asks an unpaid user to pay. */
    @Test
    public void checkPowerLevels() {
        MainActivity main = main();
        // iv_info is level 0, iv_msg level 1 and iv_add level 2 of checkPower.
        main.findViewById(R.id.iv_info).performClick();
        assertEquals(InfoActivity.class.getName(), started(main));
        main.findViewById(R.id.iv_msg).performClick();
        assertEquals(LoginActivity.class.getName(), started(main));
        main.findViewById(R.id.iv_add).performClick();
        assertEquals(LoginActivity.class.getName(), started(main));

        AppHarness.login(USER, PASSWORD);
        main.findViewById(R.id.iv_msg).performClick();
        assertEquals(MessageActivity.class.getName(), started(main));
        main.findViewById(R.id.iv_add).performClick();
        // An unpaid user starts no screen at level 2; the pay offer dialog shows instead.
        assertNull(started(main));
        AlertDialog offer = latestDialog();
        String adminName, adminPhone;
        synchronized (server.data()) {
            adminName = user(USER).get("adminName").getAsString();
            adminPhone = user(USER).get("adminPhone").getAsString();
        }
        // The offer must name the user's administrator and phone, joined by a full-width colon as
        // the app writes it.
        assertTrue(message(offer), message(offer).contains(adminName + "：" + adminPhone));
        // Accepting the offer leads to the online payment screen.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.idle();
        assertEquals(OnlinpayActivity.class.getName(), started(main));

        makePaid(USER, true);
        try {
            AppHarness.login(USER, PASSWORD);
            main.findViewById(R.id.iv_add).performClick();
            // Once paid and logged in again, level 2 opens the sub-breed screen directly.
            assertEquals(SubBreedActivity.class.getName(), started(main));
        } finally {
            makePaid(USER, false);
        }
    }
}
