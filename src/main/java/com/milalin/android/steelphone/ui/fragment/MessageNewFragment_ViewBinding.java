/*
 * Connects MessageNewFragment to its layout: the list and the prompt text are only looked up and
 * cast, while the login button and the prompt container also get debouncing click listeners that
 * forward to onViewClicked. Those two views are kept in fields so unbind can remove their
 * listeners after clearing the fragment's four view fields.
 */
package com.milalin.android.steelphone.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ui.view.XListView;

public class MessageNewFragment_ViewBinding implements Unbinder {
  private MessageNewFragment target;

  private View btnNopermissionView;
  private View rlNopermissionView;

  @UiThread
  public MessageNewFragment_ViewBinding(final MessageNewFragment target, View source) {
    this.target = target;

    View view;
    // Views with no click handling need no field of their own here, since unbind has no listener
    // to remove from them.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", XListView.class);
    target.tvNopermission = Utils.findRequiredViewAsType(source, R.id.tv_nopermission, "field 'tvNopermission'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_nopermission, "field 'btnNopermission' and method 'onViewClicked'");
    target.btnNopermission = Utils.castView(view, R.id.btn_nopermission, "field 'btnNopermission'", Button.class);
    btnNopermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nopermission, "field 'rlNopermission' and method 'onViewClicked'");
    target.rlNopermission = Utils.castView(view, R.id.rl_nopermission, "field 'rlNopermission'", RelativeLayout.class);
    rlNopermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageNewFragment target = this.target;
    // target is nulled on the first call, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.tvNopermission = null;
    target.btnNopermission = null;
    target.rlNopermission = null;

    // Each listener captures the fragment, so removing it stops these views from keeping the
    // fragment reachable.
    btnNopermissionView.setOnClickListener(null);
    btnNopermissionView = null;
    rlNopermissionView.setOnClickListener(null);
    rlNopermissionView = null;
  }
}
