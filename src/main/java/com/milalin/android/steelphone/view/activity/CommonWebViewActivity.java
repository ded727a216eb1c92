package com.milalin.android.steelphone.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.entity.Article;
import com.milalin.android.steelphone.entity.ArticlesForWebModel;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;
import com.milalin.android.steelphone.view.ui.BaseWebView;

/**
 * 文章详情: the article at the current position of the "articleModel" list, under the list's name;
 * an article with a share url can be shared.
 */
public class CommonWebViewActivity extends BaseActivity implements View.OnClickListener, IBaseViewInterface {

    private Context mContext;
    private ImageView iv_back, iv_function;
    private TextView tv_title;
    private BaseWebView wv_web;
    private Handler mHandler = new Handler();
    private Article article;
    private UmengShare umengShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner);
        mContext = this;
        ArticlesForWebModel articleModel = (ArticlesForWebModel) getIntent().getSerializableExtra("articleModel");
        article = articleModel.getArticlesModel().getArticles().get(articleModel.getCurrentPosition());
        umengShare = new UmengShare(this);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(StringUtils.isBlank(articleModel.getFromModel()) ? "文章详情" : articleModel.getFromModel());
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        findViewById(R.id.iv_close).setVisibility(View.GONE);
        iv_function = (ImageView) findViewById(R.id.iv_function);
        iv_function.setOnClickListener(this);
        // 有分享地址时为分享，否则为客服电话
        if (!StringUtils.isBlank(article.getShareUrl())) {
            iv_function.setImageResource(R.drawable.ic_share);
        }
        wv_web = (BaseWebView) findViewById(R.id.wv_banner);
        wv_web.init(mContext, mHandler);
        wv_web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        wv_web.loadUrl(article.getUrl());
    }

    @Override
    protected void onDestroy() {
        umengShare.cancelRequest();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
                    Tools.makeCall(mContext, getResources().getString(R.string.app_phonenumber));
                } else {
                    umengShare.share(article.getId(), "2", article.getTitle(), article.getShareUrl());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void updateView(BaseModel data) {
        umengShare.showShareResult(data);
    }

    @Override
    public void showDialog() {
    }

    @Override
    public void dismissDialog() {
    }
}
