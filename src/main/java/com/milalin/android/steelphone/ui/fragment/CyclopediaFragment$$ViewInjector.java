package com.milalin.android.steelphone.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milalin.android.steelphone.R;

public class CyclopediaFragment$$ViewInjector {
  /**
   * findRequiredView throws if the id is absent from the layout. The quoted field text names the
   * field in that error.
   */
  public static void inject(ButterKnife.Finder finder, final CyclopediaFragment target, Object source) {
    View view;
    target.etSearch = (EditText) finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onClick'");
    target.ivDel = (ImageView) view;
    // The click on iv_del is forwarded to the no-argument onClick() of the fragment.
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        View view) {
        target.onClick();
      }
    });
    target.tvSearch = (TextView) finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
    target.listview = (ListView) finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.refreshlayout = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.refreshlayout, "field 'refreshlayout'");
  }

  /**
   * Clears every injected view so the fragment no longer holds references to a destroyed layout.
   */
  public static void reset(CyclopediaFragment target) {
    target.etSearch = null;
    target.ivDel = null;
    target.tvSearch = null;
    target.listview = null;
    target.refreshlayout = null;
  }
}
