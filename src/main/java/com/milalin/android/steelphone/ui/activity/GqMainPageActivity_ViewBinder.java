/*
 * Binds GqMainPageActivity by returning a new GqMainPageActivityUnbinder constructed from the
 * given target, finder and source each time.
 */
package com.milalin.android.steelphone.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GqMainPageActivity_ViewBinder implements ViewBinder<GqMainPageActivity> {
  @Override public Unbinder bind(Finder finder, GqMainPageActivity target, Object source) {
    return new GqMainPageActivityUnbinder<>(target, finder, source);
  }
}
