/*
 * Shows live-stream channels as swipeable pages under a tab bar. initViewsAndEvents creates the
 * live presenter and asks it for channels. The presenter replies through loadTab, which builds a
 * pager adapter from the channel list, links the tabs to it, gives every tab a custom view from
 * the adapter and recolours tab text on selection. The banner and list callbacks have empty bodies
 * here.
 */
package com.milalin.android.steelphone.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.bean.ChannelsBean;
import com.milalin.android.steelphone.bean.GetAdvEntity;
import com.milalin.android.steelphone.bean.GetArticleByChannelEntity;
import com.milalin.android.steelphone.bean.GetChannelEntity;
import com.milalin.android.steelphone.presenter.ILivePresenter;
import com.milalin.android.steelphone.presenter.impl.LivePresenterImpl;
import com.milalin.android.steelphone.ui.adapter.LiveAdapter;
import com.milalin.android.steelphone.ui.view.netstatus.NetUtils;
import com.milalin.android.steelphone.ui.viewinterface.ILiveView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.List;

public class LiveActivity extends BaseActivity implements ILiveView {

    private static final int GET_CHANNEL = 0;

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.rl_f)
    RelativeLayout rlF;
    @BindView(R.id.rl_s)
    RelativeLayout rlS;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.ln_root)
    LinearLayout lnRoot;

    /**
     * Created once in initViewsAndEvents; every request goes through it, and onDestroy cancels
     * whatever it still has pending.
     */
    private ILivePresenter livePresenter;

    @Override
    protected void onDestroy() {
        if (livePresenter != null) {
            livePresenter.cancelRequest();
        }
        super.onDestroy();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_live;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        // Loading and error states are drawn over the root layout, which covers both the tabs and
        // the pager.
        return lnRoot;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected void initViewsAndEvents() {
        tvTitle.setText("直播");
        rlS.setVisibility(View.GONE);
        if (livePresenter == null) {
            livePresenter = new LivePresenterImpl(this);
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
    public void requestData(int type) {
        // The type argument is ignored; every call fetches the channel list.
        livePresenter.channelZhibo();
    }

    @OnClick({R.id.rl_back, R.id.rl_f, R.id.rl_s})
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.rl_back:
                finish();
                break;
            //客服
            case R.id.rl_f:
                Tools.getTools().makeCall(mContext, getResources().getString(R.string.kefu_tel));
                break;
        }
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return true;
    }

    @Override
    public void loadTab(GetChannelEntity entity) {
        List<ChannelsBean> channels = entity.getChannels();
        // Pages and tab views both come from this adapter, so tab index i matches page i.
        final LiveAdapter adapter = new LiveAdapter(getSupportFragmentManager(), mContext, channels);
        vp.setAdapter(adapter);
        // Keeps as many off-screen pages as there are channels, so pages stay alive when switching
        // tabs instead of being rebuilt.
        vp.setOffscreenPageLimit(channels.size());
        // Tabs are created from the adapter here, which is why the custom-view loop must come
        // after this call.
        tablayout.setupWithViewPager(vp);

        // getTabAt receives only indexes below getTabCount, so each index refers to an existing
        // tab.
        for (int i = 0; i < tablayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = tablayout.getTabAt(i);
            tabAt.setCustomView(adapter.getTabView(i));
        }

        //设置tab选中事件
        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Keeps the pager in step with a tapped tab and gives the selected tab's text the
                // bg_red colour. The custom view must contain R.id.tv_tab for this lookup to find
                // the text.
                vp.setCurrentItem(tab.getPosition(), true);
                TextView tv_tab = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
                tv_tab.setTextColor(mContext.getResources().getColor(R.color.bg_red));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Restores the body text colour on the tab being left, so only the selected tab
                // keeps the highlight.
                TextView tv_tab = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
                tv_tab.setTextColor(mContext.getResources().getColor(R.color.font_text_body));

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    public void loadBanner(GetAdvEntity getAdvEntity) {
    }

    @Override
    public void loadListData(GetArticleByChannelEntity articleByChannelEntity) {

    }

    @Override
    public void loadSerachListData(GetArticleByChannelEntity entity) {

    }

    @Override
    public void showFailedError(String errorEvent) {
        // Always uses the base class failure display, since this screen keeps no list content to
        // fall back on.
        super.showFailedError(errorEvent);
    }
}
