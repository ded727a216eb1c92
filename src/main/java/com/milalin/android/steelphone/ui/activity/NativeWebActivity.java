/*
 * Shows one article as a native screen: a RecyclerView whose header block stacks a WebView holding
 * locally assembled article HTML, a login or permission prompt, an email form, a reward button,
 * hot articles and the wonderful replies, while the adapter's own items are the paged list of all
 * replies. initViews wires the adapter, headers and WebView, then asks the presenter for content.
 * getContent renders the page and chains a detail request, and its loadDetail result drives the
 * favourite icon and reply badge. Reply loading waits until the WebView reports full progress, and
 * later pages come through the adapter's load-more callback. Event-bus subscriptions, registered
 * in onStart and dropped in onDestroy, apply text-size changes, reply counts, refreshes and
 * measured page heights.
 */
package com.milalin.android.steelphone.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.bean.ArticlesEntity;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.CreateFavoriteEntity;
import com.milalin.android.steelphone.bean.CreateReplyEntity;
import com.milalin.android.steelphone.bean.EBE.BreedPositionEntity;
import com.milalin.android.steelphone.bean.EBE.EBAdjustTextSizeEntity;
import com.milalin.android.steelphone.bean.EBE.EBPriceUpdateVipEntity;
import com.milalin.android.steelphone.bean.EBE.EBRefreshMainEntity;
import com.milalin.android.steelphone.bean.GetArticleByIdEntity;
import com.milalin.android.steelphone.bean.GetArticleContentEntity;
import com.milalin.android.steelphone.bean.GetArticlePraiseEntity;
import com.milalin.android.steelphone.bean.GetReplyEntity;
import com.milalin.android.steelphone.bean.WebInfoEntity;
import com.milalin.android.steelphone.presenter.ArticlePresenter;
import com.milalin.android.steelphone.presenter.ArticlePresenterImpl;
import com.milalin.android.steelphone.ui.adapter.AllReplyAdapter;
import com.milalin.android.steelphone.ui.adapter.HotNewsAdapter;
import com.milalin.android.steelphone.ui.adapter.WonderfulReplyAdapter;
import com.milalin.android.steelphone.ui.fragment.dialog.AdjustWebTextSizeDialogFragment;
import com.milalin.android.steelphone.ui.fragment.dialog.CreateCommentDialogFragment;
import com.milalin.android.steelphone.ui.fragment.dialog.NoticeDialogFragment;
import com.milalin.android.steelphone.ui.fragment.dialog.OnlinePayDialogFragment;
import com.milalin.android.steelphone.ui.fragment.dialog.PraiseDialogFragment;
import com.milalin.android.steelphone.ui.fragment.dialog.ShareDialogFragment;
import com.milalin.android.steelphone.ui.view.BrowserLayout;
import com.milalin.android.steelphone.ui.view.NativeWebScrollView;
import com.milalin.android.steelphone.ui.viewinterface.IArticleDetailView;
import com.milalin.android.steelphone.ui.viewinterface.NativeWebViewInterfaceImpl;
import com.milalin.android.steelphone.utils.BaseAppManager;
import com.milalin.android.steelphone.utils.BitmapUtils;
import com.milalin.android.steelphone.utils.AppConstants;
import com.milalin.android.steelphone.utils.SharedPrefUtils;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.CallUtils;
import com.milalin.android.steelphone.utils.log.EventLogger;
import com.milalin.android.steelphone.view.activity.OnlinpayActivity;
import com.milalin.android.steelphone.view.activity.WebViewActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import q.rorbin.badgeview.QBadgeView;

/**
 * Acts as the IArticleDetailView that receives presenter results and implements the load-more,
 * reply-click and scroll listener interfaces, so most public methods here are invoked by those
 * collaborators rather than by the screen's own code.
 */
@Instrumented
@NBSInstrumented
public class NativeWebActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, WonderfulReplyAdapter.OnReplyClickListener, AllReplyAdapter.OnReplyClickListener, NativeWebScrollView.OnScrollChangedListener,
        IArticleDetailView {

    @BindView(R.id.ln_feedback)
    LinearLayout lnFeedback;
    @BindView(R.id.rl_comment)
    RelativeLayout rlComment;
    @BindView(R.id.iv_comment)
    ImageView ivComment;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.iv_collection)
    ImageView ivCollection;
    @BindView(R.id.iv_redball)
    ImageView ivRedball;
    @BindView(R.id.iv_textsize)
    ImageView ivTextsize;
    @BindView(R.id.bottombar)
    View bottomBar;
    @BindView(R.id.tv_a_source)
    TextView tvASource;
    @BindView(R.id.tv_a_time)
    TextView tvATime;
    @BindView(R.id.tv_a_read)
    TextView tvARead;
    @BindView(R.id.tv_a_title)
    TextView tvATitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.iv_s)
    ImageView ivS;
    @BindView(R.id.iv_f)
    ImageView ivF;
    @BindView(R.id.rl_s)
    RelativeLayout rlS;
    @BindView(R.id.rl_f)
    RelativeLayout rlF;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.ryc_content)
    RecyclerView rycContent;

    /**
     * The article being shown; initViews dereferences it at once, so it must already be set when
     * views are initialised, by the base class or from saved state in getBundleExtras. getContent
     * later overwrites its type.
     */
    private ArticlesEntity article;
    private ArticlePresenter presenter;
    /**
     * Stays null until the first getContent; showFailedError uses that null to choose between a
     * full error page and a toast, and the reward and email checks treat null as hidden.
     */
    private GetArticleContentEntity contentEntity;
    /**
     * Null until loadDetail arrives; favourite toggling and the comment dialog do nothing while it
     * is null.
     */
    private GetArticleByIdEntity detailEntity;
    /**
     * Response of the most recent reply request, whichever page it was; the badge click checks its
     * all-reply list.
     */
    private GetReplyEntity replyEntity;

    /**
     * Raw article HTML from getContent; buildContentHtml rewrites the placeholders inside this
     * field itself, and getContent resets it on every content response.
     */
    private String body = "";
    private String articleTitle = "";
    private String source = "";
    private String publishTime = "";
    private String pageViews = "";
    /**
     * Starts as "yes", so until content arrives the right-hand button shows the phone icon and
     * dials; checks use contains, so any value containing "yes" counts.
     */
    private String hideShare = "yes";

    private List<GetArticleContentEntity.VideoBean> videos = new ArrayList<>();

    /**
     * Holds every header view at fixed indices 0 to 6 and the all-reply items as its data, with
     * load-more paging.
     */
    private AllReplyAdapter mainAdapter;
    private WonderfulReplyAdapter wonderfulReplyAdapter;
    HotNewsAdapter hotNewsAdapter;

    View webHeaderView;
    LinearLayout webContainer;
    WebView webView;
    View needLoginView;
    TextView loginText;
    View emailView;
    EditText emailInput;
    Button sendEmailButton;

    View rewardView;
    Button rewardButton;

    View hotNewsView;
    RecyclerView hotNewsList;

    View wonderfulReplyView;
    LinearLayout noWonderfulReplyLayout;
    RecyclerView wonderfulReplyList;

    View allReplyView;
    LinearLayout noAllReplyLayout;

    /**
     * Built on the first reward click and reused afterwards, so its selection listener is attached
     * only once.
     */
    private PraiseDialogFragment praiseDialog;

    private NativeWebViewInterfaceImpl jsInterface;

    private QBadgeView replyBadge;

    /**
     * Current WebView text zoom, read from preferences in initViews and changed and saved by
     * onAdjustTextSize; it is also handed to the text-size dialog as its starting value.
     */
    private int textZoom;

    /**
     * Only consulted when back is pressed with at most one activity tracked, to choose
     * IntroActivity over MainActivity.
     */
    private boolean isPushOpen = false;

    private boolean hasPendingAction;
    /**
     * When true, the next reply response is appended and the next reply request asks for
     * currentPage + 1; set by onLoadMoreRequested and reset to false only by the refresh and
     * VIP-update events.
     */
    private boolean isLoadingMore = false;

    /**
     * Request codes accepted by requestData.
     */
    private static final int REQUEST_CONTENT = 0;
    private static final int REQUEST_REPLY = 1;
    private static final int REQUEST_EMAIL = 2;

    private Handler handler = new Handler();

    // 记录滚动的位置
    private int scrollY = 0;

    /**
     * loadPraise receives only the praise entity, so the digg handlers record here which list and
     * which position was tapped for it to read back.
     */
    private boolean isAllReplyDigg;
    private int wonderfulReplyPosition;
    private int allReplyPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_native_web;
    }

    /**
     * onStart runs on every return to the foreground, so registration is guarded; unregistering
     * happens only in onDestroy, so events are still delivered while the activity is stopped.
     */
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * When restoring from saved state, the saved article and push flag replace whatever the base
     * class read.
     */
    @Override
    protected void getBundleExtras(Bundle savedInstanceState) {
        super.getBundleExtras(savedInstanceState);
        if (savedInstanceState != null) {
            article = (ArticlesEntity) savedInstanceState.getSerializable("article");
            isPushOpen = savedInstanceState.getBoolean("isPushOpen", false);
        }
    }

    /**
     * Loading and error states are drawn over the content list.
     */
    @Override
    protected View getLoadingTargetView() {
        return rycContent;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Text zoom persisted under the typesize key, defaulting to the normal zoom; it must be
        // read before initWebView applies it.
        textZoom = SharedPrefUtils.getInt(context, "com.milalin.android.steelphone.typesize", BrowserLayout.TEXT_ZOOM_NORMAL);
        // An empty channel name falls back to a generic title.
        if (StringUtils.isEmpty(article.getChannelName())) {
            tvTitle.setText("文章详情");
        } else {
            tvTitle.setText(article.getChannelName());
        }

        // Linked articles and ones flagged to hide the menu start with the bottom bar hidden;
        // getContent makes it visible again once content arrives.
        if (article.isHideMenu() || !StringUtils.isEmpty(article.getLinkUrl())) {
            bottomBar.setVisibility(View.GONE);
        } else {
            bottomBar.setVisibility(View.VISIBLE);
        }

        // For a linked article the link itself becomes the share URL.
        if (!StringUtils.isEmpty(article.getLinkUrl())) {
            article.setShareUrl(article.getLinkUrl());
        }

        // hideShare still holds its default here, so the phone icon is shown; getContent repeats
        // this choice with the server's value.
        rlS.setVisibility(View.GONE);
        if (hideShare.contains("yes")) {
            ivF.setImageBitmap(BitmapUtils.getInstance().getBitmap(context, R.drawable.icon_phone));
        } else {
            ivF.setImageBitmap(BitmapUtils.getInstance().getBitmap(context, R.drawable.icon_share));
        }
        // The order below matters: presenter must exist before requestData, initContentRecycler
        // must create mainAdapter before initHeaderViews adds headers to it, and initHeaderViews
        // creates the WebView that initWebView configures. Any other order dereferences a null
        // field.
        presenter = new ArticlePresenterImpl(this);

        // 处理recyclerview
        initContentRecycler();
        // 处理头布局
        initHeaderViews();
        // 初始化动态webview
        initWebView();
        // 加入网络请求正文数据
        requestData(REQUEST_CONTENT);
    }

    /**
     * Installs the page client, chrome client and download listener, then the settings and JS
     * bridge; webView must already exist.
     */
    private void initWebView() {
        NBSWebViewClient webViewClient = new NBSWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // After each page finishes, injects a script that gives every input element of
                // type image a click handler passing its src to the bridge's picPreview method.
                super.onPageFinished(view, url);
                if (webView != null) {
                    if (!(webView instanceof WebView)) {
                        webView.loadUrl(
                                "javascript:(function(){var objs = document.getElementsByTagName(\"input\"); for(var i=0;i<objs.length;i++)  {if(objs[i].type == \"image\"){    objs[i].onclick=function()      {          window.mysteeljs.picPreview(this.src);      }  }}})()");
                    } else {
                        WebviewInstrumentation.loadUrl((WebView) webView,
                                "javascript:(function(){var objs = document.getElementsByTagName(\"input\"); for(var i=0;i<objs.length;i++)  {if(objs[i].type == \"image\"){    objs[i].onclick=function()      {          window.mysteeljs.picPreview(this.src);      }  }}})()");
                    }
                }

            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Passes every resource request to the default behaviour; no response is
                // substituted.
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Decides where a clicked link goes: mailto, geo and tel URLs go to the system via
                // ACTION_VIEW, any URL containing "htm" (a path ending ".html", for example) opens
                // in a separate WebViewActivity, and anything else loads in this view.
                if (url != null && url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (context != null) {
                        context.startActivity(intent);
                    }
                    return true;
                } else if (url != null && url.contains("htm")) {
                    // The new screen gets a WebInfoEntity with an empty title, type "-1" and the
                    // clicked URL.
                    Intent intent = new Intent(context, WebViewActivity.class);
                    WebInfoEntity webInfoEntity = new WebInfoEntity();
                    webInfoEntity.setTitle("");
                    webInfoEntity.setType("-1");
                    webInfoEntity.setUrl(url);
                    intent.putExtra("webinfo", webInfoEntity);
                    context.startActivity(intent);
                    return true;
                }
                // With the bridge removed, the next page loaded in this view no longer gets it;
                // loadHtmlContent registers it again before reloading the article.
                view.removeJavascriptInterface("mysteeljs");
                if (!(view instanceof WebView)) {
                    view.loadUrl(url);
                } else {
                    WebviewInstrumentation.loadUrl((WebView) view, url);
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        };
        // The client is registered through the monitoring agent's helper, which receives the same
        // client object.
        if (!(webView instanceof WebView)) {
            webView.setWebViewClient(webViewClient);
        } else {
            NBSWebLoadInstrument.setWebViewClient((WebView) webView, webViewClient);
        }
        if (!(webView instanceof WebView)) {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    EventLogger.debug("newProgress = " + newProgress);
                    // Full progress is the trigger for the rest of the page: the reply request,
                    // hot articles and the reward and email sections all wait for it. It fires
                    // again whenever the WebView loads again, for instance after a refresh event
                    // reloads content, and repeats every step. requestData honours isLoadingMore,
                    // so the reply request is for page 1 only while that flag is false.
                    if (newProgress == 100) {
                        // 开始处理热门文章列表
                        requestData(REQUEST_REPLY);
                        updateHotNews();
                        // 更新赏对象和发送邮件状态
                        updateRewardVisibility();
                        updateEmailVisibility();
                        view.requestFocus();
                    }
                }
            });
        } else {
            VdsAgent.setWebChromeClient((WebView) webView, new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    EventLogger.debug("newProgress = " + newProgress);
                    // Same full-progress handling as the branch above, registered through the
                    // monitoring agent's helper.
                    if (newProgress == 100) {
                        // 开始处理热门文章列表
                        requestData(REQUEST_REPLY);
                        updateHotNews();
                        // 更新赏对象和发送邮件状态
                        updateRewardVisibility();
                        updateEmailVisibility();
                        view.requestFocus();
                    }
                }
            });
        }
        // Downloads are not handled in-app; the URL goes to whatever activity handles ACTION_VIEW
        // for it.
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (context != null) {
                    context.startActivity(intent);
                }
            }
        });
        WebSettings webSettings = webView.getSettings();

        // JavaScript must be on for both the injected click script and the generated page's
        // onclick handlers to reach the bridge.
        webSettings.setJavaScriptEnabled(true);
        // The bridge is built with the application context and registered under the same name that
        // the injected and generated scripts call.
        jsInterface = new NativeWebViewInterfaceImpl(getApplicationContext());
        webView.addJavascriptInterface(jsInterface, "mysteeljs");

        webSettings.setSupportZoom(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.supportMultipleWindows();
        webSettings.setNeedInitialFocus(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Applies the zoom read from preferences; onAdjustTextSize changes it later without a
        // reload.
        webSettings.setTextZoom(textZoom);
    }

    /**
     * 以html代码形式加载
     */
    private void loadHtmlContent() {
        // Assembles a full page: a head with a fixed non-scalable viewport and the article title,
        // then a body with the CSS links, the ad block and the rewritten body inside the content
        // paragraph, and the script tags last. It needs contentEntity set, so it is only called
        // from getContent.
        StringBuffer sb = new StringBuffer();
        sb.append("<html>\n").append("<head>\n").append("<meta charset=\"utf-8\">\n").append(
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no, minimum-scale=1.0, maximum-scale=1.0\">\n").append(
                "<meta content=\"telephone=no\" name=\"format-detection\" />\n").append("<meta name=\"keywords\" content=\"示例应用手机版4.0\" />\n").append(
                "<meta name=\"description\" content=\"示例应用手机版4.0\"/>\n").append("<title>").append(articleTitle)
                .append("</title>\n").append("</head>\n").append("<body>").append(buildCssHtml()).append("<div class=\"allbg\" id=\"allbg\"></div>\n").append(
                        "<section class=\"article-content\">\n").append("<section class=\"text\">").append(buildAdvHtml()).append("<p id=\"content\">\n").append(
                        buildContentHtml()).append("</p>").append("</section>").append("</section>").append(buildJsHtml()).append("</body>").append("</html>");
        // Re-registers the bridge, which link navigation removes, before the page loads.
        webView.addJavascriptInterface(jsInterface, "mysteeljs");
        if (!(webView instanceof WebView)) {
            webView.loadDataWithBaseURL(null, sb.toString(), "text/html", "utf-8", null);
        } else {
            WebviewInstrumentation.loadDataWithBaseURL((WebView) webView, null, sb.toString(), "text/html", "utf-8", null);
        }
    }

    /**
     * 获取广告html代码
     *
     * @return 广告图片html代码字符串
     */
    @NonNull
    private String buildAdvHtml() {
        // Only the first ad is rendered: its getUrl value becomes the image src and its getSrc
        // value the alt, which the onclick passes to the bridge's startAdv. A null or empty ad
        // list yields an empty string, so no ad block appears.
        if (contentEntity.getAdv() == null || contentEntity.getAdv().size() == 0) {
            return "";
        } else {
            StringBuffer sb = new StringBuffer();
            sb.append("<div class=\"img-parent\">").append("<img onclick=\"window.mysteeljs.startAdv(this.alt);\" id=\"adv\" width=\"").append("100%").append(
                    "\" height=\"").append("auto").append("\" src=\"").append(contentEntity.getAdv().get(0).getUrl()).append("\" alt=\"").append(
                    contentEntity.getAdv().get(0).getSrc()).append("\"></div>").append("<div class=\"alt\">").append("</div>");
            return sb.toString();
        }
    }

    /**
     * 获取正文的css文件引用html代码
     *
     * @return css文件引用html代码字符串
     */
    @NonNull
    private String buildCssHtml() {
        // Emits one stylesheet link per entry in list order; two entries give two consecutive link
        // tags. A null or empty list gives an empty string.
        if (contentEntity.getArticleCss() == null || contentEntity.getArticleCss().size() == 0) {
            return "";
        } else {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < contentEntity.getArticleCss().size(); i++) {
                sb.append("<link href=\"").append(contentEntity.getArticleCss().get(i)).append("\" rel=\"stylesheet\" type=\"text/css\" />");
            }
            return sb.toString();
        }
    }

    /**
     * 获取正文的js文件引用html代码
     *
     * @return js文件引用html代码字符串
     */
    @NonNull
    private String buildJsHtml() {
        // Same as the CSS builder but with script tags, which loadHtmlContent places at the end of
        // the body so they come after the content markup.
        if (contentEntity.getArticleJs() == null || contentEntity.getArticleJs().size() == 0) {
            return "";
        } else {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < contentEntity.getArticleJs().size(); i++) {
                sb.append("<script type=\"text/javascript\" src=\"").append(contentEntity.getArticleJs().get(i)).append("\"></script>");
            }
            return sb.toString();
        }
    }

    /**
     * 根据网络请求结果拼接正文html代码
     *
     * @return 正文html代码
     */
    private String buildContentHtml() {
        // Replaces every occurrence of each image's ref string in body with a full-width image
        // block whose click passes the image src to picPreview; a ref that appears twice has both
        // copies replaced. The image and video lists must be non-null, since their sizes are read
        // directly.
        List<GetArticleContentEntity.ImgBean> images = contentEntity.getImg();
        for (int i = 0; i < images.size(); i++) {
            StringBuffer sb = new StringBuffer();
            sb.append("<div class=\"img-parent\">").append("<img onclick=\"window.mysteeljs.picPreview(this.src);\" id=\"image\" width=\"").append("100%")
                    .append("\" height=\"").append("auto").append("\" src=\"").append(images.get(i).getSrc()).append("\"></div>").append(
                            "<div class=\"alt\">").append("</div>");
            body = body.replace(images.get(i).getRef(), sb.toString());
        }

        // Videos get the same block, but src comes from getUrl and alt from getSrc, and the click
        // passes alt to videoPreview.
        for (int i = 0; i < videos.size(); i++) {
            StringBuffer sb = new StringBuffer();
            sb.append("<div class=\"img-parent\">").append("<img onclick=\"window.mysteeljs.videoPreview(this.alt);\" id=\"video\" width=\"").append("100%")
                    .append("\" height=\"").append("auto").append("\" src=\"").append(videos.get(i).getUrl()).append("\" alt=\"").append(
                            videos.get(i).getSrc()).append("\"></div>").append("<div class=\"alt\">").append("</div>");
            body = body.replace(videos.get(i).getRef(), sb.toString());
        }
        // Returns the rewritten body, which also stays in the field.
        return body;
    }

    /**
     * 处理热门文章列表的UI逻辑
     */
    private void updateHotNews() {
        // With no hot articles the section is hidden and nothing else is built; otherwise a new
        // adapter is created on each call.
        if (contentEntity.getHotArticle() == null || contentEntity.getHotArticle().size() == 0) {
            if (hotNewsView != null)
                hotNewsView.setVisibility(View.GONE);
            return;
        }
        hotNewsView.setVisibility(View.VISIBLE);
        hotNewsList.setLayoutManager(new LinearLayoutManager(this));
        hotNewsList.setHasFixedSize(true);
        hotNewsAdapter = new HotNewsAdapter(contentEntity.getHotArticle());
        hotNewsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Builds a minimal ArticlesEntity for the tapped item, labelled with the
                // hot-articles channel name and using its share URL as both share and page URL.
                Bundle bundle = new Bundle();
                ArticlesEntity temp = new ArticlesEntity();
                temp.setTitle(contentEntity.getHotArticle().get(position).getTitleName());
                temp.setId(contentEntity.getHotArticle().get(position).getId());
                temp.setType(contentEntity.getHotArticle().get(position).getType());
                temp.setChannelId(contentEntity.getHotArticle().get(position).getChannelId());
                temp.setChannelName("热门文章");
                temp.setShareUrl(contentEntity.getHotArticle().get(position).getShareUrl());
                temp.setUrl(contentEntity.getHotArticle().get(position).getShareUrl());
                temp.setLinkUrl(contentEntity.getHotArticle().get(position).getLinkUrl());
                bundle.putSerializable("article", temp);
                // Items without a link URL open natively when CallUtils allows native articles;
                // linked items, or any item when native opening is not allowed, go to
                // WebViewActivity.
                if (StringUtils.isEmpty(contentEntity.getHotArticle().get(position).getLinkUrl()) && CallUtils.getInstance().canOpenNativeArticle(context)) {
                    openActivity(NativeWebActivity.class, bundle);
                } else {
                    openActivity(WebViewActivity.class, bundle);
                }
            }
        });
        // Nested scrolling is off so this list moves with the outer content list instead of
        // scrolling on its own.
        hotNewsList.setNestedScrollingEnabled(false);
        hotNewsList.setAdapter(hotNewsAdapter);
    }

    /**
     * 处理是否显示赏对象
     */
    private void updateRewardVisibility() {
        // Shown only when showReward equals "yes" exactly; null content hides it.
        if (contentEntity == null || !contentEntity.getShowReward().equals("yes"))
            rewardView.setVisibility(View.GONE);
        else
            rewardView.setVisibility(View.VISIBLE);
    }

    /**
     * 处理是否显示发送邮件
     */
    private void updateEmailVisibility() {
        // Same rule as the reward section, using showEmail.
        if (contentEntity == null || !contentEntity.getShowEmail().equals("yes"))
            emailView.setVisibility(View.GONE);
        else
            emailView.setVisibility(View.VISIBLE);
    }

    /**
     * 处理是否登录
     */
    private void updateLoginState() {
        // Any hasRight value other than "yes" shows the prompt. With no user id the prompt leads
        // to login; a logged-in user is sent to OnlinpayActivity with this content's business type
        // and an empty breed id. The listener is replaced on each call so it matches the current
        // login state.
        if (contentEntity == null || !contentEntity.getHasRight().equals("yes")) {
            needLoginView.setVisibility(View.VISIBLE);
            // 未登录就显示 马上登录
            if (StringUtils.isEmpty(getCurrentUserId())) {
                loginText.setText("马上登录");
                loginText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @com.growingio.android.sdk.instrumentation.Instrumented
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        VdsAgent.onClick(this, v);
                        openActivity(LoginActivity.class);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            } else {
                loginText.setText("获取权限");
                loginText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @com.growingio.android.sdk.instrumentation.Instrumented
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        VdsAgent.onClick(this, v);
                        Bundle bundle = new Bundle();
                        bundle.putString("breedId", "");
                        bundle.putString("businessTypeId", contentEntity.getBusinessTypeId());
                        openActivity(OnlinpayActivity.class, bundle);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
        } else {
            needLoginView.setVisibility(View.GONE);
        }
    }

    /**
     * 更新全部回复列表
     */
    private void updateAllReplyList() {
        // On a load-more response the page is appended to both the kept list and the adapter;
        // otherwise the new page replaces them. The empty-state view then reflects the accumulated
        // list, so an empty later page does not bring it back.
        if (isLoadingMore) {
            allReplies.addAll(replyEntity.getAllReply());
            mainAdapter.addData(replyEntity.getAllReply());
        } else {
            allReplies = replyEntity.getAllReply();
            mainAdapter.replaceData(replyEntity.getAllReply());
        }

        if (allReplies == null || allReplies.size() == 0) {
            if (noAllReplyLayout != null) {
                noAllReplyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            noAllReplyLayout.setVisibility(View.GONE);
        }
    }

    private List<GetReplyEntity.WonderFulReplyBean> wonderfulReplies;

    /**
     * 更新精彩回复列表
     */
    private void updateWonderfulReplyList() {
        // Rebuilt from each reply response, so the section shows the latest response's
        // wonderful-reply list; with none, the empty-state layout is shown and any earlier adapter
        // stays set on the list.
        wonderfulReplies = replyEntity.getWonderFulReply();
        if (wonderfulReplies == null || wonderfulReplies.size() == 0) {
            if (noWonderfulReplyLayout != null) {
                noWonderfulReplyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            noWonderfulReplyLayout.setVisibility(View.GONE);
            wonderfulReplyList.setLayoutManager(new LinearLayoutManager(this));
            wonderfulReplyList.setNestedScrollingEnabled(false);
            wonderfulReplyAdapter = new WonderfulReplyAdapter(wonderfulReplies);
            wonderfulReplyList.setAdapter(wonderfulReplyAdapter);
            wonderfulReplyAdapter.setOnReplyClickListener(this);
        }
    }

    private void initContentRecycler() {
        // allReplies is still unassigned here; data arrives later through replaceData or addData
        // in updateAllReplyList. Load-more is bound to rycContent and reports to
        // onLoadMoreRequested.
        rycContent.setLayoutManager(new LinearLayoutManager(this));
        mainAdapter = new AllReplyAdapter(allReplies);
        mainAdapter.setEnableLoadMore(true);
        mainAdapter.setOnLoadMoreListener(this, rycContent);
        rycContent.setAdapter(mainAdapter);
        mainAdapter.setOnReplyClickListener(this);
    }

    /**
     * 处理头布局
     */
    private void initHeaderViews() {
        // 正文容器
        if (webHeaderView == null) {
            // Each header is inflated once, guarded by its null check, and inserted at a fixed
            // header index: web content 0, login prompt 1, email 2, reward 3, hot articles 4,
            // wonderful replies 5, all-reply title 6.
            webHeaderView = LayoutInflater.from(context).inflate(R.layout.layout_native_webview, null);
            webContainer = (LinearLayout) webHeaderView.findViewById(R.id.ll_webview);
            // The WebView is created in code with the application context and added with full
            // width, wrapped height and weight 1; onBreedPosition later replaces its layout params
            // with an explicit height.
            webView = new WebView(getApplicationContext());
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            webContainer.addView(webView, param);
            mainAdapter.addHeaderView(webHeaderView, 0);
        }

        // 未登录
        if (needLoginView == null) {
            needLoginView = LayoutInflater.from(context).inflate(R.layout.layout_native_needlogin, null);
            loginText = (TextView) needLoginView.findViewById(R.id.tv_login);
            mainAdapter.addHeaderView(needLoginView, 1);
        }

        // 发送邮箱
        if (emailView == null) {
            emailView = LayoutInflater.from(context).inflate(R.layout.layout_native_email, null);
            emailInput = (EditText) emailView.findViewById(R.id.et_email);
            sendEmailButton = (Button) emailView.findViewById(R.id.btn_sendemail);
            sendEmailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @com.growingio.android.sdk.instrumentation.Instrumented
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    VdsAgent.onClick(this, v);
                    // Sending requires login and an address that passes both the empty and
                    // email-format checks; the address is stored in emailAddress because
                    // requestData reads it from there.
                    if (checkLogin()) {
                        emailAddress = emailInput.getText().toString();
                        if (StringUtils.isEmpty(emailAddress) || !StringUtils.isEmail(emailAddress)) {
                            showToast("请输入正确的邮箱地址");
                            NBSEventTraceEngine.onClickEventExit();
                            return;
                        }
                        requestData(REQUEST_EMAIL);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            mainAdapter.addHeaderView(emailView, 2);
        }

        // 赏对象
        if (rewardView == null) {
            rewardView = LayoutInflater.from(context).inflate(R.layout.layout_native_reward, null);
            rewardButton = (Button) rewardView.findViewById(R.id.btn_reward);
            rewardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @com.growingio.android.sdk.instrumentation.Instrumented
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    VdsAgent.onClick(this, v);
                    if (checkLogin()) {
                        // The praise dialog and its listener are made once; a chosen price opens
                        // the online payment dialog for this article with its id, title and type.
                        if (praiseDialog == null) {
                            praiseDialog = new PraiseDialogFragment();
                            praiseDialog.setOnPraiseSelectedListener(new PraiseDialogFragment.OnPraiseSelectedListener() {
                                @Override
                                public void onPraiseSelected(String price) {
                                    OnlinePayDialogFragment.newInstance((BaseActivity) context, article.getId(), article.getTitle(), price, "", "", "", article.getType()).show(
                                            ((BaseActivity) context).getSupportFragmentManager(), "webviewinterface");
                                }
                            });
                        }
                        praiseDialog.show(getSupportFragmentManager(), "PraiseDialogFragment");
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            mainAdapter.addHeaderView(rewardView, 3);
        }

        // 热门文章
        if (hotNewsView == null) {
            hotNewsView = LayoutInflater.from(context).inflate(R.layout.layout_native_hotnews, null);
            hotNewsList = (RecyclerView) hotNewsView.findViewById(R.id.ryc_hotnews);
            mainAdapter.addHeaderView(hotNewsView, 4);
        }

        // 精彩回复
        if (wonderfulReplyView == null) {
            wonderfulReplyView = LayoutInflater.from(context).inflate(R.layout.layout_native_wdfreply, null);
            noWonderfulReplyLayout = (LinearLayout) wonderfulReplyView.findViewById(R.id.ll_nojcreply);
            wonderfulReplyList = (RecyclerView) wonderfulReplyView.findViewById(R.id.ryc_jcreply);
            mainAdapter.addHeaderView(wonderfulReplyView, 5);
        }

        if (allReplyView == null) {
            allReplyView = LayoutInflater.from(context).inflate(R.layout.layout_native_allreply, null);
            noAllReplyLayout = (LinearLayout) allReplyView.findViewById(R.id.ll_noallreply);
            mainAdapter.addHeaderView(allReplyView, 6);
        }
    }

    /**
     * Written by the email button handler just before requestData sends it.
     */
    private String emailAddress;

    /**
     * Both come from the last reply response and start at 1, so a load-more before any response
     * ends paging at once.
     */
    private int currentPage = 1;
    private int totalPages = 1;
    private List<GetReplyEntity.AllReplyBean> allReplies;

    /**
     * Called by the adapter near the end of the list. When currentPage equals totalPages paging
     * ends, for example page "3" of pagenum "3". Otherwise the flag switches updateAllReplyList to
     * append and requestData to ask for the next page; requestData sends nothing if currentPage is
     * already past totalPages.
     */
    @Override
    public void onLoadMoreRequested() {
        if (currentPage == totalPages) {
            mainAdapter.loadMoreEnd();
            return;
        }
        isLoadingMore = true;
        requestData(REQUEST_REPLY);
    }

    /**
     * Back finishes the screen, first opening IntroActivity after a push or MainActivity
     * otherwise, when this is the only tracked activity. The right-hand button dials the number in
     * kefu_tel while hideShare contains "yes"; otherwise it opens the share dialog, needing a
     * title, a share URL and login.
     */
    @OnClick({R.id.rl_back, R.id.rl_s, R.id.rl_f, R.id.rl_comment, R.id.iv_comment, R.id.iv_collection, R.id.iv_textsize, R.id.ln_feedback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                if (BaseAppManager.getInstance().size() <= 1) {
                    if (isPushOpen) {
                        openActivity(IntroActivity.class);
                    } else {
                        openActivity(MainActivity.class);
                    }
                }
                finish();
                break;
            case R.id.rl_f:
                if (hideShare.contains("yes")) {
                    CallUtils.getInstance().callPhone(context, getResources().getString(R.string.kefu_tel));
                } else {
                    if (StringUtils.isEmpty(article.getTitle()) || StringUtils.isEmpty(article.getShareUrl())) {
                        showToast("没有数据，无法分享哟");
                    } else {
                        if (checkLogin()) {
                            ShareDialogFragment.newInstance(article.getId(), article.getTitle(), article.getTitle(), article.getShareUrl(), article.getType(), "",
                                    "").show(getSupportFragmentManager(), "NativeWebActivity");
                        }
                    }
                }
                break;
            case R.id.iv_collection:
                toggleFavorite();
                break;
            case R.id.ln_feedback:
                openFeedback();
                break;
            case R.id.rl_comment:
            case R.id.tv_comment:
                showCommentDialog();
                break;
            case R.id.iv_textsize:
                // The dialog starts at the current zoom; the chosen size comes back as an
                // EBAdjustTextSizeEntity event to onAdjustTextSize.
                AdjustWebTextSizeDialogFragment.newInstance(textZoom).show(getSupportFragmentManager(), tag);
                break;
        }
    }

    /**
     * 反馈
     */
    private void openFeedback() {
        // Feedback carries this article's id with fixed type, object-type and content-type codes
        // and an empty channel id.
        if (checkLogin()) {
            Bundle bundle = new Bundle();
            bundle.putString("type", "04");
            bundle.putString("objectType", "1");
            bundle.putString("objectId", article.getId());
            bundle.putString("channelId", "");
            bundle.putString("contentType", "1");
            openActivity(AddFeedbackActivity.class, bundle);
        }
    }

    /**
     * 切换收藏状态
     */
    private void toggleFavorite() {
        // Needs the detail response: an empty favourite id means not yet favourited, so it adds;
        // otherwise it removes by id. The outcome arrives in favoriteSuccess or
        // removeFavoriteSuccess.
        if (checkLogin() && detailEntity != null && article != null) {
            if (StringUtils.isEmpty(detailEntity.getFavoriteId())) {
                presenter.addFavorite(article.getType(), article.getId(), article.getTitle(), article.getChannelId());
            } else {
                presenter.removeFavorite(detailEntity.getFavoriteId());
            }
        }
    }

    public void showCommentDialog() {
        // Opens a top-level comment, so the reply-to name and id are empty; topic and channel ids
        // come from detailEntity.
        if (checkLogin() && detailEntity != null && article != null) {
            CreateCommentDialogFragment.newInstance("", "", detailEntity.getTopicId(), detailEntity.getChannelId(), article.getType(), article.getId(),
                    article.getTitle(), detailEntity.getReplyNum(), "", "").show(getSupportFragmentManager(), tag);
        }
    }

    @Override
    public void requestData(int requestCode) {
        // REQUEST_REPLY asks for page "1" unless loading more; then it asks for currentPage + 1 as
        // a string, only while pages remain: currentPage 2 with totalPages 5 sends "3".
        switch (requestCode) {
            case REQUEST_CONTENT:
                presenter.loadArticleContent(article.getId(), article.getChannelId());
                break;
            case REQUEST_REPLY:
                if (!isLoadingMore) {
                    presenter.loadReply(article.getId(), article.getChannelId(), "1");
                } else {
                    if (totalPages > currentPage) {
                        presenter.loadReply(article.getId(), article.getChannelId(), (currentPage + 1) + "");
                    }
                }
                break;
            case REQUEST_EMAIL:
                presenter.sendEmail(article.getId(), emailAddress, article.getTitle());
                break;
        }
    }

    @Override
    public void showFailedError(String msg) {
        // 如果详情内容部分都没有请求下来，就显示错误页面
        if (contentEntity == null)
            super.showFailedError(msg);
        else // 否则就弹出一个toast
            showToast(msg);

        // Any failure reported here also marks the pending load-more as failed and switches
        // load-more off.
        if (mainAdapter != null) {
            mainAdapter.loadMoreFail();
            mainAdapter.setEnableLoadMore(false);
        }
    }

    @Override
    public void sendEmail(BaseEntity baseEntity) {
        if (baseEntity.getResult().equals("true")) {
            showToast("我们会尽快给您发送邮件，请注意查收");
        }
    }

    @Override
    public void loadPraise(GetArticlePraiseEntity entity) {
        // Applies the praise to the reply recorded by the last digg click, marking it liked and
        // taking the new count from the response, then refreshes that item in its adapter.
        if (!isAllReplyDigg) {
            wonderfulReplies.get(wonderfulReplyPosition).setIsDigg("yes");
            wonderfulReplies.get(wonderfulReplyPosition).setDigg(entity.getDigNum());
            wonderfulReplyAdapter.setData(wonderfulReplyPosition, wonderfulReplies.get(wonderfulReplyPosition));
        } else {
            allReplies.get(allReplyPosition).setIsDigg("yes");
            allReplies.get(allReplyPosition).setDigg(entity.getDigNum());
            mainAdapter.setData(allReplyPosition, allReplies.get(allReplyPosition));
        }
    }

    @Override
    public void loadDetail(final GetArticleByIdEntity entity) {
        // Detail is requested from getContent, so this runs after the page content has been shown.
        this.detailEntity = entity;

        updateFavoriteIcon(entity);

        // The badge shows replyNum parsed as a decimal integer, so "12" shows 12.
        replyBadge = (QBadgeView) new QBadgeView(context).bindTarget(rlComment).setBadgeNumber(Integer.parseInt(entity.getReplyNum()));
        replyBadge.setExactMode(true);
        replyBadge.setBadgeBackgroundColor(Color.parseColor("#EE4E4E"));
        replyBadge.setOnClickListener(new View.OnClickListener() {
            @Override
            @com.growingio.android.sdk.instrumentation.Instrumented
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                VdsAgent.onClick(this, v);
                // With no replies in the last response a toast invites the first comment;
                // otherwise the list scrolls to adapter position 1.
                if (replyEntity == null || replyEntity.getAllReply() == null || replyEntity.getAllReply().size() == 0) {
                    showToast("还没有其他人评论哟~\n精彩评论等你来抢！");
                } else {
                    rycContent.smoothScrollToPosition(1);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Subscribe
    public void onAdjustTextSize(EBAdjustTextSizeEntity textSizeEvent) {
        // Maps the dialog's progress 0 to 3 onto the small, normal, large and huge zoom constants;
        // progress 2 switches the WebView to TEXT_ZOOM_LARGE and saves that value for the next
        // initViews. Other values change nothing.
        switch (textSizeEvent.getProgressValue()) {
            case 0:
                webView.getSettings().setTextZoom(BrowserLayout.TEXT_ZOOM_SMALL);
                textZoom = BrowserLayout.TEXT_ZOOM_SMALL;
                SharedPrefUtils.putInt(context, "com.milalin.android.steelphone.typesize", textZoom);
                break;
            case 1:
                webView.getSettings().setTextZoom(BrowserLayout.TEXT_ZOOM_NORMAL);
                textZoom = BrowserLayout.TEXT_ZOOM_NORMAL;
                SharedPrefUtils.putInt(context, "com.milalin.android.steelphone.typesize", textZoom);
                break;
            case 2:
                webView.getSettings().setTextZoom(BrowserLayout.TEXT_ZOOM_LARGE);
                textZoom = BrowserLayout.TEXT_ZOOM_LARGE;
                SharedPrefUtils.putInt(context, "com.milalin.android.steelphone.typesize", textZoom);
                break;
            case 3:
                webView.getSettings().setTextZoom(BrowserLayout.TEXT_ZOOM_HUGE);
                textZoom = BrowserLayout.TEXT_ZOOM_HUGE;
                SharedPrefUtils.putInt(context, "com.milalin.android.steelphone.typesize", textZoom);
                break;
        }
    }

    @Subscribe
    public void updateReplyBadge(CreateReplyEntity entity) {
        // replyBadge is created in loadDetail, so this event must come after it; the count string
        // is parsed as a decimal integer.
        replyBadge.setBadgeNumber(Integer.parseInt(entity.getCount()));
    }

    private void updateFavoriteIcon(GetArticleByIdEntity entity) {
        // A non-empty favourite id selects the shoucang drawable, an empty one icon_collection.
        if (!StringUtils.isEmpty(entity.getFavoriteId())) {
            ivCollection.setImageBitmap(BitmapUtils.getInstance().getBitmap(context, R.drawable.shoucang));
        } else {
            ivCollection.setImageBitmap(BitmapUtils.getInstance().getBitmap(context, R.drawable.icon_collection));
        }
    }

    @Override
    public void favoriteSuccess(CreateFavoriteEntity favoriteEntity) {
        // Storing the new id makes the next toggleFavorite call remove instead of add.
        detailEntity.setFavoriteId(favoriteEntity.getFavoriteId());
        updateFavoriteIcon(detailEntity);
        showToast("已添加收藏");
    }

    @Override
    public void removeFavoriteSuccess() {
        // Clearing the id to an empty string makes the next toggle add again.
        detailEntity.setFavoriteId("");
        updateFavoriteIcon(detailEntity);
        showToast("已取消收藏");
    }

    @Override
    public void getReply(GetReplyEntity allReplies) {
        replyEntity = allReplies;
        // Ends the load-more spinner first. A page or pagenum that is missing or non-numeric falls
        // back to 1, since Integer.parseInt throws NumberFormatException for both null and text
        // such as "abc".
        mainAdapter.loadMoreComplete();
        try {
            currentPage = Integer.parseInt(allReplies.getPage());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            currentPage = 1;
        }
        try {
            totalPages = Integer.parseInt(allReplies.getPagenum());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            totalPages = 1;
        }
        // All replies are updated before wonderful replies; both read replyEntity, which was just
        // replaced.
        updateAllReplyList();
        updateWonderfulReplyList();
    }

    @Override
    public void getContent(GetArticleContentEntity contentEntity) {
        // Copies the response into the fields the HTML builders read, then overwrites the
        // article's type with the content's type, which loadArticleDetail uses below.
        this.contentEntity = contentEntity;
        videos = this.contentEntity.getVideo();
        body = this.contentEntity.getBody();
        articleTitle = this.contentEntity.getTitle();
        source = this.contentEntity.getSource();
        publishTime = this.contentEntity.getPublishTime();
        pageViews = this.contentEntity.getPageViews();
        hideShare = this.contentEntity.getHideShare();
        article.setType(this.contentEntity.getType());

        llTitle.setVisibility(View.VISIBLE);
        tvATitle.setText(articleTitle);
        tvASource.setText(source);
        tvATime.setText(publishTime);
        tvARead.setText(pageViews);
        // Chooses the right-hand icon again, now with the server's hideShare value.
        if (hideShare.contains("yes")) {
            ivF.setImageBitmap(BitmapUtils.getInstance().getBitmap(context, R.drawable.icon_phone));
        } else {
            ivF.setImageBitmap(BitmapUtils.getInstance().getBitmap(context, R.drawable.icon_share));
        }

        // 加载正文内容
        loadHtmlContent();
        // 更新未登录提示
        updateLoginState();

        // Shown for every article once content arrives, including linked ones hidden in initViews.
        bottomBar.setVisibility(View.VISIBLE);

        // Detail is chained here, so the favourite icon and badge appear only after content loads.
        presenter.loadArticleDetail(article.getType(), article.getId());
    }

    private Handler scrollHandler = new Handler();

    @Override
    public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        this.scrollY = scrollY;
    }

    @Override
    protected void onDestroy() {

        // The WebView is detached from its container, stopped and destroyed before the field is
        // cleared, and the presenter is then destroyed and cleared.
        if (webContainer != null) {
            webContainer.removeAllViews();
        }
        if (webView != null) {
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        webContainer = null;

        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Only events for the first two module names apply. Content is reloaded, which rebuilds the
     * page and, once progress reaches 100 again, requests reply page 1 because isLoadingMore is
     * reset here; the kept reply lists are emptied in the meantime.
     */
    @Subscribe
    public void onRefreshMain(EBRefreshMainEntity entity) {
        // 更新列表
        if (entity.getType().equals(AppConstants.moduleNames[0]) || entity.getType().equals(AppConstants.moduleNames[1])) {
            presenter.loadArticleContent(article.getId(), article.getChannelId());
            if (wonderfulReplies != null) wonderfulReplies.clear();
            if (allReplies != null) allReplies.clear();
            if (wonderfulReplyAdapter != null) wonderfulReplyAdapter.notifyDataSetChanged();
            isLoadingMore = false;
        }
    }

    /**
     * Same reload as a matching refresh event, with no type check.
     */
    @Subscribe
    public void onPriceUpdateVip(EBPriceUpdateVipEntity entity) {
        presenter.loadArticleContent(article.getId(), article.getChannelId());
        if (wonderfulReplies != null) wonderfulReplies.clear();
        if (allReplies != null) allReplies.clear();
        if (wonderfulReplyAdapter != null) wonderfulReplyAdapter.notifyDataSetChanged();
        isLoadingMore = false;
    }

    /**
     * The event carries a height in density-independent units, converted with the screen density:
     * 500 at density 2.0 gives 1000 pixels. Subscribers run on the posting thread by default,
     * hence runOnUiThread; the runnable reads webHeight when it runs.
     */
    @Subscribe
    public void onBreedPosition(BreedPositionEntity eventInstancce) {
        EventLogger.debug("获取到的内容高度：" + eventInstancce.getGroupsposition());
        webHeight = eventInstancce.getGroupsposition();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) (webHeight * getResources().getDisplayMetrics().density)));
            }
        });
        EventLogger.debug("webHeight=" + eventInstancce.getGroupsposition() + "getContentHeight=" + webView.getContentHeight());
    }

    /**
     * 打印日志
     *
     * @param getContentHeight
     */
    @Subscribe
    public void logContentHeight(String getContentHeight) {
        // Receives every String posted on the event bus and only logs it.
        EventLogger.debug("获取到的内容高度：" + getContentHeight);
    }

    /**
     * Last height from onBreedPosition, before density scaling.
     */
    private int webHeight=0;

    /**
     * Replying to your own reply is refused by comparing the reply's number with the stored login
     * phone; otherwise a reply dialog addressed to that reply opens. detailEntity must already be
     * loaded.
     */
    @Override
    public void onReplyClick(GetReplyEntity.WonderFulReplyBean bean) {
        if (checkLogin()) {
            if (bean.getNumber().equals(SharedPrefUtils.getString(context, "com.milalin.android.steelphone.loginphone"))) {
                NoticeDialogFragment.newInstance("您无法对自己进行回复哟！", true).show(getSupportFragmentManager(), "");
            } else {
                CreateCommentDialogFragment.newInstance(bean.getName(), bean.getId(), detailEntity.getTopicId(), detailEntity.getChannelId(), article.getType(),
                        article.getId(), article.getTitle(), detailEntity.getReplyNum(), "", "").show(getSupportFragmentManager(), tag);
            }
        }
    }

    /**
     * Like onReplyClick, but addressed to the person the reply answered, using the to-reply name,
     * id and number.
     */
    @Override
    public void onReplyToClick(GetReplyEntity.WonderFulReplyBean bean) {
        if (checkLogin()) {
            if (bean.getToReplyNumber().equals(SharedPrefUtils.getString(context, "com.milalin.android.steelphone.loginphone"))) {
                NoticeDialogFragment.newInstance("您无法对自己进行回复哟！", true).show(getSupportFragmentManager(), "");
            } else {
                CreateCommentDialogFragment.newInstance(bean.getToReplyName(), bean.getToReplyId(), detailEntity.getTopicId(), detailEntity.getChannelId(),
                        article.getType(), article.getId(), article.getTitle(), bean.getToReplyNumber(), "", "").show(getSupportFragmentManager(), tag);
            }
        }
    }

    /**
     * List and position are recorded before the login check, so loadPraise knows which wonderful
     * reply to update.
     */
    @Override
    public void onDiggClick(int position, GetReplyEntity.WonderFulReplyBean bean) {
        wonderfulReplyPosition = position;
        isAllReplyDigg = false;
        if (checkLogin()) {
            presenter.praiseReply(bean.getId());
        }
    }

    /**
     * Same self-reply check as the wonderful-reply handler, for an entry of the all-reply list.
     */
    @Override
    public void onReplyClick(GetReplyEntity.AllReplyBean bean) {
        if (checkLogin()) {
            if (bean.getNumber().equals(SharedPrefUtils.getString(context, "com.milalin.android.steelphone.loginphone"))) {
                NoticeDialogFragment.newInstance("您无法对自己进行回复哟！", true).show(getSupportFragmentManager(), "");
            } else {
                CreateCommentDialogFragment.newInstance(bean.getName(), bean.getId(), detailEntity.getTopicId(), detailEntity.getChannelId(), article.getType(),
                        article.getId(), article.getTitle(), detailEntity.getReplyNum(), "", "").show(getSupportFragmentManager(), tag);
            }
        }
    }

    /**
     * To-reply variant for the all-reply list, with the same self-reply check on the to-reply
     * number.
     */
    @Override
    public void onReplyToClick(GetReplyEntity.AllReplyBean bean) {
        if (checkLogin()) {
            if (bean.getToReplyNumber().equals(SharedPrefUtils.getString(context, "com.milalin.android.steelphone.loginphone"))) {
                NoticeDialogFragment.newInstance("您无法对自己进行回复哟！", true).show(getSupportFragmentManager(), "");
            } else {
                CreateCommentDialogFragment.newInstance(bean.getToReplyName(), bean.getToReplyId(), detailEntity.getTopicId(), detailEntity.getChannelId(),
                        article.getType(), article.getId(), article.getTitle(), bean.getToReplyNumber(), "", "").show(getSupportFragmentManager(), tag);
            }
        }
    }

    /**
     * Records the all-reply position for loadPraise, and sends a praise only if this reply is not
     * already marked "yes".
     */
    @Override
    public void onDiggClick(int position, GetReplyEntity.AllReplyBean bean) {
        allReplyPosition = position;
        isAllReplyDigg = true;
        if (checkLogin()) {
            if (!bean.getIsDigg().equals("yes")) {
                presenter.praiseReply(bean.getId());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are passed on to the share library so share flows started from this screen can
        // finish.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing for this activity starts after the base setup in super.onCreate has run.
        super.onCreate(savedInstanceState);
        NBSTraceEngine.startTracing(this.getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // This and the neighbouring lifecycle overrides only report the activity class name to the
        // monitoring agent around the base calls.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
