package com.milalin.android.steelphone.ui.viewinterface;

import android.content.Context;

/**
 * The object the network diagnosis page reaches as "mysteeljs".
 */
public class WebViewInterfaceImpl {

    private final Context context;

    public WebViewInterfaceImpl(Context context) {
        this.context = context;
    }
}
