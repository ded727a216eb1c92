package com.milalin.android.steelphone.view.ui.FloatMenu;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * Holds the floating windows (small button and big panel) added to the WindowManager, and
 * removes them when a screen no longer wants them. Nothing is removed while none is showing.
 */
public class MyWindowManager {

    private static View smallWindow;
    private static View bigWindow;

    public static void removeSmallWindow(Context context) {
        if (smallWindow != null) {
            getWindowManager(context).removeView(smallWindow);
            smallWindow = null;
        }
    }

    public static void removeBigWindow(Context context) {
        if (bigWindow != null) {
            getWindowManager(context).removeView(bigWindow);
            bigWindow = null;
        }
    }

    private static WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }
}
