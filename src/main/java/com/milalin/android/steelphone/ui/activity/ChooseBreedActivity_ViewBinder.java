/*
 * Binds ChooseBreedActivity by returning a new ChooseBreedActivityUnbinder made from the target,
 * finder and source on each call.
 */
package com.milalin.android.steelphone.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChooseBreedActivity_ViewBinder implements ViewBinder<ChooseBreedActivity> {
  @Override public Unbinder bind(Finder finder, ChooseBreedActivity target, Object source) {
    return new ChooseBreedActivityUnbinder<>(target, finder, source);
  }
}
