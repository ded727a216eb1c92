/*
 * Shows a three-tab wallet screen: a ViewPager holds the cash, points and coupon fragments, and an
 * indicator image one third of the screen wide slides under the selected tab label. Tapping a
 * label only moves the pager. The pager's onPageSelected then calls changeTab, which animates the
 * indicator, records the new index and recolors the labels, so swipes and taps share one path.
 * onCreate runs initView before loadTheData, because loadTheData sizes the indicator and wires the
 * pager using views found there.
 */
package com.milalin.android.steelphone.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.utils.ScreenUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.adapter.MyPriceAdapter;
import com.milalin.android.steelphone.view.fragment.MyPointsFragment;
import com.milalin.android.steelphone.view.fragment.OrderFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的钱包
 */
public class WalletActivity extends BaseActivity implements View.OnClickListener {
    private static final boolean DEBUG = false;
    private static final String TAG = "WalletActivity";
    private Context mContext;
    private ImageView iv_back, iv_function;
    private TextView tv_title, tv_cash, tv_integral, tv_coupons;
    private ViewPager viewpager;
    /**
     * The indicator's last tab index, held per WalletActivity instance so each screen starts at 0.
     */
    private int currIndex_menu = 0;
    private List<Fragment> data;
    private int screenW;
    private ImageView imageView1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_the_wallet);
        mContext = this;
        initView();
        loadTheData();
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_function = (ImageView) findViewById(R.id.iv_function);
        iv_function.setOnClickListener(this);
        tv_cash = (TextView) findViewById(R.id.tv_cash);
        tv_cash.setOnClickListener(this);
        tv_integral = (TextView) findViewById(R.id.tv_integral);
        tv_integral.setOnClickListener(this);
        tv_coupons = (TextView) findViewById(R.id.tv_coupons);
        tv_coupons.setOnClickListener(this);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        viewpager.setOnClickListener(this);
        imageView1 = (ImageView) findViewById(R.id.ImageView1);
        imageView1.setOnClickListener(this);
    }

    private void loadTheData() {
        tv_title.setText("我的钱包");
        // The indicator width and every slide offset come from this width split into three; with
        // 1080 px, each tab is 360 px.
        screenW = ScreenUtils.getScreenWidth(mContext);
        ViewGroup.LayoutParams mparam2 = imageView1.getLayoutParams();
        mparam2.width = screenW / 3;
        imageView1.setLayoutParams(mparam2);
        tv_cash.setSelected(true);
        data = setData();
        MyPriceAdapter adapter = new MyPriceAdapter(getSupportFragmentManager(), data);
        viewpager.setAdapter(adapter);
        // With three pages, a limit of 2 keeps both other pages alive around any page, so no
        // fragment is torn down while switching tabs.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                changeTab(arg0);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    protected void changeTab(int pos) {
        // Offsets are computed before currIndex_menu is updated: going from tab 0 to 2 on a 1080
        // px screen slides from 0 to 720. Integer division drops the remainder, so 1081 px still
        // gives 360 per tab.
        Animation animation = new TranslateAnimation(screenW / 3 * currIndex_menu, screenW / 3 * pos, 0, 0);
        currIndex_menu = pos;
        animation.setFillAfter(true); // 图片停在动画结束位置
        animation.setDuration(300);
        imageView1.startAnimation(animation);
        // Keeps the pager in step when changeTab is called directly; when called from
        // onPageSelected, the pager is already on pos.
        viewpager.setCurrentItem(pos);
        switch (pos) {
            case 0:
                refreshPos(tv_cash);
                break;
            case 1:
                refreshPos(tv_integral);
                break;
            case 2:
                refreshPos(tv_coupons);
                break;

            default:
                break;
        }
    }

    protected void refreshPos(TextView textview) {
        // All three labels are reset first, so only the passed label keeps the highlight colour.
        tv_cash.setTextColor(getResources().getColor(R.color.font_black));
        tv_integral.setTextColor(getResources().getColor(R.color.font_black));
        tv_coupons.setTextColor(getResources().getColor(R.color.font_black));
        textview.setTextColor(getResources().getColor(R.color.font_selected_tab));
    }

    private List<Fragment> setData() {
        // List order fixes the tab indices used by changeTab and onClick: 0 cash, 1 points, 2
        // coupons.
        List<Fragment> list = new ArrayList<>();
        list.add(new OrderFragment()); // 现金（0）
        list.add(new MyPointsFragment("1")); // 积分（1）
        list.add(new MyPointsFragment("2")); // 优惠券（2）
        return list;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_function:
                Tools.makeCall(this, getResources().getString(R.string.app_phonenumber));
                break;
            case R.id.tv_cash:
                // Label taps move only the pager; the indicator and colours follow through
                // onPageSelected.
                viewpager.setCurrentItem(0);
                break;
            case R.id.tv_integral:
                viewpager.setCurrentItem(1);
                break;
            case R.id.tv_coupons:
                viewpager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }
}
