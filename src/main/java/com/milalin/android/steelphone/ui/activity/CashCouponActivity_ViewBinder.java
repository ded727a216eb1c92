/*
 * Binds CashCouponActivity by creating a new CashCouponActivityUnbinder from the supplied target,
 * finder and source every time.
 */
package com.milalin.android.steelphone.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CashCouponActivity_ViewBinder implements ViewBinder<CashCouponActivity> {
  @Override public Unbinder bind(Finder finder, CashCouponActivity target, Object source) {
    return new CashCouponActivityUnbinder<>(target, finder, source);
  }
}
