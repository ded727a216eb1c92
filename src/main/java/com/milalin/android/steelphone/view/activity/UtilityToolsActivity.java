/*
 * Shows a utility menu whose calculator and exchange-rate rows each open WebViewActivity on a URL
 * taken from Config, plus back and call buttons in the title bar; all clicks go through onClick.
 */
package com.milalin.android.steelphone.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.utils.Tools;

/**
 * 实用工具包括汇率和计算器
 */
public class UtilityToolsActivity extends BaseActivity implements View.OnClickListener {
    private static final boolean DEBUG = false;
    private static final String TAG = "UtilityToolsActivity";
    private ImageView system_back, system_phone;
    private TextView tv_title;
    private RelativeLayout rl_jisuanqi, rl_huilv;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools);
        mContext = this;
        findView();
    }

    /**
     * iv_function serves as the call button here, and both tool rows share this activity as their
     * click listener.
     */
    private void findView() {
        system_back = (ImageView) findViewById(R.id.iv_back);
        system_phone = (ImageView) findViewById(R.id.iv_function);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("实用工具");
        system_back.setOnClickListener(this);
        system_phone.setOnClickListener(this);
        rl_jisuanqi = (RelativeLayout) findViewById(R.id.rl_jisuanqi);
        rl_huilv = (RelativeLayout) findViewById(R.id.rl_huilv);
        rl_huilv.setOnClickListener(this);
        rl_jisuanqi.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_function: // 打电话
                // Dials the app's phone number from string resources through Tools.makeCall.
                Tools.makeCall(mContext, getResources().getString(R.string.app_phonenumber));
                break;
            case R.id.rl_huilv: // 汇率
                // WebViewActivity gets the page under the "URL" extra and its header under
                // "title"; the exchange URL comes from the Config instance for this context.
                Intent intent = new Intent(mContext, WebViewActivity.class);
                String URL = Config.getInstance(mContext).getexchange();
                intent.putExtra("URL", URL);
                String title = getResources().getString(R.string.menu_exchangerecord);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
            case R.id.rl_jisuanqi: // 计算器
                // Same pattern as the exchange row, with the calculator URL and its title string.
                Intent intent1 = new Intent(mContext, WebViewActivity.class);
                String URL1 = Config.getInstance(mContext).getJisuan();
                intent1.putExtra("URL", URL1);
                String titles = getResources().getString(R.string.system_jisuanqi);
                intent1.putExtra("title", titles);
                startActivity(intent1);
                break;
            default:
                break;

        }
    }

}
