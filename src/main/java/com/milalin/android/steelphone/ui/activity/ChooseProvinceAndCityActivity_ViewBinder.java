/*
 * Binds ChooseProvinceAndCityActivity by returning a new ChooseProvinceAndCityActivityUnbinder
 * built from the supplied target, finder and source on each call.
 */
package com.milalin.android.steelphone.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChooseProvinceAndCityActivity_ViewBinder implements ViewBinder<ChooseProvinceAndCityActivity> {
  @Override public Unbinder bind(Finder finder, ChooseProvinceAndCityActivity target, Object source) {
    return new ChooseProvinceAndCityActivityUnbinder<>(target, finder, source);
  }
}
