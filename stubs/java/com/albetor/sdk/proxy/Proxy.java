// Stand-in for the albetor proxy/instrumentation SDK (not served on Maven Central): the network diagnosis the
// test screen starts in its WebView; it needs the vendor's proxy service, absent here, so it does
// nothing.
package com.albetor.sdk.proxy;

import android.content.Context;
import android.webkit.WebView;

public class Proxy {

    public static void networkDiagnosis(Context context, WebView webView) {
    }
}
