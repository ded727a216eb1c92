/*
 * Binds InformationActivity by returning a new InformationActivityUnbinder built from the supplied
 * target, finder and source on each call.
 */
package com.milalin.android.steelphone.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InformationActivity_ViewBinder implements ViewBinder<InformationActivity> {
  @Override public Unbinder bind(Finder finder, InformationActivity target, Object source) {
    return new InformationActivityUnbinder<>(target, finder, source);
  }
}
