package com.milalin.android.steelphone.utils;

import android.content.Context;

/**
 * The screen's size in pixels.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeights(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        return DensityUtils.dp2px(context, dpValue);
    }
}
