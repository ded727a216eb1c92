/*
 * Robolectric tests of the app's start: the launcher splash with its start ad, the guide, the main
 * screen's server content, login at start and the upload of a crash log. Expected values come from
 * the SteelServer stub's data, read under its lock by data(), breedNames() and inline code.
 * Timer-driven screen changes are triggered by moving the main looper's clock (advance,
 * firstStarted), and the started intents are read from Robolectric's shadow. Preferences under
 * PREFIX, such as versioncode, set up the state that decides between guide and home. setUp and
 * tearDown both clear AppHarness's open screens, so one test's activities never reach another
 * test's follow().
 */
package com.milalin.android.steelphone;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.milalin.android.steelphone.entity.Article;
import com.milalin.android.steelphone.utils.CrashHandler;
import com.milalin.android.steelphone.utils.PreferencesUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.activity.BannerActivity;
import com.milalin.android.steelphone.view.activity.GuideActivity;
import com.milalin.android.steelphone.view.activity.LoginActivity;
import com.milalin.android.steelphone.view.activity.MainActivity;
import com.milalin.android.steelphone.view.activity.SplashActivity;
import com.milalin.android.steelphone.view.ui.ListView.HorizontalListView;
import com.milalin.android.steelphone.view.ui.ListView.XListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.SteelServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: launcher (SplashActivity with the server's start ad, auto-login, the version check
 * that picks the guide or home, skip and ad tap), GuideActivity, the main screen it ends on, a
 * wrong password's failure message and the crash log that the next start uploads.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Prefix of the preference keys the app stores, e.g. PREFIX + "versioncode".
     */
    private static final String PREFIX = "com.milalin.android.steelphone.";
    private SteelServer server;

    @Before
    public void setUp() {
        server = AppHarness.server();
        // Cleared before and after each test, so follow() only sees screens this test opened.
        AppHarness.forgetOpenScreens();
    }

    @After
    public void tearDown() {
        AppHarness.forgetOpenScreens();
    }

    // ---- helpers ----

    private static android.content.Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Walks the keys as nested objects: data("ads", "start", "link") reads ads.start.link. A
     * missing key fails with a NullPointerException. The "{server}" placeholder is replaced with
     * the stub's URL, so links compare equal to what the app received.
     */
    private String data(String... path) {
        synchronized (server.data()) {
            JsonElement e = server.data();
            for (String k : path) {
                e = e.getAsJsonObject().get(k);
            }
            return e.getAsString().replace("{server}", server.url());
        }
    }

    private static void markGuideSeen() {
        // Stores the current version code, the value the guide itself records (checked in the
        // guide test), so the splash treats this version's guide as already seen.
        PreferencesUtils.putInt(app(), PREFIX + "versioncode", Tools.getCurrentVersionCode(app()));
    }

    /** Opens the splash and waits until the server's start ad is on it. */
    private static ActivityController<SplashActivity> splashWithAd() {
        // setup() runs create, start and resume. The controller is returned so a caller can later
        // pause, stop and destroy the splash.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, new Intent(app(), SplashActivity.class)).setup();
        View ad = splash.get().findViewById(R.id.iv_splash);
        assertTrue("start ad shown", AppHarness.pump(() -> ad.getVisibility() == View.VISIBLE, 10000));
        return splash;
    }

    private static Intent next(Activity a) {
        // Robolectric removes the intent from its queue when it is read, so a second call returns
        // null unless something else was started. The null checks after advance() depend on this.
        return shadowOf(a).getNextStartedActivity();
    }

    private static void advance(long seconds) {
        // Moves the main looper's clock on and runs every delayed task that falls due, which fires
        // the splash timers without real waiting.
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    /** The page a pager shows now. */
    private static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The pager places its pages side by side, so the page whose left edge equals scrollX
            // is the one on screen; e.g. page 2 starts at twice the width when scrolled there.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    /** Names of a breed tree's nodes by id. */
    private static void breedNames(JsonArray nodes, java.util.Map<String, String> out) {
        // Recurses into each node's "son" array, building one flat id-to-name map over every level
        // of the tree.
        for (JsonElement e : nodes) {
            JsonObject b = e.getAsJsonObject();
            out.put(b.get("id").getAsString(), b.get("name").getAsString());
            if (b.has("son")) {
                breedNames(b.getAsJsonArray("son"), out);
            }
        }
    }

    // ---- the start ----

    @Test
    public void launcherGoesThroughGuideToMainScreenWithServerContent() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(launch, 0);
        assertEquals(SplashActivity.class.getName(), found.get(0).activityInfo.name);
        // Resolves the launcher activity as the system would, after first asserting that it is the
        // splash.
        launch.setClassName(app(), found.get(0).activityInfo.name);
        Activity splash = AppHarness.open(launch);

        Activity guide = AppHarness.follow(splash, 15000);
        assertTrue("first run shows the guide", guide instanceof GuideActivity);
        // Fresh preferences hold no versioncode, so the splash leads to the guide, whose come-in
        // button is pressed on the visible page.
        currentPage((ViewPager) guide.findViewById(R.id.viewPager)).findViewById(R.id.bt_come_in).performClick();
        Activity main = AppHarness.follow(guide, 2000);
        assertTrue(main instanceof MainActivity);

        XListView list = (XListView) main.findViewById(R.id.lv_index);
        // Articles arrive asynchronously; pump waits until the adapter holds more than 3 rows.
        assertTrue("articles arrive", AppHarness.pump(() -> list.getAdapter().getCount() > 3, 10000));

        List<String> expectedBreeds = new ArrayList<>();
        List<String> expectedTitles = new ArrayList<>();
        int topAds, bottomAds;
        String channelId, channelName;
        // Expected values are gathered under the server's lock so they match one consistent state
        // of the data.
        synchronized (server.data()) {
            JsonObject d = server.data();
            java.util.Map<String, String> names = new java.util.HashMap<>();
            breedNames(d.getAsJsonArray("breeds"), names);
            // The breed strip should list the indexBreeds ids in order, each shown by the name
            // found in the breed tree.
            for (JsonElement id : d.getAsJsonArray("indexBreeds")) {
                expectedBreeds.add(names.get(id.getAsString()));
            }
            channelId = d.getAsJsonObject("index").get("bottomChannelId").getAsString();
            channelName = d.getAsJsonObject("index").get("bottomChannelName").getAsString();
            List<JsonObject> articles = new ArrayList<>();
            for (JsonElement e : d.getAsJsonArray("articles")) {
                JsonObject a = e.getAsJsonObject();
                // Matches the id with its quotes inside the array's JSON text, so an id like "1"
                // does not match "12".
                if (a.getAsJsonArray("channels").toString().contains("\"" + channelId + "\"")) {
                    articles.add(a);
                }
            }
            // Sorts newest first by comparing the text "date time"; only the first 15, the first
            // page, are expected on screen.
            articles.sort(Comparator.comparing((JsonObject a) -> a.get("date").getAsString() + " " + a.get("time").getAsString()).reversed());
            for (JsonObject a : articles.subList(0, Math.min(15, articles.size()))) {
                expectedTitles.add(a.get("title").getAsString());
            }
            topAds = d.getAsJsonObject("ads").getAsJsonArray("top").size();
            bottomAds = d.getAsJsonObject("ads").getAsJsonArray("bottom").size();
        }
        HorizontalListView strip = (HorizontalListView) main.findViewById(R.id.lv_breed);
        List<String> breeds = new ArrayList<>();
        for (int i = 0; i < strip.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh cell for each position.
            View cell = strip.getAdapter().getView(i, null, strip);
            breeds.add(((TextView) cell.findViewById(R.id.tv_breed)).getText().toString());
        }
        assertEquals(expectedBreeds, breeds);

        ListAdapter rows = list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            // Only Article items count; other kinds of rows in the adapter are skipped.
            if (rows.getItem(i) instanceof Article) {
                View row = rows.getView(i, null, list);
                titles.add(((TextView) row.findViewById(R.id.tv_article_title)).getText().toString());
            }
        }
        assertEquals(expectedTitles, titles);
        assertEquals(channelName, ((TextView) main.findViewById(R.id.tv_livetitle)).getText().toString());
        // One dot per top ad, and one per bottom ad in the second row of dots.
        assertEquals(topAds, ((LinearLayout) main.findViewById(R.id.llt_dot)).getChildCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.flt_botbanner).getVisibility());
        assertEquals(bottomAds, ((LinearLayout) main.findViewById(R.id.llt_dot2)).getChildCount());
        // the pull-to-refresh header stays folded until the list is pulled
        assertEquals(0, list.getChildAt(0).getHeight());
    }

    // ---- SplashActivity ----

    @Test
    public void tappingTheStartAdOpensItsPage() {
        Activity splash = splashWithAd().get();
        ImageView ad = (ImageView) splash.findViewById(R.id.iv_splash);
        assertTrue("ad picture loaded", AppHarness.pump(() -> ad.getDrawable() != null, 10000));
        // Checked only after the picture has loaded, so the click acts on the ad the server sent.
        splash.findViewById(R.id.iv_splash).performClick();
        Intent banner = next(splash);
        assertEquals(BannerActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals(data("ads", "start", "link"), banner.getStringExtra("url"));
        assertEquals(data("ads", "start", "title"), banner.getStringExtra("title"));
        assertEquals(data("ads", "start", "id"), banner.getStringExtra("id"));
        assertEquals("SplashActivity", banner.getStringExtra("page"));
        assertTrue(splash.isFinishing());
        // Ten seconds is enough time for any splash timer to fire, so a null next(splash) shows
        // the timer started nothing more.
        advance(10);
        assertNull("the timer was cancelled", next(splash));
    }

    /** Moves the app's clock on in small steps until the activity starts another; that one, or null. */
    private static Intent firstStarted(Activity a, long maxMillis) {
        // Steps of 100 ms stop at the first start, so the time of the screen change is known to
        // within 100 ms.
        for (long t = 0; t < maxMillis; t += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent n = next(a);
            if (n != null) {
                return n;
            }
        }
        return null;
    }

    /**
     * Version check: the guide (4 s) while this version's guide is unseen; home once it was seen,
     * held back until 6 s after the ad.
     */
    @Test
    public void splashPicksGuideUntilThisVersionsGuideWasSeen() {
        // No versioncode is stored yet, so this is a first run: no skip button, and the guide
        // follows.
        ActivityController<SplashActivity> first = splashWithAd();
        assertEquals("no skip on a first run", View.GONE, first.get().findViewById(R.id.btn_jump).getVisibility());
        assertEquals(GuideActivity.class.getName(), firstStarted(first.get(), 8000).getComponent().getClassName());
        assertTrue(first.get().isFinishing());
        // The first splash is destroyed so none of its pending work can start a screen during the
        // second half.
        first.pause().stop().destroy();

        AppHarness.open(new Intent(app(), GuideActivity.class));   // the guide records this version
        // Looper idling moves uptimeMillis on, so the clock difference measures the simulated wait
        // before home is started.
        long start = android.os.SystemClock.uptimeMillis();
        Activity again = splashWithAd().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.btn_jump).getVisibility());
        assertEquals(MainActivity.class.getName(), firstStarted(again, 8000).getComponent().getClassName());
        assertTrue("the ad holds home back", android.os.SystemClock.uptimeMillis() - start >= 6000);
    }

    @Test
    public void skipButtonGoesHomeAtOnce() {
        // Only a run after the guide was seen shows the skip button (see the first-run check
        // above).
        markGuideSeen();
        Activity splash = splashWithAd().get();
        splash.findViewById(R.id.btn_jump).performClick();
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
        advance(10);
        assertNull("no second start from the timer", next(splash));
    }

    /** Auto-login with a remembered password stores the server's account; a wrong one shows its message. */
    @Test
    public void rememberedPasswordLogsInAtStart() {
        JsonObject user;
        synchronized (server.data()) {
            // Copied under the lock so it can be read safely after the lock is released.
            user = server.users().get(0).deepCopy();
        }
        markGuideSeen();
        // The key is spelled "remrmberPassword" exactly as it is stored.
        PreferencesUtils.putString(app(), PREFIX + "remrmberPassword", "true");
        PreferencesUtils.putString(app(), PREFIX + "loginName", user.get("cellphone").getAsString());
        // For login to succeed, "123456" must be the server's password for its first user.
        PreferencesUtils.putString(app(), PREFIX + "userpassword", "123456");
        AppHarness.open(new Intent(app(), SplashActivity.class));
        assertTrue(AppHarness.pump(() -> "true".equals(PreferencesUtils.getString(app(), PREFIX + "login", "")), 10000));
        assertEquals(user.get("adminName").getAsString(), PreferencesUtils.getString(app(), PREFIX + "AdminName", ""));
        assertEquals(user.get("adminPhone").getAsString(), PreferencesUtils.getString(app(), PREFIX + "adminPhone", ""));
        assertEquals("false", PreferencesUtils.getString(app(), PREFIX + "isVIP", ""));

        PreferencesUtils.putString(app(), PREFIX + "userpassword", "999999");
        // Clears earlier toasts so the check below can only match this start's message.
        ShadowToast.reset();
        AppHarness.open(new Intent(app(), SplashActivity.class));
        assertTrue(AppHarness.pump(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // A failed login stores "false", replacing the "true" left by the first start.
        assertEquals("false", PreferencesUtils.getString(app(), PREFIX + "login", ""));
    }

    // ---- GuideActivity ----

    @Test
    public void guideHasThreePagesAndTheLastLeadsToMain() {
        Activity guide = AppHarness.open(new Intent(app(), GuideActivity.class));
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(Tools.getCurrentVersionCode(app()), PreferencesUtils.getInt(app(), PREFIX + "versioncode", 0));

        currentPage(pager).findViewById(R.id.iv_guide).performClick();
        assertNull("the first page's picture does not leave", next(guide));
        // Jumps to the last page without animation; idle() lets layout finish before currentPage
        // looks for it.
        pager.setCurrentItem(2, false);
        AppHarness.idle();
        currentPage(pager).findViewById(R.id.iv_guide).performClick();
        assertEquals(MainActivity.class.getName(), next(guide).getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    // ---- the Application's crash handler ----

    @Test
    public void crashLogReachesTheServerOnTheNextStart() throws Exception {
        String mark = "crash-" + System.nanoTime();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // The application must have installed CrashHandler as the default handler.
        assertTrue(handler instanceof CrashHandler);
        // The handler is called directly; Robolectric only records the process kill, so the test
        // keeps running.
        handler.uncaughtException(Thread.currentThread(), new IllegalStateException(mark));
        assertTrue("the app ends", ShadowProcess.wasKilled(android.os.Process.myPid()));

        // Opening the main screen counts as the next start, which should send the saved log.
        AppHarness.open(new Intent(app(), MainActivity.class));
        assertTrue("the log reached the server", AppHarness.pump(() -> uploadedLogContains(mark), 10000));
    }

    /** Whether a crash log the server received holds the text. */
    private boolean uploadedLogContains(String text) {
        // Ids are collected under the lock, and the HTTP reads happen after it is released, so the
        // server's request thread is not kept waiting on that lock.
        List<String> ids = new ArrayList<>();
        synchronized (server.data()) {
            JsonArray uploads = server.data().getAsJsonArray("uploads");
            // "uploads" may not exist before the first upload, so an empty array is used instead.
            for (JsonElement e : uploads == null ? new JsonArray() : uploads) {
                if ("uploadErrorFile".equals(e.getAsJsonObject().get("requestId").getAsString())) {
                    ids.add(e.getAsJsonObject().get("id").getAsString());
                }
            }
        }
        for (String id : ids) {
            try (InputStream in = new URL(server.url() + "/upload/" + id).openStream()) {
                if (new String(in.readAllBytes(), StandardCharsets.UTF_8).contains(text)) {
                    return true;
                }
            } catch (java.io.IOException e) {
                // A failed read becomes an AssertionError, which fails the test instead of being
                // ignored.
                throw new AssertionError(e);
            }
        }
        return false;
    }
}
