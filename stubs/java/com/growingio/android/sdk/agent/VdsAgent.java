// Stand-in for the GrowingIO auto-tracking agent (not served on Maven Central): the click hook
// the app's click and list-row handlers call; no analytics service here, so nothing is recorded.
package com.growingio.android.sdk.agent;

import android.view.View;
import android.widget.AdapterView;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class VdsAgent {

    public static void onClick(Object source, View view) {
    }

    public static void onItemClick(Object source, AdapterView<?> parent, View view, int position, long id) {
    }

    /** Sets the WebView's chrome client (the agent would also watch its pages). */
    public static void setWebChromeClient(WebView webView, WebChromeClient client) {
        webView.setWebChromeClient(client);
    }
}
