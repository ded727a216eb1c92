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
        // Built before super.onCreate, as the swipe-back library expects.
        initSwipeBack();//初始化滑动返回
        super.onCreate(savedInstanceState);
    }

    private void initSwipeBack() {
        // 初始化滑动返回
        swipeBackHelper = new BGASwipeBackHelper(this, this);
        swipeBackHelper.a(true);
        swipeBackHelper.b(true);
        swipeBackHelper.c(true);
        swipeBackHelper.a(R.drawable.bga_sbl_shadow);
        swipeBackHelper.d(true);
        swipeBackHelper.e(true);
        swipeBackHelper.a(0.3f);
    }

    @Override
    public boolean f_() {
        return true;
    }

    @Override
    public void a(float slideOffset) {


    }

    @Override
    public void c() {


    }

    @Override
    public void g_() {
        swipeBackHelper.f();
    }

    /**
     * Never calls super.onBackPressed, so back navigation goes only through swipeBackHelper, and
     * nothing happens when a() returns true.
     */
    @Override
    public void onBackPressed() {
        if (!swipeBackHelper.a()) {
            swipeBackHelper.e();
        }
    }
}
