/*
 * Binds the views of InformationActivity's layout to its fields and routes clicks on four of them
 * to its onClick, following ButterKnife's binding pattern. The constructor looks up each id under
 * the source view and casts it to the field's type. For each clickable id it keeps the view and
 * sets a debouncing listener. unbind reverses all of this and must run at most once, because a
 * second call throws.
 */
package com.milalin.android.steelphone.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milalin.android.steelphone.R;

public class InformationActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null as its already-cleared marker.
   */
  private InformationActivity target;

  /**
   * The four click views are kept only so unbind can remove their listeners.
   */
  private View rlBackView;

  private View tvTitleView;

  private View rlFView;

  private View rlSView;

  @UiThread
  public InformationActivity_ViewBinding(InformationActivity target) {
    // With no source given, lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformationActivity_ViewBinding(final InformationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if rl_back is absent from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // DebouncingOnClickListener drops clicks that follow too closely on an accepted one, then
    // passes the view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onClick'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    tvTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handlers use findRequiredViewAsType, which looks up and casts in one
    // step.
    target.ivF = Utils.findRequiredViewAsType(source, R.id.iv_f, "field 'ivF'", ImageView.class);
    target.ivRedball = Utils.findRequiredViewAsType(source, R.id.iv_redball, "field 'ivRedball'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_f, "field 'rlF' and method 'onClick'");
    target.rlF = Utils.castView(view, R.id.rl_f, "field 'rlF'", RelativeLayout.class);
    rlFView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivS = Utils.findRequiredViewAsType(source, R.id.iv_s, "field 'ivS'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_s, "field 'rlS' and method 'onClick'");
    target.rlS = Utils.castView(view, R.id.rl_s, "field 'rlS'", RelativeLayout.class);
    rlSView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.lnRoot = Utils.findRequiredViewAsType(source, R.id.ln_root, "field 'lnRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the views.
    target.rlBack = null;
    target.tvTitle = null;
    target.ivF = null;
    target.ivRedball = null;
    target.rlF = null;
    target.ivS = null;
    target.rlS = null;
    target.tablayout = null;
    target.vp = null;
    target.lnRoot = null;

    // Removing each listener breaks the link from the view back to the activity held by the
    // anonymous listener.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    rlFView.setOnClickListener(null);
    rlFView = null;
    rlSView.setOnClickListener(null);
    rlSView = null;
  }
}
