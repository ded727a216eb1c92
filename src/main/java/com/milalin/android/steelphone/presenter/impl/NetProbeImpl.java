/*
 * Issues one plain GET for a fixed probe file with OkHttp and reports whether the host answered
 * with a 2xx status. OkHttp runs its callbacks on a background thread, so each outcome is posted
 * through a main-looper Handler before the view is touched. destroy cancels the last probe.
 */
package com.milalin.android.steelphone.presenter.impl;

import android.os.Handler;
import android.os.Looper;

import com.milalin.android.steelphone.presenter.NetProbe;
import com.milalin.android.steelphone.ui.viewinterface.IGetNetInfoView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Requests the NC host's probe file and tells the view on the main thread: getRacingNC when it
 * answered, showFailedError with a message naming "nc" when it did not.
 */
public class NetProbeImpl implements NetProbe {
    /**
     * The host comes from the steelphone.racing.nc system property when it is set, otherwise from
     * the built-in default. It is read once, when the class loads.
     */
    private static final String NC_PROBE_URL = System.getProperty("steelphone.racing.nc", "http://apinc.metalapp.example") + "/do_not_delete/noc.gif";
    /**
     * A single client serves all instances, so every probe shares its connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    private IGetNetInfoView mView;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Call mRacingNCCall;

    public NetProbeImpl(IGetNetInfoView view) {
        this.mView = view;
    }

    @Override
    public void requestRacingNC() {
        mRacingNCCall = client.newCall(new Request.Builder().url(NC_PROBE_URL).build());
        mRacingNCCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancel from destroy also arrives here; this check keeps it from showing an
                // error.
                if (!call.isCanceled())
                    failed("racing nc failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Only the status is used, so the body is closed at once to free the connection.
                // code() and isSuccessful() can still be read afterwards.
                response.close();
                if (!response.isSuccessful()) {
                    // For example, a 503 answer reports "racing nc failed: HTTP 503".
                    failed("racing nc failed: HTTP " + response.code());
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.getRacingNC();
                    }
                });
            }
        });
    }

    private void failed(final String message) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mView.showFailedError(message);
            }
        });
    }

    /**
     * The field is null until the NC host has been requested.
     */
    @Override
    public void destroy() {
        if (mRacingNCCall != null)
            mRacingNCCall.cancel();
    }
}
