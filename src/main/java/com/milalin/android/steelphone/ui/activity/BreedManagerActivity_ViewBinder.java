/*
 * Binds BreedManagerActivity by returning a fresh BreedManagerActivityUnbinder built from the
 * target, finder and source on each call.
 */
package com.milalin.android.steelphone.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BreedManagerActivity_ViewBinder implements ViewBinder<BreedManagerActivity> {
  @Override public Unbinder bind(Finder finder, BreedManagerActivity target, Object source) {
    return new BreedManagerActivityUnbinder<>(target, finder, source);
  }
}
