/*
 * Shows a paged, searchable yellow-page list of members with an advertising banner in the list
 * header and a filter drawer hosting GqMainFilterFragment. initViewsAndEvents wires the views,
 * adds the filter fragment and asks the presenter for page 1. Replies arrive through the
 * IYellowPageView callbacks: queryYellowPage fills or extends the list and, on page 1, requests
 * ads for loadBanner. Search, clear and filter changes are all posted as EBGqSearchEntity events
 * and handled in updateKeys, which stores the conditions and reloads from page 1. The bus
 * subscription runs from onStart until onDestroy.
 */
package com.milalin.android.steelphone.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.CreateFavoriteEntity;
import com.milalin.android.steelphone.bean.EBE.EBGqSearchEntity;
import com.milalin.android.steelphone.bean.GetAdvEntity;
import com.milalin.android.steelphone.bean.MembersEntity;
import com.milalin.android.steelphone.bean.SpotsEntity;
import com.milalin.android.steelphone.bean.YellowPageEntity;
import com.milalin.android.steelphone.presenter.IYellowPagePresenter;
import com.milalin.android.steelphone.presenter.impl.YellowPagePresenterImpl;
import com.milalin.android.steelphone.ui.adapter.YellowAdapter;
import com.milalin.android.steelphone.ui.fragment.filter.GqMainFilterFragment;
import com.milalin.android.steelphone.ui.view.XListView;
import com.milalin.android.steelphone.ui.view.netstatus.NetUtils;
import com.milalin.android.steelphone.ui.view.xbanner.anim.select.ZoomInEnter;
import com.milalin.android.steelphone.ui.view.xbanner.item.ImageBanner;
import com.milalin.android.steelphone.ui.view.xbanner.transform.FadeSlideTransformer;
import com.milalin.android.steelphone.ui.viewinterface.IYellowPageView;
import com.milalin.android.steelphone.utils.BitmapUtils;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.Tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class YellowpageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener, XListView.IXListViewListener, IYellowPageView {
    /**
     * Request kinds for requestData, which treats any value other than GET_DATA as a banner
     * request.
     */
    private static final int GET_DATA = 0;
    private static final int GET_BANNER = 1;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.iv_del)
    ImageView ivDel;
    @BindView(R.id.rl_del)
    RelativeLayout mRlDel;
    @BindView(R.id.ln_filter)
    LinearLayout lnFilter;
    @BindView(R.id.iv_filter)
    ImageView mIvFilter;
    @BindView(R.id.tv_filter)
    TextView mTvFilter;
    @BindView(R.id.rl_s)
    RelativeLayout rlS;
    @BindView(R.id.rl_f)
    RelativeLayout rLf;
    @BindView(R.id.lv)
    XListView lv;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.drawerlayout)
    DrawerLayout drawerlayout;
    @BindView(R.id.fm_filter)
    FrameLayout fmFilter;
    @BindView(R.id.tv_searchfilter)
    TextView tvSearchfilter;
    @BindView(R.id.ln_searchfilter)
    LinearLayout lnSearchfilter;
    /**
     * Stays null until the first list reply, and showLoading and showFailedError use that null to
     * tell a first load from a later one.
     */
    private List<MembersEntity.MembersBean> datalist;
    private String city = "";
    private String mainIndustrys = "";
    private String mgModel = "";
    /**
     * Page of the last reply, parsed from the response, so onLoadMore asks for the next page:
     * after page 2 arrives, the next load-more requests "3".
     */
    private int mCurrentPage = 1;
    /**
     * Total member count from the last reply; the list stops offering load-more once datalist
     * reaches it.
     */
    private int mTotalCount = 1;
    private IYellowPagePresenter impl;
    private YellowAdapter adapter;
    private String keyword = "";
    private View headerView;
    private View fmBanner;
    private ImageBanner mImageBanner;
    private GqMainFilterFragment gqMainFilterFragment;
    private FragmentTransaction transaction = null;
    /**
     * Set by updateKeys when new conditions are applied, so that the drawer-close callback that
     * follows does not post the old conditions again.
     */
    private boolean isFilterUpdate = false;
    //当前筛选条件，用于判断筛选条件是否更新
    private String mTempBreedId = "", mTempBreedName = "", mTempCityName = "";

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return true;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_yellowpage;
    }

    @Override
    protected View getLoadingTargetView() {
        return lv;
    }

    @Override
    protected void initViewsAndEvents() {

        tvTitle.setText("黄页");
        rlS.setVisibility(View.GONE);
        lnSearchfilter.setVisibility(View.GONE);
        lnFilter.setVisibility(View.VISIBLE);
        // Null checks keep the presenter and the banner header from being created twice if views
        // are initialised again, which would otherwise add a second header.
        if (impl == null) {
            impl = new YellowPagePresenterImpl(this);
        }
        if (headerView == null) {
            headerView = View.inflate(mContext, R.layout.layout_list_banner, null);
            mImageBanner = (ImageBanner) headerView.findViewById(R.id.banner);
            fmBanner = headerView.findViewById(R.id.fm_banner);
            fmBanner.setVisibility(View.GONE);
            lv.addHeaderView(headerView);
        }
        lv.setOnItemClickListener(this);
        lv.setPullRefreshEnable(true);
        lv.setPullLoadEnable(true);
        lv.setXListViewListener(this);
        //分割线去掉
        lv.setDividerHeight(0);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The keyword is kept up to date on every edit, so a pull-to-refresh or load-more
                // also uses the current text without pressing search.
                keyword = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty or blank box hides the clear button; INVISIBLE keeps its layout space.
                if (StringUtils.isBlank(s.toString()))
                    mRlDel.setVisibility(View.INVISIBLE);
                else
                    mRlDel.setVisibility(View.VISIBLE);
            }
        });
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Search hides the keyboard and posts a "search" event with empty breed and city.
                // updateKeys then always reloads, so a keyword search also clears any drawer
                // filter. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Tools.getTools().setSoftInput(mContext, false);
                    EventBus.getDefault().post(new EBGqSearchEntity("", "", "", "search"));
                    showProgress();
                    return true;
                }
                return false;
            }
        });
        //筛选菜单状态监听
        drawerlayout.addDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                //滑动状态
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                //筛选打开状态
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                //筛选关闭状态
                if (!isFilterUpdate) {
                    // No new conditions were applied while the drawer was open, so the last
                    // applied ones are posted again. When that event reaches updateKeys it matches
                    // the saved values and reloads only if its type is "search". If a change was
                    // applied, only the flag is reset.
                    EventBus.getDefault().post(new EBGqSearchEntity(mTempBreedId, mTempBreedName, mTempCityName));
                } else {
                    isFilterUpdate = false;
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                //滚动状态
            }
        });
        // Looks for a fragment already registered under the tag first, so that after the activity
        // is recreated the restored instance is reused instead of a second one being added to the
        // drawer.
        if (gqMainFilterFragment == null) {
            gqMainFilterFragment = (GqMainFilterFragment) getSupportFragmentManager().findFragmentByTag("gqMainFilterFragment");
        }
        if (gqMainFilterFragment == null) {
            gqMainFilterFragment = GqMainFilterFragment.newInstance("yellowfilter", "");

            transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fm_filter, gqMainFilterFragment, "gqMainFilterFragment");
            transaction.disallowAddToBackStack();
            transaction.commit();
        }

        // Initial load of page 1 with empty city, industry, model and keyword.
        requestData(GET_DATA);
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    public void requestData(int type) {
        if (type == GET_DATA) {
            // The page number is sent as a string; the result comes back through queryYellowPage
            // or showFailedError.
            impl.queryYellowPage(city, mainIndustrys, mgModel, keyword, mCurrentPage + "");
        } else {
            // Requests the banner ads, whose result arrives in loadBanner.
            impl.getAdv("9", "");
        }
    }

    @OnClick({R.id.rl_back, R.id.rl_f, R.id.rl_del, R.id.ln_filter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_f:
                // Dials the number held in the kefu_tel string resource.
                Tools.getTools().makeCall(mContext, getResources().getString(R.string.kefu_tel));
                break;
            case R.id.rl_del:
                // Clears the box and keyword, then posts the same "search" event as the keyboard
                // action, so page 1 reloads with no keyword and no filter.
                etSearch.setText("");
                keyword = etSearch.getText().toString();
                EventBus.getDefault().post(new EBGqSearchEntity("", "", "", "search"));

                break;
            case R.id.ln_filter:
                drawerlayout.openDrawer(fmFilter);
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Positions before 2 are rows ahead of the first member, one of them the banner header, so
        // position 2 maps to datalist index 0. Because of the short-circuit, taps on those rows
        // never trigger the login check.
        if (i - 2 >= 0 && checkLogin()) {
            Bundle bundle = new Bundle();
            bundle.putString("memberId", datalist.get(i - 2).getMemberId());
            readyGo(YellowDetailActivity.class, bundle);
        }
    }

    @Override
    public void queryYellowPage(YellowPageEntity entity) {
        hideProgress();
        onLoad();
        // parseInt throws NumberFormatException if the reply's count or page is not numeric.
        mTotalCount = Integer.parseInt(entity.getCount());
        mCurrentPage = Integer.parseInt(entity.getPage());
        // The first reply creates the adapter and requests the banner. Later, a page "1" reply
        // (refresh, search or filter) replaces the list and reloads the banner, while any other
        // page is appended.
        if (adapter == null) {
            datalist = entity.getMembers();
            adapter = new YellowAdapter(mContext, datalist);
            lv.setAdapter(adapter);
            requestData(GET_BANNER);
        } else {
            if (entity.getPage().equals("1")) {
                datalist = entity.getMembers();
                requestData(GET_BANNER);
            } else
                datalist.addAll(entity.getMembers());
            adapter.upData(datalist);
        }
        // For example, with a count of 25, load-more is disabled once 25 members are held and
        // re-enabled after a refresh returns fewer.
        if (datalist.size() >= mTotalCount) {
            // 已经全部加载完毕
            lv.setPullLoadEnable(false);
        } else {
            lv.setPullLoadEnable(true);
        }

        if (datalist.size() == 0) {
            showToast("搜索不到任何内容，请换个词试试哟");
        }
    }

    @Override
    public void queryYellowPagedata(SpotsEntity entity) {

    }

    @Override
    public void getMemberById(MembersEntity entity) {

    }

    @Override
    public void createFavoriteData(CreateFavoriteEntity entity) {

    }

    @Override
    public void removeFavoriteData(BaseEntity entity) {

    }

    @Override
    public void createLinkman(BaseEntity entity) {

    }

    /**
     * 显示banner，无广告时隐藏
     *
     * @param entity 广告数据
     */
    @Override
    public void loadBanner(GetAdvEntity entity) {
        // Starts scrolling only when at least one ad is returned; a null or empty list pauses the
        // banner and hides its frame.
        if (entity.getAdv() != null && entity.getAdv().size() != 0) {
            fmBanner.setVisibility(View.VISIBLE);
            mImageBanner.setSelectAnimClass(ZoomInEnter.class)
                    .setSource(entity.getAdv())
                    .setTransformerClass(FadeSlideTransformer.class).startScroll();
        } else {
            if (mImageBanner != null)
                mImageBanner.pauseScroll();
            fmBanner.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        // Cancels the pending presenter request and leaves the bus before teardown, so no callback
        // or event reaches a destroyed view.
        if (impl != null) {
            impl.cancelRequest();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 so queryYellowPage replaces the list rather than appending.
        mCurrentPage = 1;
        requestData(GET_DATA);
    }

    @Override
    public void onLoadMore() {
        // When everything is already loaded, this only stops the footer indicator. Otherwise it
        // requests the next page without changing mCurrentPage, which is updated by the reply.
        if (datalist.size() >= mTotalCount) {
            onLoad();
        } else {
            impl.queryYellowPage(city, mainIndustrys, mgModel, keyword, mCurrentPage + 1 + "");
        }
    }

    private void onLoad() {
        if (lv != null) {
            lv.stopRefresh();
            lv.stopLoadMore();
            // Stamps the pull header with the current time as month-day hour:minute in the CHINA
            // locale.
            lv.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date()));
        }
    }

    @Override
    public void showLoading() {
        // The full loading view appears only before any data exists; afterwards the pull
        // indicators show progress instead.
        if (datalist == null)
            super.showLoading();
    }

    @Override
    public void showFailedError(String msg) {
        // Before any data the base class shows its error state; once data exists the message
        // becomes a toast so the list stays visible. The indicators are stopped in both cases.
        if (datalist == null) {
            super.showFailedError(msg);
        } else {
            showToast(msg);
        }
        onLoad();
        hideProgress();
    }

    public String getSearchValue() {
        return etSearch.getText().toString();
    }

    /**
     * @param isShow true:筛选栏显示 ，false：隐藏
     */
    public void setDrawerlayout(boolean isShow) {
        if (isShow) {
            drawerlayout.openDrawer(fmFilter);
        } else {
            drawerlayout.closeDrawers();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times, so registration is guarded. Unregistering happens only in
        // onDestroy, so events are still received while the activity is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Subscribe
    public void updateKeys(EBGqSearchEntity entity) {
        //隐藏筛选框
        setDrawerlayout(false);
        // A "search" event always reloads. Other events reload only if breed id, breed name or
        // city name differ from the saved conditions, so a re-posted unchanged filter does
        // nothing.
        if (entity.getType().equals("search") || !mTempBreedId.equals(entity.getBreedId())
                || !mTempBreedName.equals(entity.getBreedName()) || !mTempCityName.equals(entity.getCityName())) {
            isFilterUpdate = true;
            //保存当前筛选条件
            mTempBreedId = entity.getBreedId();
            mTempBreedName = entity.getBreedName();
            mTempCityName = entity.getCityName();
            //数据请求发生变化时，刷新页面
            if (StringUtils.isBlank(entity.getBreedId()) && StringUtils.isBlank(entity.getBreedName())
                    && StringUtils.isBlank(entity.getCityName())) {
                lnFilter.setBackgroundResource(R.drawable.bg_line_blue);
                mIvFilter.setImageBitmap(BitmapUtils.getBitmapUtils()
                        .setBitmap(mContext, R.drawable.icon_gq_filter_blue));
                mTvFilter.setTextColor(getResources().getColor(R.color.bg_blue));
            } else {
                lnFilter.setBackgroundResource(R.drawable.bg_bubble_blue);
                mIvFilter.setImageBitmap(BitmapUtils.getBitmapUtils()
                        .setBitmap(mContext, R.drawable.icon_gq_filter_white));
                mTvFilter.setTextColor(getResources().getColor(R.color.white));
            }
            // The city name and breed id become the query parameters; mgModel is never reassigned
            // here and keeps its initial value.
            city = entity.getCityName();
            mainIndustrys = entity.getBreedId();
            mCurrentPage = 1;
            requestData(GET_DATA);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open filter drawer only while the fragment back stack is empty; with
        // entries, the default handling runs instead.
        if (keyCode == KeyEvent.KEYCODE_BACK && drawerlayout.isDrawerOpen(fmFilter) && getSupportFragmentManager().getBackStackEntryCount() == 0) {
            drawerlayout.closeDrawers();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
