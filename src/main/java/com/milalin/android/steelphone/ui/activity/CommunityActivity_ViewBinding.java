/*
 * Wires CommunityActivity's layout to its fields. ButterKnife.bind in BaseActivity.onCreate builds
 * this once setContentView has run, and BaseActivity.onDestroy calls unbind. Each id is looked up
 * under the given root view and cast to the field's type. Five of the views (the back button, the
 * title, the two rl_ views and iv_create) also get a click listener that passes the tapped view to
 * CommunityActivity.onClick, which must tell them apart by id.
 */
package com.milalin.android.steelphone.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalin.android.steelphone.R;

/**
 * Butter Knife binding for {@link CommunityActivity}.  This class is generated
 * by Butter Knife and should not be modified by hand.
 */
public class CommunityActivity_ViewBinding implements Unbinder {
  private CommunityActivity target;

  public CommunityActivity_ViewBinding(final CommunityActivity target, View source) {
    this.target = target;
    View view;
    // findRequiredView throws IllegalStateException, quoting the text given here, when the layout
    // lacks the id; a view of another class fails at the cast instead.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = (RelativeLayout) view;
    // The listener holds the activity through the final parameter, not through this.target, so
    // clearing that field in unbind does not detach it from the view.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onClick'");
    target.tvTitle = (AppCompatTextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // These views are only assigned, with no listener, so taps on them reach nothing through this
    // binding.
    target.ivF = (ImageView) Utils.findRequiredView(source, R.id.iv_f, "field 'ivF'");
    target.ivRedball = (ImageView) Utils.findRequiredView(source, R.id.iv_redball, "field 'ivRedball'");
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
    view = Utils.findRequiredView(source, R.id.rl_s, "field 'rlS' and method 'onClick'");
    target.rlS = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.fmTop = (FrameLayout) Utils.findRequiredView(source, R.id.fm_top, "field 'fmTop'");
    target.tablayout = (TabLayout) Utils.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    target.vp = (ViewPager) Utils.findRequiredView(source, R.id.vp, "field 'vp'");
    target.rlLv = (RelativeLayout) Utils.findRequiredView(source, R.id.rl_lv, "field 'rlLv'");
    target.ivS = (ImageView) Utils.findRequiredView(source, R.id.iv_s, "field 'ivS'");
    view = Utils.findRequiredView(source, R.id.iv_create, "field 'ivCreate' and method 'onClick'");
    target.ivCreate = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind() {
    CommunityActivity target = this.target;
    // A second unbind fails here rather than passing silently, because the first call cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views, so the activity must not
    // use them after onDestroy.
    target.rlBack = null;
    target.tvTitle = null;
    target.ivF = null;
    target.ivRedball = null;
    target.rlF = null;
    target.rlS = null;
    target.fmTop = null;
    target.tablayout = null;
    target.vp = null;
    target.rlLv = null;
    target.ivS = null;
    target.ivCreate = null;
  }
}
