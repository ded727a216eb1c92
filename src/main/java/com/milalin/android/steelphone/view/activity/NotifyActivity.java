/*
 * Hosts three fragments in a ViewPager under three text tabs, with an underline image that slides
 * to the selected tab. Tab clicks and page swipes both go through changeTab, which animates the
 * underline from currIndex_menu to the new index, moves the pager and recolours the tabs. Opening
 * the screen writes false to a stored notification flag and resets the tab index. Two EventBus
 * subscribers show or hide marker images. The back button and the back key both finish the screen,
 * starting SplashActivity first when getActivityStackList reports no more than one activity. The
 * IListViewInterface callbacks here are empty.
 */
package com.milalin.android.steelphone.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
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
import com.milalin.android.steelphone.ao.impl.MrAOImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.InterationModel;
import com.milalin.android.steelphone.utils.PreferencesUtils;
import com.milalin.android.steelphone.utils.ScreenUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.adapter.NotifyFragmentAdapter;
import com.milalin.android.steelphone.view.adapter.OreFragmentAdapter;
import com.milalin.android.steelphone.view.fragment.InteractionFragment;
import com.milalin.android.steelphone.view.fragment.NotifierProPlusFragment;
import com.milalin.android.steelphone.view.fragment.NotifierProPlusTowFragment;
import com.milalin.android.steelphone.view.interview.IListViewInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class NotifyActivity extends BaseActivity implements IListViewInterface, View.OnClickListener {

    private static final String TAG = "NotifyActivity";
    private static final boolean DEBUG = false;
    private ImageView iv_back;
    private TextView tv_title;
    private ImageView iv_function;
    private TextView tv_ont, tv_tow, tv_three;
    private ViewPager viewPager;
    private ImageView im_hudo, im_zhne, im_jishi;
    private ImageView im_scroll;
    /**
     * Tab labels in tab-index order; setColor indexes into this list.
     */
    private List<TextView> views = new ArrayList<>();
    /**
     * Order of the fragments matches tab indexes 0 to 2.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private OreFragmentAdapter fragmentAdapter;
    private int screenW;
    /**
     * Underline width as declared in the layout, read before findView widens the image.
     */
    private int lineW;
    /**
     * Half of the gap between a third of the screen and the original underline width.
     */
    private int offset;
    /**
     * Static, reset to 0 in onCreate so each new instance starts at the first tab; the next
     * animation starts from it.
     */
    private static int currIndex_menu = 0; // 当前页标
    private Context mContext;
    private TabLayout tabLayout;
    private InteractionFragment InteractionFragment;
    private NotifierProPlusFragment NotifierProPlusFragment;
    private NotifierProPlusTowFragment NotifierProPlusTowFragment;
    private MrAOImpl MrImpl;

    private View view_notify;
    private NotifyFragmentAdapter notifyFragmentAdapter;
    private InterationModel InterationModeldata;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify);
        mContext = this;
        // The index is static and outlives earlier instances, so it is set back to the first tab
        // here.
        currIndex_menu = 0;
        // Stores false under this preference key each time the screen is created.
        PreferencesUtils.putBoolean(this, "com.milalin.android.steelphone.message.notification", false);
        findView();
    }

    private void findView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("消息通知");
        iv_function = (ImageView) findViewById(R.id.iv_function);
        iv_function.setOnClickListener(this);
        tv_ont = (TextView) findViewById(R.id.tv_ont);
        tv_ont.setOnClickListener(this);
        tv_tow = (TextView) findViewById(R.id.tv_tow);
        tv_tow.setOnClickListener(this);
        tv_three = (TextView) findViewById(R.id.tv_three);
        tv_three.setOnClickListener(this);
        im_hudo = (ImageView) findViewById(R.id.im_hudo);
        im_zhne = (ImageView) findViewById(R.id.im_zhne);
        im_jishi = (ImageView) findViewById(R.id.im_jishi);

        im_scroll = (ImageView) findViewById(R.id.im_scroll);
        TextView[] tabs = new TextView[]{tv_ont, tv_tow, tv_three};
        // Arrays.asList gives a fixed-size list backed by the array, holding exactly the three
        // tabs.
        views = Arrays.asList(tabs);
        screenW = ScreenUtils.getScreenWidth(mContext);
        lineW = im_scroll.getLayoutParams().width;
        // Example: screenW 1080 and lineW 200 give a third of 360 and offset (360 - 200) / 2 = 80.
        offset = ((screenW / 3) - lineW) / 2;
        ViewGroup.LayoutParams mparam2 = im_scroll.getLayoutParams();
        // The image is then widened to one third of the screen, but offset and lineW keep the
        // values from before.
        mparam2.width = screenW / 3;
        im_scroll.setLayoutParams(mparam2);

        viewPager = (ViewPager) findViewById(R.id.viewpager_notify);
        viewPager.setSelected(true);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // changeTab sets currIndex_menu before calling setCurrentItem, so the selection it
                // causes arrives here with an equal index and is not handled twice.
                if (position != currIndex_menu) {
                    changeTab(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        fragments.add(new InteractionFragment());
        fragments.add(new NotifierProPlusFragment());
        fragments.add(new NotifierProPlusTowFragment());
        fragmentAdapter = new OreFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentAdapter);
    }

    private void changeTab(int pos) {
        // Distance between tab positions; with offset 80 and lineW 200 it is 360, one third of a
        // 1080 screen.
        int one = offset * 2 + lineW;
        // Example: moving from tab 0 to tab 2 translates from x 0 to x 720 with the values above.
        Animation animation = new TranslateAnimation(currIndex_menu * one, one * pos, 0, 0);
        currIndex_menu = pos;
        // Keeps the underline at the animation's end, since the translation does not move the
        // view's layout position.
        animation.setFillAfter(true);
        animation.setDuration(300);
        im_scroll.startAnimation(animation);
        viewPager.setCurrentItem(pos);

        // Indexes outside 0 to 2 leave the tab colours unchanged.
        switch (pos) {
            case 0:
                setColor(0);
                break;
            case 1:
                setColor(1);
                break;
            case 2:
                setColor(2);
                break;

            default:
                break;
        }
    }

    private void setColor(int index) {
        // All three tabs are reset to black first, so exactly one tab is highlighted afterwards.
        views.get(0).setTextColor(getResources().getColor(R.color.font_black));
        views.get(1).setTextColor(getResources().getColor(R.color.font_black));
        views.get(2).setTextColor(getResources().getColor(R.color.font_black));
        views.get(index).setTextColor(getResources().getColor(R.color.font_selected_tab));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // When the stack count is more than one the screen simply finishes; otherwise
                // SplashActivity is started so leaving does not end with nothing on screen.
                if (getActivityStackList() > 1) {
                    this.finish();
                } else {
                    Intent i = new Intent(this, SplashActivity.class);
                    startActivity(i);
                    this.finish();
                }
                break;
            case R.id.iv_function:
                Tools.makeCall(this, getResources().getString(R.string.app_phonenumber));
                break;
            case R.id.tv_ont:
                changeTab(0);
                break;
            case R.id.tv_tow:
                changeTab(1);
                break;
            case R.id.tv_three:
                changeTab(2);
                break;
            default:
                break;
        }
    }

    @Override
    public void isShowNoDataView(boolean isShow) {
    }

    @Override
    public void onLoad() {
    }

    @Override
    public void failRollBack() {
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

    @Subscriber(tag = "com.milalin.android.steelphone.notify_msgredpoint")
    public void updateMsgRedPoint(String notice) {
        // Any occurrence of the character 1 counts, so "10" shows the image just like "1".
        if (notice.contains("1")) {
            im_zhne.setVisibility(View.VISIBLE);
        } else {
            im_zhne.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as updateMsgRedPoint, applied to the other marker image under a different event
     * tag.
     */
    @Subscriber(tag = "com.milalin.android.steelphone.notify_newsredpoint")
    public void updateNewsRedPoint(String notice) {
        if (notice.contains("1")) {
            im_jishi.setVisibility(View.VISIBLE);
        } else {
            im_jishi.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getActivityStackList() > 1) {
                this.finish();
            } else {
                Intent i = new Intent(this, SplashActivity.class);
                startActivity(i);
                this.finish();
            }
        }
        // Still returns the superclass result after the back key is handled.
        return super.onKeyDown(keyCode, event);
    }
}
