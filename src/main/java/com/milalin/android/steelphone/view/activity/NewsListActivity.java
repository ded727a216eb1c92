/*
 * Shows a paged list of picture news in an XListView, with pages fetched through the news-list AO,
 * which reports back through this activity's IListViewInterface methods. The first page is
 * requested in onCreate. Pull-to-refresh goes back to page 1 and replaces the list, while stopping
 * a scroll at the bottom requests the next page and appends it. updateView copies the server's
 * page and page count into page, currentPage and pagenum, and these decide whether more can be
 * loaded. Tapping a row that has a redirect URL opens BannerActivity.
 */
package com.milalin.android.steelphone.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.INewsListAO;
import com.milalin.android.steelphone.ao.impl.NewsListAOImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.NewsListModel;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.TimeUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.adapter.NewsListAdapter;
import com.milalin.android.steelphone.view.interview.IListViewInterface;
import com.milalin.android.steelphone.view.ui.ListView.XListView;

import java.util.ArrayList;
import java.util.List;

public class NewsListActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, IListViewInterface, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    private static final String TAG = "NewsListActivity";
    private static final boolean DEBUG = false;

    private ImageView iv_back;
    private ImageView iv_function;
    private TextView tv_title;
    private XListView lv_news;
    /**
     * Backs the adapter; on refresh this reference is replaced by the list from the response, so
     * the adapter must then be rebuilt.
     */
    private List<NewsListModel.PicNews> list_picNews = new ArrayList<NewsListModel.PicNews>();
    /**
     * Decides whether the next updateView replaces or appends, and suppresses the last-page toast
     * during a refresh.
     */
    private boolean isRefresh = false;

    private NewsListModel newsListModel;
    private INewsListAO newsListAOImpl;
    private ProgressDialog mProgressDialog;
    private Context mContext;
    private NewsListAdapter newsListAdapter;
    /**
     * Last page number confirmed by a successful response; failRollBack restores page to it.
     */
    private int currentPage = 1;
    private int page = 1;
    /**
     * Starts at 1, so page >= pagenum holds until the first response, and scrolling to the bottom
     * before then requests nothing.
     */
    private int pagenum = 1;
    private int size = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newslist);

        mContext = this;
        // The AO is given this activity for both constructor arguments; its results come back
        // through updateView, onLoad and failRollBack.
        newsListAOImpl = new NewsListAOImpl(this, this);
        initView();
        // isRefresh is still false here, so the first response is appended to the empty list.
        newsListAOImpl.getLatestNews(page + "", size + "");
    }

    @Override
    protected void onDestroy() {
        if (newsListAOImpl != null) {
            newsListAOImpl.cancelRequest();
        }
        super.onDestroy();
    }

    private void initView() {

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_function = (ImageView) findViewById(R.id.iv_function);
        iv_function.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("钢联发现");
        lv_news = (XListView) findViewById(R.id.lv_news);
        lv_news.setXListViewListener(this);
        lv_news.setPullLoadEnable(true);
        lv_news.setPullRefreshEnable(true);
        // Loading further pages is driven by onScrollStateChanged; onLoadMore is empty.
        lv_news.setOnScrollListener(this);
        lv_news.setDividerHeight(0);
        lv_news.setOnItemClickListener(this);
        newsListAdapter = new NewsListAdapter(mContext, list_picNews);
        lv_news.setAdapter(newsListAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.iv_function:
                Tools.makeCall(mContext, getResources().getString(R.string.app_phonenumber));
                break;
        }
    }

    /**
     * A new adapter is needed after a refresh because list_picNews then points to a different list
     * object than the one the old adapter was built on.
     */
    public void updateList() {
        newsListAdapter = new NewsListAdapter(mContext, list_picNews);
        lv_news.setAdapter(newsListAdapter);
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        // Page 1 with isRefresh set makes updateView discard the accumulated rows.
        page = 1;
        newsListAOImpl.getLatestNews(page + "", size + "");
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void isShowNoDataView(boolean isShow) {
    }

    @Override
    public void onLoad() {
        lv_news.setRefreshTime(TimeUtils.getCurrentTimeInString());
        lv_news.stopRefresh();
        lv_news.stopLoadMore();
    }

    @Override
    public void failRollBack() {
        // Example: page 2 is loaded and page 3 fails, so page goes from 3 back to 2 and the next
        // bottom scroll asks for 3 again.
        if (page != currentPage) {
            page = currentPage;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == view.getCount() - 1) {
            // Example: page 2 with pagenum 5 requests page 3; page 5 with pagenum 5 only stops the
            // indicators and shows the last-page toast.
            if (page >= pagenum) {
                onLoad();
                if (!isRefresh) {
                    Tools.showToast(mContext, "已经是最后一页");
                }
            } else {
                page += 1;
                // Clearing isRefresh makes the coming response append rather than replace.
                isRefresh = false;
                newsListAOImpl.getLatestNews(page + "", size + "");
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void updateView(BaseModel data) {
        newsListModel = (NewsListModel) data;
        if (isRefresh) {
            // Clears the old list, which the current adapter still holds, before the reference
            // moves to the new page's list.
            list_picNews.clear();
            list_picNews = newsListModel.getPicNews();
            updateList();
        } else {
            list_picNews.addAll(newsListModel.getPicNews());
            newsListAdapter.updateData(list_picNews);
        }
        try {
            // If page parses but pagenum does not, page and currentPage are updated and pagenum
            // keeps its previous value.
            page = Integer.parseInt(newsListModel.getPage());
            currentPage = page;
            pagenum = Integer.parseInt(newsListModel.getPagenum());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showDialog() {
    }

    @Override
    public void dismissDialog() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // XListView 添加headView时也会被计算在内  第一个Item为HeadView,从实际焦点的index-1去获取值
        if ((position - 1) >= 0) {
            // Rows without a redirect URL do nothing when tapped; the page extra tells
            // BannerActivity which screen opened it.
            if (!StringUtils.isEmpty(list_picNews.get(position - 1).getRedirectUrl())) {
                Intent intent = new Intent(mContext, BannerActivity.class);
                intent.putExtra("id", list_picNews.get(position - 1).getId());
                intent.putExtra("title", list_picNews.get(position - 1).getTitle());
                intent.putExtra("url", list_picNews.get(position - 1).getRedirectUrl());
                intent.putExtra("page", "NewsListActivity");
                startActivity(intent);
            }
        }
    }
}
