/*
 * Binds ForgetpasswordActivity by creating a new ForgetpasswordActivityUnbinder from the target,
 * finder and source whenever bind is called.
 */
package com.milalin.android.steelphone.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForgetpasswordActivity_ViewBinder implements ViewBinder<ForgetpasswordActivity> {
  @Override public Unbinder bind(Finder finder, ForgetpasswordActivity target, Object source) {
    return new ForgetpasswordActivityUnbinder<>(target, finder, source);
  }
}
