/*
 * Binds ApplyActivity by returning a new ApplyActivityUnbinder built from the target, finder and
 * source on every call.
 */
package com.milalin.android.steelphone.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ApplyActivity_ViewBinder implements ViewBinder<ApplyActivity> {
  @Override public Unbinder bind(Finder finder, ApplyActivity target, Object source) {
    return new ApplyActivityUnbinder<>(target, finder, source);
  }
}
