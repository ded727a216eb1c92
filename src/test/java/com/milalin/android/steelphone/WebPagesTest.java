/*
 * Robolectric tests drive the app's web-page screens against a local stub server, then check both
 * what the screen shows and what the server recorded. Each test opens a screen through AppHarness,
 * waits with pump for server data to arrive, clicks rows or buttons, and follows the intent the
 * click started with next and open. Expected titles, ids and links are read from server.data(),
 * the JSON the server serves, so they are not hard-coded. A share outcome is injected by calling
 * the screen's share listener, fetched by field name through reflection; the test then reads the
 * latest toast and searches the server's shares array.
 */
package com.milalin.android.steelphone;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.milalin.android.steelphone.entity.Article;
import com.milalin.android.steelphone.entity.ArticlesForWebModel;
import com.milalin.android.steelphone.entity.ArticlesModel;
import com.milalin.android.steelphone.entity.NewsListModel;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.view.activity.BannerActivity;
import com.milalin.android.steelphone.view.activity.CommonWebViewActivity;
import com.milalin.android.steelphone.view.activity.InfoActivity;
import com.milalin.android.steelphone.view.activity.LiveDetailsActivity;
import com.milalin.android.steelphone.view.activity.LoginActivity;
import com.milalin.android.steelphone.view.activity.MainActivity;
import com.milalin.android.steelphone.view.activity.NewsListActivity;
import com.milalin.android.steelphone.view.activity.ShareActivity;
import com.milalin.android.steelphone.view.activity.WebViewActivity;
import com.milalin.android.steelphone.view.fragment.LiveFragment;
import com.milalin.android.steelphone.view.interview.IWebViewInterface;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import stubserver.SteelServer;

import static com.milalin.android.steelphone.AccountTest.next;
import static com.milalin.android.steelphone.AccountTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Web pages, the ad page, headline details, picture news and the share screen. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /**
     * A new server handle per test, taken from AppHarness; the helpers that scan its data arrays
     * lock on that data object.
     */
    private SteelServer server;

    @Before
    public void setUp() {
        server = AppHarness.server();
    }

    private static Activity open(Class<? extends Activity> cls) {
        // Builds an explicit intent on the Robolectric application context and lets AppHarness
        // start the activity.
        return AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    private static String loadedUrl(Activity a, int id) {
        // The last URL handed to that WebView, as the Robolectric shadow records it; javascript:
        // calls count too, as the login test relies on.
        return shadowOf((WebView) a.findViewById(id)).getLastLoadedUrl();
    }

    /** Clicks a list row once the list shows at least that many rows and opens what the click starts. */
    private static Activity clickRow(Activity a, ListView list, int position) {
        // the rows the server sent, past the list's header (a header and footer alone are no rows)
        assertTrue(AppHarness.pump(() -> list.getAdapter() != null && (list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() + list.getHeaderViewsCount()
                : list.getAdapter().getCount()) > position, 10000));
        // Position counts header rows, and the adapter's own getItemId is used, so a
        // header-wrapped list maps the position past its headers to the wrapped item.
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
        // next returns the intent the source activity started on the click, and AppHarness opens
        // it as the new screen.
        return AppHarness.open(next(a));
    }

    /** The share result the share SDK would hand the screen's listener (the stand-in panel shows nothing to pick). */
    private static String shareCompletes(Activity screen, String listenerField, SHARE_MEDIA platform, int code) {
        // Without the reset, a toast from an earlier step would end the wait below at once and be
        // returned as this share's result.
        ShadowToast.reset();
        // The listener field name differs by screen: umengShare on the article page, postListener
        // on the banner and headline screens.
        SocializeListeners.SnsPostListener listener = ReflectionHelpers.getField(screen, listenerField);
        listener.onComplete(platform, code, null);
        // Only a successful non-SMS share gets the long 5000 ms wait for its toast; the other
        // cases get 500 ms, so a null result (no toast) costs little time.
        AppHarness.pump(() -> ShadowToast.getTextOfLatestToast() != null, code == 200 && platform != SHARE_MEDIA.SMS ? 5000 : 500);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The share the server recorded for an object, or null. */
    private JsonObject shareOf(String id, String type) {
        // Holds the server data's lock for the whole scan, so the shares array is not read while
        // it changes.
        synchronized (server.data()) {
            JsonObject found = null;
            for (JsonElement e : server.data().getAsJsonArray("shares")) {
                JsonObject s = e.getAsJsonObject();
                // Keeps the last match, so if one object was shared twice the most recent record
                // is returned.
                if (s.get("id").getAsString().equals(id) && s.get("type").getAsString().equals(type)) found = s;
            }
            // The copy is returned, so the caller's reads outside the lock see a fixed snapshot.
            return found == null ? null : found.deepCopy();
        }
    }

    private String shareScore() {
        // Read as a string because it is only concatenated into the expected toast text.
        return server.data().getAsJsonObject("scoreRules").get("share").getAsString();
    }

    /** The ids of a channel's articles, newest first, as the server lists them. */
    private List<String> channelArticles(String channelId) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (server.data()) {
            for (JsonElement e : server.data().getAsJsonArray("articles")) {
                // Searches the channels array's JSON text for the quoted id, so an id that is
                // merely a prefix of another channel id does not match.
                if (e.getAsJsonObject().getAsJsonArray("channels").toString().contains("\"" + channelId + "\"")) {
                    list.add(e.getAsJsonObject());
                }
            }
        }
        // Newest first by comparing date and time strings joined together; this follows time order
        // only while both fields are fixed-width. List.sort is stable, so ties keep server order.
        list.sort((x, y) -> (y.get("date").getAsString() + y.get("time").getAsString())
                .compareTo(x.get("date").getAsString() + x.get("time").getAsString()));
        List<String> ids = new ArrayList<>();
        for (JsonObject a : list) ids.add(a.get("id").getAsString());
        return ids;
    }

    @Test
    public void aboutPageAndArticlePageOpenFromTheHomeAndTheArticleShareIsReported() throws Exception {
        String phone = AccountTest.newUser("page12");
        AppHarness.login(phone, "page12");
        Activity main = open(MainActivity.class);
        main.findViewById(R.id.llt_about).performClick();
        Activity about = AppHarness.open(next(main));
        assertTrue(about instanceof WebViewActivity);
        assertEquals(main.getString(R.string.system_aboutganglian), text(about, R.id.tv_title));
        assertEquals(Config.getInstance(main).getAboutmyself(), loadedUrl(about, R.id.wv_banner));

        // The newest hot article; row 2 of the home list is the first article row, after the
        // list's leading non-article rows.
        String first = channelArticles("C_HOT").get(0);
        Activity article = clickRow(main, (ListView) main.findViewById(R.id.lv_index), 2);
        assertTrue(article instanceof CommonWebViewActivity);
        assertEquals("行业聚焦", text(article, R.id.tv_title));
        assertEquals(server.url() + "/article/" + first, loadedUrl(article, R.id.wv_banner));
        article.findViewById(R.id.iv_function).performClick();
        // A code of 200 on a reported platform with a logged-in user must give the success toast
        // carrying the server's share score.
        assertEquals("分享成功，赚取积分 +" + shareScore(), shareCompletes(article, "umengShare", SHARE_MEDIA.WEIXIN, 200));
        // Type 2 is the record kind for an article share; the page reports it under channel 2.
        JsonObject share = shareOf(first, "2");
        assertEquals(phone, share.get("cellphone").getAsString());
        assertEquals("2", share.get("channel").getAsString());
    }

    /** The article ids of the model an article page returns. */
    private static List<String> ids(ArticlesForWebModel model) {
        List<String> ids = new ArrayList<>();
        // Order is kept, so the comparison with channelArticles checks both membership and
        // sequence.
        for (Article a : model.getArticlesModel().getArticles()) ids.add(a.getId());
        return ids;
    }

    @Test
    public void articlePageMovesToTheNextArticleAndReturnsTheModelItEndedOn() {
        Activity main = open(MainActivity.class);
        List<String> hot = channelArticles("C_HOT");
        ListView list = (ListView) main.findViewById(R.id.lv_index);
        // All hot articles fit on the first page: the row count is the article count plus three
        // non-article rows.
        assertTrue(AppHarness.pump(() -> list.getAdapter() != null && list.getAdapter().getCount() == hot.size() + 3, 10000));
        list.performItemClick(null, 2, list.getAdapter().getItemId(2));
        Intent opened = next(main);
        Activity article = AppHarness.open(opened);
        article.findViewById(R.id.tv_previous).performClick();
        // Going back from the first article only shows a toast; the page stays where it is.
        assertEquals("已经是第一篇", ShadowToast.getTextOfLatestToast());
        article.findViewById(R.id.tv_next).performClick();
        assertEquals(server.url() + "/article/" + hot.get(1), loadedUrl(article, R.id.wv_banner));
        article.findViewById(R.id.iv_back).performClick();

        // The back button finishes with RESULT_OK and hands back the model it ended on.
        assertEquals(Activity.RESULT_OK, shadowOf(article).getResultCode());
        Intent result = shadowOf(article).getResultIntent();
        ArticlesForWebModel ended = (ArticlesForWebModel) result.getSerializableExtra("data");
        // Position 1 and page 1: one step forward, no extra page fetched.
        assertEquals(1, ended.getCurrentPosition());
        assertEquals("1", ended.getArticlesModel().getPage());
        assertEquals(hot, ids(ended));
        shadowOf(main).receiveResult(opened, Activity.RESULT_OK, result);
        // Handing the result to the home screen leaves the row count unchanged, so no rows are
        // duplicated.
        assertEquals(hot.size() + 3, list.getAdapter().getCount());
    }

    @Test
    public void articlePageLoadsTheListsNextPageTheWayTheListWasLoaded() {
        List<String> hot = channelArticles("C_HOT");
        // A page size of one less than the article count leaves exactly the oldest article for
        // page 2; with 5 hot articles the first page holds 4.
        JsonObject firstPage = NewsTest.ask("getArticleByChannel&channelId=C_HOT&sort=0&page=1&size=" + (hot.size() - 1));
        ArticlesModel model = new Gson().fromJson(firstPage, ArticlesModel.class);
        // The page starts on the last article of the first page (index 3 in that example), so the
        // next click has to fetch page 2 with the same method and channel.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class)
                .putExtra("articleModel", new ArticlesForWebModel(model, "getArticleByChannel", "C_HOT", "热点", hot.size() - 2))
                .putExtra("articlename", "热点");
        Activity article = AppHarness.open(intent);
        article.findViewById(R.id.tv_next).performClick();
        String last = server.url() + "/article/" + hot.get(hot.size() - 1);
        // Up to 8000 ms, since reaching the last article needs a server request before the URL is
        // loaded.
        assertTrue(AppHarness.pump(() -> last.equals(loadedUrl(article, R.id.wv_banner)), 8000));
        article.findViewById(R.id.tv_next).performClick();
        // At the final article, next only shows a toast and loads nothing new.
        assertEquals("已经是最后一篇", ShadowToast.getTextOfLatestToast());
        article.findViewById(R.id.iv_back).performClick();

        Intent result = shadowOf(article).getResultIntent();
        ArticlesForWebModel ended = (ArticlesForWebModel) result.getSerializableExtra("data");
        // The returned model reports page 2, its current position on the last index, and the ids
        // of both pages merged in order.
        assertEquals(hot.size() - 1, ended.getCurrentPosition());
        assertEquals("2", ended.getArticlesModel().getPage());
        assertEquals(hot, ids(ended));
        assertEquals("热点", result.getStringExtra("articlename"));
    }

    @Test
    public void aPageHidesTheShareButtonAndNamesItsLoginFunctionThroughItsJavaScriptObject() {
        Activity news = open(NewsListActivity.class);
        Activity banner = clickRow(news, (ListView) news.findViewById(R.id.lv_news), 1);
        WebView web = (WebView) banner.findViewById(R.id.wv_banner);
        // The object the page registered for scripts under the name IWebViewInterface.
        IWebViewInterface page = (IWebViewInterface) shadowOf(web).getJavascriptInterface("IWebViewInterface");
        // true hides the share button and false shows it again.
        page.setShareMenu(true);
        // Idling lets any work that the interface call posted to the main thread run before the
        // check.
        AppHarness.idle();
        assertEquals(View.GONE, banner.findViewById(R.id.iv_function).getVisibility());
        page.setShareMenu(false);
        AppHarness.idle();
        assertEquals(View.VISIBLE, banner.findViewById(R.id.iv_function).getVisibility());

        // Stores the script function name the page wants called once a login happens.
        page.updateWithSuccess("afterLogin");
        AppHarness.idle();
        // The login notification is posted on EventBus with this tag; the banner answers by
        // loading a javascript: call to the stored function.
        EventBus.getDefault().post("", "com.milalin.android.steelphone.loginnotify");
        AppHarness.idle();
        assertEquals("javascript:afterLogin()", loadedUrl(banner, R.id.wv_banner));
    }

    @Test
    public void newsListShowsTheServersPictureNews() {
        Activity main = open(MainActivity.class);
        main.findViewById(R.id.llt_find).performClick();
        Activity news = AppHarness.open(next(main));
        assertTrue(news instanceof NewsListActivity);
        ListView list = (ListView) news.findViewById(R.id.lv_news);
        JsonArray picNews = server.data().getAsJsonArray("picNews");
        // One leading row sits before the items, so a child count above the item count means all
        // items are laid out; item i sits at row i + 1.
        assertTrue(AppHarness.pump(() -> list.getChildCount() > picNews.size(), 10000));
        for (int i = 0; i < picNews.size(); i++) {
            JsonObject expected = picNews.get(i).getAsJsonObject();
            NewsListModel.PicNews shown = (NewsListModel.PicNews) list.getAdapter().getItem(i + 1);
            assertEquals(expected.get("title").getAsString(), shown.getTitle());
            // Links in the server data carry a {server} placeholder that the app receives with the
            // real server address.
            assertEquals(expected.get("pic").getAsString().replace("{server}", server.url()), shown.getPicturePath());
            int tip = list.getChildAt(i + 1).findViewById(R.id.iv_tips).getVisibility();
            // The tip icon shows only when the item's over field is "1", and is gone otherwise.
            assertEquals(expected.get("over").getAsString().equals("1") ? View.VISIBLE : View.GONE, tip);
        }
    }

    @Test
    public void bannerPageShowsThePictureNewsLinkAndReportsItsShare() throws Exception {
        String phone = AccountTest.newUser("ban123");
        AppHarness.login(phone, "ban123");
        Activity news = open(NewsListActivity.class);
        JsonObject item = server.data().getAsJsonArray("picNews").get(0).getAsJsonObject();
        Activity banner = clickRow(news, (ListView) news.findViewById(R.id.lv_news), 1);
        assertTrue(banner instanceof BannerActivity);
        assertEquals(item.get("title").getAsString(), text(banner, R.id.tv_title));
        assertEquals(item.get("link").getAsString().replace("{server}", server.url()), loadedUrl(banner, R.id.wv_banner));
        WebView web = (WebView) banner.findViewById(R.id.wv_banner);
        // Reports the page as fully loaded; the last test shows that sharing does nothing before
        // this.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        banner.findViewById(R.id.iv_function).performClick();
        assertEquals("分享成功，赚取积分 +" + shareScore(), shareCompletes(banner, "postListener", SHARE_MEDIA.WEIXIN_CIRCLE, 200));
        // A banner share is recorded as type 6 under channel 3.
        JsonObject share = shareOf(item.get("id").getAsString(), "6");
        assertEquals(phone, share.get("cellphone").getAsString());
        assertEquals("3", share.get("channel").getAsString());
    }

    @Test
    public void headlineDetailsShowTheLiveHeadlineAndReportAGuestShare() {
        FragmentActivity info = (FragmentActivity) open(InfoActivity.class);
        // A one-element array lets the lambda hand back the fragment it finds.
        LiveFragment[] live = new LiveFragment[1];
        assertTrue(AppHarness.pump(() -> {
            for (Fragment f : info.getSupportFragmentManager().getFragments()) {
                if (f instanceof LiveFragment && f.getView() != null) live[0] = (LiveFragment) f;
            }
            return live[0] != null;
        }, 10000));
        List<String> ids = channelArticles("C_LIVE");
        String headline = null;
        // Scans the live ids newest first and keeps overwriting, so the oldest live article that
        // has a headline field is chosen.
        for (String id : ids) {
            for (JsonElement e : server.data().getAsJsonArray("articles")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("id").getAsString().equals(id) && a.has("headline")) headline = id;
            }
        }
        JsonObject article = null;
        for (JsonElement e : server.data().getAsJsonArray("articles")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(headline)) article = e.getAsJsonObject();
        }
        // The offset of 3 skips the live list's leading non-article rows.
        Activity details = clickRow(info, (ListView) live[0].getView().findViewById(R.id.ListView_one), ids.indexOf(headline) + 3);
        assertTrue(details instanceof LiveDetailsActivity);
        assertEquals("资讯—直播", text(details, R.id.tv_title));
        assertEquals(article.get("title").getAsString(), text(details, R.id.tv_content));
        assertEquals(article.get("time").getAsString(), text(details, R.id.tv_time));
        // The details screen shows the date without its first five characters.
        assertEquals(article.get("date").getAsString().substring(5), text(details, R.id.tv_date));
        details.findViewById(R.id.iv_function).performClick();
        // No user is logged in, so the share still succeeds but the toast points to logging in
        // rather than a score.
        assertEquals("分享成功，登录分享可获得积分", shareCompletes(details, "postListener", SHARE_MEDIA.QQ, 200));
        JsonObject share = shareOf(headline, "0");
        // A guest share is recorded with an empty phone and channel 0, as type 0.
        assertEquals("", share.get("cellphone").getAsString());
        assertEquals("0", share.get("channel").getAsString());
    }

    @Test
    public void shareScreenOpens() {
        Activity share = open(ShareActivity.class);
        assertFalse(share.isFinishing());
    }

    @Test
    public void sharesAreReportedOnlyWhenDoneOnAReportedPlatformAndBannerShareNeedsLogin() {
        Activity news = open(NewsListActivity.class);
        JsonObject item = server.data().getAsJsonArray("picNews").get(1).getAsJsonObject();
        Activity banner = clickRow(news, (ListView) news.findViewById(R.id.lv_news), 2);
        banner.findViewById(R.id.iv_function).performClick();
        // Without a login, the banner's share button opens the login screen instead of sharing.
        assertEquals(LoginActivity.class.getName(), next(banner).getComponent().getClassName());

        AppHarness.login("13900139000", "654321");
        WebView web = (WebView) banner.findViewById(R.id.wv_banner);
        banner.findViewById(R.id.iv_function).performClick();
        // Logged in but before the page reports full progress, the click creates no share
        // controller.
        assertNull(ReflectionHelpers.getField(banner, "mController"));
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        banner.findViewById(R.id.iv_function).performClick();
        // A code of 500 gives the failure toast; 40000, and success over SMS, give no toast at
        // all.
        assertEquals("分享失败", shareCompletes(banner, "postListener", SHARE_MEDIA.WEIXIN, 500));
        assertNull(shareCompletes(banner, "postListener", SHARE_MEDIA.WEIXIN, 40000));
        assertNull(shareCompletes(banner, "postListener", SHARE_MEDIA.SMS, 200));
        // Gives any share report time to reach the server before checking that none was recorded.
        AppHarness.settle(500);
        assertNull(shareOf(item.get("id").getAsString(), "6"));
    }
}
