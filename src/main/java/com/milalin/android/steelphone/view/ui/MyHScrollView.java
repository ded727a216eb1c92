/*
 * Forwards every scroll change to each registered listener after the base class has handled it, so
 * several views can follow one scroller's position.
 */
package com.milalin.android.steelphone.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * HorizontalScrollView that reports its scroll position to any number of listeners, so other
 * scroll views (the rows under a table head) can follow it.
 */
public class MyHScrollView extends HorizontalScrollView {

    /**
     * Listeners are kept in the order added and never removed here; adding one twice makes it
     * called twice per change.
     */
    private final List<OnScrollChangedListener> mListeners = new ArrayList<OnScrollChangedListener>();

    public MyHScrollView(Context context) {
        super(context);
    }

    public MyHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public void AddOnScrollChangedListener(OnScrollChangedListener listener) {
        mListeners.add(listener);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Each listener gets the new (l, t) and the old position, in view pixels, in the order it
        // was added.
        for (OnScrollChangedListener listener : mListeners) {
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
