/*
 * Robolectric tests of the settings, feedback and tools screens, run against the SteelServer stub.
 * Each test gets the server in setUp, opens screens through open() and AppHarness, and drives them
 * with the click and typing helpers from AccountTest. It then checks the server's JSON data, the
 * app's preferences or the WebView's last URL. server.data() is shared with the server, so reads
 * and writes lock on it. The update test puts curVer back in a finally block so later tests see
 * the server's own value.
 */
package com.milalin.android.steelphone;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v4.view.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.utils.PreferencesUtils;
import com.milalin.android.steelphone.view.activity.FeedbackActivity;
import com.milalin.android.steelphone.view.activity.SoftwareSettingsActivity;
import com.milalin.android.steelphone.view.activity.SystemManageActivity;
import com.milalin.android.steelphone.view.activity.UtilityToolsActivity;
import com.milalin.android.steelphone.view.activity.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import stubserver.SteelServer;

import static com.milalin.android.steelphone.AccountTest.clickForDialog;
import static com.milalin.android.steelphone.AccountTest.clickForToast;
import static com.milalin.android.steelphone.AccountTest.next;
import static com.milalin.android.steelphone.AccountTest.positive;
import static com.milalin.android.steelphone.AccountTest.pref;
import static com.milalin.android.steelphone.AccountTest.text;
import static com.milalin.android.steelphone.AccountTest.type;
import static com.milalin.android.steelphone.AccountTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, feedback and tools. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Set again before each test from AppHarness.server(); tests read and change server.data()
     * through it.
     */
    private SteelServer server;

    @Before
    public void setUp() {
        server = AppHarness.server();
    }

    /**
     * Builds an explicit intent from the application context, so any activity can be opened
     * directly without going through the screens that lead to it.
     */
    private static Activity open(Class<? extends Activity> cls) {
        return AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /**
     * Reads Robolectric's record of the last URL given to the WebView, so no page has to load; the
     * cast fails if the id is not a WebView.
     */
    private static String loadedUrl(Activity a, int id) {
        return shadowOf((WebView) a.findViewById(id)).getLastLoadedUrl();
    }

    @Test
    public void settingsSwitchPushOnTheServerAndLogOut() throws Exception {
        // The phone number returned here is the key for the user(phone) lookups below.
        String phone = AccountTest.newUser("push12");
        AppHarness.login(phone, "push12");
        Activity settings = open(SoftwareSettingsActivity.class);
        assertEquals("推送已关闭", clickForToast(settings, R.id.im_push));
        assertEquals("资讯类推送已关闭", clickForToast(settings, R.id.article_push));
        // The server change happens after the toast, so the test polls the user record until
        // revArticlePush reads "0" within the 10000 limit passed to pump.
        assertTrue(AppHarness.pump(() -> "0".equals(user(phone).get("revArticlePush").getAsString()), 10000));
        assertEquals("短信类推送已关闭", clickForToast(settings, R.id.sms_push));
        assertTrue(AppHarness.pump(() -> "0".equals(user(phone).get("revSmsPush").getAsString()), 10000));
        // Checked again after the SMS toggle, to show that the second request left the article
        // flag alone.
        assertEquals("0", user(phone).get("revArticlePush").getAsString());
        // A second click on the same row turns the setting back on, so the server flag should
        // return to "1".
        settings.findViewById(R.id.article_push).performClick();
        assertTrue(AppHarness.pump(() -> "1".equals(user(phone).get("revArticlePush").getAsString()), 10000));

        assertEquals("是否退出账号", clickForDialog(settings, R.id.button_tuichu));
        positive();
        assertTrue(AppHarness.pump(settings::isFinishing, 10000));
        // After the confirmed logout the login and Name preferences read back as empty strings.
        assertEquals("", pref("login"));
        assertEquals("", pref("Name"));
    }

    @Test
    public void settingsOfferTheServersUpdateAndClearTheCache() throws Exception {
        // The live object inside server.data(), so changing it changes what the server reports.
        JsonObject version = server.data().getAsJsonObject("version");
        String current = version.get("curVer").getAsString();
        synchronized (server.data()) {
            // Setting 9.9 as the server's version makes the settings screen show the update tip
            // and dialog checked below.
            version.addProperty("curVer", "9.9");
        }
        try {
            Activity settings = open(SoftwareSettingsActivity.class);
            ImageView tip = (ImageView) settings.findViewById(R.id.iv_update_tips);
            // The tip image is set asynchronously, so pump waits until it is drawn from
            // R.drawable.new_tips.
            assertTrue(AppHarness.pump(() -> tip.getDrawable() != null
                    && shadowOf(tip.getDrawable()).getCreatedFromResId() == R.drawable.new_tips, 10000));
            assertEquals(version.get("updateInfo").getAsString(), clickForDialog(settings, R.id.ll_update));

            File cached = new File(Environment.getExternalStorageDirectory(), "milalin/pic/a.png");
            File internal = new File(settings.getFilesDir(), "milalin/pic/a.png");
            // Puts a file in both the external and the internal picture folders, because the
            // storage state decides which one the clear should remove; "|| exists" accepts a file
            // left by an earlier run.
            for (File f : new File[]{cached, internal}) {
                f.getParentFile().mkdirs();
                assertTrue(f.createNewFile() || f.exists());
            }
            // A stored breed, so the clear can be shown to reset that preference as well.
            PreferencesUtils.putString(settings, "com.milalin.android.steelphone.breed", "0101");
            assertEquals("缓存已清空！", clickForToast(settings, R.id.llt_clear));
            // Checks only the folder that matches the current storage state, the same choice made
            // for the files above.
            assertFalse((Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    ? cached : internal).getParentFile().exists());
            assertEquals("", pref("breed"));
        } finally {
            // Runs even if an assertion failed, so the shared data never keeps 9.9.
            synchronized (server.data()) {
                version.addProperty("curVer", current);
            }
        }
    }

    @Test
    public void feedbackIsKeptByTheServerAndHelpPageShows() {
        AppHarness.login("13900139000", "654321");
        Activity feedback = open(FeedbackActivity.class);
        assertEquals("13900139000", text(feedback, R.id.et_ph));
        // nanoTime makes the text unique, so the search below finds this run's entry and not an
        // older one.
        String content = "希望增加不锈钢行情 " + System.nanoTime();
        type(feedback, R.id.ed_yijian, content);
        assertEquals("您的意见和建议我们已经收到", clickForToast(feedback, R.id.btn_save));
        // Stays null if no entry matches, and then the next assertion fails with a
        // NullPointerException. When several entries match, the last one is kept.
        JsonObject kept = null;
        synchronized (server.data()) {
            for (com.google.gson.JsonElement e : server.data().getAsJsonArray("feedbacks")) {
                if (e.getAsJsonObject().get("content").getAsString().equals(content)) kept = e.getAsJsonObject();
            }
        }
        assertEquals("13900139000", kept.get("phone").getAsString());
        assertEquals("", text(feedback, R.id.ed_yijian));

        feedback.findViewById(R.id.tv_use).performClick();
        // The help link moves the pager to page 1, and its WebView is expected to load the help
        // URL from Config.
        assertEquals(1, ((ViewPager) feedback.findViewById(R.id.viewpager_feedback)).getCurrentItem());
        assertEquals(Config.getInstance(feedback).getAbouthelp(), loadedUrl(feedback, R.id.webView));
    }

    @Test
    public void feedbackRejectsEmptyTooLongAndBadPhone() {
        AppHarness.login("13900139000", "654321");
        Activity feedback = open(FeedbackActivity.class);
        // With nothing typed, the empty-content dialog comes before any phone check.
        assertEquals("请输入提交内容", clickForDialog(feedback, R.id.btn_save));
        type(feedback, R.id.ed_yijian, "建议");
        // A five-digit number is refused even though the content is now filled in.
        type(feedback, R.id.et_ph, "12345");
        assertEquals("请输入正确的电话号码", clickForDialog(feedback, R.id.btn_save));
        StringBuilder longText = new StringBuilder();
        // 310 characters, 10 over the limit; typing them should bring up the dialog and cut the
        // field to exactly 300.
        for (int i = 0; i < 310; i++) longText.append('字');
        type(feedback, R.id.ed_yijian, longText.toString());
        assertEquals("不能超过300个字！", AccountTest.dialogMessage());
        assertEquals(300, text(feedback, R.id.ed_yijian).length());
    }

    @Test
    public void toolsOpenTheExchangeAndCalculatorPages() {
        AppHarness.login("13900139000", "654321");
        Activity hub = open(SystemManageActivity.class);
        hub.findViewById(R.id.rl_huilvhs).performClick();
        // next(hub) is the intent the click started; opening it stands in for the system starting
        // that screen.
        Activity tools = AppHarness.open(next(hub));
        assertTrue(tools instanceof UtilityToolsActivity);
        Config config = Config.getInstance(tools);
        // Three parallel arrays: index i gives the row to click, its expected URL and its expected
        // title.
        int[] rows = {R.id.rl_huilv, R.id.rl_jisuanqi};
        String[] urls = {config.getexchange(), config.getJisuan()};
        String[] titles = {tools.getString(R.string.menu_exchangerecord), tools.getString(R.string.system_jisuanqi)};
        for (int i = 0; i < rows.length; i++) {
            tools.findViewById(rows[i]).performClick();
            // Each row starts its own WebViewActivity from the tools screen, which stays current,
            // so both rows are tested from the same place.
            Activity page = AppHarness.open(next(tools));
            assertTrue(page instanceof WebViewActivity);
            assertEquals(titles[i], ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(urls[i], loadedUrl(page, R.id.wv_banner));
        }
    }
}
