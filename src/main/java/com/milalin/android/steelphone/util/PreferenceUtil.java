package com.milalin.android.steelphone.util;

import android.content.Context;

import com.milalin.android.steelphone.utils.PreferencesUtils;

/**
 * Stores a value in the app's preferences file.
 */
public class PreferenceUtil {

    public static void put(Context context, String key, String value) {
        PreferencesUtils.putString(context, key, value);
    }
}
