package com.milalin.android.steelphone.utils;

import android.os.Environment;

/**
 * External storage.
 */
public class SDCardUtils {

    /** Whether external storage is mounted and writable. */
    public static boolean isSDCardEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
