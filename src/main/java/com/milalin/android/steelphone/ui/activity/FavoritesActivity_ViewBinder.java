/*
 * Binds FavoritesActivity by returning a new FavoritesActivityUnbinder constructed from the
 * target, finder and source on each call.
 */
package com.milalin.android.steelphone.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FavoritesActivity_ViewBinder implements ViewBinder<FavoritesActivity> {
  @Override public Unbinder bind(Finder finder, FavoritesActivity target, Object source) {
    return new FavoritesActivityUnbinder<>(target, finder, source);
  }
}
