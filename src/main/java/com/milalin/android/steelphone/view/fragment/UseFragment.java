/*
 * Shows the web page named by the "URL" argument in a WebView, with the layout's title bar hidden,
 * DOM storage and caching turned on, and every key event kept away from the page.
 */
package com.milalin.android.steelphone.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.milalin.android.steelphone.R;
import com.umeng.analytics.MobclickAgent;

public class UseFragment extends BaseFragment {

    private static final String TAG = UseFragment.class.getSimpleName();
    private static final boolean DEBUG = false;

    private WebView web;
    private String URL;
    private Context mContext;

    private RelativeLayout include_pubulic;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup  container, Bundle savedInstanceState) {
        // The URL is read as each view is created, and the same value is loaded at the end of
        // inteView.
        URL = getArguments().getString("URL");
        View view = inflater.inflate(R.layout.activity_detaileweb, null);
        mContext = getActivity();

        inteView(view);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UseFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("UseFragment");
    }

    @SuppressWarnings("deprecation")
    private void inteView(View view) {
        include_pubulic = (RelativeLayout) view.findViewById(R.id.llt_title);
        // The title bar in this layout is hidden, so only the web content is shown.
        include_pubulic.setVisibility(View.GONE);

        web = (WebView) view.findViewById(R.id.webView);
        WebSettings webSettings = web.getSettings();
        // App cache, database and DOM storage are turned on so pages that store data locally can
        // work, and LOAD_DEFAULT uses cached resources according to the page's cache headers.
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setSupportZoom(false);
        // This chrome client only passes progress on to the default handling.
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

        });
        // Installs the client whose key-event override returns true, which tells the WebView not
        // to handle any key event itself.
        web.setWebViewClient(new myWebViewClient());
        web.loadUrl(URL);
    }

    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * 拦截所有按键事件，不交给网页处理
     */
    private class myWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return true;
        }
    }
}
