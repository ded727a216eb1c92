package com.milalin.android.steelphone.utils;

import android.content.Context;

/**
 * Single values in the app's preferences (PreferencesUtils, whose members it has), longs included.
 */
public class SharedPrefUtils extends PreferencesUtils {

    public static void putLong(Context context, String key, long value) {
        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getLong(key, defaultValue);
    }
}
