/*
 * Each public method is exposed to page script through @JavascriptInterface and turns one string
 * from the page into an activity start. WebView calls these methods on its own background thread,
 * not on the main thread.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.milalin.android.steelphone.ui.activity.NativeImgPreviewActivity;
import com.milalin.android.steelphone.view.activity.WebViewActivity;

/**
 * The article page's JavaScript bridge ("mysteeljs"): a tapped picture opens the picture preview,
 * a tapped video plays in the system's player, a tapped ad opens its page.
 */
public class NativeWebViewInterfaceImpl {
    /**
     * Every intent below is started from this context, which is held for as long as the bridge
     * lives.
     */
    private Context context;

    public NativeWebViewInterfaceImpl(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void picPreview(String src) {
        Intent intent = new Intent(context, NativeImgPreviewActivity.class);
        intent.putExtra("IMG_URL", src);
        // FLAG_ACTIVITY_NEW_TASK is needed because the held context may not be an Activity, and
        // starting an activity from a non-activity context without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void videoPreview(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "video/*");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void startAdv(String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("URL", url);
        // The title extra is always sent as an empty string.
        intent.putExtra("title", "");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
