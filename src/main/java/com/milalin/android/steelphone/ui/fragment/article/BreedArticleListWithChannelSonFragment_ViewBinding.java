/*
 * Finds the fragment's pager, root layout and tab layout by id and stores them in its fields, then
 * nulls those fields on unbind. The required-view lookups fail with the quoted field name if a
 * view is missing or has the wrong type.
 */
package com.milalin.android.steelphone.ui.fragment.article;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalin.android.steelphone.R;

public class BreedArticleListWithChannelSonFragment_ViewBinding implements Unbinder {
    private BreedArticleListWithChannelSonFragment target;

    @UiThread
    public BreedArticleListWithChannelSonFragment_ViewBinding(final BreedArticleListWithChannelSonFragment target, View source) {
        this.target = target;

        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        target.lnRoot = Utils.findRequiredViewAsType(source, R.id.ln_root, "field 'lnRoot'", LinearLayout.class);
        target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BreedArticleListWithChannelSonFragment target = this.target;
        // The first unbind clears target, so a second call always throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vp = null;
        target.lnRoot = null;
        target.tablayout = null;
    }
}
