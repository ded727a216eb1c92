/*
 * Shows one channel's articles in a pull-to-refresh XListView and fetches them from ArticlesImpl
 * in pages of 15. Fragment arguments pick the request through requestId, channelId, title and tey.
 * onRefresh and the scroll listener build the URL and start a request, and this fragment, passed
 * to ArticlesImpl as its IListViewInterface, receives results through updateView, onLoad,
 * failRollBack and the dialog callbacks. page, rollBackPage, pageNum and isLoading together decide
 * when another page may load and how a failed request is undone. The loaded model is written into
 * the arguments bundle and read back in initData, so a recreated view shows the same data without
 * a new request.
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
import com.milalin.android.steelphone.view.adapter.ArticleByChannelAdapter;
import com.milalin.android.steelphone.view.interview.IListViewInterface;
import com.milalin.android.steelphone.view.ui.ListView.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ArticlesListFragment extends BaseFragment implements IListViewInterface, XListView.IXListViewListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
    private static final boolean DEBUG = false;
    private final String TAG = "ArticlesListFragment";
    private XListView xListView;
    private ArticleByChannelAdapter articleAdapter;
    private IArticles articleImpl;
    private ProgressDialog mProgressDialog;
    /**
     * Total page count from the server; it stays 0 until parsed, and a parse failure keeps the
     * previous value.
     */
    private int pageNum;
    /**
     * Mode flag from the arguments. It is given to the adapter and the web screen, and it picks
     * whether a tapped id is saved with 2 or 1.
     */
    private int tey = 1;
    private String requestId;
    private String channelId;
    /**
     * Page being requested. It is raised before the request goes out, so failRollBack can set it
     * back to rollBackPage.
     */
    private int page = 1;
    private String title;
    /**
     * Last page number the server confirmed, read from each loaded model.
     */
    private int rollBackPage = 1;
    private List<Article> articles = new ArrayList<>();
    private ArticlesModel articlesData;
    /**
     * When true, the next result replaces the list; when false, it is appended.
     */
    private boolean isRefresh = true;
    /**
     * True while a request is pending; it blocks the scroll trigger until onLoad clears it.
     */
    private boolean isLoading;
    private String url = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_future_articles, null);
        // getArguments must not be null here; the same bundle later holds the saved state under
        // "datas".
        requestId = getArguments().getString("requestId");
        channelId = getArguments().getString("channelId");
        title = getArguments().getString("title");
        tey = getArguments().getInt("tey");
        initViews(view);
        // The adapter starts with no data; initData fills it either from restored state or from
        // the first request.
        articleAdapter = new ArticleByChannelAdapter(null, getActivity(), tey);
        xListView.setAdapter(articleAdapter);
        articleImpl = new ArticlesImpl(getActivity(), this);
        initData();
        return view;
    }

    /**
     * init views
     *
     * @param view
     */
    private void initViews(View view) {
        xListView = (XListView) view.findViewById(R.id.lv_articel_list);
        //设置监听器
        xListView.setXListViewListener(this);
        xListView.setPullLoadEnable(true);// 上拉加载更多是否激活？
        // 到底自动显示更多上拉加载更多（先点击底部再显示更多才调用上拉加载更多的方法）
        xListView.setFooterLoadMoreEnabled(true);
        xListView.setOnItemClickListener(this);
        xListView.setOnScrollListener(this);
        xListView.hideFooter(true);
        // 设置加载数据过程中的弹出框
        mProgressDialog = Tools.createProgressDialog(getActivity());
        // Created once and hidden at once; showDialog and dismissDialog toggle it around requests.
        mProgressDialog.dismiss();
    }

    private void initData() {
        restoreState();
        // Restored, non-empty data is shown without a network call; otherwise the current page (1,
        // or the restored page) is requested.
        if (articlesData != null && articlesData.getArticles() != null && articlesData.getArticles().size() != 0){
            showData();
        } else {
            // If requestId matches neither value, url keeps its previous value, which is null on
            // first use.
            if ("getArticleByChannel".equals(requestId)){
                url = Config.getInstance(getActivity()).getURL_getArticleByChannel(channelId, "0", "" + page, "15");
            } else if ("getPrice".equals(requestId)){
                url = Config.getInstance(getActivity()).getURL_getPrice(channelId, "0", "" + page, "15");
            }
            articleImpl.getArticles(url);
        }
    }

    private void showData(){
        // getPage is parsed without a catch, so it must hold an integer string.
        rollBackPage = Integer.parseInt(articlesData.getPage());
        articles = articlesData.getArticles();
        articleAdapter.updateData(articles);
        try {
            pageNum = Integer.parseInt(articlesData.getPagenum());
        } catch (NumberFormatException e) {
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the list's header row, so the article index is position - 1; for example,
        // tapping position 3 opens articles[2].
        if (position>0){
            if (tey == 2){
                Tools.saveId(getActivity(), 2, articles.get(position - 1).getId());
            } else {
                Tools.saveId(getActivity(), 1, articles.get(position - 1).getId());
            }
            Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
            // The accumulated list is put back into articlesData, so the web screen gets every
            // loaded article along with the index among them.
            articlesData.setArticles(articles);
            ArticlesForWebModel articleModel = new ArticlesForWebModel(articlesData, requestId, channelId, title, position-1);
            intent.putExtra("articleModel", articleModel);
            intent.putExtra("TEY", tey);
            articleAdapter.updateData(articles);
            startActivityForResult(intent, 101);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from request 101 with data is used; the returned model replaces
        // the local list, model and page.
        if (resultCode == Activity.RESULT_OK && requestCode == 101 && data != null){
            ArticlesForWebModel articleForWebModel = (ArticlesForWebModel) data.getSerializableExtra("data");
            articles = articleForWebModel.getArticlesModel().getArticles();
            articlesData = articleForWebModel.getArticlesModel();
            try {
                // A bad page string leaves page unchanged, and rollBackPage is set to page in
                // either case.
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
        // Expects data to be an ArticlesModel; getPage must hold an integer string, or parseInt
        // throws.
        articlesData = (ArticlesModel)data;
        rollBackPage = Integer.parseInt(articlesData.getPage());
        // A refresh replaces the list with this page, while load-more appends to it; for example,
        // 15 articles on screen plus a 15-article page 2 gives 30.
        if (isRefresh){
            articles = articlesData.getArticles();
            articleAdapter.updateData(articles);
        } else if (!isRefresh){
            articles.addAll(articlesData.getArticles());
            articleAdapter.updateData(articles);
        }
        // articlesData ends up holding the accumulated list, which saveState and onItemClick both
        // read.
        articlesData.setArticles(articles);
        try {
            // Example: a pagenum of "4" lets scrolling request pages 2 through 4; an unparsable
            // value keeps the old pageNum.
            pageNum = Integer.parseInt(articlesData.getPagenum());
        } catch (NumberFormatException e) {
        }

    }

    @Override
    public void showDialog() {
        if (mProgressDialog != null){
            mProgressDialog.show();
        }
    }

    @Override
    public void dismissDialog() {
        if (mProgressDialog != null){
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        // Starts again at page 1, and because isRefresh is true the result replaces the list.
        page = 1;
        if ("getArticleByChannel".equals(requestId)){
            url = Config.getInstance(getActivity()).getURL_getArticleByChannel(channelId, "0", "" + page, "15");
        } else if ("getPrice".equals(requestId)){
            url = Config.getInstance(getActivity()).getURL_getPrice(channelId, "0", "" + page, "15");
        }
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
        // Clears the pending flag, stamps the refresh time and stops both the refresh header and
        // the load-more footer.
        isLoading = false;
        xListView.setRefreshTime(TimeUtils.getCurrentTimeInString());
        xListView.stopRefresh();
        xListView.stopLoadMore();
    }

    @Override
    public void failRollBack() {
        // Example: rollBackPage is 2, scrolling raises page to 3, the request fails, and page goes
        // back to 2, so the next scroll asks for page 3 again.
        page = rollBackPage;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The trigger is scrolling stopping with the last position visible and no request
        // pending. getCount includes the list's extra header and footer rows.
        if (!isLoading && scrollState== SCROLL_STATE_IDLE && xListView.getLastVisiblePosition()==xListView.getCount()-1) {
            // While pageNum is still 0 (not yet parsed), page 1 already counts as the last page.
            if (page >= pageNum) {
                xListView.stopLoadMore();
                Tools.showToast(getActivity(), "已经是最后一页");
            } else {
                // Switches updateView to append mode before the next page is requested.
                isRefresh = false;
                Log.d(TAG, "onScrollStateChanged isRefresh: " + isRefresh + " " + title);
                page++;
                if ("getArticleByChannel".equals(requestId)) {
                    url = Config.getInstance(getActivity()).getURL_getArticleByChannel(channelId, "0", "" + page, "15");
                } else if ("getPrice".equals(requestId)) {
                    url = Config.getInstance(getActivity()).getURL_getPrice(channelId, "0", "" + page, "15");
                }
                isLoading = true;
                articleImpl.getArticles(url);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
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
        if (articleImpl != null){
            // Cancels any pending ArticlesImpl request before the fragment is torn down.
            articleImpl.cancelRequest();
        }
        super.onDestroy();
        Log.d(TAG, "ArticlesListFragment onDestroy方法" + title);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // State is written into the arguments bundle under "datas", not into outState, and
        // restoreState reads it from there.
        Bundle bundle = getArguments();
        bundle.putBundle("datas", saveState());
    }

    @Override
    public void onDestroyView() {
       Bundle bundle = getArguments();
       // Also saved here, so a fragment whose view is destroyed and later recreated finds its data
       // in the arguments.
       bundle.putBundle("datas", saveState());
       super.onDestroyView();
    }

    private Bundle saveState() { /* called either from onDestroyView() or onSaveInstanceState() */
        // pageNum and rollBackPage are not stored, because showData derives them again from
        // articlesData.
        Bundle saveState = new Bundle();
        saveState.putString("requestId", requestId);
        saveState.putString("channelId", channelId);
        saveState.putString("title", title);
        saveState.putInt("tey", tey);
        saveState.putInt("page", page);
        saveState.putBoolean("isRefresh", isRefresh);
        saveState.putSerializable("articlesData", articlesData);
        return saveState;
    }

    private void restoreState() { // called in onCreateView after inflating views
        // Without a "datas" bundle, the argument values read in onCreateView stay in place, and
        // page keeps its starting value of 1.
        Bundle bundle = getArguments().getBundle("datas");
        if (bundle != null) {
            requestId = bundle.getString("requestId");
            channelId = bundle.getString("channelId");
            title = bundle.getString("title");
            tey = bundle.getInt("tey");
            page = bundle.getInt("page");
            isRefresh = bundle.getBoolean("isRefresh");
            articlesData = (ArticlesModel) bundle.getSerializable("articlesData");
        }
    }


}
