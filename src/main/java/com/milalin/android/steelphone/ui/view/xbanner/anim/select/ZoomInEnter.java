/*
 * Shrinks a view to 0.8 scale, then animates it back to full size over 300 ms.
 */
package com.milalin.android.steelphone.ui.view.xbanner.anim.select;

import android.view.View;

/**
 * 轮播选中页的标题动画：从 0.8 倍放大到原大小
 */
public class ZoomInEnter {

    public void setAnimation(View view) {
        view.setScaleX(0.8f);
        view.setScaleY(0.8f);
        view.animate().scaleX(1f).scaleY(1f).setDuration(300).start();
    }
}
