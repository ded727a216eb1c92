package com.milalin.android.steelphone.ui.view.autolayout;

import android.content.res.Resources;

/**
 * Sizes given for the 750x1334 design screen, scaled to this screen.
 */
public class AutoUtils {

    private static final int DESIGN_HEIGHT = 1334;

    /** A height on the design screen in this screen's pixels, e.g. 667 is half the screen height. */
    public static int getPercentHeightSize(int val) {
        return val * Resources.getSystem().getDisplayMetrics().heightPixels / DESIGN_HEIGHT;
    }
}
