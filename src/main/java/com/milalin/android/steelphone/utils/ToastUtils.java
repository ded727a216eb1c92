package com.milalin.android.steelphone.utils;

import android.content.Context;

/**
 * The other version's name for the app's toasts (ToastUtil).
 */
public class ToastUtils extends ToastUtil {
    private static final ToastUtils INSTANCE = new ToastUtils();

    public static ToastUtils getInstance() {
        return INSTANCE;
    }

    public void show(Context context, String message) {
        showToast(context, message);
    }
}
