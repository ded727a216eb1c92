/*
 * Binds MyCommunityActivity by creating a fresh MyCommunityActivityUnbinder from the target,
 * finder and source whenever bind is called.
 */
package com.milalin.android.steelphone.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyCommunityActivity_ViewBinder implements ViewBinder<MyCommunityActivity> {
  @Override public Unbinder bind(Finder finder, MyCommunityActivity target, Object source) {
    return new MyCommunityActivityUnbinder<>(target, finder, source);
  }
}
