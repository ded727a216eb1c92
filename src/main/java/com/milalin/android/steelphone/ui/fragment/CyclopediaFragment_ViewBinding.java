/*
 * Binds the search box, its delete icon, the search text, the list and the swipe-refresh container
 * of CyclopediaFragment's view. It wires the delete icon to the fragment's no-argument onClick().
 * The fields stay set until unbind clears them together with the stored fragment, and unbind may
 * run once.
 */
package com.milalin.android.steelphone.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalin.android.steelphone.R;

public class CyclopediaFragment_ViewBinding implements Unbinder {
  private CyclopediaFragment target;

  public CyclopediaFragment_ViewBinding(final CyclopediaFragment target, View source) {
    this.target = target;
    View view;
    target.etSearch = (EditText) Utils.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    view = Utils.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onClick'");
    target.ivDel = (ImageView) view;
    // The clicked view is ignored because the handler takes no arguments, so this listener only
    // serves iv_del.
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        View view) {
        target.onClick();
      }
    });
    target.tvSearch = (TextView) Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
    target.listview = (ListView) Utils.findRequiredView(source, R.id.listview, "field 'listview'");
    target.refreshlayout = (SwipeRefreshLayout) Utils.findRequiredView(source, R.id.refreshlayout, "field 'refreshlayout'");
  }

  @Override
  public void unbind() {
    CyclopediaFragment target = this.target;
    // Throws on a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.ivDel = null;
    target.tvSearch = null;
    target.listview = null;
    target.refreshlayout = null;
  }
}
