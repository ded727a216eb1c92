/*
 * Shows one article of a list in a web view and lets the user step through the list, fetching more
 * pages from the server when the end is passed. onCreate unpacks the ArticlesForWebModel from the
 * intent and keeps the current index in position, and showArticle renders articles[position]. The
 * previous and next buttons change position; past the end, nextPageUrl builds a request that
 * ArticlesImpl answers through updateView, which appends the page and moves on. finish writes the
 * index reached back into the model and returns it as the result. Share results and page replies
 * both arrive in updateView and are told apart by the type of the data.
 */
package com.milalin.android.steelphone.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.impl.ArticlesImpl;
import com.milalin.android.steelphone.entity.Article;
import com.milalin.android.steelphone.entity.ArticlesForWebModel;
import com.milalin.android.steelphone.entity.ArticlesModel;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.interview.IListViewInterface;
import com.milalin.android.steelphone.view.ui.BaseWebView;

import java.util.List;

/**
 * 文章详情: the article at the current position of the "articleModel" list, under the list's name;
 * an article with a share url can be shared. 上一篇/下一篇 move through the list, and past its last
 * article the list's next page is loaded the way the list was (its requestId and channelId). On
 * leaving, the list, its page and the position reached go back as "data", with "articlename".
 */
public class CommonWebViewActivity extends BaseActivity implements View.OnClickListener, IListViewInterface {

    private Context mContext;
    private ImageView iv_back, iv_function;
    private TextView tv_title;
    private BaseWebView wv_web;
    /**
     * Handed to BaseWebView.init in onCreate.
     */
    private Handler mHandler = new Handler();
    private ProgressDialog dialog;
    /**
     * Comes from the caller and goes back from finish with the position reached. Its ArticlesModel
     * also holds the page and pagenum that nextPageUrl reads and updateView advances.
     */
    private ArticlesForWebModel articleModel;
    private List<Article> articles;
    /**
     * Index into articles of the article on screen. onClick moves it only after a bounds check,
     * and updateView moves it only after adding at least one article.
     */
    private int position;
    /**
     * The article on screen, read by the share-or-call button.
     */
    private Article article;
    private UmengShare umengShare;
    private ArticlesImpl articlesImpl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        mContext = this;
        articleModel = (ArticlesForWebModel) getIntent().getSerializableExtra("articleModel");
        articles = articleModel.getArticlesModel().getArticles();
        position = articleModel.getCurrentPosition();
        umengShare = new UmengShare(this);
        // This screen is the view that ArticlesImpl reports to, so a page it fetches arrives in
        // updateView.
        articlesImpl = new ArticlesImpl(this, this);
        dialog = Tools.createProgressDialog(mContext);
        dialog.dismiss();

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(StringUtils.isBlank(articleModel.getFromModel()) ? "文章详情" : articleModel.getFromModel());
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        findViewById(R.id.iv_close).setVisibility(View.GONE);
        iv_function = (ImageView) findViewById(R.id.iv_function);
        iv_function.setOnClickListener(this);
        findViewById(R.id.tv_previous).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);
        wv_web = (BaseWebView) findViewById(R.id.wv_banner);
        wv_web.init(mContext, mHandler);
        wv_web.setWebViewClient(new WebViewClient() {
            // Links followed inside the page load in this same web view, so its history grows and
            // the back key walks through it (onKeyDown) before it leaves the screen.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        showArticle();
    }

    /** Shows the article at position and marks it read. */
    private void showArticle() {
        article = articles.get(position);
        Tools.saveId(mContext, 1, article.getId());
        // 有分享地址时为分享，否则为客服电话
        iv_function.setImageResource(StringUtils.isBlank(article.getShareUrl()) ? android.R.drawable.sym_action_call : R.drawable.ic_share);
        if (StringUtils.isBlank(article.getUrl())) {
            // a live item without a page (a 快讯 headline) shows its title as the text
            wv_web.loadDataWithBaseURL(null, "<meta name=\"viewport\" content=\"width=device-width\">" + TextUtils.htmlEncode(article.getTitle()), "text/html", "utf-8", null);
        } else {
            wv_web.loadUrl(article.getUrl());
        }
    }

    /** The list's next page as its caller asks for it, or null when the list has no more pages. */
    private String nextPageUrl() {
        ArticlesModel model = articleModel.getArticlesModel();
        int page, pagenum;
        // A page or pagenum that is missing or not a number ends the list here, as if there were
        // no more pages.
        try {
            page = Integer.parseInt(model.getPage());
            pagenum = Integer.parseInt(model.getPagenum());
        } catch (NumberFormatException e) {
            return null;
        }
        // For example, page "2" of pagenum "5" asks for page "3". Page "5" of "5" returns null,
        // and the next button then shows the last-article toast.
        if (page >= pagenum) {
            return null;
        }
        String next = (page + 1) + "";
        // A blank page size falls back to "15".
        String size = StringUtils.isBlank(model.getSize()) ? "15" : model.getSize();
        Config config = Config.getInstance(mContext);
        // "getArticleByChannel" and "liveNews" share one URL. Any requestId not named here yields
        // null, so such a list is never extended.
        if ("getArticleByChannel".equals(articleModel.getRequestId()) || "liveNews".equals(articleModel.getRequestId())) {
            return config.getURL_getArticleByChannel(articleModel.getChannelId(), "0", next, size);
        } else if ("getPrice".equals(articleModel.getRequestId())) {
            return config.getURL_getPrice(articleModel.getChannelId(), "0", next, size);
        } else if ("getMyArticle".equals(articleModel.getRequestId())) {
            return config.getURL_getMyArticle(next, size);
        }
        return null;
    }

    @Override
    public void finish() {
        // The position is stored before the result is built, so the caller gets the index the user
        // ended on.
        articleModel.setCurrentPosition(position);
        Intent data = new Intent();
        data.putExtra("data", articleModel);
        // The caller's "articlename" extra is handed back unchanged.
        data.putExtra("articlename", getIntent().getStringExtra("articlename"));
        setResult(RESULT_OK, data);
        // BaseActivity.finish plays any close animation that setPendingTransition set up.
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Pending share and page requests are cancelled before the screen is destroyed.
        umengShare.cancelRequest();
        articlesImpl.cancelRequest();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps back through pages opened inside the web view. Only when no history is
        // left does it fall through to the default handling, which leaves the screen through
        // finish.
        if (keyCode == KeyEvent.KEYCODE_BACK && wv_web.canGoBack()) {
            wv_web.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_function:
                if (StringUtils.isBlank(article.getShareUrl())) {
                    // This is the same test that picks the icon in showArticle: without a share
                    // url, the button dials the app's phone number.
                    Tools.makeCall(mContext, getResources().getString(R.string.app_phonenumber));
                } else {
                    umengShare.share(article.getId(), "2", article.getTitle(), article.getShareUrl());
                }
                break;
            case R.id.tv_previous:
                if (position > 0) {
                    position--;
                    showArticle();
                } else {
                    Tools.showToast(mContext, "已经是第一篇");
                }
                break;
            case R.id.tv_next:
                String url;
                if (position < articles.size() - 1) {
                    position++;
                    showArticle();
                } else if ((url = nextPageUrl()) != null) {
                    showDialog();
                    articlesImpl.getArticles(url);
                } else {
                    Tools.showToast(mContext, "已经是最后一篇");
                }
                break;
            default:
                break;
        }
    }

    /** A share result, or the list's next page: its articles are added and the first of them is shown. */
    @Override
    public void updateView(BaseModel data) {
        if (!(data instanceof ArticlesModel)) {
            umengShare.showShareResult(data);
            return;
        }
        ArticlesModel next = (ArticlesModel) data;
        ArticlesModel model = articleModel.getArticlesModel();
        // The page counters are taken from the reply even when it holds no articles, so the next
        // request asks for the page after this one.
        model.setPage(next.getPage());
        model.setPagenum(next.getPagenum());
        model.setCount(next.getCount());
        if (next.getArticles() != null && !next.getArticles().isEmpty()) {
            articles.addAll(next.getArticles());
            // position was the last index of the old list, so one step lands on the first new
            // article. With 15 loaded and position 14, adding 15 more makes position 15 the first
            // article of the new page.
            position++;
            showArticle();
        } else {
            Tools.showToast(mContext, "已经是最后一篇");
        }
    }

    @Override
    public void showDialog() {
        dialog.show();
    }

    @Override
    public void dismissDialog() {
        dialog.dismiss();
    }

    /**
     * This screen has no list view, so there is no refresh or load-more row to stop.
     */
    @Override
    public void onLoad() {
    }

    /** A failed page request changed nothing: the page stays where it was. */
    @Override
    public void failRollBack() {
    }

    @Override
    public void isShowNoDataView(boolean isShow) {
    }
}
