/*
 * Hosts a two-page message screen, with MyMessageFragment and SubscribeMessageFragment in a
 * ViewPager, two text tabs and a sliding indicator image beneath them. Tab clicks and page swipes
 * both go through refreshPos, which animates the indicator, sets the page and recolors the tabs,
 * while onPageSelected also asks the selected fragment to reload. jumpActivity answers
 * floating-menu events posted on the EventBus and routes to other screens. It gates them on login
 * and VIP flags read from preferences, with checkPower holding the shared gating by permission
 * level.
 */
package com.milalin.android.steelphone.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.milalin.android.steelphone.utils.PreferencesUtils;
import com.milalin.android.steelphone.utils.ScreenUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.adapter.InfoIntroPageAdapter;
import com.milalin.android.steelphone.view.fragment.MyMessageFragment;
import com.milalin.android.steelphone.view.fragment.SubscribeMessageFragment;
import com.milalin.android.steelphone.view.ui.FloatMenu.MyWindowManager;

import java.util.ArrayList;

import org.simple.eventbus.Subscriber;

public class MessageActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MessageActivity";
    private static final boolean DEBUG = false;

    private Context mContext;

    private TextView tv_my;
    private TextView tv_subcript;
    private ImageView iv_arrow;

    //标题栏信息
    private ImageView iv_back;
    private ImageView iv_function;
    private TextView tv_title;

    private MyMessageFragment myMessageFragment;
    private SubscribeMessageFragment subscribeMessageFragment;
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private InfoIntroPageAdapter pageAdapter;

    private ViewPager vp_page;

    /**
     * currIndex is the page the indicator sits on and the start point of the next slide; offset
     * and bottomLineWidth size each slide step.
     */
    private int currIndex = 0;
    private int bottomLineWidth;
    private int offset = 0;

    /**
     * Last values read by checkVip and checklogin.
     */
    private String isVip = "false";
    private String isLogin = "false";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        mContext = this;
        initView();
    }

    private void initView(){

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        iv_function = (ImageView) findViewById(R.id.iv_function);
        iv_function.setOnClickListener(this);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.title_msg));

        tv_my = (TextView) findViewById(R.id.tv_my);
        tv_my.setOnClickListener(this);

        tv_subcript = (TextView) findViewById(R.id.tv_subcript);
        tv_subcript.setOnClickListener(this);

        iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        int screenW = ScreenUtils.getScreenWidth(mContext);
        // The layout width is read before the image is widened, so bottomLineWidth is the
        // indicator's designed width. offset centres that width in half the screen: with a 1080 px
        // screen and a 100 px width, offset is (540 - 100) / 2 = 220.
        bottomLineWidth = iv_arrow.getLayoutParams().width;
        offset = (screenW / 2 - bottomLineWidth) / 2;
        ViewGroup.LayoutParams mparam = iv_arrow.getLayoutParams();
        // The image is then stretched to half the screen, giving each tab a slot of its own.
        mparam.width = (screenW / 2);
        iv_arrow.setLayoutParams(mparam);

        vp_page = (ViewPager) findViewById(R.id.vp_message);

        myMessageFragment = new MyMessageFragment();
        subscribeMessageFragment = new SubscribeMessageFragment();

        // Adding order fixes the page indices: 0 is myMessageFragment and 1 is
        // subscribeMessageFragment, matching the switch in onPageSelected and the tab clicks.
        fragments.add(myMessageFragment);
        fragments.add(subscribeMessageFragment);

        pageAdapter = new InfoIntroPageAdapter(getSupportFragmentManager(), fragments);
        vp_page.setAdapter(pageAdapter);
        vp_page.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                refreshPos(i);
                switch (i) {
                    case 0:
                        myMessageFragment.refreshData();
                        break;
                    case 1:
                        subscribeMessageFragment.refreshData();
                        break;
                    default:
                        break;
                }
            }
            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    private void refreshPos(int pos){
        // One step is offset * 2 + bottomLineWidth, half the screen width up to integer rounding;
        // in the 1080 px example it is 220 * 2 + 100 = 540. The slide runs from the current step
        // to the target step, and fillAfter keeps the image at the end position because the
        // animation does not move the view's layout.
        int one = offset * 2 + bottomLineWidth;
        Animation animation = new TranslateAnimation(currIndex * one, one * pos, 0, 0);
        // currIndex is updated here so the next call starts its slide from this page.
        currIndex = pos;
        animation.setFillAfter(true);
        animation.setDuration(300);
        iv_arrow.startAnimation(animation);
        vp_page.setCurrentItem(pos);
        changeTextColor(pos);
    }

    public void changeTextColor(int pos){
        // Both tabs are reset to black first, then the selected one turns red; any position other
        // than 0 highlights the subscription tab.
        tv_my.setTextColor(getResources().getColor(R.color.font_black));
        tv_subcript.setTextColor(getResources().getColor(R.color.font_black));
        if (pos == 0){
            tv_my.setTextColor(getResources().getColor(R.color.font_red_hong));
        }else{
            tv_subcript.setTextColor(getResources().getColor(R.color.font_red_hong));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_function:
                // The function icon places a call to the app's phone number resource.
                Tools.makeCall(mContext, getResources().getString(R.string.app_phonenumber));
                break;

            case R.id.tv_my:
                refreshPos(0);
                break;

            case R.id.tv_subcript:
                refreshPos(1);
                break;
        }
    }

    @Subscriber(tag = "com.milalin.android.steelphone.floatmenu")
    public void jumpActivity(Class cs){
        MyWindowManager.removeBigWindow(this);

        if (cs == PriceActivity.class) {
            // PriceActivity needs both login and VIP. It receives the saved breed and city from
            // preferences with an empty table id and name, and this screen finishes after starting
            // it.
            if (checklogin()) {
                if(checkVip()) {
                    Intent i = new Intent(this, PriceActivity.class);
                    i.putExtra("breedId", PreferencesUtils.getString(MessageActivity.this, "breedId", ""));
                    i.putExtra("breedName", PreferencesUtils.getString(MessageActivity.this, "breedName", ""));
                    i.putExtra("cityId", PreferencesUtils.getString(MessageActivity.this, "cityId", ""));
                    i.putExtra("cityName", PreferencesUtils.getString(MessageActivity.this, "cityName", ""));
                    i.putExtra("tableId", "");
                    i.putExtra("tableName", "");

                    startActivity(i);
                    finish();
                }else{
                    Tools.commonDialogTwoBtn(mContext, "", Tools.vipTips(mContext), "在线开通", getResources().getString(R.string.dialog_iknow), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // -2 and -1 are DialogInterface.BUTTON_NEGATIVE and BUTTON_POSITIVE;
                            // the positive button opens OnlinpayActivity, and neither button
                            // finishes this screen.
                            switch (which) {
                                case -2:
                                    dialog.dismiss();
                                    break;

                                case -1:
                                    dialog.dismiss();
                                    Intent intent = new Intent(mContext, OnlinpayActivity.class);
                                    startActivity(intent);
                                    break;
                            }
                        }
                    });
                }
            } else {
                // A logged-out user goes to LoginActivity while this screen stays open.
                startActivity(new Intent(mContext, LoginActivity.class));
            }
        }else if (cs == InfoActivity.class){
            // Levels passed to checkPower: 0 needs nothing, 1 needs login, 2 needs login and VIP.
            checkPower(0,InfoActivity.class);
        }else if (cs == ToBuyActivity.class){
            checkPower(1,ToBuyActivity.class);
        }else if (cs == FuturesActivity.class){
            checkPower(2,FuturesActivity.class);
        }else if (cs == MessageActivity.class){
            // Choosing this same screen only removes the small floating window and stays here.
            MyWindowManager.removeSmallWindow(this);
        } else {
            // Any other class closes the small window and this screen without starting anything.
            MyWindowManager.removeSmallWindow(this);
            finish();
        }
    }

    public boolean checkVip(){
        // Both flags are stored as strings under fixed preference keys and default to "false" when
        // absent. Access is granted only when a flag is exactly "true", and each read also updates
        // the cached field.
        isVip = PreferencesUtils.getString(mContext, "com.milalin.android.steelphone.isVIP", "false");
        return isVip.equals("true");
    }

    public boolean checklogin(){
        isLogin =  PreferencesUtils.getString(mContext, "com.milalin.android.steelphone.login", "false");
        return "true".equals(isLogin);
    }

    private void checkPower(int i, Class<?> cs){
        // intent stays null when the VIP dialog is shown or the level is unknown; nothing is then
        // started and this screen stays open.
        Intent intent = null;
        if (i == 0){
            intent = new Intent(mContext, cs);
        }else if (i == 1){
            if (checklogin()){
                intent = new Intent(mContext, cs);
            }else {
                // A failed login check sends the user to LoginActivity, and unlike the
                // PriceActivity path in jumpActivity, this screen is then finished as well.
                intent = new Intent(mContext, LoginActivity.class);
            }
        }else if (i == 2){
            if (checklogin()){
                if (checkVip()){
                    intent = new Intent(mContext, cs);
                }else{
                    Tools.commonDialogTwoBtn(mContext, "", Tools.vipTips(mContext), "在线开通", getResources().getString(R.string.dialog_iknow), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case -2:
                                    dialog.dismiss();
                                    break;

                                case -1:
                                    dialog.dismiss();
                                    Intent intent = new Intent(mContext, OnlinpayActivity.class);
                                    startActivity(intent);
                                    break;

                            }
                        }
                    });
                }
            } else {
                intent = new Intent(mContext, LoginActivity.class);
            }
        }else{
            Tools.showToast(mContext, "未知权限，请重新登录");
        }

        // After any start, including a redirect to LoginActivity, the small floating window is
        // removed and this screen finishes, unless the target is MessageActivity itself.
        if (intent != null){
            startActivity(intent);
            if (cs != MessageActivity.class) {
                MyWindowManager.removeSmallWindow(this);
                finish();
            }
        }

    }
}
