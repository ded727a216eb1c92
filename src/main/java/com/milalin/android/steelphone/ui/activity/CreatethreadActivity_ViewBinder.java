/*
 * Binds CreatethreadActivity by returning a fresh CreatethreadActivityUnbinder built from the
 * target, finder and source on each call.
 */
package com.milalin.android.steelphone.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CreatethreadActivity_ViewBinder implements ViewBinder<CreatethreadActivity> {
  @Override public Unbinder bind(Finder finder, CreatethreadActivity target, Object source) {
    return new CreatethreadActivityUnbinder<>(target, finder, source);
  }
}
