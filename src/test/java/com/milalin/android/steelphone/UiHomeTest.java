/*
 * Robolectric tests drive IntroActivity and MainActivity against the SteelServer that AppHarness
 * holds, checking which activity each one starts, what it stores through SpUtils, which dialogs
 * and toasts it shows, and what it writes to the app's SQLite database. Expected values are read
 * straight from the server's JSON data, under a lock on that object, so the screens are compared
 * with the same data the server answers with. Tests that change that data put the default back in
 * a finally block so later tests see it unchanged. Time moves through the main looper for
 * IntroActivity's timer and through real sleeps for the back-key rule.
 */
package com.milalin.android.steelphone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Process;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.milalin.android.steelphone.bean.WebInfoEntity;
import com.milalin.android.steelphone.presenter.AppStatisticsPresenter;
import com.milalin.android.steelphone.ui.adapter.MainPagerAdapter;
import com.milalin.android.steelphone.ui.activity.IntroActivity;
import com.milalin.android.steelphone.ui.activity.MainActivity;
import com.milalin.android.steelphone.ui.fragment.bottomtab.BreedFragment;
import com.milalin.android.steelphone.ui.fragment.bottomtab.CalendarFragment;
import com.milalin.android.steelphone.ui.fragment.bottomtab.MainFragment;
import com.milalin.android.steelphone.ui.fragment.bottomtab.MeetingFragment;
import com.milalin.android.steelphone.ui.fragment.bottomtab.ReportTalkFragment;
import com.milalin.android.steelphone.ui.fragment.dialog.ShouyeBannerDialog;
import com.milalin.android.steelphone.ui.fragment.dialog.TwoButtonDialogFragment;
import com.milalin.android.steelphone.ui.view.xbanner.item.ImageBanner;
import com.milalin.android.steelphone.utils.SpUtils;
import com.milalin.android.steelphone.view.activity.GuideActivity;
import com.milalin.android.steelphone.view.activity.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.SteelServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The other version's start and home screens against the server stand-in: ui IntroActivity (start
 * ad, auto-login, guide or home) and ui MainActivity (bottom tabs and each tab's rows, the pop-up
 * ad, the version-update choice, the exit rule, the usage log that the upload clears).
 */
@RunWith(RobolectricTestRunner.class)
public class UiHomeTest {
    /**
     * Prepended to each SpUtils key the tests read or write, so the keys match the
     * package-qualified names used with the app's preferences.
     */
    private static final String PREFIX = "com.milalin.android.steelphone.";
    private SteelServer server;

    @Before
    public void setUp() {
        // The shared server from AppHarness; the tests lock its data object whenever they read or
        // change it.
        server = AppHarness.server();
    }

    @After
    public void tearDown() {
        // Killed-process records persist between tests unless cleared here, so a later wasKilled
        // check reports only kills made during that test.
        ShadowProcess.clearKilledProcesses();
    }

    // ---- helpers ----

    private static android.content.Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A value of the server's data with {server} as the v4 replies write it. */
    private String data(String... path) {
        // Walks the path one object key at a time; for example, data("ads", "start", "link") reads
        // data.ads.start.link, and every step but the last must be a JSON object.
        synchronized (server.data()) {
            JsonElement e = server.data();
            for (String k : path) {
                e = e.getAsJsonObject().get(k);
            }
            // Drops apiUrl's last character, so with a trailing slash a value written as
            // "{server}/x" comes out with a single slash.
            String v4 = server.apiUrl().substring(0, server.apiUrl().length() - 1);
            return e.getAsString().replace("{server}", v4);
        }
    }

    /** Moves the app's clock on in small steps until the activity starts another; that one, or null. */
    private static Intent firstStarted(Activity a, long maxMillis) {
        // Steps of 100 ms, so 8000 ms allows at most 80 looper idles; getNextStartedActivity
        // consumes the intent it returns, so a later call only sees activities started afterwards.
        for (long t = 0; t < maxMillis; t += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent n = shadowOf(a).getNextStartedActivity();
            if (n != null) {
                return n;
            }
        }
        return null;
    }

    private static Activity openIntro() {
        // Opens a new IntroActivity each call; the skip label turning visible is the sign that the
        // start ad has loaded, and the wait gives up after 10000 ms with a failed assertion.
        Activity intro = AppHarness.open(new Intent(app(), IntroActivity.class));
        View skip = intro.findViewById(R.id.tv_into);
        assertTrue("the start ad arrives", AppHarness.pump(() -> skip.getVisibility() == View.VISIBLE, 10000));
        return intro;
    }

    private static MainActivity openHome() {
        return (MainActivity) AppHarness.open(new Intent(app(), MainActivity.class));
    }

    /**
     * Returns the first fragment of the given type in the activity's support fragment manager and
     * fails the test if there is none.
     */
    private static <T extends Fragment> T tab(FragmentActivity home, Class<T> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /** The rows a tab shows, waiting until they are there. */
    private static List<String> rows(Fragment tab) {
        // Expects every child of ll_rows to be a TextView; the text is trimmed so padding around a
        // row's text doesn't affect comparisons.
        LinearLayout rows = (LinearLayout) tab.getView().findViewById(R.id.ll_rows);
        assertTrue(tab.getClass().getSimpleName() + " rows arrive", AppHarness.pump(() -> rows.getChildCount() > 0, 10000));
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            out.add(((TextView) rows.getChildAt(i)).getText().toString().trim());
        }
        return out;
    }

    private static List<String> names(JsonArray a, String key) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a) {
            out.add(e.getAsJsonObject().get(key).getAsString());
        }
        return out;
    }

    /**
     * Edits the server's version object in place, so it takes effect on the next home screen that
     * asks for the version.
     */
    private void setVersion(String curVer, String forceUpdate) {
        synchronized (server.data()) {
            JsonObject v = server.data().getAsJsonObject("version");
            v.addProperty("curVer", curVer);
            v.addProperty("forceUpdate", forceUpdate);
        }
    }

    private static TwoButtonDialogFragment updateDialog(FragmentActivity home) {
        // A one-slot array lets the lambda store its result; the loop keeps the last matching
        // fragment, and null comes back if none appears within 10000 ms because pump's result is
        // ignored.
        final TwoButtonDialogFragment[] found = new TwoButtonDialogFragment[1];
        AppHarness.pump(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof TwoButtonDialogFragment) {
                    found[0] = (TwoButtonDialogFragment) f;
                }
            }
            return found[0] != null;
        }, 10000);
        return found[0];
    }

    /**
     * An interrupted sleep fails the test instead of letting it go on with less waiting than it
     * needs.
     */
    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Reads the app's database file directly; try-with-resources closes the cursor and then the
     * database, and count(*) always yields exactly one row to read.
     */
    private static int cachedRows() {
        try (SQLiteDatabase db = app().openOrCreateDatabase("AppDatabase.db", 0, null);
             Cursor c = db.rawQuery("SELECT count(*) FROM `AppStatistics`", null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    // ---- IntroActivity ----

    /** No stored version (first run) goes on to the guide 6 s after the ad; once the guide was shown, to home. */
    @Test
    public void introGoesToTheGuideOnAFirstRunAndHomeOnceTheGuideWasShown() {
        // Nothing is stored for apptempversion before this call, which the test treats as a first
        // run.
        Activity first = openIntro();
        ImageView ad = (ImageView) first.findViewById(R.id.iv_intro);
        assertTrue("ad picture loaded", AppHarness.pump(() -> ad.getDrawable() != null, 10000));
        assertTrue(((TextView) first.findViewById(R.id.tv_into)).getText().toString().startsWith("点击跳过"));
        // 8000 ms leaves room past the 6 s delay for the guide to be started.
        Intent guide = firstStarted(first, 8000);
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(first.isFinishing());

        // the guide, once shown, stores the version: the next start goes home
        AppHarness.open(guide);
        // A second intro after the guide ran, with no other change to the stored preferences.
        Activity again = openIntro();
        assertEquals(MainActivity.class.getName(), firstStarted(again, 8000).getComponent().getClassName());
    }

    @Test
    public void introSkipGoesHomeAndAnAdTapOpensTheAdsPage() {
        // A stored version makes this intro count as a later run, so its timer would lead home and
        // not to the guide.
        SpUtils.putString(app(), PREFIX + "apptempversion", "1.0");
        Activity intro = openIntro();
        intro.findViewById(R.id.tv_into).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        // Ten seconds is more than the 6 s delay, so a timer still running after the skip would
        // have started another activity.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertNull("the timer was cancelled", shadowOf(intro).getNextStartedActivity());

        Activity other = openIntro();
        other.findViewById(R.id.iv_intro).performClick();
        Intent page = shadowOf(other).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        WebInfoEntity info = (WebInfoEntity) page.getSerializableExtra("webinfo");
        // Both values come through data(), so "{server}" in the stored link is replaced the same
        // way the server's reply writes it.
        assertEquals(data("ads", "start", "link"), info.getUrl());
        assertEquals(data("ads", "start", "title"), info.getTitle());
        assertTrue(other.isFinishing());
    }

    /** Auto-login with the stored account stores the user; a stored password the server refuses shows its message and stores none. */
    @Test
    public void introAutoLoginStoresTheUserOrShowsTheServersMessage() {
        // A stored phone and password make the intro log in by itself, without any tap.
        SpUtils.putString(app(), PREFIX + "loginphone", "13800138000");
        SpUtils.putString(app(), PREFIX + "usernopassword", "123456");
        openIntro();
        // Waits for the user id the server returns for this account instead of checking once,
        // because the login reply arrives asynchronously.
        assertTrue("logged in", AppHarness.pump(() -> "101".equals(SpUtils.getString(app(), PREFIX + "userid")), 10000));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("登录成功"));
        // the program's screens see the same user
        assertEquals("true", SpUtils.getString(app(), PREFIX + "login"));
        assertEquals("13800138000", SpUtils.getString(app(), PREFIX + "loginName"));

        // Only the password changes, so the second intro logs in with the same phone and the
        // server refuses it.
        SpUtils.putString(app(), PREFIX + "usernopassword", "999999");
        openIntro();
        assertTrue(AppHarness.pump(() -> "密码不匹配！".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("", SpUtils.getString(app(), PREFIX + "userid"));
        assertEquals("", SpUtils.getString(app(), PREFIX + "login"));
    }

    // ---- MainActivity ----

    @Test
    public void homeShowsTheTabIconsAndEachTabsRowsFromTheServer() {
        MainActivity home = openHome();
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tabLayout);
        // The default bottomIcons data gives four tabs, each with a custom view that holds its
        // icon.
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < tabs.getTabCount(); i++) {
            ImageView icon = (ImageView) tabs.getTabAt(i).getCustomView().findViewById(R.id.imageView);
            assertTrue("tab " + i + " icon", icon.getDrawable() != null);
        }

        // Expected rows for each tab, built from server data inside one lock so all lists come
        // from the same state.
        List<String> breeds = new ArrayList<>(), meetings = new ArrayList<>(), reports = new ArrayList<>(), homeBreeds = new ArrayList<>();
        String firstIndex;
        synchronized (server.data()) {
            JsonObject d = server.data();
            breeds.addAll(names(d.getAsJsonArray("breeds"), "name"));
            meetings.addAll(names(d.getAsJsonArray("meetings"), "title"));
            List<JsonObject> articles = new ArrayList<>();
            // The channel id is read under key "12" of v4Channels, and articles are kept only when
            // their channels array holds that id.
            String channel = d.getAsJsonObject("v4Channels").get("12").getAsString();
            for (JsonElement e : d.getAsJsonArray("articles")) {
                // Matching the id with its quotes around it keeps, for example, channel "1" from
                // matching an article listed only under "12".
                if (e.getAsJsonObject().getAsJsonArray("channels").toString().contains("\"" + channel + "\"")) {
                    articles.add(e.getAsJsonObject());
                }
            }
            // Newest first by the text "date time"; text order equals time order only while both
            // fields keep a fixed-width form.
            articles.sort(Comparator.comparing((JsonObject a) -> a.get("date").getAsString() + " " + a.get("time").getAsString()).reversed());
            for (JsonObject a : articles) {
                reports.add(a.get("title").getAsString());
            }
            firstIndex = d.getAsJsonArray("indices").get(0).getAsJsonObject().get("name").getAsString();
        }
        TextView priceName = (TextView) tab(home, MainFragment.class).getView().findViewById(R.id.breed_name);
        // The price banner may still be unbuilt, hence the null check and the wait of up to 5000
        // ms for the first index's name.
        assertTrue("price banner", AppHarness.pump(() -> priceName != null && firstIndex.equals(priceName.getText().toString()), 5000));
        assertEquals(reports, rows(tab(home, ReportTalkFragment.class)));
        assertEquals(breeds, rows(tab(home, BreedFragment.class)));
        List<String> meetingRows = rows(tab(home, MeetingFragment.class));
        // Meeting rows carry more text after the title, so only the count and each row's start are
        // compared.
        assertEquals(meetings.size(), meetingRows.size());
        for (int i = 0; i < meetings.size(); i++) {
            assertTrue(meetingRows.get(i).startsWith(meetings.get(i)));
        }
    }

    /** The pop-up ads show once a day in ShouyeBannerDialog; the snow shows once per time its flag is set. */
    @Test
    public void popUpAdShowsOncePerDayAndSnowOncePerFlag() {
        // Sets the snow flag before home opens, so this start shows the snow.
        SpUtils.putString(app(), PREFIX + "activitysnow", "true");
        MainActivity home = openHome();
        assertEquals(View.VISIBLE, home.findViewById(R.id.snowview).getVisibility());
        // Home resets the flag once the snow is shown, which is why a second start shows none.
        assertEquals("false", SpUtils.getString(app(), PREFIX + "activitysnow"));
        assertTrue("pop-up ad", AppHarness.pump(() -> popUps().size() == 1, 10000));
        Dialog popup = popUps().get(0);
        assertTrue(popup.isShowing());
        JsonArray ads;
        synchronized (server.data()) {
            // deepCopy lets the assertions read the ads after the lock is released.
            ads = server.data().getAsJsonObject("ads").getAsJsonArray("popup").deepCopy();
        }
        ImageBanner banner = (ImageBanner) popup.findViewById(R.id.banner);
        // The banner's first child is its ViewPager, whose page count equals the number of pop-up
        // ads; the second child shows the first ad's title.
        assertEquals(ads.size(), ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        assertEquals(ads.get(0).getAsJsonObject().get("title").getAsString(), ((TextView) banner.getChildAt(1)).getText().toString());
        popup.findViewById(R.id.iv_close).performClick();
        assertFalse(popup.isShowing());
        assertEquals("banner cleared on close", 0, banner.getChildCount());

        // A second home screen in the same run counts as the same day, so no further pop-up is
        // expected.
        MainActivity again = openHome();
        assertEquals(View.GONE, again.findViewById(R.id.snowview).getVisibility());
        AppHarness.settle(1500);
        // getShownDialogs keeps every dialog shown during the test, so a count still at 1 after
        // settling means no new pop-up appeared.
        assertEquals("no second pop-up today", 1, popUps().size());
    }

    /**
     * Picks the ShouyeBannerDialog instances out of Robolectric's record of shown dialogs.
     */
    private static List<Dialog> popUps() {
        List<Dialog> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ShouyeBannerDialog) {
                out.add(d);
            }
        }
        return out;
    }

    /** Another version on the server asks to update; declining a forced update leaves the app, declining a plain one only closes. */
    @Test
    public void versionUpdateChoiceFollowsForceUpdate() {
        try {
            // The server reports 1.1, which the app takes as a newer version, so home offers the
            // update.
            setVersion("1.1", "true");
            MainActivity forced = openHome();
            TwoButtonDialogFragment dialog = updateDialog(forced);
            MaterialDialog shown = (MaterialDialog) dialog.getDialog();
            assertEquals(data("version", "updateInfo"), shown.getContentView().getText().toString());
            assertEquals("退出应用", shown.getActionButton(DialogAction.NEGATIVE).getText().toString());
            // A forced update cannot be dismissed with back or an outside tap; only its buttons
            // close it.
            assertFalse(dialog.isCancelable());
            shown.getActionButton(DialogAction.NEGATIVE).performClick();
            assertTrue("left the app", ShadowProcess.wasKilled(Process.myPid()));

            // Clearing the kill record from the forced case lets the plain case check that
            // declining kills nothing.
            ShadowProcess.clearKilledProcesses();
            setVersion("1.1", "false");
            MainActivity plain = openHome();
            MaterialDialog later = (MaterialDialog) updateDialog(plain).getDialog();
            assertEquals("暂不更新", later.getActionButton(DialogAction.NEGATIVE).getText().toString());
            later.getActionButton(DialogAction.NEGATIVE).performClick();
            // Idling runs the queued dismissal before isShowing is checked.
            AppHarness.idle();
            assertFalse(later.isShowing());
            assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        } finally {
            // Puts back 1.0 and no forced update even if an assertion failed, so no other test
            // gets an update dialog.
            setVersion("1.0", "false");
        }
    }

    /** Back twice within 2 s leaves the app; the first press, or one after 2 s, only shows the hint. */
    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        MainActivity home = openHome();
        // One key event serves all three presses, since only the press time matters to the rule.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次离开我的钢铁", ShadowToast.getTextOfLatestToast());
        // the rule reads the wall clock (System.currentTimeMillis), so the test waits for real
        sleep(2100);
        // Resetting the toasts makes the next assertion see only a hint shown by the second press.
        ShadowToast.reset();
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次离开我的钢铁", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // The third press comes right after the second, inside the 2 s window, so it leaves the
        // app.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** A tap on a home ad is logged in AppCacheTable; the upload's success empties the table. */
    @Test
    public void adTapIsLoggedAndTheUploadEmptiesTheLog() {
        MainActivity home = openHome();
        View banner = tab(home, MainFragment.class).getView().findViewById(R.id.banner_top);
        // The top ads load asynchronously; iv_banner exists inside banner_top only once they have
        // arrived.
        assertTrue("top ads arrive", AppHarness.pump(() -> banner.findViewById(R.id.iv_banner) != null, 10000));
        banner.findViewById(R.id.iv_banner).performClick();
        assertEquals(WebViewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Exactly one row in the AppStatistics table records the single ad tap.
        assertEquals(1, cachedRows());

        // The upload is called directly with a one-entry JSON log, and the table is then polled
        // until it is empty, up to 10000 ms.
        new AppStatisticsPresenter(home).uploadLog("[{\"fun\":\"5\"}]");
        assertTrue("log uploaded and cleared", AppHarness.pump(() -> cachedRows() == 0, 10000));
        synchronized (server.data()) {
            // The server keeps each upload in appLogs; the first entry's logData must equal the
            // JSON that was sent.
            assertEquals("[{\"fun\":\"5\"}]", server.data().getAsJsonArray("appLogs").get(0).getAsJsonObject().get("logData").getAsString());
        }
    }

    /** Five modules with a page for the third insert the calendar tab there. */
    @Test
    public void fiveModulesInsertTheCalendarTab() {
        // Slot 2 becomes a calendar module with a page url, and the element at slot 3 is also
        // appended as slot 4, giving five modules with the meeting page last.
        JsonArray icons;
        synchronized (server.data()) {
            icons = server.data().getAsJsonArray("bottomIcons");
            JsonObject calendar = new JsonObject();
            calendar.addProperty("name", "日历");
            calendar.addProperty("url", "{server}/article/A1");
            calendar.addProperty("icoNor", "");
            calendar.addProperty("icoChoose", "");
            calendar.addProperty("picSize", "small");
            icons.set(2, calendar);
            // The same JsonElement is added a second time, not a copy, so removing index 4
            // afterwards leaves slot 3 untouched.
            icons.add(icons.get(3));
        }
        try {
            MainActivity home = openHome();
            TabLayout tabs = (TabLayout) home.findViewById(R.id.tabLayout);
            assertTrue(AppHarness.pump(() -> tabs.getTabCount() == 5, 10000));
            MainPagerAdapter pages = (MainPagerAdapter) ((ViewPager) home.findViewById(R.id.viewPager)).getAdapter();
            // The pager adapter places CalendarFragment at the third position and the meeting page
            // moves to the fifth.
            assertTrue(pages.getItem(2) instanceof CalendarFragment);
            assertTrue(pages.getItem(4) instanceof MeetingFragment);
            AppHarness.settle(500);
            // Expects three meeting rows once moved, with a short settle first so that tab's load
            // can finish.
            assertEquals("the moved meeting page still shows its rows", 3, rows(tab(home, MeetingFragment.class)).size());
        } finally {
            synchronized (server.data()) {
                // Removes the appended duplicate, then rebuilds the breed module at slot 2 with an
                // empty url, giving back the four default modules.
                icons.remove(4);
                JsonObject breed = new JsonObject();
                breed.addProperty("name", "品种");
                breed.addProperty("url", "");
                breed.addProperty("icoNor", "");
                breed.addProperty("icoChoose", "");
                breed.addProperty("picSize", "small");
                icons.set(2, breed);
            }
        }
    }

    @Test
    public void threeModulesLeaveTheLastTabChoosable() {
        JsonElement meeting;
        synchronized (server.data()) {
            // Removing index 3 leaves three modules, and the removed element is kept to be
            // restored.
            meeting = server.data().getAsJsonArray("bottomIcons").remove(3);
        }
        try {
            MainActivity home = openHome();
            // Settles 2000 ms so the tabs are built before tab 3 is selected; the pager must then
            // move to page 3.
            AppHarness.settle(2000);
            ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(3).select();
            assertEquals(3, ((ViewPager) home.findViewById(R.id.viewPager)).getCurrentItem());
        } finally {
            synchronized (server.data()) {
                // add appends at the end, which puts the element back at index 3 while three
                // modules remain.
                server.data().getAsJsonArray("bottomIcons").add(meeting);
            }
        }
    }
}
