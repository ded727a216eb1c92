package com.milalin.android.steelphone.ui.activity;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ui.view.XListView;

/**
 * Binds MessageDeatilActivity's fields and click handlers to views found in source.
 */
public class MessageDeatilActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MessageDeatilActivity target, Object source) {
    View view;
    // findRequiredView fails if the id is missing. The text names the field and method for that
    // error.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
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
    // The title is clickable and forwards to onClick, but onClick has no case for it, so the tap
    // does nothing.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onClick'");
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
    // The two image views are bound as fields only, with no click handlers.
    target.ivF = (ImageView) finder.findRequiredView(source, R.id.iv_f, "field 'ivF'");
    target.ivRedball = (ImageView) finder.findRequiredView(source, R.id.iv_redball, "field 'ivRedball'");
    view = finder.findRequiredView(source, R.id.rl_f, "field 'rlF' and method 'onClick'");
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
    // rl_s forwards clicks to onClick, which has no case for it. The activity also makes it
    // INVISIBLE.
    view = finder.findRequiredView(source, R.id.rl_s, "field 'rlS' and method 'onClick'");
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
    // The list is bound last. Its item clicks are wired by the activity, not here.
    target.lv = (XListView) finder.findRequiredView(source, R.id.lv, "field 'lv'");
  }

  /**
   * Nulls every bound field, so later use of lv must tolerate null, as onLoad does. Listeners stay
   * on the views.
   */
  public static void reset(MessageDeatilActivity target) {
    target.rlBack = null;
    target.tvTitle = null;
    target.ivF = null;
    target.ivRedball = null;
    target.rlF = null;
    target.rlS = null;
    target.lv = null;
  }
}
