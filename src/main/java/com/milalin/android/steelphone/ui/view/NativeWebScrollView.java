package com.milalin.android.steelphone.ui.view;

/**
 * Holds the listener that the article page implements for its scroll position.
 */
public class NativeWebScrollView {

    public interface OnScrollChangedListener {
        void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }
}
