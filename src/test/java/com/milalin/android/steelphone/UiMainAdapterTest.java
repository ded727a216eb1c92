package com.milalin.android.steelphone;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.IndexEntity;
import com.milalin.android.steelphone.presenter.ServiceFactory;
import com.milalin.android.steelphone.ui.activity.BreedActivity;
import com.milalin.android.steelphone.ui.activity.MainActivity;
import com.milalin.android.steelphone.ui.adapter.MainAdapter;
import com.milalin.android.steelphone.utils.crypto.CryptoUtils;
import com.milalin.android.steelphone.view.activity.OnlinpayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import stubserver.SteelServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The other version's home breed list (ui MainAdapter, which no built screen hosts: the test puts it
 * on a list in ui MainActivity, the screen its dialog needs) on the breeds the stand-in's index.htm
 * answers: its rows, and a tap on a breed's channel, which offers the paid opening to an unpaid user
 * and opens the breed's channels (ui BreedActivity) for a paid one.
 */
@RunWith(RobolectricTestRunner.class)
public class UiMainAdapterTest {
    private SteelServer server;

    @Before
    public void setUp() {
        server = AppHarness.server();
    }

    /** The index as the user sees it (an earlier test may have left the login on another device: log in here first). */
    private static IndexEntity index(String cellphone, String password) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("machineCode", "test");
        if (!cellphone.isEmpty()) {
            params.put("cellphone", cellphone);
            params.put("password", CryptoUtils.encode(password));
            params.put("userId", ServiceFactory.create(ApiService.class).login(params).execute().body().getUserId());
            params.remove("cellphone");
            params.remove("password");
        }
        return ServiceFactory.create(ApiService.class).getIndex(params).execute().body();
    }

    /** Test code only: billing has no other way to make a user paid. */
    private void makePaid(String userId, boolean paid) {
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

    /** The first row (建筑钢材) as the list draws it. */
    private static View firstRow(MainActivity main, IndexEntity entity) {
        ListView list = new ListView(main);
        MainAdapter adapter = new MainAdapter(main, entity.getSubBreeds());
        list.setAdapter(adapter);
        return adapter.getView(0, null, list);
    }

    @Test
    public void rowsShowTheBreedItsPricesAndChannels_unpaidTapOffersOnlineOpening() throws Exception {
        MainActivity main = (MainActivity) AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        IndexEntity entity = index("", "");
        View row = firstRow(main, entity);
        IndexEntity.SubBreedsBean breed = entity.getSubBreeds().get(0);
        assertEquals("建筑钢材", ((TextView) row.findViewById(R.id.tv_breed)).getText().toString());
        assertEquals(breed.getXpics().get(0).getName(), ((TextView) row.findViewById(R.id.tv_name1)).getText().toString());
        assertEquals(breed.getXpics().get(0).getValue(), ((TextView) row.findViewById(R.id.tv_price1)).getText().toString());
        GridView grid = (GridView) row.findViewById(R.id.gv_custom);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("螺纹钢", ((TextView) grid.getAdapter().getView(0, null, grid)).getText().toString());

        grid.performItemClick(null, 1, 1);
        AppHarness.idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.getContentView().getText().toString().contains(main.getString(R.string.kefu_tel)));
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Intent pay = shadowOf(main).getNextStartedActivity();
        assertEquals(OnlinpayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("010101", pay.getStringExtra("breedId"));
    }

    @Test
    public void paidTapOpensTheBreedOnTheTappedChannel() throws Exception {
        makePaid("101", true);
        try {
            MainActivity main = (MainActivity) AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
            GridView grid = (GridView) firstRow(main, index("13800138000", "123456")).findViewById(R.id.gv_custom);
            grid.performItemClick(null, 1, 1);
            Intent open = shadowOf(main).getNextStartedActivity();
            assertEquals(BreedActivity.class.getName(), open.getComponent().getClassName());

            BreedActivity breed = (BreedActivity) AppHarness.open(open);
            ListView channels = (ListView) breed.findViewById(R.id.lv);
            assertTrue("channels arrive", AppHarness.pump(() -> channels.getAdapter() != null, 10000));
            assertEquals("建筑钢材", ((TextView) breed.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(3, channels.getAdapter().getCount());
            assertEquals("高线", channels.getAdapter().getItem(1));
            assertEquals(1, channels.getCheckedItemPosition());
        } finally {
            makePaid("101", false);
        }
    }
}
