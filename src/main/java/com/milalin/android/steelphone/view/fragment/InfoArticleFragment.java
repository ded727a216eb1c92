/*
 * Shows one channel's articles in a pull-to-refresh `XListView`, with a search header and a banner
 * image above the rows. `InformationImpl` fetches pages: `getHot` while the search box is blank,
 * `getsearch` otherwise. Every response comes back through `updateView` into `choseScreen`, which
 * replaces the list or appends to it depending on `isRefresh`. Further pages are requested from
 * the scroll listener when the list settles on its last row. Paging state, the loaded model and
 * the banner URL are kept in the arguments bundle under `datas`, so a recreated view restores them
 * instead of refetching. Tapping an article opens a web view for result 101, and the returned list
 * and page replace the local ones.
 */
package com.milalin.android.steelphone.view.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.IInformationAo;
import com.milalin.android.steelphone.ao.impl.InformationImpl;
import com.milalin.android.steelphone.entity.Article;
import com.milalin.android.steelphone.entity.ArticlesForWebModel;
import com.milalin.android.steelphone.entity.ArticlesModel;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.TimeUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.activity.BannerActivity;
import com.milalin.android.steelphone.view.activity.CommonWebViewActivity;
import com.milalin.android.steelphone.view.activity.LoginActivity;
import com.milalin.android.steelphone.view.adapter.HotByChannelAdapter;
import com.milalin.android.steelphone.view.interview.IListViewInterface;
import com.milalin.android.steelphone.view.ui.ListView.XListView;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class InfoArticleFragment extends BaseFragment implements View.OnClickListener, IListViewInterface,
        XListView.IXListViewListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    private static final boolean DEBUG = false;
    private static final String TAG = "InfoArticleFragment";

    private XListView xListView;
    private LinearLayout Search;
    private HotByChannelAdapter mAdapter;
    private ProgressDialog dialog;
    private EditText ed_text_sousuo;
    private ImageView iv_delete, iv_go_top;
    private TextView tv_tishi;
    /**
     * Page size sent, as a string, with every list or search request.
     */
    private int pageSize = 15;
    /**
     * True means the next response replaces the list; false means it is appended as the following
     * page.
     */
    private boolean isRefresh = true;
    /**
     * `page` is the page last requested; `pageNum` is the total page count parsed from the latest
     * response.
     */
    private int page = 1, pageNum = 1;
    private String channelId;
    private String name;
    private String sort = "0";
    /**
     * Last page confirmed by a response; `failRollBack` resets `page` to it.
     */
    private int currentPage = 1;
    private int tey = 1;
    private View fragmentView;
    /**
     * Keyword captured by `filterArticle` and reused for later search pages, so typing in the box
     * afterwards does not change the query being paged.
     */
    private String searchKey = "";
    private List<Article> articles = new ArrayList<Article>();
    private ArticlesModel articlesData;
    private String requestId = "getArticleByChannel";
    private IInformationAo informationAOImpl;
    private ImageView im_load;
    /**
     * Banner entries from the latest non-search response; only the first entry is shown and
     * clicked.
     */
    private List<ArticlesModel.articlePicNews> articlePicnews;
    private Context mContext;
    private String loadurl;

    /**
     * 创建 Fragment，传入频道 ID
     *
     * @param channelId   传入频道 ID
     * @param channelName 传入频道名称
     * @return 返回 Fragment
     */
    public static InfoArticleFragment newInstance(String channelId, String channelName) {
        InfoArticleFragment infoArticleFragment = new InfoArticleFragment();

        Bundle bundle = new Bundle();
        bundle.putString("channelId", channelId);
        bundle.putString("channelName", channelName);
        infoArticleFragment.setArguments(bundle);

        return infoArticleFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        channelId = getArguments().getString("channelId");
        name = getArguments().getString("channelName");
        // Created in `onCreate`, not per view, so one request handler serves every view this
        // fragment creates.
        informationAOImpl = new InformationImpl(getActivity(), InfoArticleFragment.this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.layout_info_article, container, false);

        xListView = (XListView) fragmentView.findViewById(R.id.ListView_Channel);
        xListView.setXListViewListener(this);
        xListView.setPullLoadEnable(true);
        xListView.setFooterLoadMoreEnabled(true);
        xListView.setOnScrollListener(this);
        // The load-more footer stays hidden; new pages are requested by `onScrollStateChanged`
        // instead of `onLoadMore`.
        xListView.hideFooter(true);
        xListView.setVerticalScrollBarEnabled(false);
        // The search header is added before `setAdapter`, which older `ListView` versions require;
        // it becomes list position 1 after the list's own header.
        getindex();
        xListView.setOnItemClickListener(this);
        mAdapter = new HotByChannelAdapter(articles, getActivity(), tey);
        xListView.setAdapter(mAdapter);
        // `initView` and `getindex` must both run before `loadData`, because restoring state and
        // handling responses use `im_load` and `tv_tishi`.
        initView(fragmentView);
        loadData();
        return fragmentView;
    }

    private void initView(View v) {

        iv_go_top = (ImageView) v.findViewById(R.id.iv_go_top);
        iv_go_top.setOnClickListener(this);

        ed_text_sousuo = (EditText) v.findViewById(R.id.ed_text_sousuo);
        ed_text_sousuo.addTextChangedListener(textWatcher);

        tv_tishi = (TextView) v.findViewById(R.id.tv_tishi);

        iv_delete = (ImageView) v.findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        if (informationAOImpl != null) {
            informationAOImpl.cancelRequest();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result of the web view started with request code 101 in `gotoWebview` is
        // handled.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            if (null != data) {
                ArticlesForWebModel articleForWebModel = (ArticlesForWebModel) data.getSerializableExtra("data");
                articlesData = articleForWebModel.getArticlesModel();
                articles = (ArrayList<Article>) articleForWebModel.getArticlesModel().getArticles();
                // Both `page` and `currentPage` take the page reached in the web view, so
                // scrolling resumes from there.
                page = Integer.parseInt(articleForWebModel.getArticlesModel().getPage());
                currentPage = page;
                mAdapter.updateData(articles);
                xListView.setSelection(articleForWebModel.getCurrentPosition());
            }
        }
    }

    private void getindex() {

        View v = LayoutInflater.from(getActivity()).inflate(R.layout.layout_article_search, null);
        Search = (LinearLayout) v.findViewById(R.id.Search);
        Search.setOnClickListener(this);
        xListView.addHeaderView(v);
        im_load = (ImageView) v.findViewById(R.id.im_load);
        im_load.setOnClickListener(this);

        // `FIT_XY` stretches the banner to the view's bounds, ignoring its aspect ratio.
        im_load.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    private void loadData() {
        restoreState();
        // A restored non-empty model is shown without a request. On first creation there is no
        // `datas` bundle, so page 1 is fetched.
        if (articlesData != null && articlesData.getArticles() != null && articlesData.getArticles().size() != 0) {
            showData();
        } else {
            informationAOImpl.getHot(channelId, sort, page + "", pageSize + "");
        }
    }

    private void showData() {
        // Rebuilds the paging fields from the cached model. The banner is not redrawn here,
        // because `restoreState` already loaded it from the saved URL.
        currentPage = Integer.parseInt(articlesData.getPage());
        articlePicnews = articlesData.getArticlePicNews();
        articles = articlesData.getArticles();
        mAdapter.updateData(articles);
        try {
            // An unparsable page count leaves `pageNum` at its previous value.
            pageNum = Integer.parseInt(articlesData.getPagenum());
        } catch (NumberFormatException e) {
        }
    }

    @Override
    public void updateView(BaseModel data) {

        // Search responses leave the banner as it is. Every other response also replaces the
        // banner entries and redraws the banner.
        if (data.getRequestid().equals("searchArticle")) {
            articlesData = (ArticlesModel) data;
            choseScreen(articlesData);
        } else {
            articlesData = (ArticlesModel) data;
            choseScreen(articlesData);
            articlePicnews = articlesData.getArticlePicNews();
            loadDraw(articlePicnews);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                iv_delete.setVisibility(View.GONE);
                ed_text_sousuo.setText("");
                filterArticle();
                break;
            case R.id.Search:
                filterArticle();
                break;
            case R.id.im_load:
                // The first banner entry sends the user to login if its `needLogin` contains "1"
                // and no one is logged in. Otherwise it opens `BannerActivity`, but only when a
                // link is present.
                if (articlePicnews.get(0).getNeedLogin().contains("1") && !Tools.checklogin(mContext)) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                } else {
                    if (!StringUtils.isBlank(articlePicnews.get(0).getLink())) {
                        Intent intent = new Intent(mContext, BannerActivity.class);
                        intent.putExtra("needLogin", articlePicnews.get(0).getNeedLogin());
                        intent.putExtra("url", articlePicnews.get(0).getLink());
                        intent.putExtra("page", "InfoArticleFragment");
                        intent.putExtra("title", articlePicnews.get(0).getTitle());
                        intent.putExtra("id", articlePicnews.get(0).getId());
                        startActivity(intent);
                    }
                }
                break;
            case R.id.iv_go_top:
                xListView.setSelection(0);
                break;
            default:
                break;
        }
    }

    private void loadDraw(List<ArticlesModel.articlePicNews> Picnews) {
        // No banner entries hides the image entirely.
        if (Picnews.size() == 0) {
            im_load.setVisibility(View.GONE);
        } else {
            im_load.setVisibility(View.VISIBLE);
            loadurl = Picnews.get(0).getPic();
            // Picasso rejects an empty path with an `IllegalArgumentException`, so a blank URL is
            // replaced with a non-blank string and the placeholder or error drawable is shown
            // instead.
            if (StringUtils.isBlank(loadurl))
                loadurl = "url is null";
            Picasso.with(mContext).load(loadurl).placeholder(R.drawable.info_banner_default)
                    .error(R.drawable.info_banner_default).into(im_load);
        }
    }

    /**
     * 请求接口成功后，判断加载还是刷新
     *
     * @param articlesData 返回数据
     */
    private void choseScreen(ArticlesModel articlesData) {
        // Example: page 1 holds 15 articles; a load-more response for page 2 appends 15 more into
        // the same list, giving 30 rows and `currentPage` 2.
        currentPage = Integer.parseInt(articlesData.getPage());
        if (isRefresh) { // 刷新
            articles = articlesData.getArticles();
            mAdapter.updateData(articles);
        } else { // 加载
            articles.addAll(articlesData.getArticles());
            mAdapter.updateData(articles);
        }
        // Writes the accumulated list back into the model, so the saved state and the web view get
        // every loaded page, not just the last response.
        articlesData.setArticles(articles);
        try {
            pageNum = Integer.parseInt(articlesData.getPagenum());
        } catch (NumberFormatException e) {
        }
        // Stops the refresh and load-more indicators and stamps the refresh time, whichever kind
        // of request this was.
        onLoad();
        // 提示布局设置某些信息
        if (articles.size() == 0) {
            tv_tishi.setVisibility(View.VISIBLE);
            tv_tishi.setText("木有搜索到哦，换个词试试嘛");
        } else {
            tv_tishi.setVisibility(View.GONE);
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear icon is shown only while the search box has text.
            if (s.length() > 0) {
                iv_delete.setVisibility(View.VISIBLE);
            } else {
                iv_delete.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public void onLoad() {
        xListView.setRefreshTime(TimeUtils.getCurrentTimeInString());
        xListView.stopRefresh();
        xListView.stopLoadMore();
    }

    @Override
    public void failRollBack() {

        // `onScrollStateChanged` increments `page` before requesting, so a failure rolls it back.
        // Example: `currentPage` 2, request for page 3 fails, `page` becomes 2, and the next
        // bottom scroll asks for page 3 again.
        page = currentPage;
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        // A refresh restarts at page 1, and the search box decides between the channel list and
        // the search results.
        page = 1;
        if (StringUtils.isBlank(ed_text_sousuo.getText().toString())) {
            informationAOImpl.getHot(channelId, sort, page + "", pageSize + "");
        } else {
            filterArticle();
        }
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void dismissDialog() {
        if (dialog != null)
            dialog.dismiss();

    }

    @Override
    public void isShowNoDataView(boolean isShow) {
    }

    @Override
    public void showDialog() {
        if (dialog != null)
            dialog.show();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires only when scrolling stops with the last row visible; `getCount` includes the
        // header and footer rows.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
            // Example: `pageNum` 3 and `page` 3 means nothing more to fetch. The toast appears
            // only after a load-more, so a single-page result reached right after a refresh stays
            // silent.
            if (page >= pageNum) {
                onLoad();
                if (!isRefresh) {
                    Tools.showToast(getActivity(), "已经是最后一页");
                }
            } else {
                // Marks the coming response to be appended, then asks for the next page.
                isRefresh = false;
                page++;
                if (StringUtils.isBlank(ed_text_sousuo.getText().toString())) {
                    informationAOImpl.getHot(channelId, sort, page + "", pageSize + "");
                } else {
                    informationAOImpl.getsearch(channelId, searchKey, page + "", pageSize + "", "");
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The go-to-top button shows once the first visible row is past the two header rows.
        if (firstVisibleItem > 1) {
            iv_go_top.setVisibility(View.VISIBLE);
        } else {
            iv_go_top.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.ListView_Channel:
                gotoWebview(position);
                break;
            default:
                break;
        }
    }

    /**
     * 根据搜索关键字过滤要显示的热点
     */
    private void filterArticle() {
        // Every search, including an empty keyword sent after the clear icon is tapped, replaces
        // the list starting from page 1.
        isRefresh = true;
        page = 1;
        searchKey = ed_text_sousuo.getText().toString();
        informationAOImpl.getsearch(channelId, searchKey, page + "", pageSize + "", "");
    }

    private void gotoWebview(int position) {
        // the first two rows are the pull-to-refresh header and the search header
        if (position > 1 && position - 2 < articles.size()) {
            Tools.saveId(getActivity(), 1, articles.get(position - 2).getId());
            Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
            // The model handed to the web view carries the full current list, with the index into
            // it as the starting position.
            articlesData.setArticles(articles);
            ArticlesForWebModel articleForWebModel = new ArticlesForWebModel(articlesData, requestId, channelId,
                    "资讯—" + name, position - 2);
            intent.putExtra("articleModel", articleForWebModel);
            mAdapter.updateData(articles);
            // Started for a result so `onActivityResult` can take back the list and page reached
            // in the web view.
            startActivityForResult(intent, 101);
        }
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
    public void onSaveInstanceState(Bundle outState) {
        // State goes into the arguments bundle rather than `outState`, the same as in
        // `onDestroyView`, so it survives both state saving and view teardown.
        Bundle bundle = getArguments();
        bundle.putBundle("datas", saveState());
    }

    @Override
    public void onDestroyView() {
        Bundle bundle = getArguments();
        bundle.putBundle("datas", saveState());
        super.onDestroyView();
    }

    /**
     * `pageNum` and `currentPage` are not saved; `showData` derives them again from the saved
     * model.
     */
    private Bundle saveState() {
        Bundle saveState = new Bundle();
        saveState.putInt("tey", tey);
        saveState.putString("channelId", channelId);
        saveState.putInt("page", page);
        saveState.putInt("pageSize", pageSize);
        saveState.putBoolean("isRefresh", isRefresh);
        saveState.putSerializable("articlesData", articlesData);
        saveState.putString("loadurl", loadurl);
        return saveState;
    }

    private void restoreState() {
        // Runs on every `loadData`; with no `datas` bundle the fields keep their initial values.
        Bundle bundle = getArguments().getBundle("datas");
        if (bundle != null) {
            tey = bundle.getInt("tey");
            channelId = bundle.getString("channelId");
            page = bundle.getInt("page");
            pageSize = bundle.getInt("pageSize");
            isRefresh = bundle.getBoolean("isRefresh");
            articlesData = (ArticlesModel) bundle.getSerializable("articlesData");
            loadurl = bundle.getString("loadurl");

            // The banner is restored from the saved URL alone; a blank URL hides it.
            if (StringUtils.isBlank(loadurl)) {
                im_load.setVisibility(View.GONE);
            } else {
                im_load.setVisibility(View.VISIBLE);
                Picasso.with(mContext).load(loadurl).placeholder(R.drawable.info_banner_default)
                        .error(R.drawable.info_banner_default).into(im_load);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

}
