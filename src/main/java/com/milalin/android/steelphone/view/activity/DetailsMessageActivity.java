/*
 * Shows one supply or buy post passed in through the launching Intent's extras, and lets the user
 * call the poster or open the poster's dealer page. onCreate reads the extras and the logged-in
 * phone number into string fields first. It then binds those fields to views and finally picks the
 * title from kind, so the three steps must keep that order. All taps go through the single
 * onClick, which dispatches on the view id.
 */
package com.milalin.android.steelphone.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.utils.PreferencesUtils;
import com.milalin.android.steelphone.utils.Tools;

/**
 * 详细信息页
 */
public class DetailsMessageActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "DetailsMessageActivity";
    private static final boolean DEBUG = false;
    //控件
    private TextView tv_head;
    private TextView tv_time;
    private TextView tv_content;
    private TextView tv_name;
    private TextView tv_phonenumber;
    private TextView tv_title;
    private Button btn_confirm;
    private ImageView iv_back;
    private ImageView iv_function;
    private TextView tv_city;
    private LinearLayout layout_call;
    private TextView tv_views;
    //Activity间所传数据
    private Bundle bundle = new Bundle();
    private String head = "";
    private String kind = "";
    private String time = "";
    private String content = "";
    private String name = "";
    private String phonenumber = "";
    private String CityName = "";
    private String Views = "0";
    private String loginPhoneNumber = "";
    //上下文
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailedinformation);

        // Must be set before inteData, which reads the login phone number from preferences through
        // mContext.
        mContext = this;

        bundle = getIntent().getExtras();//接受传值
        inteData();
        initView();
        // kind defaults to an empty string, so a post sent without kind, or with any value other
        // than "1", gets the buy title; only "1" gives the supply title. tv_title is looked up
        // inside initView, so this has to run after it.
        if (kind.equals("1")) {
            tv_title.setText("供应详情");
        } else {
            tv_title.setText("求购详情");
        }
    }

    /**
     * 初始化数据
     */
    private void inteData() {
        // Bundle.getString returns null for a key that is absent. The fast-buy lists send no
        // city, views or kind, so those keep the field's default.
        head = bundle.getString("head");
        time = bundle.getString("time");
        content = bundle.getString("content");
        name = bundle.getString("name");
        phonenumber = bundle.getString("phonenumber");
        CityName = bundle.getString("CityName", CityName);
        // Views starts as "0", so a post sent without a count shows 已有0人浏览.
        Views = bundle.getString("Views", Views);
        kind = bundle.getString("kind", kind);
        // Read from shared preferences under the login-name key, with an empty default; initView
        // compares it with the poster's number to spot the user's own post.
        loginPhoneNumber = PreferencesUtils.getString(mContext, "com.milalin.android.steelphone.loginName", "");
    }


    /**
     * 初始化控件
     */
    private void initView() {
        btn_confirm = (Button) findViewById(R.id.btn_save);
        // Hides the dealer button when the post's phone number equals the logged-in number, so
        // users are not sent to their own dealer page. The listener is still attached, but a GONE
        // view cannot be tapped.
        if (phonenumber.equals(loginPhoneNumber)) {
            btn_confirm.setVisibility(View.GONE);
        }
        btn_confirm.setOnClickListener(this);

        tv_head = (TextView) findViewById(R.id.tv_head);
        tv_head.setText(head);

        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_time.setText(time);

        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_content.setText(content);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name.setText(name);

        tv_phonenumber = (TextView) findViewById(R.id.tv_phone);
        tv_phonenumber.setText(phonenumber);

        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        iv_function = (ImageView) findViewById(R.id.iv_function);
        iv_function.setOnClickListener(this);

        layout_call = (LinearLayout) findViewById(R.id.layout_call);
        layout_call.setOnClickListener(this);

        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_city.setText(CityName);

        tv_views = (TextView) findViewById(R.id.tv_views);
        // Example: Views "12" is shown as 已有12人浏览.
        tv_views.setText("已有" + Views + "人浏览");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.iv_function:
                // The title-bar icon dials the app's service number from resources, not the
                // poster; calling the poster goes through layout_call.
                Tools.makeCall(this, this.getResources().getString(R.string.app_phonenumber));
                break;
            case R.id.btn_save:
                // Only the poster's phone number is passed on; no other field of this post reaches
                // DealerMessageActivity.
                Intent btnIntent = new Intent(mContext, DealerMessageActivity.class);
                btnIntent.putExtra("phonenumber", phonenumber);
                DetailsMessageActivity.this.startActivity(btnIntent);
                break;
            case R.id.layout_call:
                Tools.makeCall(mContext,phonenumber);
                break;
        }
    }

}
