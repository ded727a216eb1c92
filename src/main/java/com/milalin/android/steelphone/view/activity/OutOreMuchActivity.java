/*
 * Lists the articles of one channel, named by the "id" and "Name" extras, in an XListView filled
 * page by page through InformationImpl.getHot. The first page is requested in onCreate. Refresh
 * reloads page 1 and replaces the list, and stopping a scroll at the bottom loads the next page
 * and appends it, with isLoading blocking overlapping requests. Tapping an article opens
 * CommonWebViewActivity with the loaded model and position, and its result hands back an article
 * list and page that replace the local ones. failRollBack restores page from rollBackPage after a
 * failed request.
 */
package com.milalin.android.steelphone.view.activity;

import android.app.Activity;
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
import com.milalin.android.steelphone.ao.impl.InformationImpl;
import com.milalin.android.steelphone.entity.Article;
import com.milalin.android.steelphone.entity.ArticlesForWebModel;
import com.milalin.android.steelphone.entity.ArticlesModel;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.utils.TimeUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.adapter.ArticleByChannelAdapter;
import com.milalin.android.steelphone.view.interview.IListViewInterface;
import com.milalin.android.steelphone.view.ui.ListView.XListView;

import java.util.ArrayList;
import java.util.List;

public class OutOreMuchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        IListViewInterface, XListView.IXListViewListener, AbsListView.OnScrollListener {
    private static final String TAG = "OutOreMuchActivity";
    private static final boolean DEBUG = false;

    private TextView tv_title;
    private ImageView iv_back;
    private ImageView iv_function;
    private XListView listview_outmuch;
    private InformationImpl outOreArticlesImpl;
    private ProgressDialog dialog;
    private Context mContext;
    private final int pageSize = 10;
    private List<Article> articles = new ArrayList<Article>();
    private ArticleByChannelAdapter articleAdapter;
    /**
     * Starts true, so the first response replaces rather than appends, and the last-page toast
     * stays hidden until a scroll load has cleared it.
     */
    private boolean isRefresh = true;
    /**
     * Set when a request is sent and cleared on success or failure; while set, bottom scrolls
     * request nothing.
     */
    private boolean isLoading;
    /**
     * Last page confirmed by the server or returned from the web view; failRollBack restores page
     * to it.
     */
    private int rollBackPage = 1;
    private String channelId;
    /**
     * Passed as the second argument of every getHot call.
     */
    private String zero = "0";
    private int page = 1;
    /**
     * Defaults to 0, so page >= pageNum holds until the first response sets the real page count.
     */
    private int pageNum;
    private String name;
    /**
     * Last response, set by updateView; onItemClick reuses it to carry the full article list to
     * the web view.
     */
    private ArticlesModel articlechannelmodel;
    private String requestId = "getArticleByChannel";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_fragmetn_outore);
        mContext = this;
        name = this.getIntent().getExtras().getString("Name");
        channelId = this.getIntent().getExtras().getString("id");
        outOreArticlesImpl = new InformationImpl(this, this);
        findView();
        findData();
        articles.clear();
        articleAdapter = new ArticleByChannelAdapter(articles, mContext, 1);
        // The adapter holds articles; later updates pass the current list through updateData.
        listview_outmuch.setAdapter(articleAdapter);
    }

    @Override
    protected void onDestroy() {
        if (outOreArticlesImpl != null) {
            outOreArticlesImpl.cancelRequest();
        }
        super.onDestroy();
    }

    private void findView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(name);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        iv_function = (ImageView) findViewById(R.id.iv_function);
        iv_function.setVisibility(View.INVISIBLE);
        listview_outmuch = (XListView) findViewById(R.id.listview_outmuch);
        dialog = Tools.createProgressDialog(mContext);
        listview_outmuch.setXListViewListener(this);
        listview_outmuch.setPullLoadEnable(true);
        listview_outmuch.setFooterLoadMoreEnabled(true);
        listview_outmuch.setOnItemClickListener(this);
        listview_outmuch.setOnScrollListener(this);
        // The footer is hidden; the next page is loaded from onScrollStateChanged, and onLoadMore
        // is empty.
        listview_outmuch.hideFooter(true);
    }

    private void findData() {
        // Marked before the request so scroll events cannot start a second one.
        isLoading = true;
        outOreArticlesImpl.getHot(channelId, zero, page + "", pageSize + "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the list header, so row n maps to articles entry n - 1.
        if (position > 0) {
            Tools.saveId(this, 1, articles.get(position - 1).getId());

            Intent intent = new Intent(this, CommonWebViewActivity.class);
            // Puts every loaded article into the model, not only the last page, so the web view
            // receives all rows and the clicked index.
            articlechannelmodel.setArticles(articles);
            ArticlesForWebModel articleModel = new ArticlesForWebModel(articlechannelmodel, requestId, channelId,
                    this.getIntent().getExtras().getString("channelName"),
                    position - 1);
            intent.putExtra("articleModel", articleModel);
            // Request code 101 is the one checked in onActivityResult.
            this.startActivityForResult(intent, 101);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            if (data != null) {
                ArticlesForWebModel articleForWebModel = (ArticlesForWebModel) data.getSerializableExtra("data");
                articles = articleForWebModel.getArticlesModel().getArticles();
                // Page and rollBackPage are taken from the returned model, so further scroll loads
                // continue from the page the web view reached.
                page = Integer.parseInt(articleForWebModel.getArticlesModel().getPage());
                rollBackPage = page;
                articleAdapter.updateData(articles);
                listview_outmuch.setSelection(articleForWebModel.getCurrentPosition());
            }
        }
    }

    @Override
    public void updateView(BaseModel data) {
        articlechannelmodel = (ArticlesModel) data;
        isLoading = false;
        // Records the server's page; page itself is the local counter and is not changed here.
        rollBackPage = Integer.parseInt(articlechannelmodel.getPage());
        if (isRefresh) {
            articles.clear();
            articles = articlechannelmodel.getArticles();
            articleAdapter.updateData(articles);
        } else {
            articles.addAll(articlechannelmodel.getArticles());
            articleAdapter.updateData(articles);
        }
        // Updated after the list so the next bottom scroll compares against the new total.
        pageNum = Integer.parseInt(articlechannelmodel.getPagenum());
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

    @Override
    public void isShowNoDataView(boolean isShow) {

    }

    @Override
    public void onLoad() {
        listview_outmuch.setRefreshTime(TimeUtils.getCurrentTimeInString());
        listview_outmuch.stopRefresh();
        listview_outmuch.stopLoadMore();
    }

    @Override
    public void failRollBack() {
        isLoading = false;
        // Example: page 1 is loaded, a scroll raises page to 2 and the request fails, so page
        // returns to 1 and the next scroll asks for 2 again.
        page = rollBackPage;
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        page = 1;
        findData();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Example: two idle events at the bottom before a response arrives cause only one request,
        // because isLoading is still set.
        if (!isLoading && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && listview_outmuch.getLastVisiblePosition() == listview_outmuch.getCount() - 1) {
            // On the last page only the load-more indicator is stopped, and the toast appears only
            // when the previous load was not a refresh.
            if (page >= pageNum) {
                listview_outmuch.stopLoadMore();
                if(!isRefresh){
                    Tools.showToast(this,"已经是最后一页");
                }
            }else{
                isRefresh = false;
                page += 1;
                findData();
            }
        }
    }
}
