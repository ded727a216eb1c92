package com.milalin.android.steelphone.util.log;

import com.milalin.android.steelphone.utils.Log.LogUtils;

/**
 * The push receiver's log lines, under the app's tag.
 */
public class LogUtil {

    public static void debug(String msg) {
        LogUtils.d(msg);
    }

    public static void error(String msg) {
        LogUtils.e(msg);
    }
}
