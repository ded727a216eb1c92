/*
 * Checks the settings screen (clearing the cache, logging out, the version check, the text size),
 * the network diagnosis screen and the login dialog under Robolectric, against the SteelServer
 * from AppHarness. Logging in goes through the login screen itself: the phone and password are
 * typed and the test waits until a user id lands in SpUtils. The dialog and toast helpers reset
 * Robolectric's records before each click and then poll until something new shows, so what they
 * return belongs to that click. The version test changes the server's live version data and puts
 * it back in a finally block.
 */
package com.milalin.android.steelphone;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Process;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.milalin.android.steelphone.analytics.AnalyticsManager;
import com.milalin.android.steelphone.analytics.AppCacheTable;
import com.milalin.android.steelphone.ui.activity.LoginActivity;
import com.milalin.android.steelphone.ui.activity.MaaTestActivity;
import com.milalin.android.steelphone.ui.activity.SettingActivity;
import com.milalin.android.steelphone.ui.activity.TypeSizeActivity;
import com.milalin.android.steelphone.ui.fragment.dialog.LoginDialogFragment;
import com.milalin.android.steelphone.ui.view.BrowserLayout;
import com.milalin.android.steelphone.utils.SharedPrefUtils;
import com.milalin.android.steelphone.utils.SpUtils;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import stubserver.SteelServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The other version's settings (cache, log-out, version check, text size), network diagnosis and its two dialogs. */
@RunWith(RobolectricTestRunner.class)
public class UiSettingsTest {
    private static final String PREFIX = "com.milalin.android.steelphone.";
    /**
     * Set before each test from AppHarness; tests read and change its JSON data under its lock.
     */
    private SteelServer server;

    @Before
    public void setUp() {
        server = AppHarness.server();
    }

    private static Activity open(Class<? extends Activity> cls) {
        // Starts the activity from the application context.
        return AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    private static String sp(String key) {
        return SpUtils.getString(RuntimeEnvironment.getApplication(), PREFIX + key);
    }

    /** Logs a new account (given an id) in through the other version's login screen; returns its cellphone. */
    private String uiLogin(String password) throws Exception {
        // The account gets the id "U" plus its phone, the same form UiPriceMessageTest uses, by
        // scanning the server's users array under its lock.
        String phone = AccountTest.newUser(password);
        synchronized (server.data()) {
            for (JsonElement u : server.data().getAsJsonArray("users")) {
                if (phone.equals(u.getAsJsonObject().get("cellphone").getAsString())) {
                    u.getAsJsonObject().addProperty("id", "U" + phone);
                }
            }
        }
        Activity login = open(LoginActivity.class);
        AccountTest.type(login, R.id.ed_name, phone);
        AccountTest.type(login, R.id.ed_password, password);
        login.findViewById(R.id.tv_login).performClick();
        // Waits up to 10 s for the login to store a non-empty user id. The cellphone is returned,
        // not the id.
        assertTrue(AppHarness.pump(() -> !sp("userid").isEmpty(), 10000));
        return phone;
    }

    /** The settings screen's dialog shown last (its fragment's), once it shows. */
    private static MaterialDialog dialog(Activity a) {
        // Polls up to 10 s for a showing MaterialDialog and then returns whatever dialog was shown
        // last.
        AppHarness.pump(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing(), 10000);
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static String press(MaterialDialog d, DialogAction action) {
        // Cleared so that a toast from an earlier step cannot be returned for this press.
        ShadowToast.reset();
        d.getActionButton(action).performClick();
        AppHarness.pump(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String clickForToast(Activity a, int id) {
        ShadowToast.reset();
        a.findViewById(id).performClick();
        AppHarness.pump(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        return ShadowToast.getTextOfLatestToast();
    }

    private static MaterialDialog clickForDialog(Activity a, int id) {
        // Reset and idled before the click, so a dialog left from an earlier step cannot be taken
        // for the new one.
        ShadowDialog.reset();
        AppHarness.idle();
        a.findViewById(id).performClick();
        return dialog(a);
    }

    private static int cacheRows(Activity a) {
        try (Cursor c = FlowManager.getWritableDatabase(AppCacheTable.class)
                .rawQuery("SELECT COUNT(*) FROM `" + FlowManager.getTableName(AppCacheTable.class) + "`", null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void settingsClearTheCacheAndLogOut() throws Exception {
        uiLogin("ui7b01");
        String userId = sp("userid");
        Activity settings = open(SettingActivity.class);
        assertEquals("设置", AccountTest.text(settings, R.id.tv_title));
        assertEquals("1.0", AccountTest.text(settings, R.id.tv_version));

        // One file in the cache directory and one in the app's "appcache" directory, both expected
        // to be gone after clearing.
        File cached = new File(settings.getCacheDir(), "pic/a.png");
        File page = new File(settings.getDir("appcache", 0), "page.html");
        for (File f : new File[]{cached, page}) {
            f.getParentFile().mkdirs();
            // createNewFile returns false when the file already exists, so the exists() check
            // keeps this from failing on a file already there.
            assertTrue(f.createNewFile() || f.exists());
        }
        SpUtils.putString(settings, PREFIX + "indexsearch", "螺纹钢");
        // A tracked click writes at least one row into AppCacheTable, so clearing can be seen to
        // empty it.
        AnalyticsManager.getInstance().trackClick("banner", "7", System.currentTimeMillis(), userId, "m");
        assertTrue(cacheRows(settings) > 0);

        MaterialDialog clear = clickForDialog(settings, R.id.rl_cleanCache);
        assertEquals("确定要清除缓存吗？", clear.getContentView().getText().toString());
        assertEquals("已清空应用缓存！", press(clear, DialogAction.POSITIVE));
        assertFalse(cached.exists());
        assertFalse(page.exists());
        assertEquals(0, cacheRows(settings));
        assertEquals("", sp("indexsearch"));
        // Clearing the cache empties indexsearch but keeps the login.
        assertEquals(userId, sp("userid"));

        MaterialDialog logout = clickForDialog(settings, R.id.btn_logout);
        assertEquals("确定要退出登录？", logout.getContentView().getText().toString());
        assertEquals("您已退出登录！", press(logout, DialogAction.POSITIVE));
        assertEquals("", sp("userid"));
        assertEquals("", sp("login"));
        // A successful log-out empties the user id and login values and finishes the settings
        // screen.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void logoutRefusedByTheServerKeepsTheLogin() throws Exception {
        String phone = uiLogin("ui7b02");
        // The same account logs in on another device: the server holds that login now.
        String md5 = String.format("%032x", new java.math.BigInteger(1,
                MessageDigest.getInstance("MD5").digest("ui7b02".getBytes(StandardCharsets.UTF_8))));
        HttpURLConnection c = (HttpURLConnection) new URL(server.apiUrl() + "user/login.htm?cellphone=" + phone
                + "&password=" + md5 + "&machineCode=another-device").openConnection();
        try (InputStream in = c.getInputStream()) {
            // A "true" result confirms that the other device now holds the login.
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"result\":\"true\""));
        }
        String userId = sp("userid");
        Activity settings = open(SettingActivity.class);
        // The refused log-out shows the server's message, keeps the user id and leaves the
        // settings screen open.
        assertEquals("该用户已在其他终端登录", press(clickForDialog(settings, R.id.btn_logout), DialogAction.POSITIVE));
        assertEquals(userId, sp("userid"));
        assertFalse(settings.isFinishing());
    }

    @Test
    public void versionCheckOffersTheServersNewerVersion() throws Exception {
        Activity settings = open(SettingActivity.class);
        assertEquals("当前已是最新版本！", clickForToast(settings, R.id.rl_update));

        // This is the server's live object, so the changes below alter what it answers.
        JsonObject version = server.data().getAsJsonObject("version");
        String current = version.get("curVer").getAsString();
        try {
            synchronized (server.data()) {
                // Any curVer newer than the app's own makes the check offer an update.
                version.addProperty("curVer", "9.9");
            }
            MaterialDialog offer = clickForDialog(settings, R.id.rl_update);
            assertEquals(version.get("updateInfo").getAsString(), offer.getContentView().getText().toString());
            assertEquals("暂不更新", offer.getActionButton(DialogAction.NEGATIVE).getText().toString());
            offer.getActionButton(DialogAction.NEGATIVE).performClick();
            AppHarness.idle();
            assertFalse(offer.isShowing());
            // Declining an ordinary update only closes the dialog; the process is not killed.
            assertFalse(ShadowProcess.wasKilled(Process.myPid()));

            // A forced update: declining it leaves the app.
            synchronized (server.data()) {
                version.addProperty("forceUpdate", "true");
            }
            MaterialDialog forced = clickForDialog(settings, R.id.rl_update);
            assertEquals("退出应用", forced.getActionButton(DialogAction.NEGATIVE).getText().toString());
            forced.getActionButton(DialogAction.NEGATIVE).performClick();
            AppHarness.idle();
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        } finally {
            synchronized (server.data()) {
                // Restored even when an assertion fails.
                version.addProperty("curVer", current);
                version.addProperty("forceUpdate", "false");
            }
        }
    }

    @Test
    public void textSizeChosenOnItsScreenShowsInSettings() {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup();
        Activity settings = controller.get();
        assertEquals("标准", AccountTest.text(settings, R.id.tv_textsize));
        settings.findViewById(R.id.rl_typesize).performClick();
        // Picks up the screen the click started, waiting up to 5 s.
        Activity sizes = AppHarness.follow(settings, 5000);
        assertTrue(sizes instanceof TypeSizeActivity);
        assertTrue(((RadioButton) sizes.findViewById(R.id.rb_normal)).isChecked());
        sizes.findViewById(R.id.rb_large).performClick();
        assertTrue(sizes.isFinishing());
        // The choice is stored as the BrowserLayout zoom constant under typesize.
        assertEquals(BrowserLayout.TEXT_ZOOM_LARGE, SharedPrefUtils.getInt(sizes, PREFIX + "typesize", 0));
        controller.pause().resume();
        assertEquals("大号", AccountTest.text(settings, R.id.tv_textsize));

        // The fourth size has no name of its own on the settings screen: any other value reads 特大.
        SharedPrefUtils.putInt(settings, PREFIX + "typesize", BrowserLayout.TEXT_ZOOM_HUGE);
        controller.pause().resume();
        assertEquals("特大", AccountTest.text(settings, R.id.tv_textsize));
    }

    @Test
    public void networkDiagnosisShowsTheUserAndThePatch() {
        Activity guest = open(MaaTestActivity.class);
        assertEquals("网络诊断", AccountTest.text(guest, R.id.tv_title));
        // With no user id stored, the label reads "未登录".
        assertEquals("用户ID：未登录", AccountTest.text(guest, R.id.tv_patchversion));
        ViewGroup web = (ViewGroup) guest.findViewById(R.id.ll_web);
        WebView view = (WebView) web.getChildAt(0);
        // The diagnosis page is loaded with loadDataWithBaseURL.
        assertNotNull(shadowOf(view).getLastLoadDataWithBaseURL());

        SpUtils.putString(guest, PREFIX + "userid", "101");
        // The patch version is kept as an int in SharedPrefUtils, apart from the SpUtils user id.
        SharedPrefUtils.putInt(guest, PREFIX + "hotfix_patch_version", 3);
        Activity user = open(MaaTestActivity.class);
        assertEquals("用户ID：101       补丁版本：3", AccountTest.text(user, R.id.tv_patchversion));
    }

    @Test
    public void loginDialogAsksWhetherToLogIn() {
        // A bare FragmentActivity is enough to host the dialog fragment.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LoginDialogFragment.newInstance().show(host.getSupportFragmentManager(), "login");
        MaterialDialog d = dialog(host);
        assertEquals("提示", d.getTitleView().getText().toString());
        assertEquals("是否登录", d.getContentView().getText().toString());
        assertEquals("是", d.getActionButton(DialogAction.POSITIVE).getText().toString());
        // The negative button only dismisses the dialog.
        d.getActionButton(DialogAction.NEGATIVE).performClick();
        AppHarness.idle();
        assertFalse(d.isShowing());
    }

}
