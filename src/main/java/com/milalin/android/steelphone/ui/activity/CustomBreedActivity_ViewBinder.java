/*
 * Binds CustomBreedActivity by creating a new CustomBreedActivityUnbinder from the given target,
 * finder and source every time.
 */
package com.milalin.android.steelphone.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustomBreedActivity_ViewBinder implements ViewBinder<CustomBreedActivity> {
  @Override public Unbinder bind(Finder finder, CustomBreedActivity target, Object source) {
    return new CustomBreedActivityUnbinder<>(target, finder, source);
  }
}
