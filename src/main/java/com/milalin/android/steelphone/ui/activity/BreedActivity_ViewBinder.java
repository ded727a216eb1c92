/*
 * Binds BreedActivity by returning a new BreedActivityUnbinder created from the target, finder and
 * source each time.
 */
package com.milalin.android.steelphone.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BreedActivity_ViewBinder implements ViewBinder<BreedActivity> {
  @Override public Unbinder bind(Finder finder, BreedActivity target, Object source) {
    return new BreedActivityUnbinder<>(target, finder, source);
  }
}
