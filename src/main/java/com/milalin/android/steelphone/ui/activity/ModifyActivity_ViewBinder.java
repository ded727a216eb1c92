/*
 * Binds ModifyActivity by returning a new ModifyActivityUnbinder built from the supplied target,
 * finder and source every call.
 */
package com.milalin.android.steelphone.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ModifyActivity_ViewBinder implements ViewBinder<ModifyActivity> {
  @Override public Unbinder bind(Finder finder, ModifyActivity target, Object source) {
    return new ModifyActivityUnbinder<>(target, finder, source);
  }
}
