/*
 * Binds SettingActivity's annotated fields to views under a root view and wires each clickable
 * view to the activity's onClick through a debouncing listener. The constructor fills fields one
 * by one and keeps a private reference to every view that gets a listener; unbind then nulls the
 * activity's fields and removes those listeners. Each lookup is required, so a missing id or wrong
 * view type fails at bind time with the quoted field name. A second unbind throws.
 */
package com.milalin.android.steelphone.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milalin.android.steelphone.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also uses null as the already-unbound marker.
   */
  private SettingActivity target;

  /**
   * These ten references exist only so unbind can remove their click listeners; the change
   * password and text size views have no matching field on the activity.
   */
  private View rlBackView;

  private View tvTitleView;

  private View rlFView;

  private View rlCleanCacheView;

  private View rlEvaluateView;

  private View rlUpdateView;

  private View rlAboutView;

  private View btnLogoutView;

  private View changePasswordView;

  private View rlTypesizeView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The window's decor view is the root, so this constructor only works once the activity's
    // content is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    // findRequiredView followed by castView is used where a listener is also attached, so the
    // plain View stays at hand for setOnClickListener.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = Utils.castView(view, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
    rlBackView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been reset,
    // so a double tap does not open two dialogs or screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'mTvTitle' and method 'onClick'");
    target.mTvTitle = Utils.castView(view, R.id.tv_title, "field 'mTvTitle'", AppCompatTextView.class);
    tvTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mIvF = Utils.findRequiredViewAsType(source, R.id.iv_f, "field 'mIvF'", ImageView.class);
    target.mIvRedball = Utils.findRequiredViewAsType(source, R.id.iv_redball, "field 'mIvRedball'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_f, "field 'mRlF' and method 'onClick'");
    target.mRlF = Utils.castView(view, R.id.rl_f, "field 'mRlF'", RelativeLayout.class);
    rlFView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mIvS = Utils.findRequiredViewAsType(source, R.id.iv_s, "field 'mIvS'", ImageView.class);
    target.mRlS = Utils.findRequiredViewAsType(source, R.id.rl_s, "field 'mRlS'", RelativeLayout.class);
    target.mTvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'mTvCache'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_cleanCache, "field 'mRlCleanCache' and method 'onClick'");
    target.mRlCleanCache = Utils.castView(view, R.id.rl_cleanCache, "field 'mRlCleanCache'", RelativeLayout.class);
    rlCleanCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_evaluate, "field 'mRlEvaluate' and method 'onClick'");
    target.mRlEvaluate = Utils.castView(view, R.id.rl_evaluate, "field 'mRlEvaluate'", RelativeLayout.class);
    rlEvaluateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_update, "field 'mRlUpdate' and method 'onClick'");
    target.mRlUpdate = Utils.castView(view, R.id.rl_update, "field 'mRlUpdate'", RelativeLayout.class);
    rlUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "field 'mRlAbout' and method 'onClick'");
    target.mRlAbout = Utils.castView(view, R.id.rl_about, "field 'mRlAbout'", RelativeLayout.class);
    rlAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'mBtnLogout' and method 'onClick'");
    target.mBtnLogout = Utils.castView(view, R.id.btn_logout, "field 'mBtnLogout'", Button.class);
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Field only; the switch gets no listener and is not routed to onClick.
    target.scRotate = Utils.findRequiredViewAsType(source, R.id.sc_rotate, "field 'scRotate'", SwitchCompat.class);
    target.tvTextsize = Utils.findRequiredViewAsType(source, R.id.tv_textsize, "field 'tvTextsize'", TextView.class);
    // Bound for its click alone, so the description names only the method and no field receives
    // the view.
    view = Utils.findRequiredView(source, R.id.changemima, "method 'onClick'");
    changePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_typesize, "method 'onClick'");
    rlTypesizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // The target is cleared before any field, so a second call always hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mIvF = null;
    target.mIvRedball = null;
    target.mRlF = null;
    target.mIvS = null;
    target.mRlS = null;
    target.mTvCache = null;
    target.mRlCleanCache = null;
    target.mRlEvaluate = null;
    target.mTvVersion = null;
    target.mRlUpdate = null;
    target.mRlAbout = null;
    target.mBtnLogout = null;
    target.scRotate = null;
    target.tvTextsize = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so views that
    // outlive the binding no longer keep it reachable.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    rlFView.setOnClickListener(null);
    rlFView = null;
    rlCleanCacheView.setOnClickListener(null);
    rlCleanCacheView = null;
    rlEvaluateView.setOnClickListener(null);
    rlEvaluateView = null;
    rlUpdateView.setOnClickListener(null);
    rlUpdateView = null;
    rlAboutView.setOnClickListener(null);
    rlAboutView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
    rlTypesizeView.setOnClickListener(null);
    rlTypesizeView = null;
  }
}
