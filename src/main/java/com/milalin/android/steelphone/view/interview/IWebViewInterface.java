package com.milalin.android.steelphone.view.interview;

import android.os.Handler;
import android.webkit.JavascriptInterface;

import org.simple.eventbus.EventBus;

/**
 * The JavaScript object "IWebViewInterface" that BaseWebView gives every page: a page hides or
 * shows the screen's share button, and names the function to call after a login. The page calls
 * on a binder thread; each call is handed over on the screen's handler as the event the screen
 * listens for.
 */
public class IWebViewInterface {

    private Handler mHandler;

    public IWebViewInterface(Handler handler) {
        this.mHandler = handler;
    }

    /** "set_share_menu": true hides the share button, false shows it. */
    @JavascriptInterface
    public void setShareMenu(final boolean isHide) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(isHide, "set_share_menu");
            }
        });
    }

    /** "com.milalin.android.steelphone.updatewithsuccess": the page's function to call after a login. */
    @JavascriptInterface
    public void updateWithSuccess(final String functionName) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(functionName, "com.milalin.android.steelphone.updatewithsuccess");
            }
        });
    }
}
