package com.milalin.android.steelphone.utils;

import android.content.Context;

/**
 * The other version's name for the app's preferences (PreferencesUtils, whose members it has).
 */
public class SpUtils extends PreferencesUtils {

    public static String getStringOrDefault(Context context, String key, String defaultValue) {
        return getString(context, key, defaultValue);
    }
}
