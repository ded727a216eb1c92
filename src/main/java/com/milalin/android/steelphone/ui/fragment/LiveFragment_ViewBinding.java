/*
 * Binds nine views of LiveFragment's layout (the swipe-refresh container, the news list, the
 * search box and the filter rows) and forwards taps on rl_del to the fragment's no-argument
 * onClick(). The list field is typed StickyListHeadersListView, so the layout's lv must be that
 * view or the cast fails with ClassCastException. unbind clears the nine fields and the fragment
 * reference, and it throws if called twice.
 */
package com.milalin.android.steelphone.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ui.view.floatview.StickyListHeadersListView;

public class LiveFragment_ViewBinding implements Unbinder {
  private LiveFragment target;

  public LiveFragment_ViewBinding(final LiveFragment target, View source) {
    this.target = target;
    target.swiperefreshlayout = (SwipeRefreshLayout) Utils.findRequiredView(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'");
    target.lv = (StickyListHeadersListView) Utils.findRequiredView(source, R.id.lv, "field 'lv'");
    target.etSearch = (EditText) Utils.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    // The delete icon is only stored. Taps are caught on rl_del, which is bound next.
    target.ivDel = (ImageView) Utils.findRequiredView(source, R.id.iv_del, "field 'ivDel'");
    View view;
    view = Utils.findRequiredView(source, R.id.rl_del, "field 'rlDel' and method 'onClick'");
    target.rlDel = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(android.view.View clicked) {
          target.onClick();
        }
      });
    target.lnFilter = (LinearLayout) Utils.findRequiredView(source, R.id.ln_filter, "field 'lnFilter'");
    target.lnSearch = (LinearLayout) Utils.findRequiredView(source, R.id.ln_search, "field 'lnSearch'");
    target.tvSearchfilter = (TextView) Utils.findRequiredView(source, R.id.tv_searchfilter, "field 'tvSearchfilter'");
    target.lnSearchfilter = (LinearLayout) Utils.findRequiredView(source, R.id.ln_searchfilter, "field 'lnSearchfilter'");
  }

  @Override
  public void unbind() {
    // Copied to a local so the stored reference can be nulled before the fields are cleared.
    LiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swiperefreshlayout = null;
    target.lv = null;
    target.etSearch = null;
    target.ivDel = null;
    target.rlDel = null;
    target.lnFilter = null;
    target.lnSearch = null;
    target.tvSearchfilter = null;
    target.lnSearchfilter = null;
  }
}
