/*
 * Shows one web page in a BaseWebView under a title bar whose function button either shares the
 * page or dials the service number. onCreate resolves the page fields from the extras in a fixed
 * order, with later sources overriding earlier ones. UmengShare opens the share panel and reports
 * the share; its replies come back through updateView. Back first walks the page history, then
 * leaves the screen.
 */
package com.milalin.android.steelphone.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.bean.ArticlesEntity;
import com.milalin.android.steelphone.bean.WebInfoEntity;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;
import com.milalin.android.steelphone.view.ui.BaseWebView;

/**
 * 网页: loads the "URL" extra under the "title" extra; with "shareUrl" ("id", "articleTitle")
 * the page can be shared. The push receiver passes the page as an "article" (with "isPushOpen")
 * instead; the other version's screens pass a "webinfo" (url and title).
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener, IBaseViewInterface {
    private Context mContext;
    private ImageView iv_back, iv_function;
    private TextView tv_title;
    private BaseWebView wv_web;
    /**
     * Created with the activity on the main thread and passed to the web view in init.
     */
    private Handler mHandler = new Handler();
    private String url, title, id, articleTitle, shareUrl;
    /** 由推送打开: 返回时若没有别的页面则启动应用 */
    private boolean isPushOpen;
    private UmengShare umengShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner);
        mContext = this;
        Intent intent = getIntent();
        url = intent.getStringExtra("URL");
        title = intent.getStringExtra("title");
        id = intent.getStringExtra("id");
        articleTitle = intent.getStringExtra("articleTitle");
        shareUrl = intent.getStringExtra("shareUrl");
        // An "article" extra overrides all five plain extras; the title falls back to 文章详情 when
        // the channel name is empty.
        ArticlesEntity article = (ArticlesEntity) intent.getSerializableExtra("article");
        if (article != null) {
            url = article.getUrl();
            title = StringUtils.isEmpty(article.getChannelName()) ? "文章详情" : article.getChannelName();
            id = article.getId();
            articleTitle = article.getTitle();
            shareUrl = article.getShareUrl();
        }
        // Applied last, so a "webinfo" wins over both other sources, but only for url and title;
        // id and the share fields stay as set above.
        WebInfoEntity webInfo = (WebInfoEntity) intent.getSerializableExtra("webinfo");
        if (webInfo != null) {
            url = webInfo.getUrl();
            title = webInfo.getTitle();
        }
        isPushOpen = intent.getBooleanExtra("isPushOpen", false);
        // Created here so that onDestroy can cancel its report request.
        umengShare = new UmengShare(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        umengShare.cancelRequest();
        super.onDestroy();
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        findViewById(R.id.iv_close).setVisibility(View.GONE);
        iv_function = (ImageView) findViewById(R.id.iv_function);
        iv_function.setOnClickListener(this);
        // 有分享地址时为分享，否则为客服电话
        if (!StringUtils.isBlank(shareUrl)) {
            iv_function.setImageResource(R.drawable.ic_share);
        }
        wv_web = (BaseWebView) findViewById(R.id.wv_banner);
        // The web view is initialised before its client is set and the page is loaded.
        wv_web.init(mContext, mHandler);
        wv_web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        wv_web.loadUrl(url);
    }

    private void goBack() {
        // Back steps through the page history first; the screen is left only from the first page.
        if (wv_web.canGoBack()) {
            wv_web.goBack();
            return;
        }
        // When the page was opened from a push and getActivityStackList() is 1 or less, the splash
        // screen is started before finishing.
        if (isPushOpen && getActivityStackList() <= 1) {
            startActivity(new Intent(mContext, SplashActivity.class));
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is consumed here so that it takes the same path as the title-bar
        // back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                goBack();
                break;
            case R.id.iv_function:
                if (StringUtils.isBlank(shareUrl)) {
                    Tools.makeCall(mContext, getResources().getString(R.string.app_phonenumber));
                } else {
                    // Type "2" reports the share as an article. The article title is shared when
                    // present, otherwise the screen title.
                    umengShare.share(id, "2", StringUtils.isBlank(articleTitle) ? title : articleTitle, shareUrl);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void updateView(BaseModel data) {
        // Every reply is passed on, and UmengShare acts only on share reports.
        umengShare.showShareResult(data);
    }

    /**
     * Left empty: this screen shows no progress dialog.
     */
    @Override
    public void showDialog() {
    }

    @Override
    public void dismissDialog() {
    }
}
