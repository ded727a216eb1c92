/*
 * Binds ArticleListActivity by returning a fresh ArticleListActivityUnbinder built from the given
 * target, finder and source on each call.
 */
package com.milalin.android.steelphone.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ArticleListActivity_ViewBinder implements ViewBinder<ArticleListActivity> {
  @Override public Unbinder bind(Finder finder, ArticleListActivity target, Object source) {
    return new ArticleListActivityUnbinder<>(target, finder, source);
  }
}
