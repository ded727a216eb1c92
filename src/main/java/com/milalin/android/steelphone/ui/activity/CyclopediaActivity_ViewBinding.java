/*
 * Binds CyclopediaActivity's six views the same way, from the root view that BaseActivity passes
 * after setContentView, and undoes it on unbind. Only rl_back and rl_f get click listeners, both
 * forwarding to CyclopediaActivity.onClick; tv_title and rl_s are plain fields here, unlike in
 * CommunityActivity's binding.
 */
package com.milalin.android.steelphone.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalin.android.steelphone.R;

/**
 * Butter Knife binding for {@link CyclopediaActivity}.  This class is generated
 * by Butter Knife and should not be modified by hand.
 */
public class CyclopediaActivity_ViewBinding implements Unbinder {
  private CyclopediaActivity target;

  public CyclopediaActivity_ViewBinding(final CyclopediaActivity target, View source) {
    this.target = target;
    View view;
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The title is cast to AppCompatTextView, so tv_title in the layout must be that class or a
    // subclass, or the cast throws.
    target.tvTitle = (AppCompatTextView) Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tablayout = (TabLayout) Utils.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    target.viewpage = (ViewPager) Utils.findRequiredView(source, R.id.viewpage, "field 'viewpage'");
    view = Utils.findRequiredView(source, R.id.rl_f, "field 'rlF' and method 'onClick'");
    target.rlF = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // rl_s is bound without a listener, so taps on it do not reach onClick.
    target.rlS = (RelativeLayout) Utils.findRequiredView(source, R.id.rl_s, "field 'rlS'");
  }

  @Override
  public void unbind() {
    CyclopediaActivity target = this.target;
    // Guards against unbinding twice, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is set back to null, in the same order.
    target.rlBack = null;
    target.tvTitle = null;
    target.tablayout = null;
    target.viewpage = null;
    target.rlF = null;
    target.rlS = null;
  }
}
