/*
 * Binds LiveActivity by returning a fresh LiveActivityUnbinder built from the target, finder and
 * source on every call.
 */
package com.milalin.android.steelphone.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LiveActivity_ViewBinder implements ViewBinder<LiveActivity> {
  @Override public Unbinder bind(Finder finder, LiveActivity target, Object source) {
    return new LiveActivityUnbinder<>(target, finder, source);
  }
}
