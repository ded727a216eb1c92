// Stand-in for the Tingyun APM agent (not served on Maven Central): the WebViewClient the
// agent times page loads through; here a plain WebViewClient.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebViewClient;

public class NBSWebViewClient extends WebViewClient {
}
