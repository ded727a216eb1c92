/*
 * Hosts a two-page help and feedback screen: a ViewPager with IdeaFragment at index 0 and
 * UseFragment at index 1, two tab labels above it, and a sliding indicator image under them.
 * Tapping a label and swiping a page both end in changeTab. changeTab slides the indicator,
 * selects the page and recolours the labels, and currIndex_menu remembers which page is current.
 * UseFragment receives the help URL from Config as its "URL" argument.
 */
package com.milalin.android.steelphone.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.utils.ScreenUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.adapter.OreFragmentAdapter;
import com.milalin.android.steelphone.view.fragment.IdeaFragment;
import com.milalin.android.steelphone.view.fragment.UseFragment;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助与反馈中心
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener, IBaseViewInterface {
    private final static String TAG = "IronOreActivity";
    private static final boolean DEBUG = false;
    private ImageView iv_back;
    private ImageView iv_function;
    private ImageView iv_feedback;
    private TextView tv_use;
    private TextView tv_idea;
    private TextView tv_title;
    private ViewPager viewpager_feedback;

    private int offset;// 动画图片偏移量
    private int currIndex_menu = 0;// 当前页卡编号
    /**
     * Indicator width as set in the layout, read before findView widens the indicator to half the
     * screen.
     */
    private int lineW;
    private int screenW;


    private IdeaFragment IdeaFragment;
    private UseFragment UseFragment;
    private FragmentManager fragmentManager;
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private OreFragmentAdapter fragmentAdapter;

    private Context mContext;//上下文

    private Bundle bundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        mContext = this;
        findView();
    }

    private void findView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("帮助反馈");
        iv_function = (ImageView) findViewById(R.id.iv_function);
        iv_function.setOnClickListener(this);
        iv_feedback = (ImageView) findViewById(R.id.iv_feedback);
        iv_feedback.setOnClickListener(this);
        tv_use = (TextView) findViewById(R.id.tv_use);
        tv_use.setOnClickListener(this);
        tv_idea = (TextView) findViewById(R.id.tv_idea);
        // Page 0 is shown first, so its label starts in the selected colour; tv_use keeps its
        // layout colour until the first tab change.
        tv_idea.setTextColor(getResources().getColor(R.color.font_selected_tab));
        tv_idea.setOnClickListener(this);

        screenW = ScreenUtils.getScreenWidth(mContext);
        // Must be read before the width is replaced below, or offset would be computed from the
        // widened indicator. Example: a 1080 px screen and a 200 px layout width give offset (540
        // - 200) / 2 = 170.
        lineW = iv_feedback.getLayoutParams().width;//指示条宽度
        offset = (screenW / 2 - lineW) / 2;//平分位置
        ViewGroup.LayoutParams mparam2 = iv_feedback.getLayoutParams();
        // The indicator then spans exactly one tab, half the screen.
        mparam2.width = screenW / 2;
        iv_feedback.setLayoutParams(mparam2);

        viewpager_feedback = (ViewPager) findViewById(R.id.viewpager_feedback);
        viewpager_feedback.setSelected(true);
        setFragment();

        viewpager_feedback.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // changeTab sets currIndex_menu before it calls setCurrentItem, so the
                // onPageSelected fired by a label tap sees the same index and is skipped, avoiding
                // a second animation. Only swipes reach changeTab from here.
                if (position != currIndex_menu) {
                    changeTab(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 改变列表栏Tab的状态 且改变到点击的界面
     *
     * @param pos
     */
    private void changeTab(int pos) {
        // Distance between the two tab positions. With offset 170 and lineW 200 this is 540, half
        // a 1080 px screen, so moving to tab 1 animates x from 0 to 540.
        int one = offset * 2 + lineW;

        // The start x uses the old currIndex_menu, so the index may only be updated after the
        // animation is built. currIndex_menu belongs to this instance, so each new activity starts
        // from index 0.
        Animation animation = new TranslateAnimation(currIndex_menu * one, one
                * pos, 0, 0);
        currIndex_menu = pos;
        // Keeps the indicator at its end position once the 300 ms run is over; without it the
        // image snaps back to its layout position, and the next animation's start x would not
        // match what is on screen.
        animation.setFillAfter(true);
        animation.setDuration(300);
        iv_feedback.startAnimation(animation);// 动画效果
        viewpager_feedback.setCurrentItem(pos);
        // Indexes follow the fragment order built in setFragment: 0 is IdeaFragment with tv_idea
        // and 1 is UseFragment with tv_use. Any other index moves only the pager and the
        // indicator.
        switch (pos) {
            case 0:
                setColor(tv_idea);
                break;
            case 1:
                setColor(tv_use);
                break;
            default:
                break;
        }
    }

    /**
     * 改变列表栏Tab的样式（字体颜色),将点击的列表栏改为选择颜色
     *
     * @param tv
     */
    private void setColor(TextView tv) {
        // Both labels are reset to black first, so only the label passed in ends up in the
        // selected colour.
        tv_use.setTextColor(getResources().getColor(R.color.font_black));
        tv_idea.setTextColor(getResources().getColor(R.color.font_black));
        tv.setTextColor(getResources().getColor(R.color.font_selected_tab));
    }

    /**
     * 设置Fragment横滚
     *
     * @return
     */
    private List<Fragment> setFragment() {
        IdeaFragment = new IdeaFragment();
        UseFragment = new UseFragment();
        bundle = new Bundle();
        // Only UseFragment gets arguments; IdeaFragment is created without any.
        String URL = Config.getInstance(mContext).getAbouthelp();
        bundle.putString("URL", URL);
        UseFragment.setArguments(bundle);
        // Insertion order fixes the page indexes that changeTab and onClick rely on.
        fragments.add(IdeaFragment);
        fragments.add(UseFragment);
        fragmentAdapter = new OreFragmentAdapter(getSupportFragmentManager(), fragments);
        viewpager_feedback.setAdapter(fragmentAdapter);
        // A limit of 2 keeps both pages alive off screen while the user switches between them.
        viewpager_feedback.setOffscreenPageLimit(2);
        return fragments;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.iv_function:
                Tools.makeCall(this, this.getResources().getString(R.string.app_phonenumber));
                break;
            case R.id.tv_idea:
                changeTab(0);
                break;
            case R.id.tv_use:
                changeTab(1);
                break;
        }
    }


    @Override
    public void updateView(BaseModel data) {

    }

    @Override
    public void showDialog() {
    }

    @Override
    public void dismissDialog() {
    }
}
