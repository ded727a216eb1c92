/*
 * Binds GqDetailActivity by returning a fresh GqDetailActivityUnbinder built from the target,
 * finder and source on each call.
 */
package com.milalin.android.steelphone.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GqDetailActivity_ViewBinder implements ViewBinder<GqDetailActivity> {
  @Override public Unbinder bind(Finder finder, GqDetailActivity target, Object source) {
    return new GqDetailActivityUnbinder<>(target, finder, source);
  }
}
