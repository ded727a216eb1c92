package com.milalin.android.steelphone.utils.log;

import android.util.Log;

/**
 * Writes debug lines to the Android log.
 */
public class Logger2 {
    private static final String TAG = "Logger2";

    public static void debug(String message) {
        Log.d(TAG, message);
    }
}
