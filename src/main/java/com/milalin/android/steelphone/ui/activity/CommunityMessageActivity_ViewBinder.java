/*
 * Binds CommunityMessageActivity by creating a new CommunityMessageActivityUnbinder from the
 * target, finder and source whenever bind is invoked.
 */
package com.milalin.android.steelphone.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommunityMessageActivity_ViewBinder implements ViewBinder<CommunityMessageActivity> {
  @Override public Unbinder bind(Finder finder, CommunityMessageActivity target, Object source) {
    return new CommunityMessageActivityUnbinder<>(target, finder, source);
  }
}
