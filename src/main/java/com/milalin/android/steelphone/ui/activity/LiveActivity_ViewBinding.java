/*
 * Binds LiveActivity's back button, title, the two rl_ views, the tab strip, its pager and the
 * root layout, and clears all seven on unbind. BaseActivity builds it after setContentView and
 * calls unbind in onDestroy. Three views take click listeners, each passing the tapped view to
 * LiveActivity.onClick, so that method tells them apart by id.
 */
package com.milalin.android.steelphone.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalin.android.steelphone.R;

public class LiveActivity_ViewBinding implements Unbinder {
  private LiveActivity target;

  public LiveActivity_ViewBinding(final LiveActivity target, View source) {
    this.target = target;
    View view;
    // A missing id throws IllegalStateException, with the field and method named in the message,
    // which stops onCreate before initViews runs.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tvTitle = (AppCompatTextView) Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    view = Utils.findRequiredView(source, R.id.rl_f, "field 'rlF' and method 'onClick'");
    target.rlF = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = Utils.findRequiredView(source, R.id.rl_s, "field 'rlS' and method 'onClick'");
    target.rlS = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The tab strip, pager and ln_root are only assigned; nothing here links the pager to the
    // tabs.
    target.tablayout = (TabLayout) Utils.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    target.vp = (ViewPager) Utils.findRequiredView(source, R.id.vp, "field 'vp'");
    target.lnRoot = (LinearLayout) Utils.findRequiredView(source, R.id.ln_root, "field 'lnRoot'");
  }

  @Override
  public void unbind() {
    LiveActivity target = this.target;
    // Nulls target first, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.rlF = null;
    target.rlS = null;
    target.tablayout = null;
    target.vp = null;
    target.lnRoot = null;
  }
}
