/*
 * Binds IntroActivity's image and skip text to its fields and sends taps on either one to its
 * onClick, following ButterKnife's binding pattern. The constructor looks up, casts and wires both
 * views. unbind clears the fields and listeners, and it throws if run a second time.
 */
package com.milalin.android.steelphone.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milalin.android.steelphone.R;

public class IntroActivity_ViewBinding implements Unbinder {
  private IntroActivity target;

  /**
   * Both views are kept only so unbind can remove their click listeners.
   */
  private View mIvIntroView;

  private View mTvIntoView;

  @UiThread
  public IntroActivity_ViewBinding(IntroActivity target) {
    // With no source given, lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntroActivity_ViewBinding(final IntroActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if iv_intro is missing; the text names the field and method for that
    // error.
    view = Utils.findRequiredView(source, R.id.iv_intro, "field 'mIvIntro' and method 'onClick'");
    target.mIvIntro = Utils.castView(view, R.id.iv_intro, "field 'mIvIntro'", ImageView.class);
    mIvIntroView = view;
    // Debounced taps reach onClick, which tells the two views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_into, "field 'mTvInto' and method 'onClick'");
    target.mTvInto = Utils.castView(view, R.id.tv_into, "field 'mTvInto'", TextView.class);
    mTvIntoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvIntro = null;
    target.mTvInto = null;

    // Clearing the listeners removes each view's path back to the activity.
    mIvIntroView.setOnClickListener(null);
    mIvIntroView = null;
    mTvIntoView.setOnClickListener(null);
    mTvIntoView = null;
  }
}
