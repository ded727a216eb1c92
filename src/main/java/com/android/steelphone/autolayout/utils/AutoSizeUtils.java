package com.android.steelphone.autolayout.utils;

import android.content.res.Resources;

/**
 * Sizes given for the 750-pixel-wide design screen, scaled to this screen's width.
 */
public class AutoSizeUtils {

    private static final int DESIGN_WIDTH = 750;

    /** A width on the design screen in this screen's pixels, e.g. 375 is half the screen width. */
    public static int scaleSize(int val) {
        return val * Resources.getSystem().getDisplayMetrics().widthPixels / DESIGN_WIDTH;
    }
}
