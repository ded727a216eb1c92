/*
 * Binds MeetingActivity by creating a new MeetingActivityUnbinder from the target, finder and
 * source on every call.
 */
package com.milalin.android.steelphone.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MeetingActivity_ViewBinder implements ViewBinder<MeetingActivity> {
  @Override public Unbinder bind(Finder finder, MeetingActivity target, Object source) {
    return new MeetingActivityUnbinder<>(target, finder, source);
  }
}
