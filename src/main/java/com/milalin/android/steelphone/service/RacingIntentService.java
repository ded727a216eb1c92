/*
 * Races two API hosts, called C and NC below, by timing a GET of the same image path on each and
 * saving the faster host under OPTIMAL_BASE_URL in shared preferences. start() queues an intent
 * carrying the network type. onHandleIntent drops it if another intent was handled under a minute
 * ago, or if the same network type was raced under five minutes ago; otherwise it fires the C
 * probe. A successful C probe starts probeNcDomain, which compares the two delays and saves the
 * winner plus a timestamp. The fields requestStartTime, delayC and delayNC are shared by all probe
 * callbacks and by the view callbacks getRacingC and getRacingNC, which reach the same decision
 * through NetProbe.
 */
package com.milalin.android.steelphone.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.milalin.android.steelphone.presenter.impl.NetProbeImpl;
import com.milalin.android.steelphone.presenter.NetProbe;
import com.milalin.android.steelphone.ui.viewinterface.IGetNetInfoView;
import com.milalin.android.steelphone.utils.log.EventLogger;
import com.milalin.android.steelphone.utils.SharedPrefUtils;

public class RacingIntentService extends IntentService implements IGetNetInfoView {

    /**
     * Built anew for each intent that passes the one-minute check; getRacingC relies on it being
     * set, and onDestroy destroys it.
     */
    private NetProbe netProbe;
    private String netType = "";

    public RacingIntentService() {
        super("RacingIntentService");
    }

    /**
     * Does nothing for a null context. The type string is the network type; only whether it
     * contains "WIFI" is ever checked, so any other value is raced as mobile data.
     */
    public static void start(Context context, String string) {
        if (context == null)
            return;
        Intent intent = new Intent(context, RacingIntentService.class);
        intent.putExtra("type", string);
        context.startService(intent);
    }

    /**
     * requestStartTime is shared by every probe. Each request's onStart(Request) callback overwrites it,
     * so it only holds the start of the newest request.
     */
    long requestStartTime = 0;
    /**
     * Round-trip times in milliseconds of the latest C and NC probes, compared only once both are
     * known.
     */
    long delayC = 0;
    long delayNC = 0;

    /**
     * Time of the last accepted intent; kept only in memory, so the one-minute limit applies only
     * while this service instance lives.
     */
    long lastHandleTime = 0;

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null)
            return;
        // Example: with lastHandleTime at 1,000,000 ms, an intent at 1,030,000 ms is dropped
        // because 1,030,000 minus 60,000 is still below it; one at 1,061,000 ms proceeds.
        if (System.currentTimeMillis() - 60 * 1000 < lastHandleTime)
            return;
        lastHandleTime = System.currentTimeMillis();
        netProbe = new NetProbeImpl(this);
        netType = intent.getStringExtra("type");
        EventLogger.log("进入跑马服务：" + netType);
        // A type without "WIFI" takes the else branch, which runs the same C probe but checks and
        // later writes the APP_RACING_4G key instead.
        if (netType.contains("WIFI")) {
            requestStartTime = System.currentTimeMillis();
            // A stored time of 0, the default, always lets the race run; otherwise the race is
            // skipped when the last saved result is under 300,000 ms old, for example 200,000 ms.
            if (requestStartTime - 5 * 60 * 1000 < SharedPrefUtils.getLong(this, "APP_RACING_WIFI", 0L))
                return;

            // The host comes from the steelphone.racing.c system property when set, and both
            // probes fetch the same path, so only the host differs between them. execute returns
            // at once, so onHandleIntent ends before any callback runs.
            GetRequest<String> request = OkGo.<String>get(System.getProperty("steelphone.racing.c", "http://api.metalapp.example") + "/do_not_delete/noc.gif")
                    .tag(this);
            // The NC probe starts only inside onSuccess, so the two probes run one after the other, never
            // together.
            request.execute(new Callback<String>() {

                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            // Restarts the clock when OkGo begins the request, so time spent
                            // before this callback is not counted in delayC.
                            requestStartTime = System.currentTimeMillis();
                        }

                        @Override
                        public void onCacheSuccess(Response<String> response) {
                            // Cached responses are only logged; they do not count as a timing, so
                            // no NC probe follows.
                            EventLogger.log("Racing C WIFI onSuccess");
                        }

                        @Override
                        public void onSuccess(Response<String> response) {

                            EventLogger.log("Racing C WIFI onSuccess");
                            long responseTime = System.currentTimeMillis();
                            // Example: onStart at 5,000 ms and onSuccess at 5,120 ms give delayC =
                            // 120.
                            delayC = responseTime - requestStartTime;
                            // Reset here, though the NC request's own onStart sets it again just
                            // before that probe is sent.
                            requestStartTime = System.currentTimeMillis();

                            probeNcDomain();
                        }

                        @Override
                        public void onError(Response<String> response) {
                            EventLogger.log("Racing C WIFI onError");
                            // With C unreachable, the NC host is chosen outright; no timestamp is
                            // saved, so the next intent for this network type races again without
                            // the five-minute wait.
                            SharedPrefUtils.putString(RacingIntentService.this, "OPTIMAL_BASE_URL", "apinc.metalapp.example");
                        }

                        @Override
                        public void uploadProgress(Progress progress) {

                        }

                        @Override
                        public void onFinish() {
                            EventLogger.log("Racing C WIFI onFinish");
                        }

                        @Override
                        public void downloadProgress(Progress progress) {

                        }

                        @Override
                        public String convertResponse(okhttp3.Response response) throws Throwable {
                            // Returns no body; the probes never read the response, only when it
                            // arrived.
                            return null;
                        }
                    }
            );
        } else {
            // Mobile branch, matching the WIFI branch step for step except for the log text and
            // the APP_RACING_4G key it checks.
            requestStartTime = System.currentTimeMillis();
            if (requestStartTime - 5 * 60 * 1000 < SharedPrefUtils.getLong(this, "APP_RACING_4G", 0L))
                return;
            GetRequest<String> request = OkGo.<String>get(System.getProperty("steelphone.racing.c", "http://api.metalapp.example") + "/do_not_delete/noc.gif")
                    .tag(this);
            request.execute(new Callback<String>() {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            requestStartTime = System.currentTimeMillis();
                        }

                        @Override
                        public void onCacheSuccess(Response<String> response) {
                            EventLogger.log("Racing C 4G onSuccess");
                        }

                        @Override
                        public void onSuccess(Response<String> response) {

                            EventLogger.log("Racing C 4G onSuccess");
                            long responseTime = System.currentTimeMillis();
                            delayC = responseTime - requestStartTime;
                            requestStartTime = System.currentTimeMillis();

                            probeNcDomain();

                        }

                        @Override
                        public void onError(Response<String> response) {
                            EventLogger.log("Racing C 4G onError");
                            SharedPrefUtils.putString(RacingIntentService.this, "OPTIMAL_BASE_URL", "apinc.metalapp.example");
                        }

                        @Override
                        public void uploadProgress(Progress progress) {

                        }

                        @Override
                        public void onFinish() {
                            EventLogger.log("Racing C 4G onFinish");
                        }

                        @Override
                        public void downloadProgress(Progress progress) {

                        }

                        @Override
                        public String convertResponse(okhttp3.Response response) throws Throwable {
                            return null;
                        }
                    }
            );
        }
    }

    /**
     * Second leg of the race, called only from a C probe's onSuccess, so delayC is already set
     * when this compares.
     */
    private void probeNcDomain() {
        GetRequest<String> request = OkGo.<String>get(System.getProperty("steelphone.racing.nc", "http://apinc.metalapp.example") + "/do_not_delete/noc.gif")
                .tag(this);
        request.execute(new Callback<String>() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                requestStartTime = System.currentTimeMillis();
            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                EventLogger.log("Racing NC " + netType + " onCacheSuccess");
            }

            @Override
            public void onSuccess(Response<String> response) {

                EventLogger.log("Racing NC " + netType + " onSuccess");

                long responseTime = System.currentTimeMillis();
                delayNC = responseTime - requestStartTime;
                EventLogger.log("delayNC = " + delayNC + ", delayC = " + delayC);
                // Ties go to C: delayNC 80 and delayC 120 pick NC, while 120 and 120 keep C.
                if (delayNC < delayC) {
                    EventLogger.log("切换至NC域名");
                    SharedPrefUtils.putString(RacingIntentService.this, "OPTIMAL_BASE_URL", "apinc.metalapp.example");
                } else {
                    EventLogger.log("切换至C域名");
                    SharedPrefUtils.putString(RacingIntentService.this, "OPTIMAL_BASE_URL", "api.metalapp.example");
                }

                // This timestamp is saved only after a full race, and it is what arms the
                // five-minute check in onHandleIntent for this network type.
                if (netType.contains("WIFI")) {
                    SharedPrefUtils.putLong(RacingIntentService.this, "APP_RACING_WIFI", responseTime);
                } else {
                    SharedPrefUtils.putLong(RacingIntentService.this, "APP_RACING_4G", responseTime);
                }
            }

            @Override
            public void onError(Response<String> response) {
                EventLogger.log("Racing NC " + netType + " onError");
                // With NC unreachable, the C host wins by default, again without saving a
                // timestamp.
                SharedPrefUtils.putString(RacingIntentService.this, "OPTIMAL_BASE_URL", "api.metalapp.example");
            }

            @Override
            public void uploadProgress(Progress progress) {

            }

            @Override
            public void onFinish() {
                EventLogger.log("Racing NC " + netType + " onFinish");
            }

            @Override
            public void downloadProgress(Progress progress) {

            }

            @Override
            public String convertResponse(okhttp3.Response response) throws Throwable {
                return null;
            }
        });
    }

    /**
     * Of the view callbacks, only showFailedError, getRacingC and getRacingNC act; the rest do
     * nothing or return null or false.
     */
    @Override
    public void requestData(int i) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * Expects a non-null message. A message without the lowercase text "nc" selects the NC host,
     * and one containing it selects C. Unlike the OkGo error paths, this always saves a timestamp,
     * so the five-minute wait follows a failure here.
     */
    @Override
    public void showFailedError(String s) {
        EventLogger.log("showFailedError " + s);
        if (!s.contains("nc")) {
            SharedPrefUtils.putString(RacingIntentService.this, "OPTIMAL_BASE_URL", "apinc.metalapp.example");
        } else {
            SharedPrefUtils.putString(RacingIntentService.this, "OPTIMAL_BASE_URL", "api.metalapp.example");
        }

        if (netType.contains("WIFI")) {
            SharedPrefUtils.putLong(RacingIntentService.this, "APP_RACING_WIFI", System.currentTimeMillis());
        } else {
            SharedPrefUtils.putLong(RacingIntentService.this, "APP_RACING_4G", System.currentTimeMillis());
        }
    }

    @Override
    public void toToast(String s) {

    }

    @Override
    public void showNoticeDialog(String s) {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showEmpty(String s, int i) {

    }

    @Override
    public void hideEmpty() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public String getUserId_2() {
        return null;
    }

    @Override
    public String getMachineCode() {
        return null;
    }

    @Override
    public String getIp() {
        return null;
    }

    @Override
    public String getOperator() {
        return null;
    }

    @Override
    public String getNetWork() {
        return null;
    }

    @Override
    public String getScreenSize() {
        return null;
    }

    @Override
    public boolean checkLogin() {
        return false;
    }

    @Override
    public Context getCtx() {
        return null;
    }

    /**
     * Presenter path for the C leg: delayC is measured from requestStartTime as last set, then
     * NetProbe is asked for the NC leg, whose answer arrives in getRacingNC. Needs netProbe from
     * onHandleIntent.
     */
    @Override
    public void getRacingC() {
        EventLogger.log("getRacingC");
        delayC = System.currentTimeMillis() - requestStartTime;
        netProbe.requestRacingNC();
    }

    @Override
    public void getRacingNC() {
        EventLogger.log("getRacingNC");
        // Same rule as probeNcDomain, where NC wins only when strictly faster, but here the saved
        // timestamp is the moment of decision rather than the response time.
        delayNC = System.currentTimeMillis() - requestStartTime;
        if (delayNC < delayC) {
            SharedPrefUtils.putString(this, "OPTIMAL_BASE_URL", "apinc.metalapp.example");
        } else {
            SharedPrefUtils.putString(this, "OPTIMAL_BASE_URL", "api.metalapp.example");
        }

        if (netType.contains("WIFI")) {
            SharedPrefUtils.putLong(this, "APP_RACING_WIFI", System.currentTimeMillis());
        } else {
            SharedPrefUtils.putLong(this, "APP_RACING_4G", System.currentTimeMillis());
        }
    }

    /**
     * Releases the presenter of the last handled intent before the service goes away.
     */
    @Override
    public void onDestroy() {
        if (netProbe != null)
            netProbe.destroy();
        super.onDestroy();
    }

}
