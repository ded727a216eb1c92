/*
 * Hosts three ToBuyFragment pages in a ViewPager, one per review status, under a row of three tab
 * TextViews with a sliding underline image. A tab tap and a page swipe both go through refreshPos,
 * which moves the underline, selects the page, records the index and recolours the tabs. Each of
 * them also posts the page index on the EventBus tag ending in refreshtobuyfragment. The edit
 * button toggles isEditor and posts the new value on the tag ending in tobuyeditor, and isEditor
 * survives recreation through the saved-instance bundle. Back, by arrow or key, either just
 * finishes or, when the activity stack count is not above one, opens SplashActivity first.
 */
package com.milalin.android.steelphone.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.utils.ScreenUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.adapter.InfoIntroPageAdapter;
import com.milalin.android.steelphone.view.fragment.ToBuyFragment;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;

/*
*  我的供求页面
* */
public class ManagementBuyActivity extends BaseActivity implements View.OnClickListener{
    private static final boolean DEBUG = false;
    private static final String TAG = "ManagementBuyActivity";
    private Context mContext;
    private ToBuyFragment toBuyFragment_pass;//我发布的信息 审核通过的fragment
    private ToBuyFragment toBuyFragment_wait;//我发布的信息 审核中的fragment
    private ToBuyFragment toBuyFragment_nopass;//我发布的信息 审核未通过的fragment
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();//fragment集合
    private ImageView iv_arrow;/* 底部下划线箭头 */
    private TextView tv_pass;//审核通过
    private TextView tv_wait;//待审核
    private TextView tv_nopass;//未通过审核
    private ViewPager vp_pager;//viewPage
    /**
     * Each fragment gets its own arguments Bundle; all carry the same channelId but a different
     * function code.
     */
    private Bundle bundle1 = new Bundle();
    private Bundle bundle2 = new Bundle();
    private Bundle bundle3 = new Bundle();
    private ImageView iv_back;
    private ImageView iv_function;
    private TextView tv_title;

    private int bottomLineWidth;/* 底部下划线的初始值 */
    /**
     * Where the underline currently sits; refreshPos animates from this index, so it must be
     * updated every time the underline moves.
     */
    private int currIndex = 0;/* ViewPager页面编号 */
    /**
     * One third of the gap left when the underline's original width is taken from a tab's width;
     * refreshPos steps by offset * 3 + bottomLineWidth per tab.
     */
    private int offset = 0;   /* 偏移量 */
    private String channelId = "";/*传过来的channelId*/
    private int position = 0;
    private TextView tv_btn;
    private boolean isEditor = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_managementbuy);
        // getExtras() is dereferenced directly, so the launching Intent must carry extras; a
        // missing channelId key leaves channelId null.
        channelId = getIntent().getExtras().getString("channelId");
        mContext = this;
        // Only the edit flag is restored here; currIndex and position start again from 0.
        if (savedInstanceState != null) {
            isEditor = savedInstanceState.getBoolean("isEditor");
        }
        initView();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isEditor",isEditor);
    }
    // 初始化组件
    private void initView(){
        iv_back = (ImageView)findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_function = (ImageView)findViewById(R.id.iv_function);
        iv_function.setOnClickListener(this);
        tv_title = (TextView)findViewById(R.id.tv_title);
        tv_title.setText("我的供求");
        tv_btn = (TextView) findViewById(R.id.tv_btn);
        tv_btn.setText("编辑");
        tv_btn.setVisibility(View.GONE);
        tv_btn.setOnClickListener(this);

        iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        tv_pass = (TextView) findViewById(R.id.tv_pass);
        tv_pass.setOnClickListener(this);

        tv_wait = (TextView) findViewById(R.id.tv_wait);
        tv_wait.setOnClickListener(this);

        tv_nopass = (TextView) findViewById(R.id.tv_nopass);
        tv_nopass.setOnClickListener(this);

        int screenW = ScreenUtils.getScreenWidth(mContext);
        // The underline width is read from the layout before it is widened below, and the offset
        // math depends on this original value.
        bottomLineWidth = iv_arrow.getLayoutParams().width;// 初始化下划线宽度
        // Example: a 1080 px screen and a 200 px underline give (360 - 200) / 3 = 53 with integer
        // division, so one tab step in refreshPos is 53 * 3 + 200 = 359 px.
        offset = (screenW / 3 - bottomLineWidth) / 3;
        ViewGroup.LayoutParams mparam = iv_arrow.getLayoutParams();
        // The underline image is then stretched to exactly one tab width, screenW / 3.
        mparam.width = screenW / 3;
        iv_arrow.setLayoutParams(mparam);
        //init ViewPageFragmnet
        toBuyFragment_pass = new ToBuyFragment();
        bundle1.putString("function", "1");
        bundle1.putString("channelId",channelId);
        toBuyFragment_pass.setArguments(bundle1);
        // Insertion order fixes the page index: 0 passed, 1 waiting, 2 not passed, matching the
        // tv_pass, tv_wait and tv_nopass cases in onClick and changeTextColor.
        fragments.add(toBuyFragment_pass);

        toBuyFragment_wait = new ToBuyFragment();
        bundle2.putString("function", "0");
        bundle2.putString("channelId",channelId);
        toBuyFragment_wait.setArguments(bundle2);
        fragments.add(toBuyFragment_wait);

        toBuyFragment_nopass = new ToBuyFragment();
        bundle3.putString("function","4");
        bundle3.putString("channelId",channelId);
        toBuyFragment_nopass.setArguments(bundle3);
        fragments.add(toBuyFragment_nopass);

        InfoIntroPageAdapter fragmentPagerAdapter = new InfoIntroPageAdapter(getSupportFragmentManager(),fragments);
        vp_pager = (ViewPager) findViewById(R.id.vp_pager);
        vp_pager.setAdapter(fragmentPagerAdapter);
        vp_pager.setCurrentItem(0);
        // Announces page 0 once at startup; the payload on this tag is always the selected page
        // index.
        EventBus.getDefault().post(0, "com.milalin.android.steelphone.refreshtobuyfragment");


        vp_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // A swipe posts the new index, then moves the underline and recolours the tabs;
                // the setCurrentItem inside refreshPos targets the page the pager is already on.
                EventBus.getDefault().post(i, "com.milalin.android.steelphone.refreshtobuyfragment");
                refreshPos(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });



    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                // With more than one activity on the stack this one just closes; otherwise
                // SplashActivity is started first so closing this screen leaves it in front.
                if (getActivityStackList()>1){
                    finish();
                }else{
                    Intent i = new Intent(mContext,SplashActivity.class);
                    startActivity(i);
                    finish();
                }
                break;
            case R.id.iv_function:
                // Dials the phone number stored in the app_phonenumber string resource.
                Tools.makeCall(mContext,getResources().getString(R.string.app_phonenumber));
                break;
            case R.id.tv_pass:
                // Each tab moves to its page and posts its index, the same pair of steps a swipe
                // performs.
                refreshPos(0);
                EventBus.getDefault().post(0, "com.milalin.android.steelphone.refreshtobuyfragment");
                break;
            case R.id.tv_wait:
                refreshPos(1);
                EventBus.getDefault().post(1, "com.milalin.android.steelphone.refreshtobuyfragment");
                break;
            case R.id.tv_nopass:
                refreshPos(2);
                EventBus.getDefault().post(2, "com.milalin.android.steelphone.refreshtobuyfragment");
                break;
            case R.id.tv_btn:
                // The label names the action of the next tap, 编辑 while not editing and 完成 while
                // editing; the posted Boolean is the state after the toggle.
                if(isEditor){
                    tv_btn.setText("编辑");
                    isEditor=false;
                    EventBus.getDefault().post(isEditor, "com.milalin.android.steelphone.tobuyeditor");
                }else{
                    tv_btn.setText("完成");
                    isEditor=true;
                    EventBus.getDefault().post(isEditor, "com.milalin.android.steelphone.tobuyeditor");
                }
                break;
            default:
                break;
        }
    }

    private void refreshPos(int pos) {
        setPosition(pos);
        // With the example from initView, one is 359 px, so moving from page 0 to page 2 animates
        // x from 0 to 718.
        int one = offset * 3 + bottomLineWidth;/* 页卡1 -> 页卡2 -> 页卡3 偏移量 */

        Animation animation = new TranslateAnimation(one * currIndex, one*pos, 0, 0);
        // currIndex is set before setCurrentItem, so if the pager reports this change back through
        // onPageSelected, the nested refreshPos animates from pos to pos and the underline stays
        // put.
        currIndex = pos;
        // Keeps the underline at its end position; without fill-after the view would jump back to
        // its layout position once the 300 ms animation ends.
        animation.setFillAfter(true);
        animation.setDuration(300);
        iv_arrow.startAnimation(animation);

        vp_pager.setCurrentItem(pos);

        changeTextColor(pos);
    }
    private void changeTextColor(int pos) {
        // All three tabs are reset to black first so only one stays orange; any pos other than 0
        // or 1 highlights the not-passed tab.
        tv_pass.setTextColor(getResources().getColor(R.color.font_black));
        tv_wait.setTextColor(getResources().getColor(R.color.font_black));
        tv_nopass.setTextColor(getResources().getColor(R.color.font_black));

        if (pos == 0){
            tv_pass.setTextColor(getResources().getColor(R.color.font_orange));
        }else if (pos == 1){
            tv_wait.setTextColor(getResources().getColor(R.color.font_orange));
        }else{
            tv_nopass.setTextColor(getResources().getColor(R.color.font_orange));
        }
    }

    public int getPosition() {
        return position;
    }
    /**
     * Mirrors the last index passed to refreshPos.
     */
    public void setPosition(int pos) {
        this.position = pos;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled like the back arrow, and the event is still passed to super afterwards.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            if (this.getActivityStackList()>1){
                finish();
            }else{
                Intent i = new Intent(mContext,SplashActivity.class);
                startActivity(i);
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
