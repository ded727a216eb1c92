// Stand-in for the GrowingIO analytics SDK (not served on Maven Central): the auto-tracking hooks.
// No analytics service exists here, so click hooks record nothing; setWebChromeClient does set the
// client on the WebView.
package com.growingio.android.sdk.agent;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;

public class VdsAgent {

    public static void onClick(Object source, View view) {
    }

    public static void onItemClick(Object source, AdapterView<?> parent, View view, int position, long id) {
    }

    public static void setWebChromeClient(WebView webView, WebChromeClient client) {
        webView.setWebChromeClient(client);
    }
}
