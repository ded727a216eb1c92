/*
 * Binds LinkmanActivity by creating a new LinkmanActivityUnbinder from the given target, finder
 * and source each time.
 */
package com.milalin.android.steelphone.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LinkmanActivity_ViewBinder implements ViewBinder<LinkmanActivity> {
  @Override public Unbinder bind(Finder finder, LinkmanActivity target, Object source) {
    return new LinkmanActivityUnbinder<>(target, finder, source);
  }
}
