/*
 * Exercises RacingIntentService and the network hooks that a YellowpageActivity subclass receives,
 * the way Android would start them under Robolectric. Two local HTTP probe hosts stand in for the
 * race targets; the steelphone.racing.c and steelphone.racing.nc system properties point at them,
 * and setUp resets their hit counts, status and delay before each test. race() replays the intent
 * that RacingIntentService.start sent and runs it on the test thread. The tests then pump the main
 * looper through AppHarness until the stored optimal host or the race stamp changes, and check
 * which hosts were probed.
 */
package com.milalin.android.steelphone;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalnotro.netmonitorlibrary.netStateLib.NetUtils;
import com.milalin.android.steelphone.service.RacingIntentService;
import com.milalin.android.steelphone.ui.activity.YellowpageActivity;
import com.milalin.android.steelphone.utils.SharedPrefUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.IntentServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The loose handlers as Android starts them: the racing service and the network-state
 * receiver, which an open ui screen hears.
 */
@RunWith(RobolectricTestRunner.class)
public class LooseHandlersTest {

    /** A probe host on this machine: answers the probe file after a delay, or with an error. */
    private static final class ProbeHost {
        /**
         * Counts requests for the probe file, from any pool thread, so a test can check which
         * hosts a race contacted and how often.
         */
        final AtomicInteger hits = new AtomicInteger();
        /**
         * volatile because the test thread sets these while the server's pool threads read them
         * per request.
         */
        volatile int status = 200;
        volatile long delayMillis;
        final String url;

        ProbeHost() throws Exception {
            // Port 0 lets the system pick a free port; the real one is read back when the URL is
            // built below.
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/do_not_delete/noc.gif", exchange -> {
                hits.incrementAndGet();
                try {
                    // With delayMillis 0 the answer goes out at once; 600 in the first test makes
                    // this host the slower one.
                    Thread.sleep(delayMillis);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                byte[] gif = {'G', 'I', 'F', '8', '9', 'a'};
                // The body is the same in every case, so the status code alone decides whether a
                // probe counts as a success.
                exchange.sendResponseHeaders(status, gif.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(gif);
                }
            });
            // A cached pool gives each request its own thread, so one delayed answer does not hold
            // back another request.
            server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
            server.start();
            url = "http://127.0.0.1:" + server.getAddress().getPort();
        }

        /**
         * The hosts outlive each test, so counts, status and delay must go back to 200 with no
         * delay before the next one.
         */
        void reset() {
            hits.set(0);
            status = 200;
            delayMillis = 0;
        }
    }

    /**
     * Made on the first setUp and kept for later tests, together with the system properties that
     * point the service at them.
     */
    private static ProbeHost hostC;
    private static ProbeHost hostNC;

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The properties are set only once because each host keeps its URL for the life of the
        // JVM.
        if (hostC == null) {
            hostC = new ProbeHost();
            hostNC = new ProbeHost();
            System.setProperty("steelphone.racing.c", hostC.url);
            System.setProperty("steelphone.racing.nc", hostNC.url);
        }
        hostC.reset();
        hostNC.reset();
    }

    /** Starts the service the way its start() asks Android to, and runs the intent it sent. */
    private RacingIntentService race(String type) {
        // start() is expected to ask for a service start; the shadow records that intent instead
        // of running it.
        RacingIntentService.start(app, type);
        Intent sent = shadowOf(app).getNextStartedService();
        IntentServiceController<RacingIntentService> controller =
                Robolectric.buildIntentService(RacingIntentService.class, sent).create();
        // handleIntent runs the service's work synchronously, so network replies can still arrive
        // later through the main looper.
        controller.handleIntent();
        return controller.get();
    }

    private String optimalHost() {
        // An empty value means no host has been chosen; tests clear it before a race so they can
        // wait for the new pick.
        return SharedPrefUtils.getString(app, "OPTIMAL_BASE_URL");
    }

    @Test
    public void racingPicksTheFasterHostAndStampsTheRace() {
        // Host C answers 600 ms late, so the test expects host NC to win, both hosts to be probed
        // once, and only the WIFI stamp to be written.
        hostC.delayMillis = 600;
        race("WIFI");

        assertTrue(AppHarness.pump(() -> SharedPrefUtils.getLong(app, "APP_RACING_WIFI", 0L) != 0L, 10000));
        assertEquals(1, hostC.hits.get());
        assertEquals(1, hostNC.hits.get());
        assertEquals("apinc.metalapp.example", optimalHost());
        assertEquals(0L, SharedPrefUtils.getLong(app, "APP_RACING_4G", 0L));
    }

    @Test
    public void aRaceWithinFiveMinutesOfTheLastIsSkipped() {
        // A stamp of now falls inside the five-minute window, so the test expects no probe and no
        // chosen host.
        SharedPrefUtils.putLong(app, "APP_RACING_4G", System.currentTimeMillis());
        race("4G");
        AppHarness.settle(500);

        assertEquals(0, hostC.hits.get());
        assertEquals("", optimalHost());
    }

    @Test
    public void aFailedProbeChoosesTheOtherHostWithoutStampingTheRace() {
        // First round: C fails, so NC is expected to be chosen without a probe of its own (zero
        // hits), just from C's failure.
        hostC.status = 500;
        race("WIFI");
        assertTrue(AppHarness.pump(() -> !optimalHost().isEmpty(), 10000));
        assertEquals("apinc.metalapp.example", optimalHost());
        assertEquals(0, hostNC.hits.get());

        hostC.reset();
        hostNC.status = 503;
        // Cleared so the pump below waits for the second race's pick rather than seeing the first
        // round's value.
        SharedPrefUtils.putString(app, "OPTIMAL_BASE_URL", "");
        race("WIFI");
        assertTrue(AppHarness.pump(() -> !optimalHost().isEmpty(), 10000));
        assertEquals("api.metalapp.example", optimalHost());
        // A race decided by a failed probe must leave the WIFI stamp unset.
        assertEquals(0L, SharedPrefUtils.getLong(app, "APP_RACING_WIFI", 0L));
    }

    @Test
    public void theProbePresenterReportsAFailedNcHostAsAFailureThatKeepsC() {
        hostNC.status = 500;
        RacingIntentService service = race("4G");
        assertTrue(AppHarness.pump(() -> !optimalHost().isEmpty(), 10000));
        // Cleared after the first race so the pump after getRacingC sees only the answer it
        // produces.
        SharedPrefUtils.putString(app, "OPTIMAL_BASE_URL", "");
        assertEquals(1, hostNC.hits.get());

        // The view callback a probe presenter calls when the C host answered: NetProbeImpl times
        // the NC host next, and its failure comes back through showFailedError.
        service.getRacingC();
        assertTrue(AppHarness.pump(() -> !optimalHost().isEmpty(), 10000));
        // The second NC hit proves getRacingC probed NC again; its failure keeps C, and this path
        // is expected to stamp the 4G race.
        assertEquals(2, hostNC.hits.get());
        assertEquals("api.metalapp.example", optimalHost());
        assertNotEquals(0L, SharedPrefUtils.getLong(app, "APP_RACING_4G", 0L));
    }

    /** A ui screen that notes each network hook its BaseActivity calls. */
    public static class HearingYellowpageActivity extends YellowpageActivity {
        /**
         * Keeps hook calls in order, so the assertion checks both what was heard and its sequence.
         */
        final List<String> heard = new ArrayList<>();

        @Override
        protected void onNetworkConnected(NetUtils.NetType type) {
            heard.add("connected " + type);
        }

        @Override
        protected void onNetworkDisConnected() {
            heard.add("disconnected");
        }
    }

    @Test
    public void anOpenUiScreenHearsEachConnectivityBroadcast() {
        AppHarness.server();
        HearingYellowpageActivity screen = (HearingYellowpageActivity) AppHarness.open(new Intent(app, HearingYellowpageActivity.class));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected mobile network first; setting null next leaves no active network, which is
        // expected to read as a disconnect.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcast delivery is queued on the main looper, so it must run before the next network
        // state is set.
        AppHarness.idle();
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHarness.idle();

        assertEquals("[connected MOBILE, disconnected]", screen.heard.toString());
    }
}
