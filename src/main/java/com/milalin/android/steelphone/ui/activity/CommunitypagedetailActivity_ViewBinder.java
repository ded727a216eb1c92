/*
 * Binds CommunitypagedetailActivity by returning a new CommunitypagedetailActivityUnbinder
 * constructed from the supplied target, finder and source on every call.
 */
package com.milalin.android.steelphone.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommunitypagedetailActivity_ViewBinder implements ViewBinder<CommunitypagedetailActivity> {
  @Override public Unbinder bind(Finder finder, CommunitypagedetailActivity target, Object source) {
    return new CommunitypagedetailActivityUnbinder<>(target, finder, source);
  }
}
