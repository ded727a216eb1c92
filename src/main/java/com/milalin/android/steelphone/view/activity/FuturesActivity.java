/*
 * Shows the futures section as a four-tab pager whose tab labels and contents come from a channel
 * list loaded from the server. onCreate binds the views, sizes the tab underline to a quarter of
 * the screen, and starts the channel request through ChannelImpl. The result arrives in
 * updateView, which builds the fragments, fills the shared fragments list and only then attaches
 * the pager adapter that reads that list. Tab clicks and page swipes both go through
 * changeBottomTab, which moves the underline, switches the page and recolours the tab labels,
 * using currIndex_menu as the shared record of the current tab. An event-bus subscriber also
 * handles navigation requests from the floating menu.
 */
package com.milalin.android.steelphone.view.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.IChannels;
import com.milalin.android.steelphone.ao.impl.ChannelImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.ChannelModel;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.utils.PreferencesUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.fragment.ArticlesListFragment;
import com.milalin.android.steelphone.view.fragment.BaseFragment;
import com.milalin.android.steelphone.view.fragment.FuturesHangqingFragment;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;
import com.milalin.android.steelphone.view.ui.FloatMenu.MyWindowManager;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class FuturesActivity extends BaseActivity implements View.OnClickListener,IBaseViewInterface {
    private ImageView mBack;
    private TextView mTitle;
    private ViewPager vpPager;
    private ImageView translateLine;
    private TextView mMarket;
    private TextView mFenXi;
    private TextView mZiXun;
    private TextView mJiGou;
    private ImageView iv_function;
    private int offset;// 动画图片偏移量
    /**
     * Underline width as declared in the layout, read before initViews widens it; together with
     * offset it gives the distance the underline moves per tab.
     */
    private int lineWidth;
    /**
     * Index of the tab the underline currently sits over; changeBottomTab animates from it. It
     * belongs to this instance and starts at tab 0.
     */
    private int currIndex_menu = 0;
    private ChannelModel channelModel;
    private ProgressDialog dialog;

    /**
     * Built in initData but given to the pager only in updateView, once the fragments list has
     * been filled.
     */
    private FuturesPageAdapter adapter;

    /**
     * Kept in a field so onDestroy can cancel a channel request that is still pending.
     */
    private IChannels futuresChannel;
    private FuturesHangqingFragment hangQingFragment;
    private ArticlesListFragment fenXiFragment,ziXunFragment,baoGaoFragment, jiGouFragment;
    /**
     * Pages shown by the pager in tab order; FuturesPageAdapter reads this list directly, so its
     * indices must match the tab indices used by changeBottomTab.
     */
    private List<BaseFragment> fragments = new ArrayList<BaseFragment>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_futures);
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        if (futuresChannel != null) {
            futuresChannel.cancelRequest();
        }
        super.onDestroy();
    }

    private void initViews() {
        mTitle = (TextView) this.findViewById(R.id.tv_title);
        mBack = (ImageView) this.findViewById(R.id.iv_back);
        iv_function = (ImageView) this.findViewById(R.id.iv_function);
        translateLine = (ImageView) this.findViewById(R.id.tabline_down);
        mMarket = (TextView) this.findViewById(R.id.tv_menu_0);
        mFenXi = (TextView) this.findViewById(R.id.tv_menu_1);
        mZiXun = (TextView) this.findViewById(R.id.tv_menu_2);
        mJiGou = (TextView) this.findViewById(R.id.tv_menu_3);
        vpPager = (ViewPager) this.findViewById(R.id.vp_fragment_content);
        // The dialog is created hidden; showDialog and dismissDialog toggle it while the channel
        // request runs.
        dialog = Tools.createProgressDialog(FuturesActivity.this);
        dialog.dismiss();
        mTitle.setText(this.getResources().getString(R.string.future));
        // 获得当前显示设备的宽度，以便适配其它分辨率手机
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenW = dm.widthPixels;
        // 获取游标图片的宽度
        lineWidth = translateLine.getLayoutParams().width;
        // Margin that centres the underline within one quarter of the screen. For example, a 1080
        // px screen and a 100 px underline give (270 - 100) / 2 = 85 px.
        offset = (screenW / 4 - lineWidth) / 2;

        // 设置下划线的宽度为屏幕的1/4
        ViewGroup.LayoutParams mparam2 = translateLine.getLayoutParams();
        mparam2.width = screenW / 4;
        translateLine.setLayoutParams(mparam2);

        mMarket.setOnClickListener(this);
        mFenXi.setOnClickListener(this);
        mZiXun.setOnClickListener(this);
        mJiGou.setOnClickListener(this);
        mBack.setOnClickListener(this);
        iv_function.setOnClickListener(this);

        vpPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // changeBottomTab also calls setCurrentItem, which fires this callback again. It
                // has already updated currIndex_menu by then, so this check stops the second call
                // from repeating the work.
                if (position != currIndex_menu) {
                    changeBottomTab(position);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    private void initData() {
        adapter = new FuturesPageAdapter(this.getSupportFragmentManager());

        // The activity is passed in as both the context and the IBaseViewInterface, whose
        // updateView, showDialog and dismissDialog it implements.
        futuresChannel = new ChannelImpl(this, this);
        String url = Config.getInstance(this).getURL_Domain("getFuturesChannel");
        futuresChannel.getChannel(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    /**
     * Moves the underline from the current tab to pos, shows page pos and highlights that tab's
     * label. The step is offset * 2 + lineWidth; with 85 and 100 that is 270 px, so going from tab
     * 1 to tab 3 animates from x = 270 to x = 810.
     */
    private void changeBottomTab(int pos) {
        int one = offset * 2 + lineWidth;
        Animation animation = new TranslateAnimation(currIndex_menu * one, one * pos, 0, 0);
        // Updated after the animation has taken its start position and before setCurrentItem, so
        // the page listener sees pos as already current.
        currIndex_menu = pos;
        // Without fill-after, the underline would jump back to its layout position when the
        // animation ends.
        animation.setFillAfter(true);
        animation.setDuration(300);
        translateLine.startAnimation(animation);
        vpPager.setCurrentItem(pos);
        // Every label is first reset to grey and then only the selected one is coloured; a pos
        // outside 0 to 3 leaves every label grey.
        mMarket.setTextColor(this.getResources().getColor(R.color.font_grey));
        mFenXi.setTextColor(this.getResources().getColor(R.color.font_grey));
        mZiXun.setTextColor(this.getResources().getColor(R.color.font_grey));
        mJiGou.setTextColor(this.getResources().getColor(R.color.font_grey));
        switch (pos) {
            case 0:
                mMarket.setTextColor(this.getResources().getColor(R.color.font_selected_tab));
                break;
            case 1:
                mFenXi.setTextColor(this.getResources().getColor(R.color.font_selected_tab));
                break;
            case 2:
                mZiXun.setTextColor(this.getResources().getColor(R.color.font_selected_tab));
                break;
            case 3:
                mJiGou.setTextColor(this.getResources().getColor(R.color.font_selected_tab));
                break;
        }
    }

    /**
     * Reads channels 0 to 3 by index. It is called only from updateView after the list has been
     * checked to hold exactly five entries.
     */
    private void setTextViewTitle() {
        mMarket.setText(channelModel.getChannels().get(0).getName());
        mFenXi.setText(channelModel.getChannels().get(1).getName());
        mZiXun.setText(channelModel.getChannels().get(2).getName());
        mJiGou.setText(channelModel.getChannels().get(3).getName());
    }

    @Override
    public void onClick(View v) {
        // Any view id not listed below leaves pos at 0, which selects the first tab.
        int pos = 0;
        switch (v.getId()) {
            case R.id.iv_back:
                // The back and phone buttons return early so that they do not change the tab.
                this.finish();
                return;
            case R.id.iv_function:
                Tools.makeCall(FuturesActivity.this,this.getResources().getString(R.string.app_phonenumber));
                return;
            case R.id.tv_menu_0:
                pos = 0;
                break;
            case R.id.tv_menu_1:
                pos = 1;
                break;
            case R.id.tv_menu_2:
                pos = 2;
                break;
            case R.id.tv_menu_3:
                pos = 3;
                break;
            case R.id.tv_menu_4:
                pos = 4;
                break;
        }
     changeBottomTab(pos);
    }

    @Override
    public void updateView(BaseModel data) {
        // Channel data is used only when the list holds exactly five entries. Any other size
        // builds no fragments and leaves the pager without an adapter.
        channelModel = (ChannelModel) data;
        if (channelModel.getChannels() != null && channelModel.getChannels().size() == 5) {
            setTextViewTitle();
            // Channel 0 only labels the first tab; its page is the market fragment, which gets no
            // arguments.
            hangQingFragment = new FuturesHangqingFragment();
            fenXiFragment = new ArticlesListFragment();

            // Each article list is told which request to make and which channel id to fetch, and
            // gets a display title made of the futures prefix and the channel name.
            Bundle bundle = new Bundle();
            bundle.putString("requestId", "getArticleByChannel");
            bundle.putString("channelId",channelModel.getChannels().get(1).getId());
            bundle.putInt("tey", 1);
            bundle.putString("title","期货 - "+channelModel.getChannels().get(1).getName());
            fenXiFragment.setArguments(bundle);

            ziXunFragment = new ArticlesListFragment();

            Bundle bundle1 = new Bundle();
            bundle1.putString("requestId", "getArticleByChannel");
            bundle1.putString("channelId",channelModel.getChannels().get(2).getId());
            bundle1.putInt("tey", 1);
            bundle1.putString("title","期货 - "+channelModel.getChannels().get(2).getName());
            ziXunFragment.setArguments(bundle1);
            jiGouFragment = new ArticlesListFragment();

            Bundle bundle2 = new Bundle();
            bundle2.putString("requestId", "getArticleByChannel");
            bundle2.putString("channelId",channelModel.getChannels().get(3).getId());
            bundle2.putInt("tey", 1);
            bundle2.putString("title","期货 - "+channelModel.getChannels().get(3).getName());
            jiGouFragment.setArguments(bundle2);
            baoGaoFragment = new ArticlesListFragment();

            Bundle bundle3 = new Bundle();
            bundle3.putString("requestId", "getArticleByChannel");
            bundle3.putString("channelId",channelModel.getChannels().get(4).getId());
            bundle3.putInt("tey", 1);
            bundle3.putString("title","期货 - "+channelModel.getChannels().get(4).getName());
            baoGaoFragment.setArguments(bundle3);
            // Fragments are added in tab order so that page index equals tab index.
            fragments.add(hangQingFragment);
            fragments.add(fenXiFragment);
            fragments.add(ziXunFragment);
            fragments.add(jiGouFragment);
            // The adapter is attached last, so getCount first sees the list after all four
            // fragments are in it.
            vpPager.setAdapter(adapter);

        }
    }

    @Override
    public void showDialog() {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    /**
     * Handles class objects posted under the floating-menu tag. A new activity is started for
     * every target except the main and futures screens.
     */
    @Subscriber(tag = "com.milalin.android.steelphone.floatmenu")
    public void jumpActivity(Class cs){
        if(cs != MainActivity.class && cs != FuturesActivity.class) {
            Intent i = new Intent(this, cs);
            if (cs == PriceActivity.class) {
                // The price screen gets the breed and city stored in preferences, or empty strings
                // if none are stored, with empty table values.
                i.putExtra("breedId", PreferencesUtils.getString(this,"breedId",""));
                i.putExtra("breedName", PreferencesUtils.getString(this,"breedName",""));
                i.putExtra("cityId",PreferencesUtils.getString(this,"cityId",""));
                i.putExtra("cityName",PreferencesUtils.getString(this,"cityName",""));
                i.putExtra("tableId", "");
                i.putExtra("tableName", "");
            }
            startActivity(i);
        }
        // The large floating window is removed for every target. The small window is removed and
        // this activity finished only when the target is a different screen.
        MyWindowManager.removeBigWindow(this);
        if(cs != FuturesActivity.class) {
            MyWindowManager.removeSmallWindow(this);
            finish();
        }
    }


    /**
     * Inner class that reads the enclosing activity's fragments list, so the count and pages
     * follow whatever updateView has added.
     */
    public class FuturesPageAdapter extends FragmentStatePagerAdapter {

        public FuturesPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container,position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container,position,object);
        }
    }

}
