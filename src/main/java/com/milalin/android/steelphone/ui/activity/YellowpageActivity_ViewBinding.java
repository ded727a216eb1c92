/*
 * Binds fifteen views of the yellow-page layout to YellowpageActivity's fields and sends clicks on
 * four of them (back, the filter row, rl_f and rl_del) to the activity's onClick(View). Every
 * lookup uses findRequiredView, so a layout missing any of these ids fails in the constructor
 * rather than leaving a null field. unbind nulls each field and the stored activity, so the
 * activity must not touch these views afterwards. Unbinding twice throws.
 */
package com.milalin.android.steelphone.ui.activity;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ui.view.XListView;

public class YellowpageActivity_ViewBinding implements Unbinder {
  private YellowpageActivity target;

  public YellowpageActivity_ViewBinding(final YellowpageActivity target, View source) {
    this.target = target;
    // Reused for each lookup. Each listener captures the final target, not this variable, so
    // reassigning it between lookups does not change what a click reaches.
    View view;
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The title is a field only, so a tap on it reaches no handler.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (AppCompatTextView) view;
    view = Utils.findRequiredView(source, R.id.iv_del, "field 'ivDel'");
    target.ivDel = (ImageView) view;
    view = Utils.findRequiredView(source, R.id.ln_filter, "field 'lnFilter' and method 'onClick'");
    target.lnFilter = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = Utils.findRequiredView(source, R.id.rl_s, "field 'rlS'");
    target.rlS = (RelativeLayout) view;
    // The field is named rLf while the id is rl_f. The quoted name in the error text follows the
    // field.
    view = Utils.findRequiredView(source, R.id.rl_f, "field 'rLf' and method 'onClick'");
    target.rLf = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = Utils.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = (XListView) view;
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = (EditText) view;
    view = Utils.findRequiredView(source, R.id.drawerlayout, "field 'drawerlayout'");
    target.drawerlayout = (DrawerLayout) view;
    view = Utils.findRequiredView(source, R.id.fm_filter, "field 'fmFilter'");
    target.fmFilter = (FrameLayout) view;
    // The clickable delete target is rl_del, while iv_del above is only stored as a field.
    view = Utils.findRequiredView(source, R.id.rl_del, "field 'mRlDel' and method 'onClick'");
    target.mRlDel = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = Utils.findRequiredView(source, R.id.iv_filter, "field 'mIvFilter'");
    target.mIvFilter = (ImageView) view;
    view = Utils.findRequiredView(source, R.id.tv_filter, "field 'mTvFilter'");
    target.mTvFilter = (TextView) view;
    view = Utils.findRequiredView(source, R.id.tv_searchfilter, "field 'tvSearchfilter'");
    target.tvSearchfilter = (TextView) view;
    view = Utils.findRequiredView(source, R.id.ln_searchfilter, "field 'lnSearchfilter'");
    target.lnSearchfilter = (LinearLayout) view;
  }

  @Override
  public void unbind() {
    YellowpageActivity target = this.target;
    // target doubles as the bound flag: it is null only after a previous unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the views so they can be released with the layout.
    target.rlBack = null;
    target.tvTitle = null;
    target.ivDel = null;
    target.lnFilter = null;
    target.rlS = null;
    target.rLf = null;
    target.lv = null;
    target.etSearch = null;
    target.drawerlayout = null;
    target.fmFilter = null;
    target.mRlDel = null;
    target.mIvFilter = null;
    target.mTvFilter = null;
    target.tvSearchfilter = null;
    target.lnSearchfilter = null;
  }
}
