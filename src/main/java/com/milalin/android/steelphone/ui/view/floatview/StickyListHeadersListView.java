package com.milalin.android.steelphone.ui.view.floatview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The live news list: a plain ListView (its callers use only the ListView members); each row
 * carries its own date line.
 */
public class StickyListHeadersListView extends ListView {

    public StickyListHeadersListView(Context context) {
        super(context);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
