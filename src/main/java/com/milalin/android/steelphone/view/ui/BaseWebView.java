package com.milalin.android.steelphone.view.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.milalin.android.steelphone.view.interview.IWebViewInterface;

/**
 * WebView with the settings the app's web pages need (JavaScript, DOM storage, page fitting) and
 * the JavaScript object "IWebViewInterface" through which a page talks to its screen.
 */
public class BaseWebView extends WebView {

    public BaseWebView(Context context) {
        super(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets up the page settings and the page's JavaScript object. Call before the first loadUrl.
     * The handler is the hosting screen's: the page's calls reach the screen on it.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void init(Context context, Handler handler) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
        addJavascriptInterface(new IWebViewInterface(handler), "IWebViewInterface");
        requestFocus();
    }
}
