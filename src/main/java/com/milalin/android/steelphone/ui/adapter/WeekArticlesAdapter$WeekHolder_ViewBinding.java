/*
 * Finds the image, the title text and the clickable container of one weekly-article card by id and
 * stores them in a WeekArticlesAdapter.WeekHolder; unbind nulls them again. The target is kept so
 * that unbind can reach it, and a second unbind throws.
 */
package com.milalin.android.steelphone.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalin.android.steelphone.R;

public class WeekArticlesAdapter$WeekHolder_ViewBinding implements Unbinder {
    private WeekArticlesAdapter.WeekHolder target;

    @UiThread
    public WeekArticlesAdapter$WeekHolder_ViewBinding(WeekArticlesAdapter.WeekHolder target, View source) {
        this.target = target;

        // A missing id, or a view of the wrong type, fails here with the field named in the
        // message.
        target.imArticle = Utils.findRequiredViewAsType(source, R.id.im_article, "field 'imArticle'", ImageView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.llIntoweb = Utils.findRequiredViewAsType(source, R.id.ll_intoweb, "field 'llIntoweb'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WeekArticlesAdapter.WeekHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imArticle = null;
        target.tvContent = null;
        target.llIntoweb = null;
    }
}
