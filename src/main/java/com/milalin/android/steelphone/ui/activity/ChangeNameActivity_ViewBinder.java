/*
 * Binds ChangeNameActivity by returning a new ChangeNameActivityUnbinder constructed from the
 * target, finder and source on each call.
 */
package com.milalin.android.steelphone.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChangeNameActivity_ViewBinder implements ViewBinder<ChangeNameActivity> {
  @Override public Unbinder bind(Finder finder, ChangeNameActivity target, Object source) {
    return new ChangeNameActivityUnbinder<>(target, finder, source);
  }
}
