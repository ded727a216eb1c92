/*
 * Binds the views of MaaTestActivity's layout to its fields and wires their clicks. The
 * constructor finds each view by id under a root view and casts it into the target's field. For
 * four of them it attaches a debounced listener that forwards to onViewClicked, and it keeps its
 * own references to those four so unbind can detach them. unbind clears the target fields and
 * listeners and can run only once.
 */
package com.milalin.android.steelphone.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milalin.android.steelphone.R;

public class MaaTestActivity_ViewBinding implements Unbinder {
    private MaaTestActivity target;

    @UiThread
    public MaaTestActivity_ViewBinding(MaaTestActivity target) {
        // Without an explicit root, lookups search the whole window from its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MaaTestActivity_ViewBinding(final MaaTestActivity target, View source) {
        this.target = target;

        View view;
        // Throws when the id is absent under source; the text names the field and method for that
        // error message.
        view = Utils.findRequiredView(source, R.id.rl_text, "field 'rlText' and method 'onViewClicked'");
        target.rlText = Utils.castView(view, R.id.rl_text, "field 'rlText'", RelativeLayout.class);
        // Kept so unbind can remove the listener after target.rlText has been nulled.
        rlTextView = view;
        // Debounced, so a burst of taps reaches onViewClicked once instead of once per tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_inte, "field 'tvInte' and method 'onViewClicked'");
        target.tvInte = Utils.castView(view, R.id.tv_inte, "field 'tvInte'", TextView.class);
        tvInteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_f, "field 'rlF' and method 'onViewClicked'");
        target.rlF = Utils.castView(view, R.id.rl_f, "field 'rlF'", RelativeLayout.class);
        rlFView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without click handlers are looked up and cast in one step.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
        target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        rlBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llWeb = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'llWeb'", LinearLayout.class);
        target.tvPatchversion = Utils.findRequiredViewAsType(source, R.id.tv_patchversion, "field 'tvPatchversion'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MaaTestActivity target = this.target;
        // A second unbind throws, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlText = null;
        target.tvInte = null;
        target.rlF = null;
        target.tvTitle = null;
        target.rlBack = null;
        target.llWeb = null;
        target.tvPatchversion = null;

        // Listeners come off through the saved references, because the target's fields were
        // cleared above.
        rlTextView.setOnClickListener(null);
        rlTextView = null;
        tvInteView.setOnClickListener(null);
        tvInteView = null;
        rlFView.setOnClickListener(null);
        rlFView = null;
        rlBackView.setOnClickListener(null);
        rlBackView = null;

    }

    /**
     * Held only for the four clickable views, and cleared in unbind.
     */
    private View rlTextView;
    private View tvInteView;
    private View rlFView;
    private View rlBackView;
}
