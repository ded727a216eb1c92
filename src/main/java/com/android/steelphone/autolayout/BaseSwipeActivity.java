/*
 * Base activity that creates and configures a BGASwipeBackHelper in onCreate, ahead of
 * super.onCreate, acts as its delegate, and sends back presses to it.
 */
package com.android.steelphone.autolayout;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.android.steelphone.R;

public class BaseSwipeActivity extends AppCompatActivity implements BGASwipeBackHelper.Delegate {
    protected BGASwipeBackHelper swipeBackHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // 在 super.onCreate(savedInstanceState) 之前调用该方法
        initSwipeBack();
        super.onCreate(savedInstanceState);
    }

    /**
     * 在 super.onCreate(savedInstanceState) 之前调用该方法
     */
    private void initSwipeBack() {
        // This activity fills both constructor arguments, as the host and as the
        // BGASwipeBackHelper.Delegate it implements.
        swipeBackHelper = new BGASwipeBackHelper(this, this);

        swipeBackHelper.a(true);
        swipeBackHelper.b(true);
        swipeBackHelper.c(false);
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
     * super.onBackPressed() is never called; when the helper's a() returns false, the press goes
     * only to its e().
     */
    @Override
    public void onBackPressed() {
        // 正在滑动返回的时候取消返回按钮事件
        if (swipeBackHelper.a()) {
            return;
        }
        swipeBackHelper.e();
    }
}
