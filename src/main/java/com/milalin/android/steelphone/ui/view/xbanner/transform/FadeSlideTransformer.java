/*
 * Fades pages as they leave the centre: an offset of 0.5 gives half opacity, and 1 or more hides
 * the page.
 */
package com.milalin.android.steelphone.ui.view.xbanner.transform;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 轮播翻页效果：离开中间的页面随距离淡出
 */
public class FadeSlideTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }
}
