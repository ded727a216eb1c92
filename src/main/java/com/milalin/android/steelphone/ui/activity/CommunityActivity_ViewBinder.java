/*
 * Binds CommunityActivity by returning a fresh CommunityActivityUnbinder built from the given
 * target, finder and source on each call.
 */
package com.milalin.android.steelphone.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommunityActivity_ViewBinder implements ViewBinder<CommunityActivity> {
  @Override public Unbinder bind(Finder finder, CommunityActivity target, Object source) {
    return new CommunityActivityUnbinder<>(target, finder, source);
  }
}
