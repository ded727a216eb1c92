package com.milalin.android.steelphone.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The other version's pull-to-refresh list: the program's XListView (header at position 0,
 * load-more footer), whose listener some screens name XListViewListener.
 */
public class XListView extends com.milalin.android.steelphone.view.ui.ListView.XListView {

    public interface XListViewListener extends IXListViewListener {
    }

    public XListView(Context context) {
        super(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
