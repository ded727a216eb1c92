/*
 * Looks up seven views in an inflated message-detail layout, stores them in
 * MessageDeatilActivity's fields, and routes clicks on four of them (rl_back, tv_title, rl_f,
 * rl_s) to the activity's single onClick(View), which receives the clicked view and can tell the
 * views apart by id. The constructor needs the layout to exist already. unbind later clears the
 * fields and the link to the activity, and it may run only once.
 */
package com.milalin.android.steelphone.ui.activity;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ui.view.XListView;

public class MessageDeatilActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private MessageDeatilActivity target;

  public MessageDeatilActivity_ViewBinding(final MessageDeatilActivity target, View source) {
    this.target = target;
    View view;
    // findRequiredView throws if the id is absent from source, and the quoted text names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onClick'");
    target.tvTitle = (AppCompatTextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The two image views get fields only, with no click listener.
    target.ivF = (ImageView) Utils.findRequiredView(source, R.id.iv_f, "field 'ivF'");
    target.ivRedball = (ImageView) Utils.findRequiredView(source, R.id.iv_redball, "field 'ivRedball'");
    view = Utils.findRequiredView(source, R.id.rl_f, "field 'rlF' and method 'onClick'");
    target.rlF = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = Utils.findRequiredView(source, R.id.rl_s, "field 'rlS' and method 'onClick'");
    target.rlS = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.lv = (XListView) Utils.findRequiredView(source, R.id.lv, "field 'lv'");
  }

  @Override
  public void unbind() {
    MessageDeatilActivity target = this.target;
    // A second call fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.ivF = null;
    target.ivRedball = null;
    target.rlF = null;
    target.rlS = null;
    target.lv = null;
  }
}
