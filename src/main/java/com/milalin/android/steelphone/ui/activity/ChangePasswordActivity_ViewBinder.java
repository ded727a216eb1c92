/*
 * Binds ChangePasswordActivity by returning a fresh ChangePasswordActivityUnbinder built from the
 * given target, finder and source on every call.
 */
package com.milalin.android.steelphone.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChangePasswordActivity_ViewBinder implements ViewBinder<ChangePasswordActivity> {
  @Override public Unbinder bind(Finder finder, ChangePasswordActivity target, Object source) {
    return new ChangePasswordActivityUnbinder<>(target, finder, source);
  }
}
