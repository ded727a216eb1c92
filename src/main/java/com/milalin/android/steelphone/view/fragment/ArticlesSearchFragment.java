/*
 * Shows a channel's articles in a pull-to-refresh XListView and fetches them page by page through
 * IArticles, which reports back via updateView, onLoad, failRollBack and the dialog methods. A
 * pull refresh goes back to page 1 and replaces the list. Stopping a scroll on the last row asks
 * for the next page and appends it. Tapping a row opens CommonWebViewActivity with every loaded
 * article, and the list and page it returns replace the local ones. The list, page and refresh
 * mode are saved into the arguments bundle when the view is destroyed, and initData restores them,
 * so a recreated view shows the cached list without a new request.
 */
package com.milalin.android.steelphone.view.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.IArticles;
import com.milalin.android.steelphone.ao.impl.ArticlesImpl;
import com.milalin.android.steelphone.entity.Article;
import com.milalin.android.steelphone.entity.ArticlesForWebModel;
import com.milalin.android.steelphone.entity.ArticlesModel;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.utils.TimeUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.activity.CommonWebViewActivity;
import com.milalin.android.steelphone.view.activity.SearchArticlesActivity;
import com.milalin.android.steelphone.view.adapter.ArticleByChannelAdapter;
import com.milalin.android.steelphone.view.interview.IListViewInterface;
import com.milalin.android.steelphone.view.ui.ListView.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：文章列表页面
 */
public class ArticlesSearchFragment extends BaseFragment implements IListViewInterface, XListView.IXListViewListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
    private static final String TAG = "ArticlesSearchFragment";
    private static final boolean DEBUG = false;

    private XListView xListView;
    private LinearLayout LY_Search;
    private ArticleByChannelAdapter articleAdapter;
    /**
     * Backs the adapter: a refresh replaces it, a load-more appends to it, and it is copied back
     * into articlesData so the web view receives every article loaded so far.
     */
    private List<Article> articles = new ArrayList<Article>();

    //传递数据
    private String requestId;
    private String channelId;
    private String title;
    /**
     * The page last requested; load-more increments it before sending, and rollBackPage keeps the
     * last page the server confirmed, so failRollBack can undo the increment.
     */
    private int page = 1;
    private int rollBackPage = 1;

    private ProgressDialog mProgressDialog;
    /**
     * Last server response, whose article list is swapped for the accumulated list; it stays null
     * until a response arrives or restoreState finds a saved copy.
     */
    private ArticlesModel articlesData;
    private IArticles articleImpl;
    private boolean isRefresh = true;
    /**
     * Set before each request and cleared in onLoad, so a second idle scroll cannot fire another
     * load-more while one is pending.
     */
    private boolean isLoading;

    private String url = null;//请求路径
    /**
     * Stays 0 when pagenum cannot be parsed, which makes page >= pageNum true and blocks any
     * load-more.
     */
    private int pageNum;//总页数

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        channelId = getArguments().getString("channelId", "");
        requestId = getArguments().getString("requestId", "");
        title = getArguments().getString("title", "");
    }

    public static ArticlesSearchFragment newInstance(String channelId, String requestId, String title) {
        ArticlesSearchFragment fragment = new ArticlesSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channelId", channelId);
        bundle.putString("requestId", requestId);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_buildsteel_articles, null);
        // These reads replace the values from onCreate, and restoreState inside initData may
        // replace them again from the saved bundle.
        requestId = getArguments().getString("requestId");
        channelId = getArguments().getString("channelId");
        title = getArguments().getString("title");
        initViews(root);

        articleAdapter = new ArticleByChannelAdapter(null, getActivity(), 1);
        xListView.setAdapter(articleAdapter);

        // Must exist before initData runs, because initData may send the first request through it.
        articleImpl = new ArticlesImpl(getActivity(), this);

        initData();

        return root;
    }

    private void initViews(View root) {
        LY_Search = (LinearLayout) root.findViewById(R.id.LY_Search);
        xListView = (XListView) root.findViewById(R.id.lv_articel_list);
        xListView.setXListViewListener(this);
        xListView.setPullLoadEnable(true);
        xListView.setFooterLoadMoreEnabled(true);
        xListView.setOnItemClickListener(this);
        xListView.setOnScrollListener(this);
        xListView.hideFooter(true);
        mProgressDialog = Tools.createProgressDialog(getActivity());
        // The dialog starts hidden; showDialog and dismissDialog toggle it around requests.
        mProgressDialog.dismiss();
        LY_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchArticlesActivity.class);
                intent.putExtra("channelId", channelId);
                intent.putExtra("title", title);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        // Restoring first lets a saved, non-empty list be shown with no request; otherwise the
        // restored page (1 if nothing was saved) is fetched.
        restoreState();
        if (articlesData != null && articlesData.getArticles() != null && articlesData.getArticles().size() != 0) {
            showData();
        } else {
            url = Config.getInstance(getActivity()).getURL_getArticleByChannel(channelId, "0", page + "", "15");
            articleImpl.getArticles(url);
        }
    }

    /**
     * 显示请求数据
     */
    private void showData() {
        rollBackPage = Integer.parseInt(articlesData.getPage());
        articles = articlesData.getArticles();
        articleAdapter.updateData(articles);
        //总页数
        try {
            // On a bad number the previous pageNum is kept.
            pageNum = Integer.parseInt(articlesData.getPagenum());
        } catch (NumberFormatException e) {

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the list header, so a tap at position 3 opens articles.get(2).
        if (position > 0) {
            Tools.saveId(getActivity(), 1, articles.get(position - 1).getId());
            /** 通过位置里确定文章模块信息  以供上一篇，下一篇**/
            Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
            // The model sent to the web view carries the full accumulated list plus the tapped
            // index, so it can move between articles.
            articlesData.setArticles(articles);
            ArticlesForWebModel articleModel = new ArticlesForWebModel(articlesData, requestId, channelId, title, position - 1);
            intent.putExtra("articleModel", articleModel);
            //向文章在跳转过程中将所有文章信息添加进去
            articleAdapter.updateData(articles);
            // Request code 101 is the one onActivityResult checks for.
            startActivityForResult(intent, 101);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 101 && data != null) {
            // The returned model replaces both the list and articlesData, and its page becomes
            // both page and rollBackPage, so the next load-more continues from where the web view
            // stopped.
            ArticlesForWebModel articleForWebModel = (ArticlesForWebModel) data.getSerializableExtra("data");
            articles = articleForWebModel.getArticlesModel().getArticles();
            articlesData = articleForWebModel.getArticlesModel();
            try {
                page = Integer.parseInt(articleForWebModel.getArticlesModel().getPage());
            } catch (NumberFormatException e) {

            }
            rollBackPage = page;
            articleAdapter.updateData(articles);
            xListView.setSelection(articleForWebModel.getCurrentPosition());
        }
    }

    @Override
    public void updateView(BaseModel data) {
        articlesData = (ArticlesModel) data;
        rollBackPage = Integer.parseInt(articlesData.getPage());
        // Refresh replaces the list and load-more appends to it. For example, after pages 1 and 2
        // have loaded, the list holds both pages' articles.
        if (isRefresh) {
            articles = articlesData.getArticles();
            articleAdapter.updateData(articles);
        } else if (!isRefresh) {
            articles.addAll(articlesData.getArticles());
            articleAdapter.updateData(articles);
        }

        // Storing the accumulated list back keeps articlesData in step with what the adapter
        // shows. onItemClick and saveState both rely on this.
        articlesData.setArticles(articles);

        //总页数
        try {
            pageNum = Integer.parseInt(articlesData.getPagenum());
        } catch (NumberFormatException e) {

        }
    }

    /**
     * 进度框显示
     */
    @Override
    public void showDialog() {
        if (mProgressDialog == null) {
        } else {
            mProgressDialog.show();
        }
    }

    /**
     * 进度框消失
     */
    @Override
    public void dismissDialog() {
        if (mProgressDialog == null) {
        } else {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from page 1 in replace mode.
        isRefresh = true;
        page = 1;
        url = Config.getInstance(getActivity()).getURL_getArticleByChannel(channelId, "0", page + "", "15");
        isLoading = true;
        articleImpl.getArticles(url);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void isShowNoDataView(boolean isShow) {

    }

    @Override
    public void onLoad() {
        // Clears the pending flag so the next idle scroll may load more, and stops both the header
        // and footer indicators.
        isLoading = false;
        xListView.setRefreshTime(TimeUtils.getCurrentTimeInString());
        xListView.stopRefresh();
        xListView.stopLoadMore();
    }

    /**
     * 刷新失败回归到上一次的页面
     */
    @Override
    public void failRollBack() {
        // Resets page to the last confirmed page, undoing the increment made for a failed
        // load-more.
        page = rollBackPage;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loading more is triggered here, when scrolling stops with the last row (footer included)
        // visible and no request is pending; onLoadMore does nothing.
        if (!isLoading && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && xListView.getLastVisiblePosition() == xListView.getCount() - 1) {
            //加载更多功能的代码
            if (page >= pageNum) {
                xListView.stopLoadMore();
                Tools.showToast(getActivity(), "已经是最后一页");
            } else {
                isRefresh = false;
                Log.d(TAG, "onScrollStateChanged isRefresh: " + isRefresh + " " + title);
                // page is incremented before the request is built; if the request fails,
                // failRollBack restores it.
                page++;
                url = Config.getInstance(getActivity()).getURL_getArticleByChannel(channelId, "0", page + "", "15");
                isLoading = true;
                articleImpl.getArticles(url);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onDestroy() {
        // Cancels any pending request before the fragment is destroyed.
        if (articleImpl != null)
            articleImpl.cancelRequest();
        super.onDestroy();
        Log.d(TAG, "ArticlesListFragment onDestroy方法" + title);
    }

    /**
     * 保存当前fragment的状态
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // State is written into the arguments bundle, where restoreState looks, rather than into
        // outState.
        Bundle bundle = getArguments();
        bundle.putBundle("datas", saveState());
    }

    @Override
    public void onDestroyView() {
        Bundle bundle = getArguments();
        // Saving here lets a view recreated for the same fragment show the cached list through
        // initData instead of fetching again.
        bundle.putBundle("datas", saveState());
        super.onDestroyView();
    }

    /**
     * 保存当前页面数据
     */
    private Bundle saveState() {
        Bundle state = new Bundle();
        state.putString("requestId", requestId);
        state.putString("channelId", channelId);
        state.putString("title", title);
        state.putString("channelId", channelId);
        state.putInt("page", page);
        state.putBoolean("isRefresh", isRefresh);
        // May be null if no response has arrived; restoreState then leaves articlesData null and
        // initData sends a request.
        state.putSerializable("articlesData", articlesData);
        return state;
    }

    /**
     * 还原界面
     */
    private void restoreState() {
        Bundle bundle = getArguments().getBundle("datas");
        if (bundle != null) {
            requestId = bundle.getString("requestId");
            channelId = bundle.getString("channelId");
            title = bundle.getString("title");
            channelId = bundle.getString("channelId");
            // isLoading is not saved, so a restored fragment starts with no request marked
            // pending.
            page = bundle.getInt("page");
            isRefresh = bundle.getBoolean("isRefresh");

            articlesData = (ArticlesModel) bundle.getSerializable("articlesData");
        }
    }
}
