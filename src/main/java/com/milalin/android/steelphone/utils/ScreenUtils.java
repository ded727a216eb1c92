/*
 * Reads sizes from the context's resources: width and height come from the display metrics, and
 * the status bar height comes from the platform's dimension resource.
 */
package com.milalin.android.steelphone.utils;

import android.content.Context;

/**
 * The screen's size in pixels.
 */
public class ScreenUtils {

    private static final ScreenUtils screen = new ScreenUtils();

    public static ScreenUtils getScreen() {
        return screen;
    }

    /** The status bar's height in pixels, 0 when the system names none. */
    public int getStatusHeight(Context context) {
        // getIdentifier returns 0 when the platform defines no such dimension.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeights(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        // DensityUtils rounds to the nearest pixel; for example, 3 dp at density 1.5 gives
        // (int)(4.5 + 0.5) = 5 px.
        return DensityUtils.dp2px(context, dpValue);
    }
}
