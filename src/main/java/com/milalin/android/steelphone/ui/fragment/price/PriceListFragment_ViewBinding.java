/*
 * Binds the seven views of PriceListFragment's price table. These are two
 * SyncHorizontalScrollViews for the header and body, a RecyclerView for the left column, a
 * ListView for the right columns, the root and header rows, and the first header cell. No click
 * listeners are set here, and unbind nulls all seven fields and the stored fragment.
 */
package com.milalin.android.steelphone.ui.fragment.price;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ui.view.SyncHorizontalScrollView;

public class PriceListFragment_ViewBinding implements Unbinder {
  private PriceListFragment target;

  public PriceListFragment_ViewBinding(final PriceListFragment target, View source) {
    this.target = target;
    View view;
    // A missing id throws from findRequiredView, naming the field in its message.
    view = Utils.findRequiredView(source, R.id.listHeadHScrollView, "field 'listHeadHScrollView'");
    target.listHeadHScrollView = (SyncHorizontalScrollView) view;
    view = Utils.findRequiredView(source, R.id.leftListView, "field 'leftListView'");
    target.leftListView = (RecyclerView) view;
    view = Utils.findRequiredView(source, R.id.rightListView, "field 'rightListView'");
    target.rightListView = (ListView) view;
    view = Utils.findRequiredView(source, R.id.listRightHScrollView, "field 'listRightHScrollView'");
    target.listRightHScrollView = (SyncHorizontalScrollView) view;
    view = Utils.findRequiredView(source, R.id.ln_root, "field 'lnRoot'");
    target.lnRoot = (LinearLayout) view;
    // tvHeadfirst receives the view with id tv_formhead. The error text names the field, not the
    // id.
    view = Utils.findRequiredView(source, R.id.tv_formhead, "field 'tvHeadfirst'");
    target.tvHeadfirst = (TextView) view;
    view = Utils.findRequiredView(source, R.id.ln_header, "field 'lnHeader'");
    target.lnHeader = (LinearLayout) view;
  }

  @Override
  public void unbind() {
    PriceListFragment target = this.target;
    // A second unbind throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listHeadHScrollView = null;
    target.leftListView = null;
    target.rightListView = null;
    target.listRightHScrollView = null;
    target.lnRoot = null;
    target.tvHeadfirst = null;
    target.lnHeader = null;
  }
}
