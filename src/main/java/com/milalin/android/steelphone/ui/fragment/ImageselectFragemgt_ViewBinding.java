/*
 * Binds the im_tupian view into the fragment's imageView field when constructed, and clears that
 * field again on unbind so the fragment keeps no view reference after its layout is released.
 */
package com.milalin.android.steelphone.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalin.android.steelphone.R;

public class ImageselectFragemgt_ViewBinding implements Unbinder {
  private ImageselectFragemgt target;

  @UiThread
  public ImageselectFragemgt_ViewBinding(ImageselectFragemgt target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.im_tupian, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageselectFragemgt target = this.target;
    // target is nulled right after this check, so a second unbind throws here; each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
