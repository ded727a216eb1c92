package com.milalin.android.steelphone.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.milalin.android.steelphone.R;

/**
 * Butter Knife binding for {@link CyclopediaActivity}.  This class is generated
 * by Butter Knife and should not be modified by hand.
 */
public class CyclopediaActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CyclopediaActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tvTitle = (AppCompatTextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tablayout = (TabLayout) finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    target.viewpage = (ViewPager) finder.findRequiredView(source, R.id.viewpage, "field 'viewpage'");
    view = finder.findRequiredView(source, R.id.rl_f, "field 'rlF' and method 'onClick'");
    target.rlF = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // rlS is looked up as a required view even though the activity only hides it.
    target.rlS = (RelativeLayout) finder.findRequiredView(source, R.id.rl_s, "field 'rlS'");
  }

  /**
   * Clears every injected field. Listeners stay attached to the views.
   */
  public static void reset(CyclopediaActivity target) {
    target.rlBack = null;
    target.tvTitle = null;
    target.tablayout = null;
    target.viewpage = null;
    target.rlF = null;
    target.rlS = null;
  }
}
