// Stand-in for the albetor proxy/instrumentation SDK (not served on Maven Central): its network
// diagnosis, which shows in the given web view what this device's connection is and which proxy
// address the controller hands out (none here).
package com.albetor.sdk.proxy;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

public class Proxy {

    public static void networkDiagnosis(Context context, WebView webView) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        String network = info != null && info.isConnected() ? info.getTypeName() : "未连接";
        Address address = ProxyController.getInstance().getCurrentAddress();
        String proxy = address == null ? "无" : String.valueOf(address.getHttpProxy());
        webView.loadDataWithBaseURL(null, "<html><body><p>网络：" + network + "</p><p>代理：" + proxy
                + "</p></body></html>", "text/html", "utf-8", null);
    }
}
