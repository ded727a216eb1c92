/*
 * Connects MessageFilterFragement to its layout: seven required views are looked up, cast into the
 * fragment's fields and given a debouncing click listener that forwards to the fragment's single
 * onViewClicked. Each looked-up view is also kept in a field of its own. unbind first clears the
 * fragment's fields and the target, then uses these kept references to remove each listener, so
 * the order of the two steps matters.
 */
package com.milalin.android.steelphone.ui.fragment;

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

public class MessageFilterFragement_ViewBinding implements Unbinder {
  private MessageFilterFragement target;

  /**
   * Kept separately because unbind nulls the fragment's fields before it detaches the listeners,
   * so those fields can no longer reach the views.
   */
  private View cancelView;
  private View sureView;
  private View allView;
  private View breedView;
  private View cityView;
  private View millView;
  private View backView;

  @UiThread
  public MessageFilterFragement_ViewBinding(final MessageFilterFragement target, View source) {
    this.target = target;

    View view;
    // Looked up once as a plain View so the same reference serves the typed field, the kept field
    // and the listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    // castView throws if the view is not a TextView, naming the field in the message.
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    // Every listener forwards to the one onViewClicked, which tells the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_all, "field 'rlAll' and method 'onViewClicked'");
    target.rlAll = Utils.castView(view, R.id.rl_all, "field 'rlAll'", RelativeLayout.class);
    allView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_breed, "field 'rlBreed' and method 'onViewClicked'");
    target.rlBreed = Utils.castView(view, R.id.rl_breed, "field 'rlBreed'", RelativeLayout.class);
    breedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_city, "field 'rlCity' and method 'onViewClicked'");
    target.rlCity = Utils.castView(view, R.id.rl_city, "field 'rlCity'", RelativeLayout.class);
    cityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mill, "field 'rlMill' and method 'onViewClicked'");
    target.rlMill = Utils.castView(view, R.id.rl_mill, "field 'rlMill'", RelativeLayout.class);
    millView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    backView = view;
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
    MessageFilterFragement target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the resets below makes any later call stop at the null check instead
    // of touching released views.
    this.target = null;

    target.tvCancel = null;
    target.tvSure = null;
    target.rlAll = null;
    target.rlBreed = null;
    target.rlCity = null;
    target.rlMill = null;
    target.llBack = null;

    // Each anonymous listener captures the fragment, so removing it stops a view that outlives the
    // fragment from keeping the fragment reachable.
    cancelView.setOnClickListener(null);
    cancelView = null;
    sureView.setOnClickListener(null);
    sureView = null;
    allView.setOnClickListener(null);
    allView = null;
    breedView.setOnClickListener(null);
    breedView = null;
    cityView.setOnClickListener(null);
    cityView = null;
    millView.setOnClickListener(null);
    millView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
