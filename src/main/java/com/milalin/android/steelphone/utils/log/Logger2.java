package com.milalin.android.steelphone.utils.log;

import com.milalin.android.steelphone.utils.Log.LogUtils;

/**
 * Debug lines under the app's tag (LogUtils).
 */
public class Logger2 {

    public static void debug(String message) {
        LogUtils.d(message);
    }
}
