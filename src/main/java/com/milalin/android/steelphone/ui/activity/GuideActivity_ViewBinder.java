/*
 * Binds GuideActivity by returning a new GuideActivityUnbinder created from the target, finder and
 * source every call.
 */
package com.milalin.android.steelphone.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GuideActivity_ViewBinder implements ViewBinder<GuideActivity> {
  @Override public Unbinder bind(Finder finder, GuideActivity target, Object source) {
    return new GuideActivityUnbinder<>(target, finder, source);
  }
}
