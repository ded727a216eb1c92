/*
 * Shows a five-tab screen over a ViewPager, with tab names and pages taken from a channel list
 * fetched when the screen is created. onCreate builds the views and then initData starts the
 * request through ChannelImpl. The result comes back in updateView, which names the tabs, builds
 * one fragment per channel into the shared fragments list, and only then attaches the adapter that
 * reads that list. Tab taps and page swipes both go through changePosition, which keeps currIndex,
 * the sliding underline, the pager page and the tab colours in step.
 */
package com.milalin.android.steelphone.view.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.IChannels;
import com.milalin.android.steelphone.ao.impl.ChannelImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.ChannelModel;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.utils.DensityUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.fragment.ArticlesListFragment;
import com.milalin.android.steelphone.view.fragment.BaseFragment;
import com.milalin.android.steelphone.view.fragment.HotRollPriceFragment;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 热轧板卷
 */
public class HotRollActivity extends BaseActivity implements View.OnClickListener,IBaseViewInterface{
    private final String TAG = "HotRollActivity";
    private ImageView ivBakc,iv_function,translateLine;
    private TextView tvTitle,tv_0,tv_1,tv_2,tv_3,tv_4;
    /**
     * currIndex is the selected tab, 0 to 4; translateLineWidth and offset are pixel sizes set
     * once in initViews and used by changePosition to work out how far the underline moves per
     * tab.
     */
    private int currIndex,translateLineWidth,offset;
    private ViewPager vpPager;
    /**
     * Filled only by updateView and read by ViewPagerAdapter, so the pager has no pages until the
     * channel list has arrived.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private ViewPagerAdapter adapter;
    //价格Fragment（第1个频道）
    private HotRollPriceFragment priceFragment;
    //第2个频道的文章列表Fragment
    private ArticlesListFragment huiZongFragment;
    //第3个频道的文章列表Fragment
    private ArticlesListFragment kuCunFragment;
    //第4个频道的文章列表Fragment
    private ArticlesListFragment gangChangFragment;
    //第5个频道的文章列表Fragment
    private ArticlesListFragment zhouPingFragment;

    private IChannels channelsImpl;
    private ChannelModel channelModel;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_roll);
        // initViews runs first because the request started in initData reports back through the
        // tab views, the pager and mProgressDialog, which must already exist.
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        // channelsImpl is null only if the activity is destroyed before initData has run;
        // otherwise a request that may still be pending is cancelled.
        if (channelsImpl!=null)
            channelsImpl.cancelRequest();
        super.onDestroy();
    }

    private void initViews(){
        ivBakc = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        iv_function = (ImageView) findViewById(R.id.iv_function);
        tv_0 = (TextView) findViewById(R.id.tv_0);
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_3 = (TextView) findViewById(R.id.tv_3);
        tv_4 = (TextView) findViewById(R.id.tv_4);
        translateLine = (ImageView) findViewById(R.id.bottom_arrow);
        vpPager = (ViewPager) findViewById(R.id.vp_viewpager);
        translateLine = (ImageView) findViewById(R.id.bottom_arrow);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenW = displayMetrics.widthPixels;
        // Read before the layout params are replaced a few lines below, so this is the width the
        // layout file gives the underline.
        translateLineWidth = translateLine.getLayoutParams().width;
        // Centres the underline in one fifth of the screen: with screenW 1080 and a width of 60,
        // offset is (216 - 60) / 2 = 78.
        offset = (screenW / 5 - translateLineWidth) / 2;
        // The underline is then resized to one tab wide (screenW / 5) and 2 dp high.
        RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(screenW / 5, DensityUtils.dp2px(this, 2));
        translateLine.setLayoutParams(ll);
        tvTitle.setText("热轧板卷");

        ivBakc.setOnClickListener(this);
        iv_function.setOnClickListener(this);
        tv_0.setOnClickListener(this);
        tv_1.setOnClickListener(this);
        tv_2.setOnClickListener(this);
        tv_3.setOnClickListener(this);
        tv_4.setOnClickListener(this);
        // A swipe moves the underline and the colours through the same path as a tap.
        vpPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                changePosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Created here so that showDialog and dismissDialog always have a dialog to act on.
        mProgressDialog = Tools.createProgressDialog(this);
        dismissDialog();
    }

    private void initData(){
        // The activity is passed both as the context and as the IBaseViewInterface whose
        // updateView, showDialog and dismissDialog receive the request's results.
        channelsImpl = new ChannelImpl(this,this);
        String url = Config.getInstance(this).getURL_Domain("getRezhaChannel");
        channelsImpl.getChannel(url);
    }

    /**
     * Needs at least five entries, mapped in order to tv_0 through tv_4; updateView calls it only
     * when there are exactly five.
     */
    private void setMenuText(List<ChannelModel.Channels> data){
        tv_0.setText(data.get(0).getName());
        tv_1.setText(data.get(1).getName());
        tv_2.setText(data.get(2).getName());
        tv_3.setText(data.get(3).getName());
        tv_4.setText(data.get(4).getName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_0:
                changePosition(0);
                break;
            case R.id.tv_1:
                changePosition(1);
                break;
            case R.id.tv_2:
                changePosition(2);
                break;
            case R.id.tv_3:
                changePosition(3);
                break;
            case R.id.tv_4:
                changePosition(4);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_function:
                // 客服电话
                Tools.makeCall(this, getResources().getString(R.string.app_phonenumber));
                break;
        }
    }

    /**
     * 改变角标位置
     * @param item
     */
    private void changePosition(int item){
        // One tab step in pixels. With offset 78 and width 60 it is 78 * 2 + 60 = 216, which is
        // one fifth of a 1080-pixel screen.
        int one = offset * 2 + translateLineWidth;
        // Slides from the old tab's x position to the new one, for example from 0 to 432 when
        // moving from tab 0 to tab 2.
        Animation animation = new TranslateAnimation(one * currIndex, one * item, 0, 0);
        // Updated only after the animation is built, so the start point uses the previous tab.
        currIndex = item;
        // A view animation does not move the view's layout, so fillAfter keeps the underline drawn
        // at the end position until the next animation.
        animation.setFillAfter(true);
        animation.setDuration(300);
        translateLine.startAnimation(animation);
        // On a tap this changes the page, which fires onPageSelected and calls changePosition
        // again with the same item; because currIndex already equals item, that second animation
        // starts and ends at the same place.
        vpPager.setCurrentItem(item);

        // Every tab is reset to black before the selected one is highlighted, so only one tab is
        // ever coloured; an item outside 0 to 4 leaves them all black.
        tv_0.setTextColor(getResources().getColor(R.color.font_black));
        tv_1.setTextColor(getResources().getColor(R.color.font_black));
        tv_2.setTextColor(getResources().getColor(R.color.font_black));
        tv_3.setTextColor(getResources().getColor(R.color.font_black));
        tv_4.setTextColor(getResources().getColor(R.color.font_black));

        switch (item) {
            case 0:
                tv_0.setTextColor(getResources().getColor(R.color.font_selected_tab));
                break;
            case 1:
                tv_1.setTextColor(getResources().getColor(R.color.font_selected_tab));
                break;
            case 2:
                tv_2.setTextColor(getResources().getColor(R.color.font_selected_tab));
                break;
            case 3:
                tv_3.setTextColor(getResources().getColor(R.color.font_selected_tab));
                break;
            case 4:
                tv_4.setTextColor(getResources().getColor(R.color.font_selected_tab));
                break;
        }
    }

    //频道数据返回后更新HotRollActivity，仅在恰好有5个频道时建立各页Fragment
    @Override
    public void updateView(BaseModel module) {
        // The cast assumes the request always delivers a ChannelModel.
        channelModel = (ChannelModel) module;
        // With any count other than five, or a null list, the tabs keep their layout text and the
        // pager stays empty.
        if (channelModel.getChannels()!=null &&
                channelModel.getChannels().size() == 5){
            setMenuText(channelModel.getChannels());
            //通过setArguments()给fragment传参
            Bundle bundle0 = new Bundle();
            priceFragment = new HotRollPriceFragment();
            // The first channel's id goes to the price page under the key breedId.
            bundle0.putString("breedId", channelModel.getChannels().get(0).getId());
            priceFragment.setArguments(bundle0);

            huiZongFragment = new ArticlesListFragment();
            Bundle bundle = new Bundle();
            // The second channel uses request id getPrice with tey 2, while the third to fifth use
            // getArticleByChannel with tey 1. Each title is the category name joined to the
            // channel name.
            bundle.putString("requestId", "getPrice");
            bundle.putString("channelId", channelModel.getChannels().get(1).getId());
            bundle.putInt("tey", 2);
            bundle.putString("title", "热轧板卷 - "+channelModel.getChannels().get(1).getName());
            huiZongFragment.setArguments(bundle);

            kuCunFragment = new ArticlesListFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putInt("tey", 1);
            bundle2.putString("requestId", "getArticleByChannel");
            bundle2.putString("channelId", channelModel.getChannels().get(2).getId());
            bundle2.putString("title", "热轧板卷 - "+channelModel.getChannels().get(2).getName());
            kuCunFragment.setArguments(bundle2);

            gangChangFragment = new ArticlesListFragment();
            Bundle bundle3 = new Bundle();
            bundle3.putString("requestId", "getArticleByChannel");
            bundle3.putString("channelId", channelModel.getChannels().get(3).getId());
            bundle3.putInt("tey", 1);
            bundle3.putString("title", "热轧板卷 - "+channelModel.getChannels().get(3).getName());
            gangChangFragment.setArguments(bundle3);

            zhouPingFragment = new ArticlesListFragment();
            Bundle bundle4 = new Bundle();
            bundle4.putString("requestId", "getArticleByChannel");
            bundle4.putString("channelId", channelModel.getChannels().get(4).getId());

            bundle4.putInt("tey", 1);
            bundle4.putString("title", "热轧板卷 - "+channelModel.getChannels().get(4).getName());
            zhouPingFragment.setArguments(bundle4);

            // Adding in this order makes page positions 0 to 4 match tv_0 to tv_4 and the indexes
            // used by changePosition.
            fragments.add(priceFragment);
            fragments.add(huiZongFragment);
            fragments.add(kuCunFragment);
            fragments.add(gangChangFragment);
            fragments.add(zhouPingFragment);

            // The adapter is attached only after the list is complete, so getCount returns 5 when
            // the pager first asks for pages.
            adapter = new ViewPagerAdapter(getSupportFragmentManager());
            vpPager.setAdapter(adapter);
        }
    }

    @Override
    public void showDialog() {
        mProgressDialog.show();
    }

    @Override
    public void dismissDialog() {
        mProgressDialog.dismiss();
    }

    class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragments built in updateView instead of creating new ones;
            // FragmentPagerAdapter calls this only for positions it has not yet added to the
            // FragmentManager.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
