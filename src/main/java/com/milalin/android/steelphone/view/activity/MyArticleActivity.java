/*
 * Pages through the user's own articles with InformationImpl and an XListView. onCreate and
 * pull-to-refresh ask for page 1, load-more asks for the page after page, and replies arrive in
 * updateView, which resets the list on page 1 and appends otherwise. Tapping a row opens
 * CommonWebViewActivity on the whole loaded list with requestId "getMyArticle", so the web screen
 * can keep paging the same way.
 */
package com.milalin.android.steelphone.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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

/**
 * 我的报告: the user's articles, 10 a page; a tap opens the article.
 */
public class MyArticleActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        IListViewInterface, XListView.IXListViewListener {

    private Context mContext;
    private TextView tv_title;
    private ImageView iv_back, iv_function;
    private XListView lv_article;
    private ProgressDialog dialog;
    private InformationImpl informationImpl;
    private ArticleByChannelAdapter articleAdapter;
    /**
     * The latest reply, null until the first one arrives. Its pagenum limits onLoadMore, and it
     * carries the list handed to the article screen.
     */
    private ArticlesModel articlesData;
    /**
     * Every article loaded so far, in page order.
     */
    private List<Article> articles = new ArrayList<Article>();
    private final int pageSize = 10;
    /** 已加载到的页 */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_fragmetn_outore);
        mContext = this;
        informationImpl = new InformationImpl(this, this);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("我的报告");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_function = (ImageView) findViewById(R.id.iv_function);
        iv_function.setOnClickListener(this);
        lv_article = (XListView) findViewById(R.id.listview_outmuch);
        lv_article.setXListViewListener(this);
        lv_article.setPullLoadEnable(true);
        lv_article.setOnItemClickListener(this);
        articleAdapter = new ArticleByChannelAdapter(articles, mContext, 1);
        lv_article.setAdapter(articleAdapter);
        dialog = Tools.createProgressDialog(mContext);

        // The first page of pageSize rows.
        informationImpl.getMyArticle("1", pageSize + "");
    }

    @Override
    protected void onDestroy() {
        informationImpl.cancelRequest();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_function:
                Tools.makeCall(mContext, getResources().getString(R.string.app_phonenumber));
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the list's header row; the footer is past the articles.
        if (position > 0 && position <= articles.size()) {
            // Stores the id the same way CommonWebViewActivity.showArticle does.
            Tools.saveId(this, 1, articles.get(position - 1).getId());
            // articlesData is set by now, since a row exists only after a reply. Its article list
            // is replaced with all pages loaded, so the web screen can step across them.
            articlesData.setArticles(articles);
            Intent intent = new Intent(mContext, CommonWebViewActivity.class);
            // The empty channel id is not read for "getMyArticle", whose next-page URL takes only
            // page and size. "我的报告" becomes the web screen's title, and position - 1 is the tapped
            // article's index: row 3 is article index 2.
            intent.putExtra("articleModel", new ArticlesForWebModel(articlesData, "getMyArticle", "", "我的报告", position - 1));
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        // Page 1 again, so updateView clears the list before adding.
        informationImpl.getMyArticle("1", pageSize + "");
    }

    @Override
    public void onLoadMore() {
        // With page 2 of pagenum 3, page "3" is requested. At page 3 of 3, or before any reply,
        // the footer stops and the last-page toast shows.
        if (articlesData != null && page < Integer.parseInt(articlesData.getPagenum())) {
            informationImpl.getMyArticle((page + 1) + "", pageSize + "");
        } else {
            lv_article.stopLoadMore();
            Tools.showToast(mContext, "已经是最后一页");
        }
    }

    @Override
    public void updateView(BaseModel data) {
        dismissDialog();
        articlesData = (ArticlesModel) data;
        // The page number comes from the reply, not from the request, and onLoadMore counts on
        // from it.
        page = Integer.parseInt(articlesData.getPage());
        // The first page replaces the list, a later one is appended.
        if (page <= 1) {
            articles.clear();
        }
        if (articlesData.getArticles() != null) {
            articles.addAll(articlesData.getArticles());
        }
        articleAdapter.updateData(articles);
    }

    @Override
    public void showDialog() {
        dialog.show();
    }

    /** Also called when a request fails, so the list's loading rows stop too. */
    @Override
    public void dismissDialog() {
        dialog.dismiss();
        onLoad();
    }

    @Override
    public void onLoad() {
        // Stamps the refresh time and stops both loading rows, whichever request finished.
        lv_article.setRefreshTime(TimeUtils.getCurrentTimeInString());
        lv_article.stopRefresh();
        lv_article.stopLoadMore();
    }

    @Override
    public void failRollBack() {
    }

    @Override
    public void isShowNoDataView(boolean isShow) {
    }
}
