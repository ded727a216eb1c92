/*
 * Every method opens the same private file through get, so a key written by one helper can be read
 * by any other. SharedPrefUtils reaches the same file through PREFERENCE_NAME.
 */
package com.milalin.android.steelphone.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and login state, in one preferences file.
 */
public class PreferencesUtils {

    public static final String PREFERENCE_NAME = "SteelPhone";

    private static SharedPreferences get(Context context) {
        // MODE_PRIVATE makes the file readable only by this app.
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean putString(Context context, String key, String value) {
        // commit writes synchronously and returns whether the write succeeded, and each put method
        // passes that result back; the calling thread blocks until the write ends.
        return get(context).edit().putString(key, value).commit();
    }

    /** A missing key reads as "". */
    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defaultValue) {
        return get(context).getString(key, defaultValue);
    }

    public static boolean putInt(Context context, String key, int value) {
        return get(context).edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        // If the key holds a value of another type, getInt throws ClassCastException instead of
        // returning the default.
        return get(context).getInt(key, defaultValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        return get(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return get(context).getBoolean(key, defaultValue);
    }
}
