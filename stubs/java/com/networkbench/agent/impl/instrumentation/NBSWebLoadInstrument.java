// Stand-in for the Tingyun APM agent (not served on Maven Central): sets a WebView's
// client (the agent would also time its loads).
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class NBSWebLoadInstrument {

    public static void setWebViewClient(WebView webView, WebViewClient client) {
        webView.setWebViewClient(client);
    }
}
