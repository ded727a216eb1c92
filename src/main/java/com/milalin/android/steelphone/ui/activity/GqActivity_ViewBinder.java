/*
 * Binds GqActivity by returning a new GqActivityUnbinder made from the target, finder and source
 * each call.
 */
package com.milalin.android.steelphone.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GqActivity_ViewBinder implements ViewBinder<GqActivity> {
  @Override public Unbinder bind(Finder finder, GqActivity target, Object source) {
    return new GqActivityUnbinder<>(target, finder, source);
  }
}
