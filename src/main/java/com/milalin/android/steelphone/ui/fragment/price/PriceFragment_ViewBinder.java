/*
 * Serves Butter Knife bind requests for PriceFragment by wrapping the target, finder and source in
 * a FragmentUnbinder.
 */
package com.milalin.android.steelphone.ui.fragment.price;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public final class PriceFragment_ViewBinder implements butterknife.internal.ViewBinder<PriceFragment> {
  @Override
  public Unbinder bind(Finder finder, PriceFragment target, Object source) {
    // Callers keep this Unbinder so they can release the bindings later.
    return new FragmentUnbinder<>(target, finder, source);
  }
}
