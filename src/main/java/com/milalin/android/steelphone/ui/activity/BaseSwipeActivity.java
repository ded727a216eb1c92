/*
 * Base activity giving subclasses swipe-from-the-left-edge-to-go-back, with a gradient shadow,
 * through one helper configured in onCreate. The helper's delegate callbacks come back to this
 * class, and both a completed swipe and the back key leave the screen through the helper.
 */
package com.milalin.android.steelphone.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.milalin.android.steelphone.R;

/**
 * 基类Activity
 */
public class BaseSwipeActivity extends AppCompatActivity implements BGASwipeBackHelper.Delegate {
    protected BGASwipeBackHelper swipeBackHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Created before super.onCreate, so subclasses can use swipeBackHelper anywhere after
        // their own call to super.
        initSwipeBack();//初始化滑动返回
        super.onCreate(savedInstanceState);
    }

    private void initSwipeBack() {
        // 初始化滑动返回
        swipeBackHelper = new BGASwipeBackHelper(this, this);
        swipeBackHelper.setSwipeBackEnable(true);
        swipeBackHelper.setIsOnlyTrackingLeftEdge(true);
        swipeBackHelper.setIsWeChatStyle(true);
        swipeBackHelper.setShadowResId(R.drawable.bga_sbl_shadow);
        swipeBackHelper.setIsNeedShowShadow(true);
        swipeBackHelper.setIsShadowAlphaGradient(true);
        swipeBackHelper.setSwipeBackThreshold(0.3f);
    }

    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    /**
     * Slide progress and cancelled swipes are ignored; subclasses may override these to react.
     */
    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {


    }

    @Override
    public void onSwipeBackLayoutCancel() {


    }

    @Override
    public void onSwipeBackLayoutExecuted() {
        // Runs once a swipe passes the 0.3 threshold set above, and leaves through the helper.
        swipeBackHelper.swipeBackward();
    }

    /**
     * Never calls super.onBackPressed, so back navigation goes only through swipeBackHelper, and
     * nothing happens when isSliding() returns true.
     */
    @Override
    public void onBackPressed() {
        if (!swipeBackHelper.isSliding()) {
            swipeBackHelper.backward();
        }
    }
}
