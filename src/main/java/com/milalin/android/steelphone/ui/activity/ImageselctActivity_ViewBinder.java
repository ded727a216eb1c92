/*
 * Binds ImageselctActivity by creating a fresh ImageselctActivityUnbinder from the target, finder
 * and source whenever bind is invoked.
 */
package com.milalin.android.steelphone.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImageselctActivity_ViewBinder implements ViewBinder<ImageselctActivity> {
  @Override public Unbinder bind(Finder finder, ImageselctActivity target, Object source) {
    return new ImageselctActivityUnbinder<>(target, finder, source);
  }
}
