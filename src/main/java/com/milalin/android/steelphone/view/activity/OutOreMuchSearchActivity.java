/*
 * Shows a paged list of articles for one channel, whose id and name arrive as intent extras.
 * findData asks InformationImpl for one page of 10 rows, and results come back through the
 * IListViewInterface methods updateView, failRollBack and onLoad. A pull-to-refresh resets to page
 * 1 and replaces the list, while stopping a scroll on the last row requests the next page and
 * appends it. The flags isLoading and isRefresh and the counters page and rollBackPage are shared
 * between the request side and these callbacks: page is bumped before a request and put back to
 * rollBackPage if the request fails. Tapping an article opens a web view with every loaded
 * article, and its result restores the list and page.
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
import android.widget.LinearLayout;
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

public class OutOreMuchSearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, IListViewInterface, XListView.IXListViewListener, AbsListView.OnScrollListener {
    private static final boolean DEBUG = false;
    private static final String TAG = "OutOreMuchSearchActivity";

    private TextView tv_title;
    private ImageView iv_back;
    private ImageView iv_function;
    private XListView listview_outmuch;
    private ProgressDialog dialog;
    private InformationImpl outOreArticlesImpl;
    private String channelId;
    private String name;
    private Context mContext;
    private ArticleByChannelAdapter articleAdapter;
    private final int pageSize = 10;
    private List<Article> articles = new ArrayList<Article>();
    /**
     * Chooses between replacing (true) and appending (false) in updateView; it starts true so the
     * first load replaces.
     */
    private boolean isRefresh = true;
    private boolean isLoading;
    /**
     * Total page count from the last response, compared against page to stop paging.
     */
    private int pageNum;
    private LinearLayout LY_Search;
    /**
     * Page of the last successful response; failRollBack restores page to it so a failed next-page
     * request does not skip a page.
     */
    private int rollBackPage = 1;
    private String zero = "0";
    private int page = 1;
    private ArticlesModel articlechannelmodel;

    private String requestId = "getArticleByChannel";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_fragmetn_outoresearch);
        mContext = this;
        // The launching intent must carry extras, since getExtras() returns null when there are
        // none.
        name = getIntent().getExtras().getString("Name");
        channelId = getIntent().getExtras().getString("id");
        // The impl must exist before findData sends the first request.
        outOreArticlesImpl = new InformationImpl(this, this);
        findView();
        findData();
        articles.clear();
        // The adapter is handed the same list that updateView later fills or swaps out.
        articleAdapter = new ArticleByChannelAdapter(articles, mContext, 1);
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
        // The footer stays hidden; more pages are requested from onScrollStateChanged, not from
        // the footer.
        listview_outmuch.hideFooter(true);
        LY_Search = (LinearLayout) findViewById(R.id.LY_Search);
        LY_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SearchArticlesActivity.class);
                intent.putExtra("channelId", channelId);
                intent.putExtra("title", name);
                startActivity(intent);
            }
        });
    }

    private void findData() {
        // Set before the request so the scroll listener cannot start a second one; it is cleared
        // in updateView or failRollBack.
        isLoading = true;
        outOreArticlesImpl.getHot(channelId, zero, page + "", "10");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the list header, so rows are offset by one: tapping position 3 opens
        // articles.get(2).
        if (position > 0) {
            Tools.saveId(this, 1, articles.get(position - 1).getId());
            Intent intent = new Intent(this, CommonWebViewActivity.class);
            // The whole loaded list, not only the last page, goes into the model so the web view
            // can step through every loaded article.
            articlechannelmodel.setArticles(articles);
            ArticlesForWebModel articleModel = new ArticlesForWebModel(articlechannelmodel, requestId, channelId, name, position - 1);
            intent.putExtra("articleModel", articleModel);
            startActivityForResult(intent, 101);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 101) {
            if (data != null) {
                ArticlesForWebModel articleForWebModel = (ArticlesForWebModel) data.getSerializableExtra("data");
                // Takes the list and page back from the web view, so any articles loaded there are
                // kept and later paging continues from that page.
                articles = articleForWebModel.getArticlesModel().getArticles();
                page = Integer.parseInt(articleForWebModel.getArticlesModel().getPage());
                rollBackPage = page;
                articleAdapter.updateData(articles);
                // Scrolls to the article the user last viewed in the web view.
                listview_outmuch.setSelection(articleForWebModel.getCurrentPosition());
            }
        }
    }

    @Override
    public void updateView(BaseModel data) {
        articlechannelmodel = (ArticlesModel) data;
        isLoading = false;
        // Records the page just confirmed, used as the fallback in failRollBack.
        rollBackPage = Integer.parseInt(articlechannelmodel.getPage());
        if (isRefresh) {
            // On refresh, the list reference is replaced by the response list, so later appends go
            // into that new list.
            articles.clear();
            articles = articlechannelmodel.getArticles();
            articleAdapter.updateData(articles);
        } else {
            articles.addAll(articlechannelmodel.getArticles());
            articleAdapter.updateData(articles);
        }
        // A non-numeric page count would throw NumberFormatException here.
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
        // Stamps the refresh time and stops both the refresh and load-more spinners once a request
        // ends.
        listview_outmuch.setRefreshTime(TimeUtils.getCurrentTimeInString());
        listview_outmuch.stopRefresh();
        listview_outmuch.stopLoadMore();
    }

    @Override
    public void failRollBack() {
        isLoading = false;
        page = rollBackPage;
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        // A refresh always starts again from page 1.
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
        // Only reacts when scrolling has stopped with the last row visible and no request is pending.
        if (!isLoading && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && listview_outmuch.getLastVisiblePosition() == listview_outmuch.getCount() - 1) {
            // With pageNum 3, being on page 3 stops here; on page 2, page becomes 3 and that page
            // is requested.
            if (page >= pageNum) {
                listview_outmuch.stopLoadMore();
                // The toast shows only after a load-more, so reaching the end right after a
                // refresh stays silent.
                if (!isRefresh) {
                    Tools.showToast(this, "已经是最后一页");
                }
            } else {
                // Makes updateView append the next page instead of replacing the list.
                isRefresh = false;
                page++;
                findData();
            }
        }
    }
}
