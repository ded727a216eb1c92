/*
 * Reads the active network from ConnectivityManager and reports whether it is connected and
 * whether it is WIFI, MOBILE or OTHER, with NONE when there is no active network.
 */
package com.dalnotro.netmonitorlibrary.netStateLib;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The active network as ConnectivityManager reports it.
 */
public class NetUtils {

    public enum NetType {
        WIFI, MOBILE, OTHER, NONE
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network can be active but not yet connected, so both checks are needed.
        return info != null && info.isConnected();
    }

    /**
     * 获取当前网络类型
     */
    public static NetType getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null)
            return NetType.NONE;
        if (info.getType() == ConnectivityManager.TYPE_WIFI)
            return NetType.WIFI;
        if (info.getType() == ConnectivityManager.TYPE_MOBILE)
            return NetType.MOBILE;
        // Any other transport, such as ethernet or bluetooth, ends up here.
        return NetType.OTHER;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager is treated the same as having no network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
