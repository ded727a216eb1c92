package com.milalin.android.steelphone.utils.log;

import com.milalin.android.steelphone.utils.Log.LogUtils;

/**
 * The app's event and debug lines under the app's tag (LogUtils).
 */
public class EventLogger {

    public static void log(String message) {
        LogUtils.i(message);
    }

    public static void debug(String message) {
        LogUtils.d(message);
    }
}
