/*
 * Tests the home tab's breed list in MainActivity against the shared test server. It checks a
 * row's breed, price and change texts, a row with one table, the price tap, and the channel-cell
 * tap, whose outcome depends on whether the logged-in user is paid. Logging in through
 * LoginActivity stores user id "101" in SpUtils, and the home screen and pay screen then act for
 * that user. Paid status is set by editing the server's user record under its data lock. The paid
 * test restores that record in a finally block because the server is shared across tests.
 */
package com.milalin.android.steelphone;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.milalin.android.steelphone.bean.WebInfoEntity;
import com.milalin.android.steelphone.bean.IndexEntity;
import com.milalin.android.steelphone.ui.activity.BreedActivity;
import com.milalin.android.steelphone.ui.activity.LoginActivity;
import com.milalin.android.steelphone.ui.activity.MainActivity;
import com.milalin.android.steelphone.ui.fragment.bottomtab.MainFragment;
import com.milalin.android.steelphone.utils.SpUtils;
import com.milalin.android.steelphone.view.activity.OnlinpayActivity;
import com.milalin.android.steelphone.view.activity.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.SteelServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab's breed list of ui MainActivity (ui MainAdapter) on the breeds the stand-in's
 * index.htm answers: its rows (a one-table breed's too), a tap on a price, which opens the price's
 * page by its alias, and a tap on a breed's channel, which offers the paid opening to an unpaid
 * user (the program's pay screen then serves the ui's login) and opens the breed's channels (ui
 * BreedActivity) for a paid one.
 */
@RunWith(RobolectricTestRunner.class)
public class UiMainAdapterTest {
    /**
     * Set in setUp from AppHarness, so every test edits and reads the same server instance.
     */
    private SteelServer server;

    @Before
    public void setUp() {
        server = AppHarness.server();
    }

    /** Test code only: billing has no other way to make a user paid. */
    private void makePaid(String userId, boolean paid) {
        // Edits to user records hold the server's data lock, as the other tests' reads and edits
        // of server data do. Every user with this id is changed; removing isVip makes the user
        // unpaid again.
        synchronized (server.data()) {
            for (JsonObject u : server.users()) {
                if (u.get("id").getAsString().equals(userId)) {
                    if (paid) {
                        u.addProperty("isVip", "true");
                    } else {
                        u.remove("isVip");
                    }
                }
            }
        }
    }

    /** The home tab's list, once the index has arrived. */
    private static ListView rows(MainActivity main) {
        // Stays null if no MainFragment is attached. If more than one is attached, the last one's
        // list is used.
        ListView list = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment) {
                list = (ListView) f.getView().findViewById(R.id.lv_breeds);
            }
        }
        // A lambda needs an effectively final copy, because list is reassigned inside the loop.
        ListView rows = list;
        // The index arrives asynchronously, so this waits up to 10 seconds for the list to lay out
        // at least one row.
        assertTrue("home rows arrive", AppHarness.pump(() -> rows.getChildCount() > 0, 10000));
        return rows;
    }

    /** The first row (建筑钢材) of the home tab's list. */
    private static View firstRow(MainActivity main) {
        return rows(main).getChildAt(0);
    }

    /** Logs the data file's user 13800138000 in through ui LoginActivity. */
    private static void uiLogin() {
        Activity login = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.ed_name)).setText("13800138000");
        ((EditText) login.findViewById(R.id.ed_password)).setText("123456");
        login.findViewById(R.id.tv_login).performClick();
        // Logged in means the prefixed userid key holds "101". That is the same id that makePaid
        // edits.
        assertTrue(AppHarness.pump(() -> "101".equals(SpUtils.getString(login, "com.milalin.android.steelphone.userid")), 10000));
    }

    @Test
    public void rowsShowTheBreedItsPricesAndChannels_unpaidTapOffersOnlineOpening() {
        // Logging in first makes the channel tap below check this user's paid status and the
        // administrator shown in the offer.
        uiLogin();
        MainActivity main = (MainActivity) AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        View row = firstRow(main);
        assertEquals("建筑钢材", ((TextView) row.findViewById(R.id.tv_breed)).getText().toString());
        assertEquals("上海螺纹钢价格行情", ((TextView) row.findViewById(R.id.tv_name1)).getText().toString());
        assertEquals("3678", ((TextView) row.findViewById(R.id.tv_price1)).getText().toString());
        // The change text has two spaces between the amount and the percentage.
        assertEquals("+18  0.49%", ((TextView) row.findViewById(R.id.tv_raise1)).getText().toString());
        row.findViewById(R.id.tv_price1).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("the price's page by its alias", "http://m.pricefeed.example/v4/app/index/indexInfo.ms?type=T1",
                ((WebInfoEntity) page.getSerializableExtra("webinfo")).getUrl());

        GridView grid = (GridView) row.findViewById(R.id.gv_custom);
        assertEquals(3, grid.getChildCount());
        assertEquals("螺纹钢", ((TextView) grid.getChildAt(0)).getText().toString());
        // Taps the second channel cell, at position 1 with id 1. For an unpaid user this shows the
        // opening offer instead of the breed.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        AppHarness.idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The offer text contains the logged-in user's administrator phone number.
        assertTrue("the user's administrator", dialog.getContentView().getText().toString().contains("021-50000001"));
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Intent pay = shadowOf(main).getNextStartedActivity();
        assertEquals(OnlinpayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay intent carries the tapped row's breed id, "010101" for 建筑钢材.
        assertEquals("010101", pay.getStringExtra("breedId"));
        // the pay screen asks the server as the user who logged in here
        Activity payScreen = AppHarness.open(pay);
        ListView offers = (ListView) payScreen.findViewById(R.id.lv_orderdata);
        // Three offers arrive, and the total reads 300元. This is the pay screen asking the server
        // as the user who logged in through LoginActivity.
        assertTrue("offers arrive", AppHarness.pump(() -> offers.getAdapter() != null && offers.getAdapter().getCount() == 3, 10000));
        assertEquals("合计：300元", ((TextView) payScreen.findViewById(R.id.tv_total)).getText().toString());
    }

    @Test
    public void aOneTableBreedShowsItsTableOnLineOneAndDoesNotShowLineTwo() {
        MainActivity main = (MainActivity) AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ListView list = rows(main);
        int position = 0;
        // Walks the adapter items, not the views, until it finds the 冷轧板卷 breed. The views exist
        // only for rows on screen.
        while (!"冷轧板卷".equals(((IndexEntity.SubBreedsBean) list.getAdapter().getItem(position)).getName())) {
            position++;
        }
        list.setSelection(position);
        AppHarness.idle();
        // Child views exist only for visible rows, so the child index is the adapter position
        // minus the first visible position.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertEquals("冷轧板卷", ((TextView) row.findViewById(R.id.tv_breed)).getText().toString());
        assertEquals("4490", ((TextView) row.findViewById(R.id.tv_price1)).getText().toString());
        // Concatenating the second line's name and price checks that both are empty in a single
        // assertion.
        assertEquals("", ((TextView) row.findViewById(R.id.tv_name2)).getText().toString() + ((TextView) row.findViewById(R.id.tv_price2)).getText());
        // the blank line is not shown, so it cannot be tapped
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_price1).getVisibility());
        for (int id : new int[]{R.id.tv_name2, R.id.tv_price2, R.id.tv_raise2}) {
            // INVISIBLE, not GONE, so the second line keeps its space in the row's layout.
            assertEquals(View.INVISIBLE, row.findViewById(id).getVisibility());
        }

        // scrolled back, the list hands this row's view to a two-table row, which shows both lines again
        View first = list.getAdapter().getView(0, row, list);
        assertEquals("建筑钢材", ((TextView) first.findViewById(R.id.tv_breed)).getText().toString());
        for (int id : new int[]{R.id.tv_name1, R.id.tv_price1, R.id.tv_raise1, R.id.tv_name2, R.id.tv_price2, R.id.tv_raise2}) {
            assertEquals(View.VISIBLE, first.findViewById(id).getVisibility());
        }
    }

    @Test
    public void paidTapOpensTheBreedOnTheTappedChannel() {
        // The finally block puts the user back to unpaid, because later tests use the same server
        // record.
        makePaid("101", true);
        try {
            uiLogin();

            MainActivity main = (MainActivity) AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
            GridView grid = (GridView) firstRow(main).findViewById(R.id.gv_custom);
            // This is the same cell tap that showed the offer in the unpaid test. For a paid user
            // it starts BreedActivity straight away.
            grid.performItemClick(grid.getChildAt(1), 1, 1);
            Intent open = shadowOf(main).getNextStartedActivity();
            assertEquals(BreedActivity.class.getName(), open.getComponent().getClassName());

            BreedActivity breed = (BreedActivity) AppHarness.open(open);
            ListView channels = (ListView) breed.findViewById(R.id.lv);
            assertTrue("channels arrive", AppHarness.pump(() -> channels.getAdapter() != null, 10000));
            assertEquals("建筑钢材", ((TextView) breed.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(3, channels.getAdapter().getCount());
            // The breed screen checks the tapped channel, 高线 at index 1. The position chosen on
            // the home row carries over into the channel list.
            assertEquals("高线", channels.getAdapter().getItem(1));
            assertEquals(1, channels.getCheckedItemPosition());
        } finally {
            makePaid("101", false);
        }
    }
}
