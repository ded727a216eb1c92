/*
 * Every method logs under SteelPhoneApplication.TAG. d and i read the DEBUG flag at each call and
 * write nothing while it is false, whereas w and e always write.
 */
package com.milalin.android.steelphone.utils.Log;

import android.util.Log;

import com.milalin.android.steelphone.common.SteelPhoneApplication;

/**
 * Logging under the app's tag; debug and info lines only in debug builds.
 */
public class LogUtils {

    public static void d(String msg) {
        if (SteelPhoneApplication.DEBUG) {
            Log.d(SteelPhoneApplication.TAG, msg);
        }
    }

    public static void i(String msg) {
        if (SteelPhoneApplication.DEBUG) {
            Log.i(SteelPhoneApplication.TAG, msg);
        }
    }

    public static void w(String msg) {
        Log.w(SteelPhoneApplication.TAG, msg);
    }

    public static void e(String msg) {
        Log.e(SteelPhoneApplication.TAG, msg);
    }
}
