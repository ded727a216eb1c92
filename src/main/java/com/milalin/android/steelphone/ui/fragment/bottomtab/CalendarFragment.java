/*
 * Shows the web page whose address is passed in the arguments, loading it into the wv_calendar
 * WebView once the view is bound. Calling requestData again loads the page again.
 */
package com.milalin.android.steelphone.ui.fragment.bottomtab;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ui.fragment.BaseFragment;

/**
 * 日历 tab：服务器给出的日历页面
 */
public class CalendarFragment extends BaseFragment {

    private String url;

    public static CalendarFragment newInstance(String url, String name) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("name", name);
        CalendarFragment fragment = new CalendarFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Read in onCreate via BaseFragment, before initViewsAndEvents loads it.
        url = extras.getString("url");
    }

    @Override
    protected void initViewsAndEvents() {
        requestData(0);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_calendar;
    }

    @Override
    public void requestData(int type) {
        WebView webView = (WebView) getView().findViewById(R.id.wv_calendar);
        // With a WebViewClient set, links the page follows load inside this WebView instead of
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}
