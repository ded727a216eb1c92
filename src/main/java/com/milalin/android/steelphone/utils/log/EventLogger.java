package com.milalin.android.steelphone.utils.log;

import android.util.Log;

/**
 * Writes the app's event and debug lines to the Android log.
 */
public class EventLogger {
    private static final String TAG = "EventLogger";

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }
}
