/*
 * Exercises the app's notification screens and push-tap handling under Robolectric against the
 * test server from AppHarness, whose JSON data the helpers both seed and inspect. Each test logs
 * in, opens or follows screens, waits for list rows, taps or long-presses them, and then checks
 * the screen and what the server recorded, such as the sysRead and smsRead marks. Push tests fake
 * a notification-opened broadcast through LocalPush and read the activity it started from the
 * shadow application. Every read or write of the server data here locks on data(), and setUp runs
 * before each test.
 */
package com.milalin.android.steelphone;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.milalin.android.steelphone.utils.BaseAppManager;
import com.milalin.android.steelphone.view.activity.InteractionActivity;
import com.milalin.android.steelphone.view.activity.InteractionBackActivity;
import com.milalin.android.steelphone.view.activity.LoginActivity;
import com.milalin.android.steelphone.view.activity.NotifyActivity;
import com.milalin.android.steelphone.view.activity.PushReceiverMessageActivity;
import com.milalin.android.steelphone.view.activity.SplashActivity;
import com.milalin.android.steelphone.view.activity.SystemManageActivity;
import com.milalin.android.steelphone.view.activity.WebViewActivity;
import com.milalin.android.steelphone.view.fragment.InteractionFragment;
import com.milalin.android.steelphone.view.fragment.NotifierProPlusFragment;
import com.milalin.android.steelphone.view.fragment.NotifierProPlusTowFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.LocalPush;

import static com.milalin.android.steelphone.ScreenRows.answer;
import static com.milalin.android.steelphone.ScreenRows.await;
import static com.milalin.android.steelphone.ScreenRows.draw;
import static com.milalin.android.steelphone.ScreenRows.headers;
import static com.milalin.android.steelphone.ScreenRows.press;
import static com.milalin.android.steelphone.ScreenRows.row;
import static com.milalin.android.steelphone.ScreenRows.rows;
import static com.milalin.android.steelphone.ScreenRows.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Notifications and push landing: interactions, notices, letters, and what a tapped push opens. */
@RunWith(RobolectricTestRunner.class)
public class NotifyPushTest {

    /**
     * Set before each test; used as the context for new intents and as the shadowed application
     * whose started activities the push tests read.
     */
    private Application app;

    @Before
    public void setUp() {
        AppHarness.server();
        // Called before each test so screens left open by the previous test aren't carried into
        // this one.
        AppHarness.forgetOpenScreens();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView, and
     * NullPointerException if the activity has no view with that id.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The list of the notification tab held by a fragment of that class. */
    private static ListView tab(Activity notify, Class<?> fragment) {
        // Skips fragments whose view is not created yet, so the notification tab must be shown and
        // laid out before this is called; the first matching fragment with a view wins.
        for (Fragment f : ((FragmentActivity) notify).getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f) && f.getView() != null) {
                return f.getView().findViewById(R.id.listView_notifierproplus);
            }
        }
        // Failing as an assertion names the missing fragment class in the test report instead of
        // returning a null list.
        throw new AssertionError("no tab " + fragment.getSimpleName());
    }

    /** Adds a notice ("0") or a letter ("1") for 13800138000 to the server's data (test setup); returns its id. */
    private static String notice(String type, String title, String content) {
        // nanoTime makes each id distinct, so notices added by repeated calls or runs never share
        // an id in the shared server data.
        String id = "T" + System.nanoTime();
        JsonObject n = new JsonObject();
        for (String[] kv : new String[][]{{"id", id}, {"type", type}, {"title", title}, {"time", "2024-05-23 09:00"},
                {"content", content}, {"url", ""}, {"cellphone", "13800138000"}}) {
            n.addProperty(kv[0], kv[1]);
        }
        // The same lock guards every access to the server data in this class, so this append
        // doesn't interleave with other code holding it.
        synchronized (AppHarness.server().data()) {
            AppHarness.server().data().getAsJsonArray("sysSms").add(n);
        }
        return id;
    }

    private static JsonObject user(String cellphone) {
        // Linear scan over the server's users; an unknown number fails the test with that number
        // as the message.
        for (JsonObject u : AppHarness.server().users()) {
            if (u.get("cellphone").getAsString().equals(cellphone)) return u;
        }
        throw new AssertionError(cellphone);
    }

    private static boolean read(String cellphone, String noticeId) {
        synchronized (AppHarness.server().data()) {
            JsonObject u = user(cellphone);
            // Matches on the id wrapped in quotes within the serialised array, so checking "T1"
            // won't match a stored "T12"; a user with no sysRead array yet counts as not read.
            return u.has("sysRead") && u.getAsJsonArray("sysRead").toString().contains("\"" + noticeId + "\"");
        }
    }

    @Test
    public void interactionsShowCommentsAndFeedbackWithTheirReplies() {
        AppHarness.login("13800138000", "123456");
        Activity center = AppHarness.open(new Intent(app, SystemManageActivity.class));
        center.findViewById(R.id.rl_xiaoxitz).performClick();
        // Waits up to 3000 ms for the screen that the click started.
        Activity notify = AppHarness.follow(center, 3000);
        ListView list = tab(notify, InteractionFragment.class);
        await(list, 3);
        // a comment under its article's title, a feedback under the answer it got
        assertEquals("5月LPR维持不变，稳增长政策持续发力|利率不变在预期之内。|2024-05-22 10:30", rows(list).get(row(list, "利率不变在预期之内。")));
        assertEquals("感谢您的建议，唐山废钢价格已上线。|希望增加唐山地区的废钢价格。|2024-05-21 09:00", rows(list).get(row(list, "希望增加唐山地区的废钢价格。")));

        // row gives an index among data rows, while tap takes a list position, so the header count
        // is added to skip header views.
        tap(list, headers(list) + row(list, "利率不变在预期之内。"));
        Activity comment = AppHarness.follow(notify, 3000);
        assertEquals(InteractionActivity.class, comment.getClass());
        assertEquals("5月LPR维持不变，稳增长政策持续发力", text(comment, R.id.tv_biaoti));
        assertEquals("张伟", text(comment, R.id.tv_tit));
        assertEquals("感谢您的评论，已精选展示。", text(comment, R.id.tv_content2));
        comment.findViewById(R.id.tv_biaoti).performClick();
        // The title link is checked only by the started activity's class name suffix; that
        // activity is not opened.
        assertTrue(shadowOf(comment).getNextStartedActivity().getComponent().getClassName().endsWith("CommonWebViewActivity"));

        tap(list, headers(list) + row(list, "希望增加唐山地区的废钢价格。"));
        Activity feedback = AppHarness.follow(notify, 3000);
        assertEquals(InteractionBackActivity.class, feedback.getClass());
        assertEquals("反馈详情", text(feedback, R.id.tv_title));
        assertEquals("希望增加唐山地区的废钢价格。", text(feedback, R.id.tv_biaoti));
        assertEquals("2024-05-21 09:00", text(feedback, R.id.tv_time2));
        assertEquals("感谢您的建议，唐山废钢价格已上线。", text(feedback, R.id.tv_content2));
    }

    @Test
    public void noticesAndLettersAreMarkedReadAndDeleted() throws Exception {
        String notice = notice("0", "系统维护通知" + System.nanoTime(), "今晚22:00至23:00系统维护。");
        String letter = notice("1", "您的发票已寄出" + System.nanoTime(), "发票已通过快递寄出，请注意查收。");
        AppHarness.login("13800138000", "123456");
        Activity notify = AppHarness.open(new Intent(app, NotifyActivity.class));
        // Polls for up to 8000 ms until both tab icons are visible, which shows the notification
        // screen has finished loading before its tabs are read.
        assertTrue(AppHarness.pump(() -> notify.findViewById(R.id.im_zhne).getVisibility() == View.VISIBLE
                && notify.findViewById(R.id.im_jishi).getVisibility() == View.VISIBLE, 8000));

        ListView notices = tab(notify, NotifierProPlusFragment.class);
        await(notices, 1);
        int at = row(notices, "系统维护通知");
        // A visible red dot on the row marks the notice as unread before it is tapped.
        assertEquals(View.VISIBLE, draw(notices, at).findViewById(R.id.hongidan).getVisibility());
        tap(notices, headers(notices) + at);
        assertEquals("今晚22:00至23:00系统维护。", ScreenRows.dialog());
        // Opening the notice must reach the server, which is polled for up to 5000 ms until the id
        // appears in the user's sysRead.
        assertTrue(AppHarness.pump(() -> read("13800138000", notice), 5000));
        // A long press asks for confirmation, and the positive button removes the row from the
        // list at once.
        press(notices, headers(notices) + at);
        assertEquals("是否删除本条消息?", ScreenRows.dialog());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(rows(notices).toString().contains("系统维护通知"));

        // Switches to the letters tab; idle lets its fragment create a view so tab() can find it.
        notify.findViewById(R.id.tv_three).performClick();
        AppHarness.idle();
        ListView letters = tab(notify, NotifierProPlusTowFragment.class);
        await(letters, 1);
        tap(letters, headers(letters) + row(letters, "您的发票已寄出"));
        Activity page = AppHarness.follow(notify, 3000);
        String url = shadowOf((WebView) page.findViewById(R.id.wv_banner)).getLastLoadedUrl();
        // The letter opens as a web page whose URL ends in its own id, and fetching that URL shows
        // the server serves the letter's content there.
        assertTrue(url, url.endsWith("/article/" + letter));
        assertTrue(AppHarness.fetch(url).contains("发票已通过快递寄出，请注意查收。"));
        assertTrue(AppHarness.pump(() -> read("13800138000", letter), 5000));

        // what the server keeps: opened again, the deleted notice is gone and the letter is read
        Activity again = AppHarness.open(new Intent(app, NotifyActivity.class));
        ListView fresh = tab(again, NotifierProPlusFragment.class);
        await(fresh, 1);
        assertFalse(rows(fresh).toString().contains("系统维护通知"));
    }

    /** Delivers a tapped notification with its extra JSON; returns the screen it started, or null. */
    private Intent push(String extra, String alert) {
        // Clearing first makes the returned intent reflect only this delivery, not a screen
        // started earlier.
        shadowOf(app).clearNextStartedActivities();
        Bundle extras = new Bundle();
        extras.putString(JPushInterface.EXTRA_EXTRA, extra);
        extras.putString(JPushInterface.EXTRA_ALERT, alert);
        LocalPush.deliver(app, JPushInterface.ACTION_NOTIFICATION_OPENED, extras);
        AppHarness.idle();
        // Null when the delivery started no activity.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void tappedPushShowsTheSmsTheLetterOrThePage() throws Exception {
        // One SMS pack is seeded with a single content whose id is the pack id plus "C"; the read
        // mark checked later must name that content.
        String pack = "TP" + System.nanoTime();
        synchronized (AppHarness.server().data()) {
            JsonObject content = new JsonObject();
            content.addProperty("id", pack + "C");
            content.addProperty("time", "2024-05-23 09:05");
            content.addProperty("content", "【测试】早盘螺纹上涨20。");
            JsonArray contents = new JsonArray();
            contents.add(content);
            JsonObject p = new JsonObject();
            p.addProperty("id", pack);
            p.addProperty("name", "测试短信包");
            p.add("contents", contents);
            AppHarness.server().data().getAsJsonArray("smsPacks").add(p);
        }
        String letter = notice("1", "积分到账" + System.nanoTime(), "您获得5积分。");
        AppHarness.login("13800138000", "123456");

        Intent sms = push("{\"packId\":\"" + pack + "\"}", "【测试】早盘螺纹上涨20。");
        assertEquals(PushReceiverMessageActivity.class.getName(), sms.getComponent().getClassName());
        Activity smsScreen = AppHarness.open(sms);
        assertEquals("短信内容", text(smsScreen, R.id.tv_title));
        assertEquals("【测试】早盘螺纹上涨20。", text(smsScreen, R.id.tv_content));
        assertTrue(AppHarness.pump(() -> {
            synchronized (AppHarness.server().data()) {
                JsonObject marks = user("13800138000").getAsJsonObject("smsRead");
                // smsRead maps a pack id to a content id, so for pack "TP42" the mark must be
                // "TP42C".
                return marks != null && marks.has(pack) && marks.get(pack).getAsString().equals(pack + "C");
            }
        }, 5000));

        Intent site = push("{\"sysSmsId\":\"" + letter + "\"}", "您获得5积分。");
        Activity siteScreen = AppHarness.open(site);
        assertEquals(PushReceiverMessageActivity.class, siteScreen.getClass());
        assertEquals("站内信", text(siteScreen, R.id.tv_title));
        assertEquals("您获得5积分。", text(siteScreen, R.id.tv_content));
        assertTrue(AppHarness.pump(() -> read("13800138000", letter), 5000));

        String url = AppHarness.server().url() + "/article/A5";
        // The page case carries url, id and title in the extra and lands on a web view that loads
        // exactly that URL.
        Intent news = push("{\"url\":\"" + url + "\",\"id\":\"A5\",\"title\":\"5月LPR维持不变\"}", "5月LPR维持不变");
        Activity page = AppHarness.open(news);
        assertEquals(WebViewActivity.class, page.getClass());
        assertEquals("即时新闻", text(page, R.id.tv_title));
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.wv_banner)).getLastLoadedUrl());
        assertTrue(AppHarness.fetch(url).contains("5月LPR维持不变，稳增长政策持续发力"));

        // An empty extra string must start no screen at all.
        assertNull("a notification with no extra opens nothing", push("", "您获得5积分。"));
    }

    @Test
    public void commentPushOpensNotificationsOnlyForARunningLoggedInApp() {
        // With the app manager cleared, the comment push starts the splash screen and shows a hint
        // toast.
        BaseAppManager.getInstance().clear(); // the app is not running
        Intent start = push("{\"type\":\"1\"}", "您的评论有了回复");
        assertEquals(SplashActivity.class.getName(), start.getComponent().getClassName());
        assertTrue(ShadowToast.showedToast("进入[消息通知]，查看评论详情"));

        // An open login screen with no session counts as running but logged out: nothing starts
        // and a login prompt toast appears.
        AppHarness.open(new Intent(app, LoginActivity.class)); // running, logged out
        assertNull(push("{\"type\":\"1\"}", "您的评论有了回复"));
        assertTrue(ShadowToast.showedToast("如需查看评论详情，请先登录您的账号"));

        AppHarness.login("13800138000", "123456");
        // Only once logged in does the same push open the notification screen.
        Intent notify = push("{\"type\":\"1\"}", "您的评论有了回复");
        assertEquals(NotifyActivity.class.getName(), notify.getComponent().getClassName());
    }
}
