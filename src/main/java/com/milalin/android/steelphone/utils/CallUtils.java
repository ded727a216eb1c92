package com.milalin.android.steelphone.utils;

import android.content.Context;

/**
 * The article list screens' helpers: dialling the service line, and whether an article without a
 * link of its own opens in the native article page.
 */
public class CallUtils {

    private static final CallUtils INSTANCE = new CallUtils();

    public static CallUtils getInstance() {
        return INSTANCE;
    }

    public void callPhone(Context context, String phoneNumber) {
        Tools.makeCall(context, phoneNumber);
    }

    /** The native article page (NativeWebActivity) is built into every install. */
    public boolean isNativeWebEnabled(Context context) {
        return true;
    }

    /** The article page's name for the same switch. */
    public boolean canOpenNativeArticle(Context context) {
        return isNativeWebEnabled(context);
    }
}
