package com.milalin.android.steelphone.ui.fragment.article;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.milalin.android.steelphone.R;

public class PriceDetailArticleListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PriceDetailArticleListFragment target, Object source) {
    View view;
    // findRequiredView throws if the layout has no R.id.lv. reset clears the reference when the
    // views are released.
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = (ListView) view;
  }

  public static void reset(PriceDetailArticleListFragment target) {
    target.lv = null;
  }
}
