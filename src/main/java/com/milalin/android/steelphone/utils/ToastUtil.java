package com.milalin.android.steelphone.utils;

import android.content.Context;

/**
 * Toasts for code that holds an instance (the push receiver).
 */
public class ToastUtil {

    private static final ToastUtil toastUtil = new ToastUtil();

    public static ToastUtil getToastUtil() {
        return toastUtil;
    }

    public void showToast(Context context, String text) {
        Tools.showToast(context, text);
    }
}
