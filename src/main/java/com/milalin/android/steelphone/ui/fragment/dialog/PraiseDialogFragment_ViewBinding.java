/*
 * Looks up every view the praise dialog uses and stores it in the fragment's fields. Six clickable
 * views get click listeners that forward to the fragment's onClick. The binding keeps its own
 * references to those six views, because unbind nulls the fragment's fields first and then still
 * needs the views to remove the listeners. unbind can run only once per binding.
 */
package com.milalin.android.steelphone.ui.fragment.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milalin.android.steelphone.R;

public class PraiseDialogFragment_ViewBinding implements Unbinder {
    private PraiseDialogFragment target;

    private View backviewView;
    private View negativeView;
    private View positiveView;
    private View praise1View;
    private View praise2View;
    private View praise3View;

    @UiThread
    public PraiseDialogFragment_ViewBinding(final PraiseDialogFragment target, View source) {
        this.target = target;

        View view;
        // The field's type is plain View, so no cast is needed.
        target.mBackview = Utils.findRequiredView(source, R.id.backview, "field 'mBackview' and method 'onClick'");
        backviewView = target.mBackview;
        // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap does
        // not run onClick twice.
        backviewView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Looked up and cast in two steps because the uncast view is also kept for the listener;
        // castView fails with the field name if the type is wrong.
        view = Utils.findRequiredView(source, R.id.tv_negative, "field 'tvNegative' and method 'onClick'");
        target.tvNegative = Utils.castView(view, R.id.tv_negative, "field 'tvNegative'", TextView.class);
        negativeView = view;
        negativeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_positive, "field 'tvPositive' and method 'onClick'");
        target.tvPositive = Utils.castView(view, R.id.tv_positive, "field 'tvPositive'", TextView.class);
        positiveView = view;
        positiveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Not clickable, so a single lookup-and-cast is enough and no extra reference is kept.
        target.tvPraiseTotal = Utils.findRequiredViewAsType(source, R.id.tv_praise_total, "field 'tvPraiseTotal'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_praise1, "field 'llPraise1' and method 'onClick'");
        target.llPraise1 = Utils.castView(view, R.id.ll_praise1, "field 'llPraise1'", LinearLayout.class);
        praise1View = view;
        praise1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rlPraiseBg1 = Utils.findRequiredViewAsType(source, R.id.rl_praise_bg1, "field 'rlPraiseBg1'", RelativeLayout.class);
        target.tvPraiseSum1 = Utils.findRequiredViewAsType(source, R.id.tv_praise_sum1, "field 'tvPraiseSum1'", TextView.class);
        target.tvPraiseUnit1 = Utils.findRequiredViewAsType(source, R.id.tv_praise_unit1, "field 'tvPraiseUnit1'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_praise2, "field 'llPraise2' and method 'onClick'");
        target.llPraise2 = Utils.castView(view, R.id.ll_praise2, "field 'llPraise2'", LinearLayout.class);
        praise2View = view;
        praise2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rlPraiseBg2 = Utils.findRequiredViewAsType(source, R.id.rl_praise_bg2, "field 'rlPraiseBg2'", RelativeLayout.class);
        target.tvPraiseSum2 = Utils.findRequiredViewAsType(source, R.id.tv_praise_sum2, "field 'tvPraiseSum2'", TextView.class);
        target.tvPraiseUnit2 = Utils.findRequiredViewAsType(source, R.id.tv_praise_unit2, "field 'tvPraiseUnit2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_praise3, "field 'llPraise3' and method 'onClick'");
        target.llPraise3 = Utils.castView(view, R.id.ll_praise3, "field 'llPraise3'", LinearLayout.class);
        praise3View = view;
        praise3View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rlPraiseBg3 = Utils.findRequiredViewAsType(source, R.id.rl_praise_bg3, "field 'rlPraiseBg3'", RelativeLayout.class);
        target.tvPraiseSum3 = Utils.findRequiredViewAsType(source, R.id.tv_praise_sum3, "field 'tvPraiseSum3'", TextView.class);
        target.tvPraiseUnit3 = Utils.findRequiredViewAsType(source, R.id.tv_praise_unit3, "field 'tvPraiseUnit3'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PraiseDialogFragment target = this.target;
        // The same rule applies here: target is cleared on the first unbind, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from holding views after its layout is gone.
        target.mBackview = null;
        target.tvNegative = null;
        target.tvPositive = null;
        target.tvPraiseTotal = null;
        target.llPraise1 = null;
        target.rlPraiseBg1 = null;
        target.tvPraiseSum1 = null;
        target.tvPraiseUnit1 = null;
        target.llPraise2 = null;
        target.rlPraiseBg2 = null;
        target.tvPraiseSum2 = null;
        target.tvPraiseUnit2 = null;
        target.llPraise3 = null;
        target.rlPraiseBg3 = null;
        target.tvPraiseSum3 = null;
        target.tvPraiseUnit3 = null;

        // The saved references are used because the fragment's fields are already null. Removing
        // each listener also drops its captured reference to the fragment.
        backviewView.setOnClickListener(null);
        backviewView = null;
        negativeView.setOnClickListener(null);
        negativeView = null;
        positiveView.setOnClickListener(null);
        positiveView = null;
        praise1View.setOnClickListener(null);
        praise1View = null;
        praise2View.setOnClickListener(null);
        praise2View = null;
        praise3View.setOnClickListener(null);
        praise3View = null;
    }
}
