/*
 * Shows a pull-to-refresh list of knowledge channels with an ad banner header above it, filled
 * through a school presenter. initViewsAndEvents sets up the list, inflates the banner header once
 * and fires the list request. The presenter answers through getBreedKnowledgedata, which fills or
 * updates the adapter and only then requests the banner, which is answered by loadBanner. Whether
 * datalist is still null decides whether loading and errors take over the whole screen or stay
 * light once content exists.
 */
package com.milalin.android.steelphone.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.bean.BreedKnowledgeEntity;
import com.milalin.android.steelphone.bean.GetAdvEntity;
import com.milalin.android.steelphone.presenter.ISchoolsPresenter;
import com.milalin.android.steelphone.presenter.impl.SchoolPresenterImpl;
import com.milalin.android.steelphone.ui.adapter.KnowledgeAdapter;
import com.milalin.android.steelphone.ui.view.XListView;
import com.milalin.android.steelphone.ui.view.netstatus.NetUtils;
import com.milalin.android.steelphone.ui.view.xbanner.anim.select.ZoomInEnter;
import com.milalin.android.steelphone.ui.view.xbanner.item.ImageBanner;
import com.milalin.android.steelphone.ui.view.xbanner.transform.FadeSlideTransformer;
import com.milalin.android.steelphone.ui.viewinterface.ISchoolView;
import com.milalin.android.steelphone.utils.Tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class KnowledgeActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener, ISchoolView {

    /**
     * Request kinds for requestData; any value other than LIST_DATA fetches the banner instead of
     * the list.
     */
    private static final int LIST_DATA = 0;
    private static final int GET_BANNER = 1;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.listview)
    XListView listview;
    @BindView(R.id.rl_f)
    RelativeLayout rlF;
    @BindView(R.id.rl_s)
    RelativeLayout rlS;
    /**
     * The banner header is inflated once and kept, so running init again does not add a second
     * header to the list.
     */
    private View headerView;
    private View fmBanner;
    private ImageBanner mImageBanner;//轮播
    /**
     * Stays null until the first non-empty channel list arrives, and serves as the "has content"
     * flag for showLoading and showFailedError.
     */
    private List<BreedKnowledgeEntity.Channels> datalist;
    private KnowledgeAdapter adapter;
    private ISchoolsPresenter impl;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_knowledge;
    }

    @Override
    protected View getLoadingTargetView() {
        return listview;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewsAndEvents() {
        tvTitle.setText("品种知识");
        rlS.setVisibility(View.GONE);
        listview.setPullRefreshEnable(true);
        //使得ListView不能上拉加载
        listview.setPullLoadEnable(false);
        listview.setXListViewListener(this);


        if (headerView == null) {
            headerView = View.inflate(mContext, R.layout.layout_list_banner, null);
            mImageBanner = (ImageBanner) headerView.findViewById(R.id.banner);
            fmBanner = headerView.findViewById(R.id.fm_banner);
            // The banner frame starts hidden and becomes visible only when loadBanner receives at
            // least one ad.
            fmBanner.setVisibility(View.GONE);
            listview.addHeaderView(headerView);
        }

        if (impl == null) {
            impl = new SchoolPresenterImpl(this);
        }
        requestData(LIST_DATA);
    }

    /**
     * 请求服务器数据失败
     *
     * @param errorEvent 错误字串
     */
    @Override
    public void showFailedError(String errorEvent) {
        // With no content yet, the base class failure view replaces the screen; after that, a
        // toast keeps the existing list visible. onLoad runs in both cases, so a pull-to-refresh
        // spinner always stops.
        if (datalist == null) {
            super.showFailedError(errorEvent);
        } else {
            showToast(errorEvent);
        }
        onLoad();
    }

    /**
     * 显示加载动画
     */
    @Override
    public void showLoading() {
        // Skips the loading view on refresh so it does not cover a list that is already filled.
        if (datalist == null)
            super.showLoading();
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    public void requestData(int type) {
        // LIST_DATA (0) loads the channels; GET_BANNER (1) or any other value loads the ad list
        // with the fixed arguments shown.
        if (type == LIST_DATA) {
            impl.getBreedKnowledge();
        } else {
            impl.getAdv("11", "");
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void getBreedKnowledgedata(BreedKnowledgeEntity entity) {
        // Stops the refresh indicator first, so it ends even when the reply has no channels.
        onLoad();
        // A null or empty channel list leaves the previous datalist and adapter untouched and
        // skips the banner request.
        if (entity.getChannels() != null && entity.getChannels().size() != 0) {
            datalist = entity.getChannels();
            // The first success creates the adapter and attaches it; later refreshes hand the new
            // list to the same adapter.
            if (adapter == null) {
                adapter = new KnowledgeAdapter(datalist, this);
                listview.setAdapter(adapter);
            } else {
                adapter.update(datalist);
            }
            // The banner is requested only after list data arrives, so the two requests run one
            // after the other.
            requestData(GET_BANNER);
        }
    }

    @Override
    public void loadBanner(GetAdvEntity advEntity) {
        // With no ads, the banner's scrolling is paused and its frame hidden. For example, a
        // refresh that returns zero ads clears a banner shown earlier.
        if (advEntity.getAdv() != null && advEntity.getAdv().size() > 0) {
            fmBanner.setVisibility(View.VISIBLE);
            mImageBanner
                    .setSelectAnimClass(ZoomInEnter.class)
                    .setSource(advEntity.getAdv())
                    .setTransformerClass(FadeSlideTransformer.class)
                    .startScroll();
        } else {
            if (mImageBanner != null) {
                mImageBanner.pauseScroll();
            }
            fmBanner.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.rl_back, R.id.rl_f})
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
        return false;
    }

    @Override
    protected void onDestroy() {
        // Cancels outstanding presenter requests before the base class tears the activity down.
        if (impl != null) {
            impl.cancelRequest();
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh re-requests the list (0 is LIST_DATA), and a non-empty reply then
        // re-requests the banner.
        requestData(0);
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Ends both the refresh and load-more states and passes the current time, formatted as MM-dd
     * HH:mm, to the list as its refresh time.
     */
    private void onLoad() {
        if (listview != null) {
            listview.stopRefresh();
            listview.stopLoadMore();
            listview.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date()));
        }

    }
}
