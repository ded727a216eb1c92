/*
 * Binds the lv list of PriceDetailArticleListFragment when its layout is inflated, and clears that
 * reference when the fragment unbinds its views.
 */
package com.milalin.android.steelphone.ui.fragment.article;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalin.android.steelphone.R;

public class PriceDetailArticleListFragment_ViewBinding implements Unbinder {
  private PriceDetailArticleListFragment target;

  public PriceDetailArticleListFragment_ViewBinding(final PriceDetailArticleListFragment target, View source) {
    this.target = target;
    View view;
    // findRequiredView throws if the layout has no R.id.lv. reset clears the reference when the
    // views are released.
    view = Utils.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = (ListView) view;
  }

  @Override
  public void unbind() {
    PriceDetailArticleListFragment target = this.target;
    // unbind may run only once: the target is cleared first, so a second call throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
  }
}
