/*
 * Binds five WeekArticleActivity fields from a root view and puts debounced click listeners on the
 * back and rl_f controls. Both listeners call onViewClicked(View), which tells them apart by id.
 * The three other views are bound without listeners. unbind clears the fields and removes both
 * listeners, and a second call throws.
 */
package com.milalin.android.steelphone.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ui.view.XListView;

public class WeekArticleActivity_ViewBinding implements Unbinder {
    private WeekArticleActivity target;

    /**
     * Held only so unbind can remove the listeners it attached.
     */
    private View rlBackView;
    private View rlFView;

    @UiThread
    public WeekArticleActivity_ViewBinding(WeekArticleActivity target) {
        // The decor view as root lets lookups reach any id in the activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WeekArticleActivity_ViewBinding(final WeekArticleActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks rl_back; the quoted text names the field and handler in that
        // error.
        view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
        target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        rlBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_f, "field 'rlF' and method 'onViewClicked'");
        target.rlF = Utils.castView(view, R.id.rl_f, "field 'rlF'", RelativeLayout.class);
        rlFView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlS = Utils.findRequiredViewAsType(source, R.id.rl_s, "field 'rlS'", RelativeLayout.class);
        // The list must be an XListView, or the cast fails; the activity's paging relies on its
        // refresh and load-more calls.
        target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", XListView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        WeekArticleActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled first so a repeated unbind reaches the exception above.
        this.target = null;

        target.rlBack = null;
        target.rlF = null;
        target.rlS = null;
        target.lv = null;
        target.tvTitle = null;

        rlBackView.setOnClickListener(null);
        rlBackView = null;
        rlFView.setOnClickListener(null);
        rlFView = null;
    }
}
