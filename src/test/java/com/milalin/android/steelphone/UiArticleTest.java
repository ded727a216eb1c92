/*
 * Robolectric tests of the NativeWebActivity article page against the harness SteelServer,
 * rendered with native graphics at a fixed screen size. Each test builds the "article" extra a
 * list screen would pass, opens the page, waits for its title or a toast, and reaches private
 * fields such as the WebView, the reply badge and dialogs through ReflectionHelpers. Cases that
 * need an account create a fresh one through uiLogin, and results are checked both on screen and
 * in deep copies of the server's JSON lists taken under the lock of the data object. setUp resets
 * recorded toasts and the ButterKnife click debounce before every test.
 */
package com.milalin.android.steelphone;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.milalin.android.steelphone.bean.ArticlesEntity;
import com.milalin.android.steelphone.bean.GetReplyEntity;
import com.milalin.android.steelphone.ui.activity.AddFeedbackActivity;
import com.milalin.android.steelphone.ui.activity.LoginActivity;
import com.milalin.android.steelphone.ui.activity.NativeImgPreviewActivity;
import com.milalin.android.steelphone.ui.activity.NativeWebActivity;
import com.milalin.android.steelphone.ui.adapter.AllReplyAdapter;
import com.milalin.android.steelphone.ui.adapter.WonderfulReplyAdapter;
import com.milalin.android.steelphone.ui.fragment.dialog.CreateCommentDialogFragment;
import com.milalin.android.steelphone.ui.fragment.dialog.NoticeDialogFragment;
import com.milalin.android.steelphone.ui.fragment.dialog.OnlinePayDialogFragment;
import com.milalin.android.steelphone.ui.fragment.dialog.PraiseDialogFragment;
import com.milalin.android.steelphone.ui.fragment.dialog.ShareDialogFragment;
import com.milalin.android.steelphone.ui.view.BrowserLayout;
import com.milalin.android.steelphone.ui.viewinterface.NativeWebViewInterfaceImpl;
import com.milalin.android.steelphone.utils.SharedPrefUtils;
import com.milalin.android.steelphone.utils.SpUtils;
import com.milalin.android.steelphone.view.activity.OnlinpayActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;
import stubserver.SteelServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The other version's article page (NativeWebActivity) against the server stand-in: the article's
 * text, its replies, posting and answering replies, praise, the paid-article check, favorites,
 * e-mail, text size, reward, share, feedback and the picture preview.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class UiArticleTest {
    /**
     * Key prefix shared by the app's stored preferences; the user id and the chosen text size are
     * read under it.
     */
    private static final String PREFIX = "com.milalin.android.steelphone.";
    private SteelServer server;

    @Before
    public void setUp() {
        server = AppHarness.server();
        // Clears toasts left by earlier tests, so toast() and getTextOfLatestToast read only this
        // test's.
        ShadowToast.reset();
        // ButterKnife's click debounce re-enables itself through the main looper of the test that clicked
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    // ---- helpers ----

    /** A new account with an id, logged in through the other version's login screen; its cellphone. */
    private String uiLogin(String password) throws Exception {
        // newUser creates the account; the matching user record is then given an id of "U" plus
        // the number, under the data lock.
        String phone = AccountTest.newUser(password);
        synchronized (server.data()) {
            for (JsonElement u : server.data().getAsJsonArray("users")) {
                if (phone.equals(u.getAsJsonObject().get("cellphone").getAsString())) {
                    u.getAsJsonObject().addProperty("id", "U" + phone);
                }
            }
        }
        Activity login = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        AccountTest.type(login, R.id.ed_name, phone);
        AccountTest.type(login, R.id.ed_password, password);
        login.findViewById(R.id.tv_login).performClick();
        // Login is asynchronous; it counts as done once the user id stored in preferences is
        // non-empty, within ten seconds.
        assertTrue(AppHarness.pump(() -> !SpUtils.getString(login, PREFIX + "userid").isEmpty(), 10000));
        return phone;
    }

    /** The article page as a list screen opens it: an "article" extra. Waits for its text. */
    private NativeWebActivity open(String id, String channelId, String channelName) {
        // Title and share link are set only when the id is in the server's article list; for an
        // unknown id such as A999 only id and channel are set.
        ArticlesEntity article = new ArticlesEntity();
        article.setId(id);
        for (JsonElement a : data("articles")) {
            if (id.equals(a.getAsJsonObject().get("id").getAsString())) {
                article.setTitle(a.getAsJsonObject().get("title").getAsString());
                article.setShareUrl(server.apiUrl() + "article/" + id + "?share=1");
            }
        }
        article.setChannelId(channelId);
        article.setChannelName(channelName);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NativeWebActivity.class);
        intent.putExtra("article", article);
        NativeWebActivity page = (NativeWebActivity) AppHarness.open(intent);
        // The page either shows its title or reports an error by toast; pump's result is ignored,
        // so open returns even if neither happens within ten seconds.
        AppHarness.pump(() -> text(page, R.id.tv_a_title).length() > 0 || ShadowToast.getTextOfLatestToast() != null, 10000);
        return page;
    }

    /** The page's text has loaded in the WebView: the WebView reports 100%, and the page asks for its replies. */
    private static void pageLoaded(NativeWebActivity page) {
        // Robolectric's WebView does not load pages itself, so reporting 100% to the chrome client
        // stands in for a finished load; the page then requests its replies, and the wait ends
        // when replyEntity is set.
        WebView web = ReflectionHelpers.getField(page, "webView");
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        AppHarness.pump(() -> ReflectionHelpers.getField(page, "replyEntity") != null, 10000);
    }

    private static String html(NativeWebActivity page) {
        WebView web = ReflectionHelpers.getField(page, "webView");
        // The HTML the page last handed to the WebView through loadDataWithBaseURL.
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static List<GetReplyEntity.AllReplyBean> allReplies(NativeWebActivity page) {
        RecyclerView list = page.findViewById(R.id.ryc_content);
        // Returns the adapter's backing list, the replies in the order shown.
        return ((AllReplyAdapter) list.getAdapter()).getData();
    }

    private static GetReplyEntity.AllReplyBean reply(NativeWebActivity page, String content) {
        for (GetReplyEntity.AllReplyBean r : allReplies(page)) {
            // The first reply whose content matches exactly, or null when none does.
            if (r.getContent().equals(content)) {
                return r;
            }
        }
        return null;
    }

    private static String badge(NativeWebActivity page) {
        QBadgeView badge = ReflectionHelpers.getField(page, "replyBadge");
        // The badge field stays null until the reply count has loaded, which several tests use as
        // their wait condition.
        return badge == null ? null : badge.getText().toString();
    }

    private static <T extends Fragment> T shown(FragmentActivity a, Class<T> cls) {
        // Waits up to five seconds for the fragment, then looks once more, so the result may still
        // be null.
        AppHarness.pump(() -> find(a, cls) != null, 5000);
        return find(a, cls);
    }

    private static <T extends Fragment> T find(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Only added fragments count, so a dismissed dialog still held by the manager is
            // skipped.
            if (cls.isInstance(f) && f.isAdded()) {
                return cls.cast(f);
            }
        }
        return null;
    }

    private static String toast(long millis) {
        // Returns whatever toast is latest, possibly one shown earlier, so tests reset ShadowToast
        // before expecting a new one; null if none came in time.
        AppHarness.pump(() -> ShadowToast.getTextOfLatestToast() != null, millis);
        return ShadowToast.getTextOfLatestToast();
    }

    private static CreateCommentDialogFragment send(NativeWebActivity page, String comment) {
        // The comment box opens asynchronously, so it is waited for before its text is set and
        // sent.
        CreateCommentDialogFragment dialog = shown(page, CreateCommentDialogFragment.class);
        ((EditText) dialog.getView().findViewById(R.id.et_comment)).setText(comment);
        dialog.getView().findViewById(R.id.tv_send).performClick();
        return dialog;
    }

    private JsonArray data(String list) {
        synchronized (server.data()) {
            // A deep copy taken under the lock lets callers iterate without holding it and without
            // seeing changes made afterwards.
            return server.data().getAsJsonArray(list).deepCopy();
        }
    }

    private int count(String list, String key, String value) {
        int n = 0;
        for (JsonElement e : data(list)) {
            JsonObject o = e.getAsJsonObject();
            // Elements without the key are skipped, and values are compared as strings.
            if (o.has(key) && o.get(key).getAsString().equals(value)) {
                n++;
            }
        }
        return n;
    }

    // ---- the jobs ----

    @Test
    public void thePageShowsTheArticleItsHotArticlesAndItsReplies() throws Exception {
        NativeWebActivity page = open("A5", "C_HOT", "热点");
        assertEquals("热点", text(page, R.id.tv_title));
        assertEquals("5月LPR维持不变，稳增长政策持续发力", text(page, R.id.tv_a_title));
        // The channel name passed in the extra is shown both as the page title and as the
        // article's source.
        assertEquals("热点", text(page, R.id.tv_a_source));
        assertTrue(text(page, R.id.tv_a_time).startsWith("2024-05-"));
        assertTrue(html(page).contains("稳增长"));
        View needLogin = ReflectionHelpers.getField(page, "needLoginView");
        // A free article keeps the login or pay panel hidden.
        assertEquals(View.GONE, needLogin.getVisibility());
        // A badge of 1 reflects the single reply the article already has.
        assertTrue(AppHarness.pump(() -> "1".equals(badge(page)), 10000));

        pageLoaded(page);
        assertNotNull(reply(page, "利率不变在预期之内。"));
        RecyclerView hot = ReflectionHelpers.getField(page, "hotNewsList");
        // The hot-articles list holds five entries.
        assertEquals(5, hot.getAdapter().getItemCount());
        AppHarness.capture(page, "NativeWebActivity");
    }

    @Test
    public void aCommentOfYourOwnIsPostedAndShownAmongTheReplies() throws Exception {
        String phone = uiLogin("art801");
        NativeWebActivity page = open("A1", "C_LIVE", "直播");
        // Waiting for the badge means the reply count has loaded, so the count after posting can
        // be compared with it.
        assertTrue(AppHarness.pump(() -> "1".equals(badge(page)), 10000));
        page.findViewById(R.id.tv_comment).performClick();
        send(page, "螺纹今天放量上涨");
        assertEquals("评论成功", toast(10000));
        // Posting raises the badge from 1 to 2 without reopening the page.
        assertTrue(AppHarness.pump(() -> "2".equals(badge(page)), 5000));

        // The page is opened again so the reply list is loaded fresh from the server.
        NativeWebActivity again = open("A1", "C_LIVE", "直播");
        pageLoaded(again);
        GetReplyEntity.AllReplyBean mine = reply(again, "螺纹今天放量上涨");
        assertNotNull(mine);
        // The new reply carries the new account's number and its display name.
        assertEquals(phone, mine.getNumber());
        assertEquals("赵磊", mine.getName());
    }

    @Test
    public void anEmptyCommentGetsTheTipAndIsNotSent() throws Exception {
        uiLogin("art802");
        NativeWebActivity page = open("A2", "C_LIVE", "直播");
        AppHarness.pump(() -> badge(page) != null, 10000);
        // Counted before sending, so the check below proves no comment reached the server.
        int before = count("comments", "objectId", "A2");
        page.findViewById(R.id.rl_comment).performClick();   // the comment icon opens the same box
        // A comment of only spaces is refused with a notice dialog rather than sent.
        send(page, "   ");
        NoticeDialogFragment notice = shown(page, NoticeDialogFragment.class);
        assertNotNull(notice);
        assertEquals("评论内容不能为空！", notice.getArguments().getString("content"));
        // Half a second lets any request that was wrongly sent reach the server before the
        // recount.
        AppHarness.settle(500);
        assertEquals(before, count("comments", "objectId", "A2"));
    }

    @Test
    public void aPaidArticleShowsAnUnpaidReaderATeaserAndTheWayToPay() throws Exception {
        // a guest is asked to log in
        NativeWebActivity guest = open("A6", "C_HOT", "热点");
        View needLogin = ReflectionHelpers.getField(guest, "needLoginView");
        TextView loginText = ReflectionHelpers.getField(guest, "loginText");
        // The guest sees the paid-article panel with a login prompt, and tapping it launches
        // LoginActivity.
        assertEquals(View.VISIBLE, needLogin.getVisibility());
        assertEquals("马上登录", loginText.getText().toString());
        loginText.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        // a logged-in reader without membership gets the text cut short and the way to pay
        uiLogin("art803");
        NativeWebActivity page = open("A6", "C_HOT", "热点");
        needLogin = ReflectionHelpers.getField(page, "needLoginView");
        loginText = ReflectionHelpers.getField(page, "loginText");
        assertEquals(View.VISIBLE, needLogin.getVisibility());
        assertEquals("获取权限", loginText.getText().toString());
        // A logged-in reader without access gets the text cut with an ellipsis, and later text of
        // the article is left out.
        assertTrue(html(page).contains("……"));
        assertFalse(html(page).contains("预期有所改善"));
        loginText.performClick();
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertEquals(OnlinpayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen is launched with business type "1".
        assertEquals("1", pay.getStringExtra("businessTypeId"));
    }

    // ---- rules and error paths ----

    @Test
    public void repliesCannotAnswerYourselfAnswerOthersAndArePraisedOnce() throws Exception {
        String phone = uiLogin("art804");
        NativeWebActivity page = open("A3", "C_LIVE", "直播");
        AppHarness.pump(() -> badge(page) != null, 10000);
        page.findViewById(R.id.tv_comment).performClick();
        send(page, "天津港成交一般");
        assertEquals("评论成功", toast(10000));

        // another reader's reply on the same article
        synchronized (server.data()) {
            JsonObject other = new JsonObject();
            for (String[] kv : new String[][]{{"id", "CMX804"}, {"type", "2"}, {"objectId", "A3"}, {"cellphone", "13800138000"},
                    {"content", "港口库存在回落"}, {"time", "2024-05-22 12:00"}, {"reply", ""}}) {
                other.addProperty(kv[0], kv[1]);
            }
            server.data().getAsJsonArray("comments").add(other);
        }
        NativeWebActivity again = open("A3", "C_LIVE", "直播");
        pageLoaded(again);

        // one's own reply can't be answered
        again.onReplyClick(reply(again, "天津港成交一般"));
        NoticeDialogFragment notice = shown(again, NoticeDialogFragment.class);
        assertEquals("您无法对自己进行回复哟！", notice.getArguments().getString("content"));
        notice.dismiss();

        // another's can: the answer quotes it
        again.onReplyClick(reply(again, "港口库存在回落"));
        send(again, "同意");
        // Reset so the success toast of the first comment is not taken for this one.
        ShadowToast.reset();
        assertEquals("评论成功", toast(10000));
        NativeWebActivity third = open("A3", "C_LIVE", "直播");
        pageLoaded(third);
        GetReplyEntity.AllReplyBean answer = reply(third, "同意");
        // The answer records the name and content of the reply it answers.
        assertEquals("张伟", answer.getToReplyName());
        assertEquals("港口库存在回落", answer.getToReplyContent());

        // praise: counted once; the picked list then holds the reply, and praising it again is refused
        GetReplyEntity.AllReplyBean other = reply(third, "港口库存在回落");
        int at = allReplies(third).indexOf(other);
        // The position passed must be the reply's index in the list, so the updated item is read
        // back at the same index.
        third.onDiggClick(at, other);
        // The praise count rises to "1" and the reply is marked as praised by this reader.
        assertTrue(AppHarness.pump(() -> "1".equals(allReplies(third).get(at).getDigg()), 10000));
        assertEquals("yes", allReplies(third).get(at).getIsDigg());

        NativeWebActivity fourth = open("A3", "C_LIVE", "直播");
        pageLoaded(fourth);
        RecyclerView picked = ReflectionHelpers.getField(fourth, "wonderfulReplyList");
        // After reopening, the praised reply is first in the picked-replies list and still marked
        // as praised.
        GetReplyEntity.WonderFulReplyBean top = ((WonderfulReplyAdapter) picked.getAdapter()).getData().get(0);
        assertEquals("港口库存在回落", top.getContent());
        assertEquals("yes", top.getIsDigg());
        ShadowToast.reset();
        // A second praise of the same reply is refused with a toast.
        fourth.onDiggClick(0, top);
        assertEquals("您已经赞过了", toast(10000));
    }

    @Test
    public void favoritesAreAddedAndRemovedAndAGuestIsSentToLogIn() throws Exception {
        NativeWebActivity guest = open("A7", "C_HOT", "热点");
        AppHarness.pump(() -> badge(guest) != null, 10000);
        // A guest tapping the favorite icon is sent to LoginActivity.
        guest.findViewById(R.id.iv_collection).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        String phone = uiLogin("art805");
        NativeWebActivity page = open("A7", "C_HOT", "热点");
        AppHarness.pump(() -> badge(page) != null, 10000);
        page.findViewById(R.id.iv_collection).performClick();
        // The first tap adds the article to the account's favorites; on a reopened page the same
        // tap removes it, so the icon toggles against the stored state.
        assertEquals("已添加收藏", toast(10000));
        assertTrue(favorites(phone).contains("A7"));

        ShadowToast.reset();
        NativeWebActivity again = open("A7", "C_HOT", "热点");
        AppHarness.pump(() -> badge(again) != null, 10000);
        again.findViewById(R.id.iv_collection).performClick();
        assertEquals("已取消收藏", toast(10000));
        assertFalse(favorites(phone).contains("A7"));
    }

    /**
     * Collects the favorite ids of the account with the given number from a copy of the users
     * list; an account without favorites gives an empty list.
     */
    private List<String> favorites(String phone) {
        List<String> out = new ArrayList<>();
        for (JsonElement u : data("users")) {
            JsonObject o = u.getAsJsonObject();
            if (phone.equals(o.get("cellphone").getAsString()) && o.has("favorites")) {
                for (JsonElement f : o.getAsJsonArray("favorites")) {
                    out.add(f.getAsString());
                }
            }
        }
        return out;
    }

    @Test
    public void anUnknownArticleShowsTheServersError() {
        NativeWebActivity page = open("A999", "C_HOT", "热点");
        // The server's error text is shown as a toast and the article header stays hidden.
        assertEquals("文章不存在：A999", toast(10000));
        assertEquals(View.GONE, page.findViewById(R.id.ll_title).getVisibility());
    }

    @Test
    public void aReportIsSentByMailOnlyToAnAddress() throws Exception {
        String phone = uiLogin("art806");
        NativeWebActivity page = open("A16", "C_BG", "报告");
        pageLoaded(page);
        View email = ReflectionHelpers.getField(page, "emailView");
        // The mail panel is shown for this report article.
        assertEquals(View.VISIBLE, email.getVisibility());
        EditText input = ReflectionHelpers.getField(page, "emailInput");

        input.setText("not-an-address");
        ((View) ReflectionHelpers.getField(page, "sendEmailButton")).performClick();
        // An invalid address is refused at once with a toast, so the toast is read without
        // waiting.
        assertEquals("请输入正确的邮箱地址", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        input.setText("zhao@example.com");
        ((View) ReflectionHelpers.getField(page, "sendEmailButton")).performClick();
        assertEquals("我们会尽快给您发送邮件，请注意查收", toast(10000));
        // A valid address leads to exactly one mail record, tagged with both the address and the
        // account's number.
        assertEquals(1, count("mails", "email", "zhao@example.com"));
        assertEquals(1, count("mails", "cellphone", phone));
    }

    @Test
    public void theTextSizePickedIsAppliedAndKept() {
        // No login is needed to change the text size.
        NativeWebActivity page = open("A9", "C_PD", "盘点");
        page.findViewById(R.id.iv_textsize).performClick();
        DialogFragment sizes = shown(page, com.milalin.android.steelphone.ui.fragment.dialog.AdjustWebTextSizeDialogFragment.class);
        sizes.getView().findViewById(R.id.tv_size_large).performClick();
        AppHarness.idle();
        WebView web = ReflectionHelpers.getField(page, "webView");
        // The size picked is applied to the WebView zoom and stored in preferences under the
        // typesize key.
        assertEquals(BrowserLayout.TEXT_ZOOM_LARGE, web.getSettings().getTextZoom());
        assertEquals(BrowserLayout.TEXT_ZOOM_LARGE, SharedPrefUtils.getInt(page, PREFIX + "typesize", 0));
    }

    @Test
    public void aRewardIsOrderedAndTheStandInRefusesPayment() throws Exception {
        uiLogin("art807");
        NativeWebActivity page = open("A10", "C_PD", "盘点");
        pageLoaded(page);
        ((View) ReflectionHelpers.getField(page, "rewardButton")).performClick();
        PraiseDialogFragment praise = shown(page, PraiseDialogFragment.class);
        // ll_praise2 picks a reward amount, shown as 6.00 in the pay dialog opened by the positive
        // button.
        praise.getView().findViewById(R.id.ll_praise2).performClick();
        AppHarness.idle();
        praise.getView().findViewById(R.id.tv_positive).performClick();
        OnlinePayDialogFragment pay = shown(page, OnlinePayDialogFragment.class);
        assertEquals("6.00元", ((TextView) pay.getView().findViewById(R.id.tv_pay_amount)).getText().toString());
        pay.getView().findViewById(R.id.tv_pay_wechat).performClick();
        // Choosing WeChat payment ends in a toast saying online payment is not available.
        assertEquals("在线支付暂未开通，请联系客服办理", toast(10000));
    }

    @Test
    public void aFreeArticleIsSharedByItsLink() throws Exception {
        String phone = uiLogin("art808");
        NativeWebActivity page = open("A11", "C_KC", "库存");
        AppHarness.pump(() -> badge(page) != null, 10000);
        page.findViewById(R.id.rl_f).performClick();
        ShareDialogFragment share = shown(page, ShareDialogFragment.class);
        share.getView().findViewById(R.id.tv_share_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts a text holding the article's link on the clipboard.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("/article/A11"));
        // The share is recorded on the server once for the account.
        assertTrue(AppHarness.pump(() -> count("shares", "cellphone", phone) == 1, 10000));
    }

    @Test
    public void feedbackOnAnArticleIsKeptAndAnEmptyOneIsNotSent() throws Exception {
        String phone = uiLogin("art809");
        NativeWebActivity page = open("A12", "C_KC", "库存");
        page.findViewById(R.id.ln_feedback).performClick();
        Activity feedback = AppHarness.follow(page, 5000);
        assertTrue(feedback instanceof AddFeedbackActivity);

        feedback.findViewById(R.id.tv_submit).performClick();
        // An empty feedback is refused at once with a toast, so no waiting is needed.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("库存数据请按城市分开");
        feedback.findViewById(R.id.tv_submit).performClick();
        assertEquals("反馈成功，感谢您的意见", toast(10000));
        // Sending finishes the feedback screen and stores one record tied to both the article and
        // the account.
        assertTrue(feedback.isFinishing());
        assertEquals(1, count("feedbacks", "objectId", "A12"));
        assertEquals(1, count("feedbacks", "cellphone", phone));
    }

    @Test
    public void aPictureOpensInThePreviewWhichATapCloses() {
        NativeWebActivity page = open("A13", "C_GC", "钢厂");
        NativeWebViewInterfaceImpl bridge = ReflectionHelpers.getField(page, "jsInterface");
        // An image URL served by the harness server, passed to the page's JavaScript bridge as a
        // page script would.
        String url = server.url() + "/img/p.png?w=200&h=120&text=A13";
        bridge.picPreview(url);
        // The preview is started from the application context, so the Intent is read from the
        // application rather than from the page.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NativeImgPreviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(url, next.getStringExtra("IMG_URL"));
        // The same Intent is opened twice: once to close the preview by tapping the picture, once
        // to close it with the back control.
        Activity preview = AppHarness.open(next);
        preview.findViewById(R.id.pv_pic).performClick();
        assertTrue(preview.isFinishing());
        Activity again = AppHarness.open(next);
        again.findViewById(R.id.rl_back).performClick();
        assertTrue(again.isFinishing());
    }
}
