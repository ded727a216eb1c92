/*
 * Shows a pull-to-refresh, paged list of recommended articles and opens a tapped one in a native
 * or a web reader. initViews creates the presenter and requests page 1. The presenter answers
 * through getWeekArticle with the page number, the total count and that page's articles, which
 * either replace or extend the shared list. onRefresh and onLoadMore reuse the same request path
 * with a different currentPage, and finishLoading closes whichever spinner is open. The articles
 * list stays null until the first reply, and that is what tells a first load apart from a later
 * refresh.
 */
package com.milalin.android.steelphone.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.bean.ArticlesEntity;
import com.milalin.android.steelphone.bean.WeekArticleEntity;
import com.milalin.android.steelphone.presenter.WeekArticlePresenter;
import com.milalin.android.steelphone.presenter.impl.WeekArticlePresenterImpl;
import com.milalin.android.steelphone.ui.adapter.ArticleListAdapter;
import com.milalin.android.steelphone.ui.view.XListView;
import com.milalin.android.steelphone.ui.viewinterface.IWeekArticleView;
import com.milalin.android.steelphone.utils.CallUtils;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.view.activity.WebViewActivity;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@NBSInstrumented
public class WeekArticleActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListView.XListViewListener, IWeekArticleView,
        TraceFieldInterface {

    /**
     * The only request type requestData acts on; any other value sends nothing.
     */
    private static final int LOAD_ARTICLES = 0;

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rl_f)
    RelativeLayout rlF;
    @BindView(R.id.rl_s)
    RelativeLayout rlS;
    @BindView(R.id.lv)
    XListView lv;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;


    private WeekArticlePresenter presenter;

    /**
     * Page of the last reply, starting at 1; outgoing requests send it as a string, and
     * getWeekArticle overwrites it from the reply.
     */
    private int currentPage = 1;

    /**
     * Total article count from the server; load more is offered only while the list is shorter
     * than this.
     */
    private int totalCount = 1;

    /**
     * Null until the first reply, which decides between full-screen and lighter loading and error
     * feedback.
     */
    private List<ArticlesEntity> articles;

    private ArticleListAdapter adapter;

    @Override
    public boolean isImmersive() {
        return super.isImmersive();
    }

    @Override
    protected boolean isHeaderEnabled() {
        return super.isHeaderEnabled();
    }

    @Override
    public void showLoading() {//支持局部刷新的接口头部一般会显示的 Loading、所以此种就需要重写此方法 , 判断是第一次加载呢 还是局部刷新
        //第一次加载
        if (articles == null) {
            super.showLoading();
        }
    }

    @Override
    public void showFailedError(String errMsg) {//这里就需要判断是第一次加载呢 还是局部刷新
        if (articles == null)//列表是空的 显示错误全屏 就行了

        {
            super.showFailedError(errMsg);
        } else {//不为空 显示 toast 就行了
            showToast(errMsg);
        }
        // Stops both the header and footer spinners, whichever request failed.
        finishLoading();
    }

    @Override
    protected void onDestroy() {
        // The presenter is created in initViews, so it may still be null here.
        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void requestData(int TYPE) {
        if (TYPE == LOAD_ARTICLES) {
            presenter.loadWeekArticle("" + currentPage);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_weeekarticles;
    }

    @Override
    protected View getScrollView() {//与下拉刷新配合使用
        return lv;
    }

    @Override
    protected void initViews() {//初始化其他view
        rlS.setVisibility(View.GONE);
        tvTitle.setText("昨日榜单 读者推荐");


        lv.setPullLoadEnable(true);
        lv.setPullRefreshEnable(true);
        //设置XListView的监听事件
        lv.setXListViewListener(this);
        lv.setOnItemClickListener(this);

        if (presenter == null) {
            presenter = new WeekArticlePresenterImpl(this);
        }
        // Runs with currentPage 1 and articles null, so the full-screen loading view is shown.
        requestData(LOAD_ARTICLES);
    }

    /**
     * rl_s is not listed, so it gets no listener; it is also hidden in initViews.
     */
    @OnClick({R.id.rl_back, R.id.rl_f})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_f:
                CallUtils.getInstance().callPhone(context, getResources().getString(R.string.kefu_tel));
                break;
        }
    }

    @Override
    public void getWeekArticle(WeekArticleEntity weekArticle) {
        finishLoading();
        // Integer.parseInt throws NumberFormatException if page or count is not a plain decimal
        // integer.
        currentPage = Integer.parseInt(weekArticle.getPage());
        totalCount = Integer.parseInt(weekArticle.getCount());
        if (adapter == null) {
            // The first reply's list becomes the shared list, whatever page it carries.
            articles = weekArticle.getArticles();
            adapter = new ArticleListAdapter(context, articles);
            lv.setAdapter(adapter);
        } else {
            // Page "1" marks a refresh and replaces the list; any other page is appended, for
            // example 20 held plus a page-2 reply of 20 gives 40.
            if (weekArticle.getPage().equals("1")) {//刷新时
                articles = weekArticle.getArticles();
            } else {//加载时
                articles.addAll(weekArticle.getArticles());
            }
            adapter.setData(articles);
        }

        // Example: with count 45 and 40 held, load more stays on; a page adding the last 5 makes
        // 45 >= 45 and turns it off.
        if (articles.size() >= totalCount) {
            if (lv != null) {
                lv.setPullLoadEnable(false);
            }
        } else {
            if (lv != null) {
                lv.setPullLoadEnable(true);
            }
        }
        if (articles.size() == 0) {
            showEmpty();
        } else {
            hideEmpty();
        }


    }

    @Override
    public void onRefresh() {
        // The reply will carry page 1, so getWeekArticle replaces the list instead of appending.
        currentPage = 1;
        requestData(LOAD_ARTICLES);

    }

    @Override
    public void onLoadMore() {
        // Nothing is loaded yet or nothing is left to fetch, so only the footer spinner is
        // stopped and no request is sent.
        if (articles == null || articles.size() >= totalCount) {
            finishLoading();
        } else {
            // The page advances only for the request, and the reply's page then overwrites
            // currentPage.
            currentPage++;
            requestData(LOAD_ARTICLES);
            currentPage--;
        }

    }

    /**
     * Called after every reply and failure; it also stamps the header with the current time as
     * month-day hour:minute in the China locale.
     */
    private void finishLoading() {
        if (lv != null) {
            lv.stopRefresh();
            lv.stopLoadMore();
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
            String refreshTime = dateFormat.format(new Date());
            lv.setRefreshTime(refreshTime);
        }

    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        VdsAgent.onItemClick(this, parent, view, position, id);

        // List rows are shifted by one: position 1 opens the article at index 0, and position 0
        // opens nothing.
        if (position - 1 < 0) {
            NBSEventTraceEngine.onItemClickExit();
        } else {
            Bundle bundle = new Bundle();
            // Copies the title into the channel name of the stored article itself before it is
            // passed on.
            articles.get(position - 1).setChannelName(articles.get(position - 1).getTitle());
            bundle.putSerializable("article", articles.get(position - 1));
            // The native reader opens only for an article without a link and when CallUtils
            // reports it enabled; an article with a link always goes to the web view.
            if (StringUtils.isEmpty(articles.get(position - 1).getLinkUrl()) && CallUtils.getInstance().isNativeWebEnabled(context)) {
                openActivity(NativeWebActivity.class, bundle);
            } else {
                openActivity(WebViewActivity.class, bundle);
            }
            // Each branch ends with the exit call so it pairs with the enter call above.
            NBSEventTraceEngine.onItemClickExit();
        }

    }

    @Override
    protected String getPageCode() {
        return "7";
    }

    @Override
    protected String getChannelCode() {
        return "1";
    }

    /**
     * These lifecycle overrides only report the class name to the tracing agent around the
     * superclass call.
     */
    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle paramBundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(paramBundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
