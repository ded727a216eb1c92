package com.milalin.android.steelphone.utils;

import android.content.Context;

/**
 * dp to pixels.
 */
public class DensityUtils {

    /** Rounded to the nearest pixel. */
    public static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
