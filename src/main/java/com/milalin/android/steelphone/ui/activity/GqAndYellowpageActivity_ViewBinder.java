/*
 * Binds GqAndYellowpageActivity by creating a new GqAndYellowpageActivityUnbinder from the
 * supplied target, finder and source on every call.
 */
package com.milalin.android.steelphone.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GqAndYellowpageActivity_ViewBinder implements ViewBinder<GqAndYellowpageActivity> {
  @Override public Unbinder bind(Finder finder, GqAndYellowpageActivity target, Object source) {
    return new GqAndYellowpageActivityUnbinder<>(target, finder, source);
  }
}
