/*
 * Shows one channel's articles in a sticky-header list, with pull-to-refresh, a next-page load
 * when the list is scrolled to its end, and a keyword search over the same channel. Each request
 * goes through the presenter, which answers through loadListData, loadSerachListData or
 * showFailedError. Shared fields drive the flow: isSearch picks list or search requests, mRefresh
 * picks whether a result replaces or extends listArticles, and mPage, mCurrentPage and pagenum
 * track paging. mLoading blocks scroll-triggered loads while a request is pending. The presenter
 * is created in initViewsAndEvents, so no request may run before that.
 */
package com.milalin.android.steelphone.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.bean.ArticlesEntity;
import com.milalin.android.steelphone.bean.GetAdvEntity;
import com.milalin.android.steelphone.bean.GetArticleByChannelEntity;
import com.milalin.android.steelphone.bean.GetChannelEntity;
import com.milalin.android.steelphone.bean.WebInfoEntity;
import com.milalin.android.steelphone.presenter.ILivePresenter;
import com.milalin.android.steelphone.presenter.impl.LivePresenterImpl;
import com.milalin.android.steelphone.ui.adapter.LiveListAdapter;
import com.milalin.android.steelphone.ui.view.floatview.StickyListHeadersListView;
import com.milalin.android.steelphone.ui.viewinterface.ILiveView;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.activity.WebViewActivity;

import java.util.List;

/**
 * 直播
 */
public class LiveFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener, ILiveView {

    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.lv)
    StickyListHeadersListView lv;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_del)
    ImageView ivDel;
    @BindView(R.id.rl_del)
    RelativeLayout rlDel;
    @BindView(R.id.ln_filter)
    LinearLayout lnFilter;
    @BindView(R.id.ln_search)
    LinearLayout lnSearch;
    @BindView(R.id.tv_searchfilter)
    TextView tvSearchfilter;
    @BindView(R.id.ln_searchfilter)
    LinearLayout lnSearchfilter;
    /**
     * Created on the first result that arrives, then only updated, so the list view keeps one
     * adapter.
     */
    private LiveListAdapter liveListAdapter;
    /**
     * Filled from the fragment arguments; they stay empty if no arguments were set. The name
     * becomes the page title of opened items.
     */
    private String mChannelId = "";
    private String mChannelName = "";
    private ILivePresenter livePresenter;
    /**
     * mPage can run ahead of mCurrentPage when a page request fails. For example, with page 2
     * loaded, a failed request leaves mPage 3 and mCurrentPage 2, and the next scroll resets mPage
     * to 2 before stepping to 3.
     */
    private int mPage = 1;// 当前请求页码
    private int mCurrentPage = 1;// 已经请求成功的页码
    private int pagenum = 1;// 总页数
    private boolean mRefresh = true;// 刷新标志
    /**
     * Stays null until the first successful response; showLoading and showFailedError use that to
     * tell a first load from a later one.
     */
    private List<ArticlesEntity> listArticles = null;
    /**
     * Request types for requestData; onRefresh passes the literals 0 and 1, which match these.
     */
    private static final int LIST_DATA = 0;
    private static final int SEARCH_DATA = 1;

    /**
     * True only while the last search action had non-blank text; blanking the search box sets it
     * back to false.
     */
    private boolean isSearch = false;
    // True while a list or search request is waiting for its response.
    private boolean mLoading = false;
    /**
     * Keyword sent with search requests, captured only when a search is started, not on each
     * keystroke.
     */
    private String title;

    /**
     * Stores the channel under the same keys that getBundleExtras reads back.
     */
    public static LiveFragment newInstance(String channelId, String channelName) {

        Bundle bundle = new Bundle();
        bundle.putString("channelId", channelId);
        bundle.putString("channelName", channelName);

        LiveFragment fragment = new LiveFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void onFirstUserVisible() {
        // The first load waits until the fragment is first shown to the user.
        onRefresh();

    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    protected void onUserInvisible() {
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initViewsAndEvents() {
        lv.setOnItemClickListener(this);

        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 滚动到最后一行
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == view.getCount() - 1
                        && !mLoading) {
                    // Marks the coming result to be appended rather than replace the list.
                    mRefresh = false;
                    if (!isSearch) {
                        requestData(LIST_DATA);
                    } else {
                        requestData(SEARCH_DATA);
                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });
        swiperefreshlayout.setColorSchemeColors(getResources().getColor(R.color.bg_blue));
        swiperefreshlayout.setOnRefreshListener(this);
        swiperefreshlayout.requestDisallowInterceptTouchEvent(true);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Blank text only switches the mode back to plain list for the next refresh; it
                // does not reload by itself.
                if (StringUtils.isBlank(editable.toString())) {
                    rlDel.setVisibility(View.GONE);
                    isSearch = false;
                } else {
                    rlDel.setVisibility(View.VISIBLE);
                }
            }
        });

        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Tools.getTools().setSoftInput(mContext, false);
                    title = etSearch.getText().toString();
                    // A blank keyword turns the search action into a plain list refresh.
                    isSearch = !StringUtils.isBlank(title);
                    onRefresh();
                    return true;
                }
                return false;
            }
        });

        lnSearchfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.getTools().setSoftInput(mContext, false);
                title = etSearch.getText().toString();
                isSearch = !StringUtils.isBlank(title);
                onRefresh();
            }
        });

        if (livePresenter == null) {
            livePresenter = new LivePresenterImpl(this);
        }
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_live;
    }

    @Override
    protected View getLoadingTargetView() {
        return swiperefreshlayout;
    }


    /**
     * A refresh resets both page counters to 1 and asks for page 1; onRefresh has already set
     * mLoading. Paging first rolls mPage back to the last loaded page, then asks for the next one
     * if any remain.
     */
    @Override
    public void requestData(int type) {
        switch (type) {
            case LIST_DATA:
                if (mRefresh) {
                    mPage = 1;
                    mCurrentPage = 1;
                    livePresenter.articleList(mChannelId, mPage);
                } else {
                    if (mPage != mCurrentPage) {
                        mPage = mCurrentPage;
                    }
                    // pagenum comes from the last response. For example, with 3 pages in total and
                    // mPage 3, no request is sent and only the "no more" toast appears.
                    if (Integer.valueOf(pagenum) > mPage) {
                        mPage++;
                        mLoading = true;
                        livePresenter.articleList(mChannelId, mPage);
                        showProgress();
                    } else {
                        showToast(mContext.getResources().getString(
                                R.string.nomore_loading));
                    }
                }
                break;
            case SEARCH_DATA:
                if (mRefresh) {
                    mPage = 1;
                    mCurrentPage = 1;
                    // Search paging uses the same counters as list paging, so a refresh is needed
                    // when switching between the two modes.
                    livePresenter.searchArticleList(mChannelId, mPage, title);
                } else {
                    if (mPage != mCurrentPage) {
                        mPage = mCurrentPage;
                    }
                    if (Integer.valueOf(pagenum) > mPage) {
                        mPage++;
                        mLoading = true;
                        livePresenter.searchArticleList(mChannelId, mPage, title);
                        showProgress();
                    } else {
                        showToast(mContext.getResources().getString(
                                R.string.nomore_loading));
                    }
                }
                break;
        }

    }

    @Override
    public void showFailedError(String msg) {
        if (listArticles == null) {
            super.showFailedError(msg);
        } else {
            showToast(msg);
        }
        mLoading = false;
        hideProgress();
        hideSwipeRefresh();

    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Without arguments the channel id and name stay as the empty defaults set on the fields.
        if (extras != null) {
            mChannelId = extras.getString("channelId", "");
            mChannelName = extras.getString("channelName", "");
        }
    }

    @Override
    public void loadTab(GetChannelEntity result) {

    }

    @Override
    public void loadBanner(GetAdvEntity getAdvEntity) {
    }

    /**
     * Handles a list response for both a refresh and a next page.
     */
    @Override
    public void loadListData(GetArticleByChannelEntity result) {
        mLoading = false;
        hideSwipeRefresh();
        hideProgress();

        if (mRefresh) {
            listArticles = result.getArticles();
        } else {
            // Appending relies on listArticles holding an earlier result, which a refresh always
            // sets first.
            listArticles.addAll(result.getArticles());
        }
        // The requested page counts as loaded only here, on success.
        mCurrentPage = mPage;
        try {
            pagenum = Integer.parseInt(result.getPagenum());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // An unparsable page count falls back to 1, which stops any further paging.
            pagenum = 1;
        }

        if (liveListAdapter == null) {
            liveListAdapter = new LiveListAdapter(mContext, listArticles);
            lv.setAdapter(liveListAdapter);
        } else {
            liveListAdapter.update(listArticles);
        }

        // Only the plain list shows the empty view; search results give a toast instead.
        if (listArticles.size() == 0) {
            showEmpty();
        } else {
            hideEmpty();
        }
    }

    /**
     * Same steps as loadListData, but an empty result gives a hint toast rather than the empty
     * view.
     */
    @Override
    public void loadSerachListData(GetArticleByChannelEntity result) {
        mLoading = false;
        hideSwipeRefresh();
        hideProgress();

        if (mRefresh) {
            listArticles = result.getArticles();
        } else {
            listArticles.addAll(result.getArticles());
        }
        mCurrentPage = mPage;
        try {
            pagenum = Integer.parseInt(result.getPagenum());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            pagenum = 1;
        }

        if (liveListAdapter == null) {
            liveListAdapter = new LiveListAdapter(mContext, listArticles);
            lv.setAdapter(liveListAdapter);
        } else {
            liveListAdapter.update(listArticles);
        }

        if (listArticles.size() == 0) {
            showToast("搜索不到任何内容，请换个词试试哟");
        }
    }


    /**
     * Reached from the pull gesture, the search action, the filter button, the clear button and
     * the first time the fragment is shown; it always restarts from page 1 in the current mode.
     */
    @Override
    public void onRefresh() {
        mRefresh = true;
        mLoading = true;
        if (!isSearch) {
            requestData(0);
        } else {
            requestData(1);
        }
    }

    /**
     * 隐藏下拉条
     */
    public void hideSwipeRefresh() {
        if (swiperefreshlayout != null) {
            swiperefreshlayout.post(new Runnable() {
                @Override
                public void run() {
                    if (swiperefreshlayout != null) {
                        swiperefreshlayout.setRefreshing(false);
                    }
                }
            });

        }
    }


    @Override
    public void showLoading() {
        // After the first data arrives, reloads keep the list visible instead of showing the
        // loading view.
        if (listArticles == null) {
            super.showLoading();
        }
    }

    /**
     * Cancels pending requests so the presenter does not call back into a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        hideProgress();
        if (livePresenter != null) {
            livePresenter.cancelRequest();
        }
        super.onDestroy();
    }

    /**
     * The list position is used directly as an index into listArticles. An item without a URL
     * opens as a WebInfoEntity of type "4" using its share URL; otherwise the article itself is
     * passed with type "0" and the channel name.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Bundle bundle = new Bundle();
        if (StringUtils.isBlank(listArticles.get(position).getUrl())) {
            WebInfoEntity webInfoEntity = new WebInfoEntity();
            webInfoEntity.setId(listArticles.get(position).getId());
            webInfoEntity.setType("4");
            webInfoEntity.setUrl(listArticles.get(position).getShareUrl());
            webInfoEntity.setTitle(mChannelName);
            bundle.putSerializable("webinfo", webInfoEntity);
        } else {
            listArticles.get(position).setType("0");
            listArticles.get(position).setChannelName(mChannelName);
            listArticles.get(position).setUrl(listArticles.get(position).getUrl());
            bundle.putSerializable("article", listArticles.get(position));
        }

        readyGo(WebViewActivity.class, bundle);

    }


    /**
     * setText("") fires afterTextChanged, which clears isSearch before onRefresh runs, so the
     * plain list is reloaded.
     */
    @OnClick(R.id.rl_del)
    public void onClick() {
        etSearch.setText("");
        onRefresh();
    }
}
