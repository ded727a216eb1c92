/*
 * Shows encyclopedia channels as scrollable tabs over a ViewPager, with the channel list supplied
 * by a presenter. initViewsAndEvents creates SousouPresenterImpl with this activity as its view
 * and calls requestData, which asks the presenter for channels. The result arrives in
 * getSouSouChannel, the ISousouView callback, which builds the adapter, links the tabs and
 * installs custom tab views whose label turns red when selected. The right top-bar button dials
 * the customer service number from resources, and onDestroy cancels any pending presenter request
 * before the base teardown.
 */
package com.milalin.android.steelphone.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.bean.SouSouChannelEntity;
import com.milalin.android.steelphone.presenter.ISousouPresenter;
import com.milalin.android.steelphone.presenter.impl.SousouPresenterImpl;
import com.milalin.android.steelphone.ui.adapter.CyclopediaAdapter;
import com.milalin.android.steelphone.ui.view.netstatus.NetUtils;
import com.milalin.android.steelphone.ui.viewinterface.ISousouView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.List;

public class CyclopediaActivity extends BaseActivity implements ISousouView {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;

    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;

    @BindView(R.id.tablayout)
    TabLayout tablayout;

    @BindView(R.id.viewpage)
    ViewPager viewpage;

    @BindView(R.id.rl_f)
    RelativeLayout rlF;

    @BindView(R.id.rl_s)
    RelativeLayout rlS;
    private CyclopediaAdapter adapter;
    /**
     * Channels from the latest presenter result; the adapter builds one page and tab per entry.
     */
    private List<SouSouChannelEntity.Channels> mlist;
    private ISousouPresenter impl;

    /**
     * Request code passed to requestData; requestData makes the same channel request whatever code
     * it is given.
     */
    private static final int GET_CHANNEL=0;

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_cyclopedia;
    }

    @Override
    protected View getLoadingTargetView() {
        return viewpage;
    }

    @Override
    protected void initViewsAndEvents() {
        tvTitle.setText("搜搜百科");
        rlS.setVisibility(View.GONE);

        // Creates the presenter only once, so a repeated init reuses the same instance.
        if (impl==null) {
            impl=new SousouPresenterImpl(this);
        }
        requestData(GET_CHANNEL);
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    public void requestData(int rspCode) {
       impl.getSouSouChannel();
    }

    @OnClick({R.id.rl_back, R.id.rl_f})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;

            case R.id.rl_f:
                // The phone number comes from the kefu_tel string resource rather than from the
                // server.
                Tools.getTools().makeCall(mContext, getResources().getString(R.string.kefu_tel));
                break;

        }
    }

    /**
     * Called with the presenter's result; it replaces the adapter each time, so a repeated result
     * rebuilds all pages and tabs.
     */
    @Override
    public void getSouSouChannel(SouSouChannelEntity channels) {
        mlist=channels.getChannels();
        adapter=new CyclopediaAdapter(mContext,getSupportFragmentManager(),mlist);
        viewpage.setAdapter(adapter);

        tablayout.setupWithViewPager(viewpage);
        // Scrollable mode lets any number of channel tabs fit by scrolling instead of squeezing
        // them into the screen width.
        tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Tabs come from setupWithViewPager, one per adapter page, so each channel gets its
        // adapter-made tab view.
        for (int i = 0; i < tablayout.getTabCount(); i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            tab.setCustomView(adapter.getTabView(i));
        }

        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //选中了tab的逻辑
                viewpage.setCurrentItem(tab.getPosition(),true);
                //更改Tab字体颜色
                TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
                tv.setTextColor(mContext.getResources().getColor(R.color.bg_red));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //未选中tab的逻辑
                TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
                tv.setTextColor(mContext.getResources().getColor(R.color.font_text_body));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy keeps a late response from reaching this finished
        // activity.
        if (impl!=null) {
            impl.cancelRequest();
        }
        super.onDestroy();
    }
}
