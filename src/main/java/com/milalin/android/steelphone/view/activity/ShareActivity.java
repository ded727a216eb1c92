/*
 * Activity for sharing the app; onCreate only defers to BaseActivity and sets no layout, while
 * initShare and shareContent have empty bodies.
 */
package com.milalin.android.steelphone.view.activity;

import android.os.Bundle;

/**
 * 应用分享
 */
public class ShareActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化第三方分享
     */
    protected void initShare(){
    }

    /**
     * 分享内容
     */
    protected void shareContent(){
    }
}
