package com.milalin.android.steelphone.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The other version's name for the app's preferences file (the one PreferencesUtils uses).
 */
public class SpUtils {

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(PreferencesUtils.PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    /** A missing key reads as "". */
    public static String getString(Context context, String key) {
        return get(context).getString(key, "");
    }

    public static String getString(Context context, String key, String defaultValue) {
        return get(context).getString(key, defaultValue);
    }

    public static String getStringOrDefault(Context context, String key, String defaultValue) {
        return get(context).getString(key, defaultValue);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return get(context).getInt(key, defaultValue);
    }
}
