/*
 * Binds InvoiceActivity by returning a new InvoiceActivityUnbinder constructed from the target,
 * finder and source every call.
 */
package com.milalin.android.steelphone.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InvoiceActivity_ViewBinder implements ViewBinder<InvoiceActivity> {
  @Override public Unbinder bind(Finder finder, InvoiceActivity target, Object source) {
    return new InvoiceActivityUnbinder<>(target, finder, source);
  }
}
