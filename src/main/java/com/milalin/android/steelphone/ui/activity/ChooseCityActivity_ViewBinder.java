/*
 * Binds ChooseCityActivity by creating a fresh ChooseCityActivityUnbinder from the target, finder
 * and source whenever bind is called.
 */
package com.milalin.android.steelphone.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChooseCityActivity_ViewBinder implements ViewBinder<ChooseCityActivity> {
  @Override public Unbinder bind(Finder finder, ChooseCityActivity target, Object source) {
    return new ChooseCityActivityUnbinder<>(target, finder, source);
  }
}
