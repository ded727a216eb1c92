/*
 * Binds MarketDetailsActivity by returning a fresh MarketDetailsActivityUnbinder built from the
 * target, finder and source on each call.
 */
package com.milalin.android.steelphone.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MarketDetailsActivity_ViewBinder implements ViewBinder<MarketDetailsActivity> {
  @Override public Unbinder bind(Finder finder, MarketDetailsActivity target, Object source) {
    return new MarketDetailsActivityUnbinder<>(target, finder, source);
  }
}
