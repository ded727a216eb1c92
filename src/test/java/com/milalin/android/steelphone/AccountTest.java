/*
 * Robolectric tests that drive the account screens against the stub SteelServer returned by
 * AppHarness. Static helpers type into fields, click, and wait through AppHarness.pump until a
 * dialog, toast or server state appears. The server's user list and recorded codes and messages
 * serve both to check effects and to read verification codes the app would send. Tests share the
 * server data and the app's preferences. Each test creates its own phone number or account with
 * newPhone or newUser, so registrations do not collide with seeded or earlier accounts.
 */
package com.milalin.android.steelphone;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.utils.PreferencesUtils;
import com.milalin.android.steelphone.view.activity.ChangePasswordActivity;
import com.milalin.android.steelphone.view.activity.CustomCenterActivity;
import com.milalin.android.steelphone.view.activity.LeaveMessageActivity;
import com.milalin.android.steelphone.view.activity.LoginActivity;
import com.milalin.android.steelphone.view.activity.MainActivity;
import com.milalin.android.steelphone.view.activity.ManagementBuyActivity;
import com.milalin.android.steelphone.view.activity.MyArticleActivity;
import com.milalin.android.steelphone.view.activity.NotifyActivity;
import com.milalin.android.steelphone.view.activity.OnlinpayActivity;
import com.milalin.android.steelphone.view.activity.PersonalCenterActivity;
import com.milalin.android.steelphone.view.activity.RegisterActivity;
import com.milalin.android.steelphone.view.activity.RegisterActivityOne;
import com.milalin.android.steelphone.view.activity.RegisterActivityThree;
import com.milalin.android.steelphone.view.activity.RegisterActivityTwo;
import com.milalin.android.steelphone.view.activity.RetrievePasswordActivity;
import com.milalin.android.steelphone.view.activity.SystemManageActivity;
import com.milalin.android.steelphone.view.activity.UtilityToolsActivity;
import com.milalin.android.steelphone.view.activity.WalletActivity;
import com.milalin.android.steelphone.view.activity.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.SteelServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs: log in, register (three steps and one page), recover and change a password, personal data, the hub. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Preference keys are stored under this package prefix. pref returns "" for a missing key,
     * which the tests read as logged out.
     */
    private static final String PREFIX = "com.milalin.android.steelphone.";
    /**
     * Per-JVM counter that makes each newPhone call differ.
     */
    private static final java.util.concurrent.atomic.AtomicInteger PHONES = new java.util.concurrent.atomic.AtomicInteger();
    private SteelServer server;

    @Before
    public void setUp() {
        // Fetched before each test for direct use. The static helpers fetch the server themselves.
        server = AppHarness.server();
    }

    static String pref(String key) {
        return PreferencesUtils.getString(RuntimeEnvironment.getApplication(), PREFIX + key, "");
    }

    static JsonObject user(String cellphone) {
        SteelServer server = AppHarness.server();
        // Reads under the same lock newUser takes to add users. deepCopy hands back a snapshot
        // detached from the server's data. Returns null when no user has that phone, which the
        // rejection tests assert.
        synchronized (server.data()) {
            for (JsonObject u : server.users()) {
                if (u.get("cellphone").getAsString().equals(cellphone)) return u.deepCopy();
            }
        }
        return null;
    }

    /**
     * Replaces the field's text, so passing "" clears it.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The message dialog shown last (not a loading spinner) while it shows, or null. */
    static AlertDialog messageDialog() {
        // The loop keeps the last match, so the most recently shown dialog wins. ProgressDialog
        // extends AlertDialog, so spinners are excluded explicitly. Dismissed dialogs are skipped.
        AlertDialog found = null;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()) found = (AlertDialog) d;
        }
        return found;
    }

    /** The message of the dialog shown last, once one shows. */
    static String dialogMessage() {
        // Waits up to the limit of 8000 for a message dialog. Returns null if none appears in
        // time.
        AppHarness.pump(() -> messageDialog() != null, 8000);
        return messageDialog() == null ? null : String.valueOf(shadowOf(messageDialog()).getMessage());
    }

    /** Clicks the positive button of the dialog shown last (its click is handled through the main looper). */
    static void positive() {
        // A message dialog must be showing, or this throws.
        messageDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.idle();
    }

    static Intent next(Activity a) {
        // Each call removes and returns the oldest intent the activity started, or null once none
        // remain. Tests therefore read intents in the order the clicks produced them.
        return shadowOf(a).getNextStartedActivity();
    }

    /** Clicks and returns the message of the alert dialog that the click shows. */
    static String clickForDialog(Activity a, int id) {
        // Clearing the dialog record ensures an earlier dialog cannot satisfy the wait.
        ShadowDialog.reset();
        a.findViewById(id).performClick();
        return dialogMessage();
    }

    /** Clicks and returns the toast the app shows once the server has answered. */
    static String clickForToast(Activity a, int id) {
        // After the reset the latest toast text is null until the app shows a new one, which is
        // what the wait polls for.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        AppHarness.pump(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        return ShadowToast.getTextOfLatestToast();
    }

    /** A cellphone number no account has (unique within the JVM, and across runs by the clock). */
    static String newPhone() {
        // Builds "136", then seconds mod 10000 and the counter mod 10000, each padded to 4 digits,
        // for 11 digits in all. At 3456 seconds and counter 7 that gives "13634560007". Within one
        // JVM numbers repeat only after 10000 calls.
        return String.format("136%04d%04d", System.currentTimeMillis() / 1000 % 10000, PHONES.incrementAndGet() % 10000);
    }

    /** Adds an account to the server's data (the app sends and the server keeps the MD5 of the password). */
    static String newUser(String password) throws Exception {
        SteelServer server = AppHarness.server();
        String phone = newPhone();
        StringBuilder md5 = new StringBuilder();
        // Writes each of the 16 digest bytes as two lower-case hex digits, giving a 32-character
        // string.
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"))) {
            md5.append(String.format("%02x", b));
        }
        JsonObject u = new JsonObject();
        // Every field is stored as a JSON string, including the score and coupon counts.
        for (String[] kv : new String[][]{{"cellphone", phone}, {"password", md5.toString()}, {"name", "赵磊"},
                {"company", ""}, {"faceIco", ""}, {"score", "30"}, {"coupons", "0"}, {"registerTime", "2024-01-02"},
                {"revSmsPush", "1"}, {"revArticlePush", "1"}, {"adminName", "李明"}, {"adminPhone", "021-50000001"},
                {"specialUser", "0"}}) {
            u.addProperty(kv[0], kv[1]);
        }
        synchronized (server.data()) {
            server.data().getAsJsonArray("users").add(u);
        }
        return phone;
    }

    /** Waits until the picture captcha of a screen has been fetched and gives the code drawn on it. */
    static String captchaOf(Activity a) {
        SteelServer server = AppHarness.server();
        // Reads the screen's private captchaSn by reflection; the server keys each drawn code by
        // that serial.
        String sn = ReflectionHelpers.getField(a, "captchaSn");
        // Fails the test if the captcha was not fetched within the limit.
        assertTrue(AppHarness.pump(() -> server.captchaCode(sn) != null, 10000));
        return server.captchaCode(sn);
    }

    /**
     * Logs in with a seeded account and checks that the app stores the login flag, name and score.
     * A fresh login screen must show the remembered credentials. The register link must open step
     * one, the forgot link must pass the phone along, and the about link must load the configured
     * page.
     */
    @Test
    public void loginStoresTheAccountAndRemembersThePassword() {
        Activity login = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        type(login, R.id.Ed_user_name, "13900139000");
        type(login, R.id.Ed_user_pwe, "654321");
        login.findViewById(R.id.bt_uesr_login).performClick();
        // The login screen finishing is the sign that the login succeeded.
        assertTrue(AppHarness.pump(login::isFinishing, 10000));
        JsonObject u = user("13900139000");
        assertEquals("true", pref("login"));
        assertEquals(u.get("name").getAsString(), pref("Name"));
        assertEquals(u.get("score").getAsString(), pref("jifen"));

        Activity again = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        assertEquals("13900139000", text(again, R.id.Ed_user_name));
        assertEquals("654321", text(again, R.id.Ed_user_pwe));
        again.findViewById(R.id.user_register).performClick();
        // Each click is checked right after it because next consumes one started intent at a time.
        assertEquals(RegisterActivityOne.class.getName(), next(again).getComponent().getClassName());
        again.findViewById(R.id.Tv_forgetPassword).performClick();
        Intent forgot = next(again);
        assertEquals(RetrievePasswordActivity.class.getName(), forgot.getComponent().getClassName());
        assertEquals("13900139000", forgot.getStringExtra("phone"));
        again.findViewById(R.id.webView01).performClick();
        Activity web = AppHarness.open(next(again));
        assertTrue(web instanceof WebViewActivity);
        assertEquals(Config.getInstance(web).getAboutsoft(),
                shadowOf((WebView) web.findViewById(R.id.wv_banner)).getLastLoadedUrl());
    }

    @Test
    public void registerInThreeStepsThenLogIn() {
        String phone = newPhone();
        Activity login = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        login.findViewById(R.id.user_register).performClick();
        Activity one = AppHarness.open(next(login));
        type(one, R.id.ed_phone, phone);
        one.findViewById(R.id.bt_next).performClick();
        Activity two = AppHarness.follow(one, 10000);
        assertTrue(two instanceof RegisterActivityTwo);
        assertEquals(phone, text(two, R.id.tv_phone));
        type(two, R.id.ed_CAPTCHA, server.lastCheckCode(phone));
        two.findViewById(R.id.bt_next).performClick();
        Activity three = AppHarness.follow(two, 10000);
        assertTrue(three instanceof RegisterActivityThree);
        type(three, R.id.ed_password, "abc123");
        type(three, R.id.ed_name, "王芳");
        three.findViewById(R.id.bt_finish).performClick();
        assertEquals("注册成功，是否登录！", dialogMessage());
        assertEquals("王芳", user(phone).get("name").getAsString());
        // Accepting the dialog starts a login that finishes asynchronously, hence the wait for the
        // login flag.
        positive();
        assertTrue(AppHarness.pump(() -> "true".equals(pref("login")), 10000));
        assertEquals("王芳", pref("Name"));
        assertTrue(three.isFinishing());
    }

    @Test
    public void registerOnOnePageWithVoiceCode() {
        String phone = newPhone();
        Activity reg = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
        type(reg, R.id.ed_phone, phone);
        type(reg, R.id.ed_yzm, captchaOf(reg));
        assertEquals("您将会免费收到一个语音电话告知验证码。", clickForDialog(reg, R.id.bt_CAPTCHA));
        assertTrue(server.lastSms(phone).startsWith("【语音】"));
        type(reg, R.id.ed_CAPTCHA, server.lastCheckCode(phone));
        type(reg, R.id.ed_wed, "pass1234");
        type(reg, R.id.ed_newwed, "pass1234");
        type(reg, R.id.ed_username, "陈晨");
        assertEquals("注册成功，是否登录！", clickForDialog(reg, R.id.bt_register));
        assertEquals("陈晨", user(phone).get("name").getAsString());
        positive();
        assertTrue(AppHarness.pump(() -> "true".equals(pref("login")), 10000));
        assertEquals(phone, pref("loginName"));
        assertEquals("陈晨", pref("Name"));
    }

    @Test
    public void recoverAPasswordByPictureCaptcha() throws Exception {
        String phone = newUser("old123");
        Activity login = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        type(login, R.id.Ed_user_name, phone);
        login.findViewById(R.id.Tv_forgetPassword).performClick();
        Activity retrieve = AppHarness.open(next(login));
        type(retrieve, R.id.ed_yzm, captchaOf(retrieve));
        assertEquals("密码已发送你手机，请注意查收！", clickForDialog(retrieve, R.id.bt_retrieve));
        // Fails unless the server recorded a message containing the marker and digits.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("新密码是(\\d+)").matcher(server.lastSms(phone));
        assertTrue(m.find());
        AppHarness.login(phone, m.group(1));
        assertEquals(phone, pref("loginName"));
    }

    @Test
    public void changeAPasswordThenOnlyTheNewOneLogsIn() throws Exception {
        String phone = newUser("first1");
        AppHarness.login(phone, "first1");
        Activity personal = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), PersonalCenterActivity.class));
        personal.findViewById(R.id.password_tv).performClick();
        Activity change = AppHarness.open(next(personal));
        type(change, R.id.tv_password_one, "second2");
        type(change, R.id.tv_password_tow, "second2");
        assertEquals("密码修改成功，请重新登录！", clickForDialog(change, R.id.iv_function));
        // An empty login flag here shows the logout happened as soon as the change succeeded.
        assertEquals("", pref("login"));
        positive();
        Activity login = AppHarness.open(next(change));
        type(login, R.id.Ed_user_name, phone);
        type(login, R.id.Ed_user_pwe, "first1");
        assertEquals("用户名或密码错误", clickForToast(login, R.id.bt_uesr_login));
        type(login, R.id.Ed_user_pwe, "second2");
        assertEquals("登录成功", clickForToast(login, R.id.bt_uesr_login));
        assertEquals("true", pref("login"));
    }

    @Test
    public void personalDataShowsTheAccountAndUploadsAPickedAvatar() throws Exception {
        String phone = newUser("face12");
        AppHarness.login(phone, "face12");
        Activity hub = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), SystemManageActivity.class));
        hub.findViewById(R.id.LinearLayout_mycenter).performClick();
        Activity personal = AppHarness.open(next(hub));
        JsonObject u = user(phone);
        assertEquals(u.get("name").getAsString(), text(personal, R.id.tv_name));
        assertEquals(phone, text(personal, R.id.tv_phone));
        assertEquals(u.get("registerTime").getAsString(), text(personal, R.id.tv_registerTime));
        assertEquals(u.get("adminName").getAsString(), text(personal, R.id.tv_adminName));
        assertEquals("非会员", text(personal, R.id.tv_vip));

        personal.findViewById(R.id.LinearLayout_take).performClick();
        Object popup = ReflectionHelpers.getField(personal, "menuWindow");
        PopupWindow window = ReflectionHelpers.getField(popup, "window");
        assertTrue(window.isShowing());
        window.getContentView().findViewById(R.id.tv_take_photo_tow).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(personal).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // A real 24x24 PNG in the cache directory stands behind the returned URI, so a reader of
        // the file finds an image.
        File picked = new File(personal.getCacheDir(), "picked.png");
        Bitmap image = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Simulates the picker returning the chosen file. The app must then ask to crop that same
        // URI.
        shadowOf(personal).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadowOf(personal).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(Uri.fromFile(picked), crop.intent.getData());
        ShadowToast.reset();
        // The crop result carries the bitmap in the "data" extra, which triggers the upload.
        shadowOf(personal).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", image));
        assertTrue(AppHarness.pump(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        String face = user(phone).get("faceIco").getAsString();
        assertTrue(face.contains("/upload/"));
        assertEquals(face, pref("faceico"));
    }

    @Test
    public void hubShowsTheServersScoreAndOpensItsScreens() throws Exception {
        // Checks that the hub shows the server's score rules and the user's score, and that each
        // row opens its screen.
        AppHarness.login("13800138000", "123456");
        Activity main = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.btn_rightmenu).performClick();
        Intent toHub = next(main);
        // The menu click may start several activities. This skips intents until the hub's appears,
        // and toHub is null if it never does.
        while (toHub != null && !SystemManageActivity.class.getName().equals(toHub.getComponent().getClassName())) {
            toHub = next(main);
        }
        assertNotNull(toHub);
        Activity hub = AppHarness.open(toHub);
        JsonObject rules = server.data().getAsJsonObject("scoreRules");
        // Expected text is assembled from the server's own scoreRules, so it follows whatever
        // values the stub holds.
        String scoreInfo = "每日登录+" + rules.get("login").getAsString() + "，评论+" + rules.get("comment").getAsString()
                + "，分享+" + rules.get("share").getAsString();
        assertTrue(AppHarness.pump(() -> scoreInfo.equals(text(hub, R.id.tv_haoyou)), 10000));
        assertEquals(user("13800138000").get("score").getAsString(), text(hub, R.id.tv_jifen));
        // Each row pairs a view id with the activity its click must start. Each is opened and
        // checked in turn, because next consumes one intent per click.
        Object[][] rows = {{R.id.LinearLayout_mycenter, PersonalCenterActivity.class},
                {R.id.rl_dingzhizx, CustomCenterActivity.class}, {R.id.rl_wodejf, WalletActivity.class},
                {R.id.rl_wodehaoyou, WebViewActivity.class}, {R.id.rl_xiaoxitz, NotifyActivity.class},
                {R.id.rl_baogao, MyArticleActivity.class}, {R.id.rl_wodeqg, ManagementBuyActivity.class},
                {R.id.rl_shangytouly, LeaveMessageActivity.class}, {R.id.rl_huilvhs, UtilityToolsActivity.class},
                {R.id.rl_openvip, OnlinpayActivity.class}};
        for (Object[] row : rows) {
            hub.findViewById((Integer) row[0]).performClick();
            Activity screen = AppHarness.open(next(hub));
            assertEquals(row[1], screen.getClass());
            if (screen instanceof WebViewActivity) {
                // The invite row reuses the web view screen, so its URL is checked for the invite
                // path.
                assertTrue(shadowOf((WebView) screen.findViewById(R.id.wv_banner)).getLastLoadedUrl().contains("/article/invite?code="));
            }
        }
    }

    @Test
    public void loginRejectsBadInputAndAWrongPassword() {
        Activity login = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        type(login, R.id.Ed_user_pwe, "654321");
        type(login, R.id.Ed_user_name, "1390013900a");
        assertEquals("登陆名不能包含字母或其它字符，只允许输入数字！", clickForDialog(login, R.id.bt_uesr_login));
        type(login, R.id.Ed_user_name, "1390013900");
        assertEquals("请输入11位数的手机号码！", clickForDialog(login, R.id.bt_uesr_login));
        assertEquals("请输入正确的手机号码！", clickForDialog(login, R.id.Tv_forgetPassword));
        type(login, R.id.Ed_user_name, "13900139000");
        type(login, R.id.Ed_user_pwe, "");
        assertEquals("请输入6～20位有效的数字或字母！", clickForDialog(login, R.id.bt_uesr_login));
        type(login, R.id.Ed_user_pwe, "654320");
        assertEquals("用户名或密码错误", clickForToast(login, R.id.bt_uesr_login));
        assertEquals("", pref("login"));
    }

    @Test
    public void registrationRejectsBadPhoneCodeNameAndPasswords() {
        Activity one = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), RegisterActivityOne.class));
        type(one, R.id.ed_phone, "1380013800");
        assertEquals("手机号码格式不正确", clickForDialog(one, R.id.bt_next));
        type(one, R.id.ed_phone, "13800138000");
        assertEquals("该手机号已注册，请直接登录", clickForToast(one, R.id.bt_next));
        String phone = newPhone();
        type(one, R.id.ed_phone, phone);
        one.findViewById(R.id.bt_next).performClick();
        Activity two = AppHarness.follow(one, 10000);
        type(two, R.id.ed_CAPTCHA, "123");
        assertEquals("请输入正确的验证码！", clickForDialog(two, R.id.bt_next));
        String code = server.lastCheckCode(phone);
        // Drops the first digit and appends that digit plus one, mod 10, so "4821" becomes "8215".
        // The result keeps the length yet can never equal the code: equality would need every
        // digit to match the first, while the last one differs from it.
        type(two, R.id.ed_CAPTCHA, code.substring(1) + (char) ('0' + (code.charAt(0) - '0' + 1) % 10));
        assertEquals("验证码错误", clickForToast(two, R.id.bt_next));

        // Opens step three directly with the phone and code as extras, so only its own field rules
        // are tested.
        Intent toThree = new Intent(RuntimeEnvironment.getApplication(), RegisterActivityThree.class)
                .putExtra("cellphone", phone).putExtra("checkCode", code);
        Activity three = AppHarness.open(toThree);
        type(three, R.id.ed_password, "abc");
        type(three, R.id.ed_name, "王芳");
        assertEquals("请输入6～20位有效的数字或字母！", clickForDialog(three, R.id.bt_finish));
        type(three, R.id.ed_password, "abc123");
        type(three, R.id.ed_name, "");
        assertEquals("姓名不能为空", clickForDialog(three, R.id.bt_finish));
        type(three, R.id.ed_name, "Wang Fang");
        assertEquals("您输入的姓名不能有符号、空格。", clickForDialog(three, R.id.bt_finish));

        Activity page = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
        type(page, R.id.ed_phone, phone);
        type(page, R.id.ed_yzm, "12");
        assertEquals("请输入正确的验证码！", clickForDialog(page, R.id.bt_CAPTCHA));
        type(page, R.id.ed_wed, "pass1234");
        type(page, R.id.ed_newwed, "pass1234");
        type(page, R.id.ed_username, "陈晨");
        assertEquals("请输入验证码！", clickForDialog(page, R.id.bt_register));
        type(page, R.id.ed_CAPTCHA, code);
        type(page, R.id.ed_newwed, "pass4321");
        assertEquals("输入的密码不一致！请检查。", clickForDialog(page, R.id.bt_register));
        type(page, R.id.ed_newwed, "pass1234");
        type(page, R.id.ed_tuijieren, phone);
        assertEquals("抱歉，推荐人号码不能与注册号码相同！", clickForDialog(page, R.id.bt_register));
        // None of the rejected attempts may have registered the phone.
        assertEquals(null, user(phone));
    }

    @Test
    public void passwordRecoveryAndChangeRejectBadInput() throws Exception {
        String phone = newUser("keep12");
        Intent toRetrieve = new Intent(RuntimeEnvironment.getApplication(), RetrievePasswordActivity.class).putExtra("phone", phone);
        Activity retrieve = AppHarness.open(toRetrieve);
        String code = captchaOf(retrieve);
        type(retrieve, R.id.ed_yzm, code.substring(0, 3));
        assertEquals("请输入正确的验证码！", clickForDialog(retrieve, R.id.bt_retrieve));
        type(retrieve, R.id.ed_yzm, code.substring(1) + (char) ('0' + (code.charAt(0) - '0' + 1) % 10));
        assertEquals("图片验证码错误", clickForToast(retrieve, R.id.bt_retrieve));
        // A null last message shows nothing was sent to this fresh number.
        assertEquals(null, server.lastSms(phone));

        AppHarness.login(phone, "keep12");
        Activity change = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class));
        type(change, R.id.tv_password_one, "new12");
        type(change, R.id.tv_password_tow, "new12");
        assertEquals("请输入6～20位有效的数字或字母！", clickForDialog(change, R.id.iv_function));
        type(change, R.id.tv_password_one, "new123");
        type(change, R.id.tv_password_tow, "new124");
        assertEquals("密码不一致！请重新输入！", clickForDialog(change, R.id.iv_function));
        assertEquals("true", pref("login"));
        // The old password still logging in proves the rejected changes left it intact.
        AppHarness.login(phone, "keep12");
    }
}
