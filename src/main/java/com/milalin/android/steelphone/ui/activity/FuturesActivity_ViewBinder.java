/*
 * Binds FuturesActivity by returning a new FuturesActivityUnbinder built from the target, finder
 * and source each time.
 */
package com.milalin.android.steelphone.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FuturesActivity_ViewBinder implements ViewBinder<FuturesActivity> {
  @Override public Unbinder bind(Finder finder, FuturesActivity target, Object source) {
    return new FuturesActivityUnbinder<>(target, finder, source);
  }
}
