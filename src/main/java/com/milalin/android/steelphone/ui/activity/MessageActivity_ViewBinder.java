/*
 * Binds MessageActivity by returning a new MessageActivityUnbinder made from the given target,
 * finder and source each time.
 */
package com.milalin.android.steelphone.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageActivity_ViewBinder implements ViewBinder<MessageActivity> {
  @Override public Unbinder bind(Finder finder, MessageActivity target, Object source) {
    return new MessageActivityUnbinder<>(target, finder, source);
  }
}
