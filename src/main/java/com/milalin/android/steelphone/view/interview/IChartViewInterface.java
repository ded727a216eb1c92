package com.milalin.android.steelphone.view.interview;

import android.content.Context;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.milalin.android.steelphone.view.activity.ChartViewActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JavaScript object "IChartViewInterface" of the price chart page: the page asks for the chart
 * data, which ChartViewActivity keeps in its static lists, and receives it through
 * onChartData(json). Until the reply has arrived the lists are empty and the page asks again.
 */
public class IChartViewInterface {

    private Handler mHandler;
    private WebView mWebView;

    public IChartViewInterface(Context context, Handler handler, WebView webView) {
        this.mHandler = handler;
        this.mWebView = webView;
    }

    /**
     * Called by the page on a binder thread; the lists are read and the answer is sent on the main
     * thread, where the activity fills them.
     */
    @JavascriptInterface
    public void requestData() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("javascript:onChartData(" + getChartData() + ")");
            }
        });
    }

    /** prices, times, timeLabels, ydata (max, min, (max+min)/3) and chartinfo (the title). */
    private String getChartData() {
        JSONObject data = new JSONObject();
        try {
            data.put("prices", new JSONArray(ChartViewActivity.prices));
            data.put("times", new JSONArray(ChartViewActivity.times));
            data.put("timeLabels", new JSONArray(ChartViewActivity.timeLabels));
            data.put("ydata", new JSONArray(ChartViewActivity.ydata));
            data.put("chartinfo", new JSONArray(ChartViewActivity.chartinfo));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data.toString();
    }
}
