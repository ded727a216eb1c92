/*
 * Robolectric tests for the app's SMS-pack screens (the messages hub, SMS search, SMS detail and
 * zoom) and for the custom centre with its subscribed tables, packs and device-stored favourite
 * articles. Each test builds a fresh user by copying an existing user in the SteelServer's JSON
 * data, holding a lock on that data object, then logs in through AppHarness. The expected rows are
 * fetched from the server with the same request the screen makes and compared with what the lists
 * draw, using the helpers imported from NewsTest. Screens are reached by clicking from
 * MainActivity and opening whatever intent is started next. tearDown takes every opened window off
 * so that later steps do not lay out earlier screens.
 */
package com.milalin.android.steelphone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.milalin.android.steelphone.database.FavoriteControl;
import com.milalin.android.steelphone.entity.Article;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.activity.CustomCenterActivity;
import com.milalin.android.steelphone.view.activity.LoginActivity;
import com.milalin.android.steelphone.view.activity.MainActivity;
import com.milalin.android.steelphone.view.activity.MessageActivity;
import com.milalin.android.steelphone.view.activity.MessageDetailActivity;
import com.milalin.android.steelphone.view.activity.MessageDetailZoomActivity;
import com.milalin.android.steelphone.view.activity.SearchMessageActivity;
import com.milalin.android.steelphone.view.activity.SystemManageActivity;
import com.milalin.android.steelphone.view.fragment.ArticleFragment;
import com.milalin.android.steelphone.view.fragment.MyMessageFragment;
import com.milalin.android.steelphone.view.fragment.PriceFragment;
import com.milalin.android.steelphone.view.fragment.SubscribeMessageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.SteelServer;

import static com.milalin.android.steelphone.NewsTest.ask;
import static com.milalin.android.steelphone.NewsTest.enc;
import static com.milalin.android.steelphone.NewsTest.follow;
import static com.milalin.android.steelphone.NewsTest.open;
import static com.milalin.android.steelphone.NewsTest.rowTexts;
import static com.milalin.android.steelphone.NewsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Messages (SMS packs): the messages hub, SMS search, SMS detail, and the custom centre with its favourites. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * Counter mixed into each new user's phone number so that users made within one run get
     * different numbers.
     */
    private static final AtomicInteger users = new AtomicInteger();

    @Before
    public void setUp() {
        // Called only for its effect; the returned server is not kept.
        AppHarness.server();
    }

    @After
    public void tearDown() {
        // Takes off the windows of the screens opened during the test, through the list that
        // NewsTest.open fills.
        NewsTest.release();
    }

    @Test
    public void messagesHubShowsMyPacksAndTheRecommendedOnes() {
        // The user is subscribed to pack P2 only, so the "mine" list depends on that single
        // subscription.
        String phone = loginNewUser("P2");
        Activity hub = openFromMain(R.id.iv_msg);
        assertTrue(hub instanceof MessageActivity);
        View mine = fragment(hub, MyMessageFragment.class).getView();
        List<String> expected = new ArrayList<>();
        // The expandable list's rows are flattened as each group's title followed by the names of
        // its packs, in the server's order.
        for (JsonElement g : ask("getSubscriptionSms" + as(phone)).getAsJsonArray("sms")) {
            expected.add(g.getAsJsonObject().get("title").getAsString());
            expected.addAll(NewsTest.names(g.getAsJsonObject().getAsJsonArray("packs")));
        }
        // With one subscribed pack, the server's answer flattens to exactly two rows: one group
        // title and one pack name.
        assertEquals(2, expected.size());
        assertTrue(AppHarness.pump(() -> rowTexts((AbsListView) mine.findViewById(R.id.lv_expand)).equals(expected), 8000));

        hub.findViewById(R.id.tv_subcript).performClick();
        View recommended = fragment(hub, SubscribeMessageFragment.class).getView();
        List<String> rows = new ArrayList<>();
        for (JsonElement p : ask("getRecommendSms" + as(phone)).getAsJsonArray("sms")) {
            JsonObject pack = p.getAsJsonObject();
            // Each row is the pack name, the count text with two spaces, and the button label,
            // matching how rowTexts joins a row's visible texts with "|".
            rows.add(pack.get("name").getAsString() + "|订阅量  " + pack.get("subNumber").getAsString() + "|" + button(pack));
        }
        // The subscribed pack must carry the unsubscribe label and the same count that the pack
        // search reports for P2.
        assertTrue(rows.contains("天津热卷日评|订阅量  " + subNumber(phone, "P2") + "|取消订阅"));
        assertTrue(AppHarness.pump(() -> rowTexts((AbsListView) recommended.findViewById(R.id.lv_message)).equals(rows), 8000));
    }

    @Test
    public void smsSearchFindsPacksByTheirText() {
        String phone = loginNewUser();
        Activity search = openSearch();
        ((EditText) search.findViewById(R.id.et_search)).setText("废钢");
        // Clicking the button runs the search with the text that was typed before it.
        search.findViewById(R.id.tv_btn).performClick();
        List<String> rows = new ArrayList<>();
        // The same request the screen sends: first page, size 15, plus the caller's phone and
        // machine code.
        for (JsonElement p : ask("searchSmsPack&keywords=" + enc("废钢") + "&page=1&size=15" + as(phone)).getAsJsonArray("sms")) {
            rows.add(p.getAsJsonObject().get("name").getAsString() + "|" + button(p.getAsJsonObject()));
        }
        // Exactly two packs are expected to match this keyword.
        assertEquals(2, rows.size());
        assertTrue(AppHarness.pump(() -> rowTexts((AbsListView) search.findViewById(R.id.lv_search)).equals(rows), 8000));
    }

    @Test
    public void smsDetailShowsThePacksMessagesAndMarksThemRead() {
        // Subscribed to P1, whose pack is the one opened below.
        String phone = loginNewUser("P1");
        Activity hub = openFromMain(R.id.iv_msg);
        AbsListView mine = fragment(hub, MyMessageFragment.class).getView().findViewById(R.id.lv_expand);
        assertTrue(AppHarness.pump(() -> rowTexts(mine).contains("上海建材早盘"), 8000));
        // Before the pack is opened, the server reports it as unread with isNotice "1".
        assertEquals("1", pack(phone, "P1").get("isNotice").getAsString());
        // The row is found by its text and then built through row(), so the listeners that fire
        // are the adapter's own.
        row(mine, rowTexts(mine).indexOf("上海建材早盘")).performClick();
        // Waits up to 3000 ms for the hub to start the next screen, then opens it.
        Activity detail = follow(hub, 3000);
        assertTrue(detail instanceof MessageDetailActivity);
        assertEquals("上海建材早盘", text(detail, R.id.tv_title));
        List<String> rows = new ArrayList<>();
        for (JsonElement c : ask("getSmsContent&packId=P1" + as(phone)).getAsJsonArray("packContents")) {
            // Expected detail rows are "time|content", in the order the server returns them.
            rows.add(c.getAsJsonObject().get("time").getAsString() + "|" + c.getAsJsonObject().get("content").getAsString());
        }
        AbsListView list = detail.findViewById(R.id.listview_outmuch);
        // strip() drops the share and copy labels, which the server's answer does not hold.
        assertTrue(AppHarness.pump(() -> strip(rowTexts(list)).equals(rows), 8000));
        // opening an unread pack marks it read on the server
        assertTrue(AppHarness.pump(() -> "0".equals(pack(phone, "P1").get("isNotice").getAsString()), 8000));

        // Tapping the first message's layout opens the zoom screen for that message.
        row(list, 0).findViewById(R.id.llt_message).performClick();
        Activity zoom = follow(detail, 3000);
        assertTrue(zoom instanceof MessageDetailZoomActivity);
        // The zoom screen shows the same time and content as the first detail row.
        assertEquals(rows.get(0), text(zoom, R.id.tv_time) + "|" + text(zoom, R.id.tv_content));
    }

    @Test
    public void customCentreListsSubscribedTablesAndDropsOneOnLongPress() {
        String phone = loginNewUser("P4");
        // The server reads this same JSON object, so the edit is made while holding its lock.
        synchronized (server().data()) {
            user(phone).getAsJsonObject("tableSubs").add("T1", new JsonArray());
            user(phone).getAsJsonObject("tableSubs").add("T2", new JsonArray());
        }
        Activity centre = openCustomCentre();
        AbsListView tables = fragment(centre, PriceFragment.class).getView().findViewById(R.id.listView_price);
        // The server must list both added tables for this user.
        List<String> names = NewsTest.names(ask("getSubMarketTable" + as(phone)).getAsJsonArray("tables"));
        assertEquals(2, names.size());
        assertTrue(AppHarness.pump(() -> rowTexts(tables).equals(names), 8000));

        // The listener is called directly with a null view. The assertions below expect position 1
        // to drop names[0], the first table, leaving only names[1].
        tables.getOnItemLongClickListener().onItemLongClick(tables, null, 1, 0);
        // Confirms the dialog; click() then lets the app settle for 100 ms.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        // The deletion is checked on the server first, then in the list once it has reloaded.
        assertTrue(AppHarness.pump(() -> NewsTest.names(ask("getSubMarketTable" + as(phone)).getAsJsonArray("tables"))
                .equals(names.subList(1, 2)), 8000));
        assertEquals(names.subList(1, 2), rowTexts(tables));

        // the messages tab holds the user's packs
        centre.findViewById(R.id.tv_duanxin).performClick();
        AbsListView packs = fragment(centre, MyMessageFragment.class).getView().findViewById(R.id.lv_expand);
        // The names expected for a user subscribed to P4 are fixed here, not read from the server.
        assertTrue(AppHarness.pump(() -> rowTexts(packs).equals(java.util.Arrays.asList("炉料", "铁矿石港口日报")), 8000));
    }

    @Test
    public void favouriteArticlesAreListedAndDeletedOnTheDevice() {
        // no screen of the app saves a favourite: it is stored through FavoriteControl as a saving screen would
        String id = "FAV" + System.nanoTime();
        Article a = new Article();
        a.setId(id);
        a.setTitle("收藏的文章 " + id);
        a.setTime("10:00");
        a.setUrl(AppHarness.server().url() + "/article/A1");
        // The favourites live in the app's local database, reached through the application
        // context.
        FavoriteControl favorites = FavoriteControl.getInstance(RuntimeEnvironment.getApplication());
        favorites.insertData(new ArrayList<>(Collections.singletonList(a)));
        // The insert is followed by a check until getDataForId reports one row with this id.
        assertTrue(AppHarness.pump(() -> favorites.getDataForId(id) == 1, 5000));

        AppHarness.login("13800138000", "123456");
        Activity centre = openCustomCentre();
        centre.findViewById(R.id.tv_wenzhan).performClick();
        // The fragment only counts once it has a view, so this waits for the tab's page to be
        // built.
        assertTrue(AppHarness.pump(() -> fragment(centre, ArticleFragment.class) != null, 3000));
        AbsListView list = fragment(centre, ArticleFragment.class).getView().findViewById(R.id.LV_title);
        List<String> rows = rowTexts(list);
        // The row shows the title and the time joined by "|", as rowTexts builds it.
        int at = rows.indexOf("收藏的文章 " + id + "|10:00");
        // On failure, the message lists the rows that were shown.
        assertTrue(rows.toString(), at >= 0);

        // rowTexts leaves headers out, so this index is used as the adapter position for the
        // listener.
        list.getOnItemLongClickListener().onItemLongClick(list, null, at, 0);
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The row is gone right after the confirmation, with no reload of the list.
        assertFalse(rowTexts(list).contains("收藏的文章 " + id + "|10:00"));
        // The favourite was removed from the device database as well.
        assertEquals(0, favorites.getDataForId(id));
    }

    @Test
    public void smsSearchRefusesEmptyKeywordsAndSaysWhenNothingMatches() {
        loginNewUser();
        Activity search = openSearch();
        EditText box = search.findViewById(R.id.et_search);
        // A keyword that no pack holds: the screen shows its no-result hint.
        box.setText("螺纹钢管道");
        search.findViewById(R.id.tv_btn).performClick();
        assertTrue(AppHarness.pump(() -> "木有搜索到咯，换个词试试嘛".equals(text(search, R.id.tv_tishi)), 8000));

        // Whitespace alone gives a toast and no search.
        box.setText("   ");
        search.findViewById(R.id.tv_btn).performClick();
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());

        // Emptying the box changes the button's label to 取消, and clicking it then closes the
        // screen.
        box.setText("");
        assertEquals("取消", text(search, R.id.tv_btn));
        search.findViewById(R.id.tv_btn).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void subscriptionToggledTwiceReturnsToUnsubscribed() {
        String phone = loginNewUser();
        Activity hub = openFromMain(R.id.iv_msg);
        hub.findViewById(R.id.tv_subcript).performClick();
        AbsListView list = fragment(hub, SubscribeMessageFragment.class).getView().findViewById(R.id.lv_message);
        String name = "唐山废钢采购价";
        // endsWith("|订阅") is false for "|取消订阅", because the pipe must come directly before 订阅; so
        // it tells the two states apart.
        assertTrue(AppHarness.pump(() -> rowOf(list, name).endsWith("|订阅"), 8000));
        // The server's count before any tap, taken from the pack search.
        int before = subNumber(phone, "P5");

        tap(list, name);
        assertTrue(AppHarness.pump(() -> rowOf(list, name).endsWith("|取消订阅"), 8000));
        // One subscription raises the shown count by exactly one.
        assertEquals(name + "|订阅量  " + (before + 1) + "|取消订阅", rowOf(list, name));
        tap(list, name);
        assertTrue(AppHarness.pump(() -> rowOf(list, name).endsWith("|订阅"), 8000));
        // Unsubscribing brings the server's count back to where it started.
        assertEquals(before, subNumber(phone, "P5"));

        // two taps before the list reloads: the second asks to subscribe again, which the server refuses
        View first = row(list, rowTexts(list).indexOf(rowOf(list, name)));
        View second = row(list, rowTexts(list).indexOf(rowOf(list, name)));
        first.findViewById(R.id.rlt_btn).performClick();
        second.findViewById(R.id.rlt_btn).performClick();
        // The second subscribe request is refused, and its message arrives as a toast.
        assertTrue(AppHarness.pump(() -> "您已订阅该短信".equals(ShadowToast.getTextOfLatestToast()), 8000));
        // The first request stands, so the pack ends up subscribed.
        assertTrue(AppHarness.pump(() -> rowOf(list, name).endsWith("|取消订阅"), 8000));
    }

    @Test
    public void messagesAndTheCustomCentreNeedALogin() {
        // No login has been made in this test.
        Activity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.iv_msg).performClick();
        // Messages without a login lead to the login screen.
        assertTrue(follow(main, 3000) instanceof LoginActivity);
        // MainActivity is opened again; open() first takes off the windows opened so far.
        main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.btn_rightmenu).performClick();
        assertTrue(follow(main, 3000) instanceof LoginActivity);
        // a screen reached without a login gets the server's refusal
        open(new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class));
        // Opened directly, the messages screen gets the server's refusal, shown as a toast.
        assertTrue(AppHarness.pump(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()), 8000));
    }

    // ---- helpers ----

    private static SteelServer server() {
        return AppHarness.server();
    }

    /** A new user (password 654321) with no subscriptions, so tests that write do not meet. */
    private static String newUser() {
        // "137" plus eight digits: the counter plus 1000 times the last four digits of nanoTime.
        // For example, counter 1 and nanoTime ending 4321 give 4321001, formatted as 04321001, so
        // the phone is 13704321001.
        String phone = "137" + String.format("%08d", users.incrementAndGet() + 1000 * (System.nanoTime() % 10000));
        synchronized (server().data()) {
            // The copy keeps the existing user's other fields, including its password; only the
            // phone and the four collections are replaced.
            JsonObject u = user("13900139000").deepCopy();
            u.addProperty("cellphone", phone);
            u.add("smsSubs", new JsonArray());
            u.add("smsRead", new JsonObject());
            u.add("tableSubs", new JsonObject());
            u.add("favorites", new JsonArray());
            // The new user is visible to the server as soon as it is added to the shared users
            // array.
            server().data().getAsJsonArray("users").add(u);
        }
        return phone;
    }

    /** A new user subscribed to the packs, logged in through the app. */
    private static String loginNewUser(String... packs) {
        String phone = newUser();
        synchronized (server().data()) {
            for (String pack : packs) {
                JsonObject sub = new JsonObject();
                // The subscription id is unique per user and pack.
                sub.addProperty("subId", "S" + phone + pack);
                sub.addProperty("packId", pack);
                user(phone).getAsJsonArray("smsSubs").add(sub);
            }
        }
        // The login comes after the subscriptions, so the app's first loads already see them.
        AppHarness.login(phone, "654321");
        return phone;
    }

    private static JsonObject user(String phone) {
        // Linear search by phone; an unknown phone throws IllegalArgumentException carrying that
        // phone.
        for (JsonObject u : server().users()) {
            if (phone.equals(u.get("cellphone").getAsString())) {
                return u;
            }
        }
        throw new IllegalArgumentException(phone);
    }

    /** The request parameters that name the logged-in caller. */
    private static String as(String phone) {
        // The machine code is the device id of the test application, which identifies the caller
        // alongside the phone.
        return "&cellphone=" + phone + "&machineCode=" + Tools.getDeviceId(RuntimeEnvironment.getApplication());
    }

    private static JsonObject pack(String phone, String id) {
        // An empty keyword with size 100 lists packs as this user sees them, with the user's subId
        // and subNumber; ask() fails unless result is "true".
        for (JsonElement p : ask("searchSmsPack&keywords=&page=1&size=100" + as(phone)).getAsJsonArray("sms")) {
            if (id.equals(p.getAsJsonObject().get("id").getAsString())) {
                return p.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException(id);
    }

    private static int subNumber(String phone, String id) {
        return pack(phone, id).get("subNumber").getAsInt();
    }

    private static String button(JsonObject pack) {
        // A subId of "0" means the user has not subscribed, so the button offers 订阅; any other id
        // offers 取消订阅.
        return "0".equals(pack.get("subId").getAsString()) ? "订阅" : "取消订阅";
    }

    private static Activity openFromMain(int button) {
        // open() first takes off the windows of earlier screens.
        Activity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(button).performClick();
        // This is null if MainActivity starts nothing within 3000 ms.
        return follow(main, 3000);
    }

    private static Activity openSearch() {
        Activity hub = openFromMain(R.id.iv_msg);
        hub.findViewById(R.id.tv_subcript).performClick();
        // The search screen is reached from the search bar of the recommended tab.
        fragment(hub, SubscribeMessageFragment.class).getView().findViewById(R.id.llt_search).performClick();
        Activity search = follow(hub, 3000);
        assertTrue(search instanceof SearchMessageActivity);
        return search;
    }

    private static Activity openCustomCentre() {
        Activity manage = openFromMain(R.id.btn_rightmenu);
        assertTrue(manage instanceof SystemManageActivity);
        // The custom centre is reached through the system-management screen.
        manage.findViewById(R.id.rl_dingzhizx).performClick();
        Activity centre = follow(manage, 3000);
        assertTrue(centre instanceof CustomCenterActivity);
        return centre;
    }

    private static <T extends Fragment> T fragment(Activity activity, Class<T> cls) {
        // Returns the first fragment of the class that already has a view, or null; callers poll
        // on the null.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.getView() != null) {
                return cls.cast(f);
            }
        }
        return null;
    }

    /** A row of the list as its adapter draws it (headers left out); its listeners work as on screen. */
    private static View row(AbsListView list, int index) {
        Adapter adapter = list.getAdapter();
        // Unwrapping the header adapter keeps indices the same as those of rowTexts.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        // A null convertView makes the adapter build a fresh row on every call.
        return ((ListAdapter) adapter).getView(index, null, list);
    }

    private static void tap(AbsListView list, String name) {
        // Finds the row by its name and taps its button.
        row(list, rowTexts(list).indexOf(rowOf(list, name))).findViewById(R.id.rlt_btn).performClick();
    }

    private static String rowOf(AbsListView list, String name) {
        for (String r : rowTexts(list)) {
            // Matching on name plus "|" keeps a name that begins with another pack's name from
            // matching it.
            if (r.startsWith(name + "|")) {
                return r;
            }
        }
        // An empty string instead of an exception, so the checks that poll on it return false
        // until the row appears.
        return "";
    }

    /** Rows of the SMS detail list: time and content (the share and copy labels left out). */
    private static List<String> strip(List<String> rows) {
        List<String> out = new ArrayList<>();
        for (String r : rows) {
            // Keeps the first two parts: "a|b|c|d" becomes "a|b". A row with fewer than two parts
            // throws.
            String[] parts = r.split("\\|");
            out.add(parts[0] + "|" + parts[1]);
        }
        return out;
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Gives the dialog's handler 100 ms to run before the caller checks its effects.
        AppHarness.settle(100);
    }
}
