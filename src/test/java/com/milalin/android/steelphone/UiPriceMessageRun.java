package com.milalin.android.steelphone;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.igexin.sdk.LocalGetui;
import com.milalin.android.steelphone.ui.activity.MessageDeatilActivity;
import com.milalin.android.steelphone.ui.fragment.MessageFilterFragement;
import com.milalin.android.steelphone.ui.fragment.MessageNewFragment;
import com.milalin.android.steelphone.ui.fragment.article.PriceDetailArticleListFragment;
import com.milalin.android.steelphone.ui.fragment.price.PriceListFragment;
import com.milalin.android.steelphone.utils.SpUtils;
import com.milalin.android.steelphone.utils.Tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;

import static org.robolectric.Shadows.shadowOf;

/**
 * Seen run of the price and message components (not part of the test suite): each is started as its host or
 * Android starts it, with input made for it, against the server stand-in; a PNG of each is saved
 * under target/screens and the texts it shows are printed. The fragments that no built screen
 * hosts are attached to a bare FragmentActivity; the Getui handlers get a message through LocalGetui.
 * mvn -B -q test -Dtest=UiPriceMessageRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class UiPriceMessageRun {

    private Application app;

    @Test
    public void run() throws Exception {
        AppHarness.server();
        app = RuntimeEnvironment.getApplication();
        // 13800138000 (user 101) logs in as the other version's login screen does
        String reply = AppHarness.fetch(AppHarness.server().apiUrl() + "user/login.htm?cellphone=13800138000&password=e10adc3949ba59abbe56e057f20f883e&machineCode="
                + Tools.getDeviceId(app));
        SpUtils.putString(app, "com.milalin.android.steelphone.userid", new com.google.gson.JsonParser().parse(reply).getAsJsonObject().get("userId").getAsString());

        show("PriceListFragment", AppHarness.host(PriceListFragment.newInstance()));
        FragmentActivity detail = AppHarness.host(PriceDetailArticleListFragment.newInstance("T1", "T1-20240522"));
        detail.getSupportFragmentManager().getFragments().get(0).setUserVisibleHint(true);
        show("PriceDetailArticleListFragment", detail);
        show("MessageNewFragment", AppHarness.host(MessageNewFragment.newInstance()));
        show("MessageFilterFragement", AppHarness.host(MessageFilterFragement.newInstance()));

        Intent pack = new Intent(app, MessageDeatilActivity.class);
        pack.putExtra("packId", "P1");
        pack.putExtra("notice", "1");
        pack.putExtra("name", "上海建材早盘");
        show("MessageDeatilActivity", AppHarness.open(pack));

        shadowOf(app).clearNextStartedActivities();
        LocalGetui.transmit(app, "{\"packId\":\"P4\"}");
        show("GetuiIntentService-sms", AppHarness.open(shadowOf(app).getNextStartedActivity()));
        LocalGetui.transmit(app, "{\"sysSmsId\":\"N1\",\"content\":\"今晚22:00至23:00系统维护。\"}");
        show("GetuiIntentService-notice", AppHarness.open(shadowOf(app).getNextStartedActivity()));
        LocalGetui.transmit(app, "{\"url\":\"" + AppHarness.server().url() + "/article/A5\",\"id\":\"A5\",\"title\":\"5月LPR维持不变\"}");
        show("GetuiIntentService-news", AppHarness.open(shadowOf(app).getNextStartedActivity()));

        Bundle extras = new Bundle();
        extras.putInt("action", 10001);
        extras.putByteArray("payload", "{\"packId\":\"P2\",\"content\":\"【天津热卷】4.75mm河钢3860，+20。\"}".getBytes(StandardCharsets.UTF_8));
        LocalGetui.broadcast(app, extras);
        show("GetuiPushReceiver-sms", AppHarness.open(shadowOf(app).getNextStartedActivity()));
    }

    private static void show(String name, Activity screen) throws Exception {
        AppHarness.settle(1500);
        System.out.println("== screen " + name + " -> " + AppHarness.capture(screen, name));
        for (String text : AppHarness.texts(screen)) {
            System.out.println("   " + text);
        }
    }
}
