package com.milalin.android.steelphone.ui.view;

/**
 * The article text sizes: the WebView text zoom (percent) of each step. The setting that stores the
 * chosen size ("com.milalin.android.steelphone.typesize") holds one of these zooms, so SMALL, NORMAL
 * and LARGE are the same values.
 */
public class BrowserLayout {
    public static final int TEXT_ZOOM_SMALL = 85;
    public static final int TEXT_ZOOM_NORMAL = 100;
    public static final int TEXT_ZOOM_LARGE = 115;
    public static final int TEXT_ZOOM_HUGE = 130;

    public static final int SMALL = TEXT_ZOOM_SMALL;
    public static final int NORMAL = TEXT_ZOOM_NORMAL;
    public static final int LARGE = TEXT_ZOOM_LARGE;
}
