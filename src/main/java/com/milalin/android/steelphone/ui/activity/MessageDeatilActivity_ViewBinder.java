/*
 * Binds MessageDeatilActivity by returning a fresh MessageDeatilActivityUnbinder constructed from
 * the target, finder and source on each call.
 */
package com.milalin.android.steelphone.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageDeatilActivity_ViewBinder implements ViewBinder<MessageDeatilActivity> {
  @Override public Unbinder bind(Finder finder, MessageDeatilActivity target, Object source) {
    return new MessageDeatilActivityUnbinder<>(target, finder, source);
  }
}
