/*
 * Binds ChooseTimeActivity by returning a new ChooseTimeActivityUnbinder constructed from the
 * target, finder and source every time.
 */
package com.milalin.android.steelphone.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChooseTimeActivity_ViewBinder implements ViewBinder<ChooseTimeActivity> {
  @Override public Unbinder bind(Finder finder, ChooseTimeActivity target, Object source) {
    return new ChooseTimeActivityUnbinder<>(target, finder, source);
  }
}
