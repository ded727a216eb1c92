/*
 * Shows the news screen: a back button, a service-phone button and a tab strip whose pages are
 * built from a channel list. initData sets the title, hides the rl_s slot, creates the
 * ChannelContract presenter and asks it for the channel list. loadTab receives the resulting
 * GetChannelEntity and joins a ChannelPagerAdapter, the ViewPager and the TabLayout. The presenter
 * must exist before requestData runs, because requestData calls it without a null check, and
 * onDestroy asks it to cancel its request. The remaining overrides pass lifecycle and click events
 * to the analytics agents.
 */
package com.milalin.android.steelphone.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.bean.GetChannelEntity;
import com.milalin.android.steelphone.presenter.ChannelContract;
import com.milalin.android.steelphone.presenter.ChannelPresenter;
import com.milalin.android.steelphone.ui.adapter.ChannelPagerAdapter;
import com.milalin.android.steelphone.ui.view.netstatus.NetUtils;
import com.milalin.android.steelphone.ui.viewinterface.IInfoView;
import com.milalin.android.steelphone.utils.ResponseUtils;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class InformationActivity extends BaseActivity implements IInfoView, TraceFieldInterface{
    // 默认显示的tab
    private static final int DEFAULT_INDEX = 0;

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.iv_f)
    ImageView ivF;
    @BindView(R.id.iv_redball)
    ImageView ivRedball;
    @BindView(R.id.rl_f)
    RelativeLayout rlF;
    @BindView(R.id.iv_s)
    ImageView ivS;
    @BindView(R.id.rl_s)
    RelativeLayout rlS;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.ln_root)
    LinearLayout lnRoot;

    /**
     * Created once in initData and reused on later calls; kept so onDestroy can ask it to cancel
     * its pending request.
     */
    private ChannelContract presenter;
    /**
     * Replaced on each loadTab call; it also supplies the custom view for every tab.
     */
    private ChannelPagerAdapter pagerAdapter;

    @Override
    protected void initViews(Bundle saveInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_information;
    }

    @Override
    protected View getRootView() {
        return lnRoot;
    }

    @Override
    protected void onDestroy() {
        // The null check covers a screen destroyed before initData created the presenter; the
        // cancel runs before the base teardown.
        if (presenter != null) {
            presenter.cancelRequest();
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // pageId is inherited from the base class, and getPageId returns it.
        pageId = "7";
        rlS.setVisibility(View.GONE);
        tvTitle.setText("资讯");
        // Reuses an existing presenter if initData runs again, so only one presenter serves this
        // screen.
        if (presenter == null)
            presenter = new ChannelPresenter(InformationActivity.this);
        requestData(0);
    }

    @Override
    protected void onNetStatusChanged(NetUtils.NetType type) {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected boolean isNetCheckEnabled() {
        return super.isNetCheckEnabled();
    }

    @Override
    protected boolean isTitleBarVisible() {
        return false;
    }

    @Override
    public void requestData(int pageFlag) {
        // Asks the presenter for the channel list; loadTab is the IInfoView method that takes the
        // result.
        presenter.loadChannel();
    }

    @OnClick({R.id.rl_back, R.id.tv_title, R.id.rl_f, R.id.rl_s})
    @Instrumented
    public void onClick(View view) {
        // Paired with onClickEventExit at the end; every path through the switch reaches that exit
        // call.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.rl_back:
                this.finish();
                break;
            case R.id.rl_f:
                // Dials the number kept in the kefu_tel string resource through ResponseUtils.
                ResponseUtils.getInstance().callPhone(context, getResources().getString(R.string.kefu_tel));
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void loadTab(GetChannelEntity getChannelEntity) {
        // Each call builds a new adapter over the entity's channel list, so a repeated call
        // replaces all pages and tabs.
        pagerAdapter = new ChannelPagerAdapter(getSupportFragmentManager(), context, getChannelEntity.getChannels());
        vp.setAdapter(pagerAdapter);
        // An empty channel list gives a limit of 0, which ViewPager raises to its minimum of 1.
        vp.setOffscreenPageLimit(getChannelEntity.getChannels().size());//设置预加载，保留viewpager中所有加载的界面
        // setupWithViewPager rebuilds the tabs from the adapter, one per page, so the custom-view
        // loop must run after it or its views would be discarded.
        tablayout.setupWithViewPager(vp);
        for (int i = 0; i < tablayout.getTabCount(); i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            // getTabView supplies each tab's layout; the selection listener below finds its tv_tab
            // text by id.
            tab.setCustomView(pagerAdapter.getTabView(i));
        }
        // The selected tab's tv_tab text turns bg_red and the tab being left returns to
        // font_text_body; a tap also scrolls the pager to that tab with animation.
        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vp.setCurrentItem(tab.getPosition(), true);
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
                textView.setTextColor(context.getResources().getColor(R.color.bg_red));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
                textView.setTextColor(context.getResources().getColor(R.color.font_text_body));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    protected String getPageId() {
        return pageId;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Starts the trace for this class once the base onCreate has run.
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // The state monitor is told of start and stop before the base callbacks run.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
