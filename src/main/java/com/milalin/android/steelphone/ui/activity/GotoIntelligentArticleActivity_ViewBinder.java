/*
 * Binds GotoIntelligentArticleActivity by returning a fresh GotoIntelligentArticleActivityUnbinder
 * constructed from the given target, finder and source on each call.
 */
package com.milalin.android.steelphone.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GotoIntelligentArticleActivity_ViewBinder implements ViewBinder<GotoIntelligentArticleActivity> {
  @Override public Unbinder bind(Finder finder, GotoIntelligentArticleActivity target, Object source) {
    return new GotoIntelligentArticleActivityUnbinder<>(target, finder, source);
  }
}
