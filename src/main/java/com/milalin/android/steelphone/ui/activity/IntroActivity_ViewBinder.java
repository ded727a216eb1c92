/*
 * Binds IntroActivity by returning a fresh IntroActivityUnbinder made from the target, finder and
 * source each time.
 */
package com.milalin.android.steelphone.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IntroActivity_ViewBinder implements ViewBinder<IntroActivity> {
  @Override public Unbinder bind(Finder finder, IntroActivity target, Object source) {
    return new IntroActivityUnbinder<>(target, finder, source);
  }
}
