/*
 * Shows a single message enlarged on the live-detail layout, under a fixed title with the message
 * time above it, and offers a back button and a call button. It makes no requests and takes
 * everything it shows from its intent extras.
 */
package com.milalin.android.steelphone.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.utils.Tools;

/**
 * 短信放大: one message ("content") in large type, under its time ("title").
 */
public class MessageDetailZoomActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_livedetails);
        ((TextView) findViewById(R.id.tv_title)).setText("短信详情");
        ((TextView) findViewById(R.id.tv_time)).setText(getIntent().getStringExtra("title"));
        TextView tv_content = (TextView) findViewById(R.id.tv_content);
        // The size is in scaled pixels, so it also follows the system font setting.
        tv_content.setTextSize(22);
        tv_content.setText(getIntent().getStringExtra("content"));
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_function).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_function:
                // The function button calls the app's phone number.
                Tools.makeCall(this, getResources().getString(R.string.app_phonenumber));
                break;
            default:
                break;
        }
    }
}
