/*
 * Shows the sub-channels of one channel as tabs over a swipeable pager. readArguments copies the
 * factory arguments into fields, and initData creates the presenter. initData requests the channel
 * list at once only when flag is false; otherwise the request waits for loadFirstData. requestData
 * picks the school or normal presenter call from schoolFlag, and the presenter answers through
 * loadChannel, which builds the pager adapter and tabs and chooses the tab mode. getPageKey
 * derives the page key from channelId and pageType, and onDestroy cancels any pending request.
 */
package com.milalin.android.steelphone.ui.fragment.article;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.bean.GetChannelEntity;
import com.milalin.android.steelphone.presenter.IArticleSubChannelPresenter;
import com.milalin.android.steelphone.presenter.impl.ArticleSubChannelPresenterImpl;
import com.milalin.android.steelphone.ui.adapter.ChannelPagerAdapter;
import com.milalin.android.steelphone.ui.fragment.BaseFragment;
import com.milalin.android.steelphone.ui.viewinterface.IArticleSubChannelView;
import com.milalin.android.steelphone.utils.StringUtils;

public class BreedArticleListWithChannelSonFragment extends BaseFragment implements IArticleSubChannelView {
    public final static boolean ENABLE_CACHE = true;
    public final static boolean DISABLE_CACHE = false;
    /**
     * Passed to requestData by both callers, although requestData never reads its type argument.
     */
    private static final int DEFAULT_REQUEST_TYPE = 0;//默认请求方式为0
    @BindView(R.id.ln_root)
    LinearLayout lnRoot;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.vp)
    ViewPager vp;
    private ChannelPagerAdapter pagerAdapter;
    private IArticleSubChannelPresenter presenter;
    private String breedId = "";
    //文章分页列表参数
    private String channelId = "";
    /**
     * Only the exact text "schoolflag" sends requestData to the school channel call.
     */
    private String schoolFlag;
    /**
     * When false, initData requests data immediately; loadFirstData sets it to true before it
     * requests.
     */
    private boolean flag = false;
    private String pageType = "";

    public BreedArticleListWithChannelSonFragment() {
    }

    /**
     * This factory stores no breedId or pageType, so readArguments falls back to "" for both and
     * getPageKey returns channelId alone.
     */
    public static BreedArticleListWithChannelSonFragment newInstance(String channelId, boolean flag, String schoolflag) {
        Bundle bundle = new Bundle();
        bundle.putString("channelId", channelId);
        bundle.putString("schoolflag", schoolflag);
        bundle.putBoolean("flag", flag);

        BreedArticleListWithChannelSonFragment fragment = new BreedArticleListWithChannelSonFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * @param breedId        品种
     * @param channelId      频道id
     * @param schoolflag     是否是网校（主要用于获取网校频道，非网校频道）
     * @param flag           是否首次加载
     * @param type           请求数据频道分类
     */
    public static BreedArticleListWithChannelSonFragment newInstance(String breedId, String channelId, boolean flag, String schoolflag, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("breedId", breedId);
        bundle.putString("channelId", channelId);
        bundle.putString("schoolflag", schoolflag);
        bundle.putBoolean("flag", flag);
        bundle.putString("pageType", type);
        BreedArticleListWithChannelSonFragment fragment = new BreedArticleListWithChannelSonFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    @Override
    protected void loadFirstData() {
        super.loadFirstData();
        // Set before the request so that a later check of flag in initData sees the data as
        // already requested and does not request it again.
        this.flag = true;
        requestData(DEFAULT_REQUEST_TYPE);
    }

    @Override
    protected View getRootView() {
        return lnRoot;
    }


    @Override
    public void onDestroy() {
        // The presenter was built with this fragment as its view. Its request is cancelled before
        // the superclass call so it stops calling back into this fragment.
        if (presenter != null) {
            presenter.cancelRequest();
        }
        super.onDestroy();
    }

    @Override
    protected void readArguments(Bundle bundle) {
        if (bundle != null) {
            breedId = bundle.getString("breedId", "");
            channelId = bundle.getString("channelId", "");
            schoolFlag = bundle.getString("schoolflag", "");
            // The default here is true, unlike the field's false, so a bundle without "flag"
            // leaves loading to loadFirstData.
            flag = bundle.getBoolean("flag", true);
            pageType = bundle.getString("pageType", "");
        }
    }

    @Override
    protected void initData() {
        // Created once and reused on later calls; it must exist before requestData runs.
        if (presenter == null) {
            presenter = new ArticleSubChannelPresenterImpl(this);
        }
        if (!flag) {
            requestData(DEFAULT_REQUEST_TYPE);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_breedarticlelistwithchannelson;
    }

    /**
     * The type argument is ignored. Both branches send channelId, and the result comes back
     * through loadChannel.
     */
    @Override
    public void requestData(int type) {
        if (schoolFlag.equals("schoolflag")) {
            presenter.schoolGetBreedChannel(channelId);
        } else {
            presenter.channelGetSon(channelId);
        }
    }


    @Override
    public void loadChannel(GetChannelEntity data) {

        // The child fragment manager keeps each channel page nested inside this fragment, and
        // breedId is handed to every page.
        pagerAdapter = new ChannelPagerAdapter(getChildFragmentManager(), context, data.getChannels(), breedId);

        vp.setAdapter(pagerAdapter);
        // The limit equals the channel count, so every page stays alive once created. For example,
        // 4 channels give a limit of 4, and switching tabs does not rebuild any page.
        vp.setOffscreenPageLimit(data.getChannels().size());

        // Creates one tab per adapter page, so tab i in the loop below lines up with channel i in
        // the data.
        tablayout.setupWithViewPager(vp);

        // Collects all channel names only so that their total length can pick the tab mode.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < tablayout.getTabCount(); i++) {
            tablayout.getTabAt(i).setCustomView(pagerAdapter.getTabView(i));
            sb.append(data.getChannels().get(i).getName());
        }

        // Recolours the tab's tv_tab text on each change, so every custom tab view must contain
        // that id.
        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vp.setCurrentItem(tab.getPosition(), true);
                TextView tv_tab = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
                tv_tab.setTextColor(context.getResources().getColor(R.color.bg_red));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tv_tab = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
                tv_tab.setTextColor(context.getResources().getColor(R.color.font_text_body));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // For example, the names "Steel" and "Iron" give 9 characters and a fixed mode, while
        // "Rebar", "Coil" and "Plate" give 14 and scrolling tabs. Each Chinese character counts as
        // one.
        if (sb.toString().length() > 10) {
            tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tablayout.setTabMode(TabLayout.MODE_FIXED);

        }

    }


    @Override
    protected String getPageName() {
        return pageName;
    }

    @Override
    protected String getPageKey() {
        // For example, channelId "12" with pageType "news" gives "12_news"; an empty pageType
        // gives "12".
        if (!StringUtils.isEmpty(pageType)) {
            return channelId + "_" + pageType;
        }
        return channelId;
    }

    @Override
    protected String getBreedId() {
        return breedId;
    }

    @Override
    protected String getCategoryName() {
        return categoryName;
    }
}
