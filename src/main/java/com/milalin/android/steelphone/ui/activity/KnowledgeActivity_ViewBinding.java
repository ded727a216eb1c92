/*
 * Binds KnowledgeActivity's back button, title, list and the two rl_ views, and clears them on
 * unbind. The back button and rl_f send their taps to KnowledgeActivity.onClick, while the rest
 * are only assigned.
 */
package com.milalin.android.steelphone.ui.activity;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ui.view.XListView;

public class KnowledgeActivity_ViewBinding implements Unbinder {
  private KnowledgeActivity target;

  public KnowledgeActivity_ViewBinding(final KnowledgeActivity target, View source) {
    this.target = target;
    View view;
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
    target.tvTitle = (AppCompatTextView) Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    // The list in the layout must be the project's XListView; a plain ListView under this id fails
    // the cast.
    target.listview = (XListView) Utils.findRequiredView(source, R.id.listview, "field 'listview'");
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
    // rl_s gets no listener here, so the activity's onClick never sees it through this binding.
    target.rlS = (RelativeLayout) Utils.findRequiredView(source, R.id.rl_s, "field 'rlS'");
  }

  @Override
  public void unbind() {
    KnowledgeActivity target = this.target;
    // target goes null on the first unbind, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.listview = null;
    target.rlF = null;
    target.rlS = null;
  }
}
