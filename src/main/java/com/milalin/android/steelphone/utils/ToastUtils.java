package com.milalin.android.steelphone.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short toasts.
 */
public class ToastUtils {

    private static final ToastUtils INSTANCE = new ToastUtils();

    public static ToastUtils getInstance() {
        return INSTANCE;
    }

    public void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void show(Context context, String message) {
        showToast(context, message);
    }
}
