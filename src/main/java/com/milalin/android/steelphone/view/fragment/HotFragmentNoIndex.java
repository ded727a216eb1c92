/*
 * Shows one news channel as a paged, pull-to-refresh article list with a search box, and a list
 * header holding a two-page auto-scrolling pager, two sort toggles, a banner image and a label
 * grid. Requests go out through informationAOImpl (getHot, getsearch, getArticleLabelByChannelId),
 * and results come back later in updateView, which routes them by request id either into
 * choseScreen for articles or into the label adapters. The fields page, pageNum, currentPage and
 * isRefresh are shared by refresh, scroll-to-bottom paging, the sort toggles and search; the
 * chosen sort is also stored in a preference that later refreshes read back. onCreateView must
 * build the header and bind views before loadData, because restoring state writes into those
 * views. Saved state lives in the arguments bundle under "datas", so a recreated view can show the
 * old list without a new request.
 */
package com.milalin.android.steelphone.view.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.IInformationAo;
import com.milalin.android.steelphone.ao.impl.InformationImpl;
import com.milalin.android.steelphone.entity.Article;
import com.milalin.android.steelphone.entity.ArticlesForWebModel;
import com.milalin.android.steelphone.entity.ArticlesModel;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.ChannelModel;
import com.milalin.android.steelphone.entity.GetXpicModel;
import com.milalin.android.steelphone.entity.LabelsModel;
import com.milalin.android.steelphone.utils.PreferencesUtils;
import com.milalin.android.steelphone.utils.ScreenUtils;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.TimeUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.activity.BannerActivity;
import com.milalin.android.steelphone.view.activity.CommonWebViewActivity;
import com.milalin.android.steelphone.view.activity.InfoArticleActivity;
import com.milalin.android.steelphone.view.activity.LoginActivity;
import com.milalin.android.steelphone.view.adapter.ChooseLsbelAdapter;
import com.milalin.android.steelphone.view.adapter.HotByChannelAdapter;
import com.milalin.android.steelphone.view.adapter.InfoFragmentAdapter;
import com.milalin.android.steelphone.view.adapter.InfoScreeningListAdapter;
import com.milalin.android.steelphone.view.interview.IListViewInterface;
import com.milalin.android.steelphone.view.ui.CustomeGridView;
import com.milalin.android.steelphone.view.ui.ListView.XListView;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 热点，有色等
 */
public class HotFragmentNoIndex extends BaseFragment implements View.OnClickListener,
        IListViewInterface, XListView.IXListViewListener, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener {
    /**
     * Page name reported to MobclickAgent, with onPageStart in onResume and onPageEnd in onPause.
     */
    private static final String TAG = "HotFragment";

    private static final boolean DEBUG = false;

    /**
     * Separator that findView uses to split the string stored under the ".live" preference into
     * the save array.
     */
    private static final String SPLIT_SEPARATOR = "AD";

    private XListView xListView;

    /**
     * 上下文
     */
    private Context mContext;

    /**
     * 信息适配器
     */
    private HotByChannelAdapter mAdapter;
    /**
     * 加载等待
     */
    private ProgressDialog dialog;

    /**
     * 每页显示条数
     */
    private int pageSize = 1;

    /**
     * True when the next article response should replace the list (refresh, new sort, search or
     * filter). False when it should be appended after a scroll-to-bottom load; choseScreen reads
     * this flag.
     */
    private boolean isRefresh = true;

    /**
     * 当前页
     */
    private int page = 1;

    /**
     * 总页数
     */
    private int pageNum = 1;

    /**
     * Page number taken from the last successful article response. failRollBack copies it back
     * into page when a request fails, undoing the page++ that onScrollStateChanged does before
     * asking for the next page.
     */
    private int currentPage = 1;

    /**
     * Sort codes passed unchanged to getHot: sortOne for the first toggle, sortTwo for the second,
     * and sort (default "0") when neither toggle is selected.
     */
    private String sortOne = "1";
    private String sortTwo = "3";
    private String fallbackType = "77";
    private int rollBackPage = 1;

    private String title = null;

    /**
     * Layout type handed to HotByChannelAdapter, saved under the key "tey".
     */
    private int adapterType = 1;
    private String id;
    // sort值默认0
    private String sort = "0";
    /**
     * Rows shown by mAdapter. choseScreen replaces or extends this list and writes it back into
     * articlesData, so saved state and the web-view hand-off carry every page loaded so far.
     */
    private List<Article> articles = new ArrayList<Article>();
    private IInformationAo informationAOImpl;
    // 热点 to webview活动ID
    private String requestId = "getArticleByChannel";
    private Intent intent;
    private LinearLayout LinearLayout_gone;
    private String channelId;
    private List<ChannelModel.Channels> channels;
    /**
     * 筛选标签和资讯标签
     */
    private TextView tv_sx;
    /**
     * 筛选标签
     */
    private CustomeGridView list_label;
    /**
     * 筛选标签
     */
    private View popview;
    private PopupWindow PopupWindow;
    private LinearLayout ll_shaixuan;
    private LinearLayout Search;
    private LinearLayout LY_Search;
    private ImageView im_sanjiao;
    // 上下两栏，第二栏布局容器
    private LinearLayout ly_sort_tow;
    // 上下两栏，第一栏布局容器
    private LinearLayout ly_sort_noe;

    /**
     * Last label response. Together with articlesData, loadData uses it to decide whether saved
     * data can be shown or fresh requests are needed.
     */
    private LabelsModel labelsModelData;
    /**
     * Last article response: page, page count, banner items and, after choseScreen, the combined
     * article list.
     */
    private ArticlesModel articlesData;
    private GetXpicModel getXpicModel;

    /**
     * Selection flags for the first and second sort toggles. onClick clears the other flag before
     * toggling, so at most one is set.
     */
    private boolean judge;
    private boolean judgetow;
    private ListView list;

    private boolean isVisible = false;
    private View fragmentView;
    private EditText ed_text_sousuo;
    private TextView tv_sousuo;
    /**
     * Label entries from the last label response. onItemClick indexes this list by grid position,
     * and its first id becomes labelzeioId.
     */
    private List<LabelsModel.Labels> labels = new ArrayList<LabelsModel.Labels>();
    private ChooseLsbelAdapter ChooseLsbelAdapter;
    private List<Fragment> datatwo;
    private AutoScrollViewPager viewpager;
    /**
     * Raw value of the ".live" preference; findView splits it into save.
     */
    private String saveString = "";
    private String[] save;
    private ImageView ImageView_tow;
    private ImageView ImageView_one;
    private ImageView im_load;
    private TextView tv_text_one;
    private TextView tv_text_tow;
    private Button bt_queding;
    private Boolean enabled = true;
    private TextView tv_tishi;
    private InfoScreeningListAdapter InfoScreeningListAdapter;
    private ImageView iv_delete;
    /**
     * Id of the first label, sent as the label argument when searching with no filter chosen
     * (tv_sx still reads "筛选").
     */
    private String labelzeioId;

    // 新闻的图片
    private List<ArticlesModel.articlePicNews> articlePicnews;
    /**
     * Scroll-to-top button. onScroll shows it once the first visible row index is greater than 1.
     */
    private ImageView iv_go_top;

    /**
     * Panel hidden on any scroll-state change, article click, label click or banner tap.
     */
    private LinearLayout ll_shaixuank;

    /**
     * @param pic         图片地址
     * @param channelId   栏目id
     * @param channelName 栏目名称
     * @return
     */
    public static HotFragmentNoIndex newInstance(GetXpicModel pic, String channelId, String channelName) {
        // The banner model and the channel id and name travel as arguments because onCreate reads
        // them from there. Saved state is later added to the same bundle under "datas".
        HotFragmentNoIndex hotFragment = new HotFragmentNoIndex();
        Bundle bundle = new Bundle();
        bundle.putSerializable("xpic", pic);
        bundle.putString("channelId", channelId);
        bundle.putString("channelName", channelName);
        hotFragment.setArguments(bundle);
        return hotFragment;
    }

    /**
     * Reads the arguments written by newInstance, so the fragment must be built through it.
     * InformationImpl receives this fragment as its callback, which is how responses reach
     * updateView, onLoad and failRollBack.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        channelId = getArguments().getString("channelId");
        name = getArguments().getString("channelName");
        getXpicModel = (GetXpicModel) getArguments().getSerializable("xpic");
        informationAOImpl = new InformationImpl(getActivity(), this);
    }

    /**
     * Order matters here. getindex adds the header before setAdapter, and findView binds list,
     * tv_sx and the search views before loadData, because restoreState and the fresh-load path
     * write into them. The footer stays hidden because paging is driven by the scroll listener,
     * not by the footer.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragmetn_fefer_hot, container,
                false);
        xListView = (XListView) fragmentView.findViewById(R.id.ListView_Channel);
        xListView.setXListViewListener(this);
        xListView.setPullLoadEnable(true);
        xListView.setFooterLoadMoreEnabled(true);
        xListView.setOnScrollListener(this);
        xListView.hideFooter(true);
        xListView.setVerticalScrollBarEnabled(false);
        getindex();
        xListView.setOnItemClickListener(this);
        mAdapter = new HotByChannelAdapter(articles, getActivity(), adapterType);
        xListView.setAdapter(mAdapter);

        findView(fragmentView);

        loadData();
        // Channels "0101" and "0104" get no filter bar: its box and arrow are hidden.
        if ("0101".equals(channelId) || "0104".equals(channelId)) {
            ll_shaixuan.setVisibility(View.GONE);
            im_sanjiao.setVisibility(View.GONE);

        }
        // The side label list starts on the labels field; updateView swaps in a new adapter when a
        // label response arrives.
        ChooseLsbelAdapter = new ChooseLsbelAdapter(mContext, labels);
        list.setAdapter(ChooseLsbelAdapter);
        return fragmentView;
    }

    /**
     * Binds the views that live in the fragment layout rather than the list header: side label
     * list, filter text, search box and buttons, hint text and the delete icon.
     */
    private void findView(View view) {
        list = (ListView) view.findViewById(R.id.list_name);
        list.setOnItemClickListener(this);
        tv_sx = (TextView) view.findViewById(R.id.tv_sx);
        iv_go_top = (ImageView) view.findViewById(R.id.iv_go_top);
        iv_go_top.setOnClickListener(this);
        ll_shaixuank = (LinearLayout) view.findViewById(R.id.ll_shaixuankw);
        ll_shaixuan = (LinearLayout) view.findViewById(R.id.ll_shaixuan);
        im_sanjiao = (ImageView) view.findViewById(R.id.im_sanjiao);
        ll_shaixuan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        ed_text_sousuo = (EditText) view.findViewById(R.id.ed_text_sousuo);
        // The watcher only toggles the delete icon; searching happens on the Search tap.
        ed_text_sousuo.addTextChangedListener(textWatcher);
        tv_sousuo = (TextView) view.findViewById(R.id.tv_sousuo);
        Search = (LinearLayout) view.findViewById(R.id.Search);
        Search.setOnClickListener(this);
        searchText = ed_text_sousuo.getText().toString();

        // An empty preference gives an empty array. Calling split on "" would instead return a
        // one-element array holding "".
        saveString = PreferencesUtils.getString(mContext,
                "com.milalin.android.steelphone.live");
        if (TextUtils.isEmpty(saveString)) {
            save = new String[]{};
        } else {
            save = saveString.split(SPLIT_SEPARATOR);
        }
        tv_tishi = (TextView) view.findViewById(R.id.tv_tishi);
        iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(this);
    }

    /**
     * Cancels outstanding requests so that no response reaches updateView after the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        if (informationAOImpl != null) {
            informationAOImpl.cancelRequest();
        }
        super.onDestroy();
    }

    /**
     * Channel name from the arguments. "热点" and "报告" route search, refresh and paging through the
     * hot/search paths, and "有色" keeps label taps inside this fragment.
     */
    private String name;

    /**
     * Request 101 comes from gotoWebview. The returned ArticlesForWebModel carries the article
     * list and page as they stood in the web view, so pages loaded there are kept here;
     * currentPage copies page so a later failRollBack returns to it. The list then scrolls to the
     * returned position.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode && requestCode == 101 && data != null) {
            ArticlesForWebModel articleForWebModel = (ArticlesForWebModel) data.getSerializableExtra("data");
            articlesData = articleForWebModel.getArticlesModel();
            articles = (ArrayList<Article>) articleForWebModel.getArticlesModel().getArticles();
            page = Integer.parseInt(articleForWebModel.getArticlesModel().getPage());
            currentPage = page;
            mAdapter.updateData(articles);
            xListView.setSelection(articleForWebModel.getCurrentPosition());
        }
    }

    /**
     * Builds the list header: label grid, sort toggles, banner image and pager. It is added with
     * addHeaderView before onCreateView sets the adapter, and it becomes the second leading row of
     * the list.
     */
    private void getindex() {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.layout_info_head, null);
        list_label = (CustomeGridView) v.findViewById(R.id.list_name1);
        list_label.setOnItemClickListener(this);
        viewpager = (AutoScrollViewPager) v.findViewById(R.id.viewpager_two);
        ly_sort_tow = (LinearLayout) v.findViewById(R.id.ly_sort_tow);
        ly_sort_noe = (LinearLayout) v.findViewById(R.id.ly_sort_one);
        tv_text_one = (TextView) v.findViewById(R.id.tv_text_one);
        tv_text_tow = (TextView) v.findViewById(R.id.tv_text_tow);
        ImageView_one = (ImageView) v.findViewById(R.id.ImageView_one);
        ImageView_tow = (ImageView) v.findViewById(R.id.ImageView_tow);
        LY_Search = (LinearLayout) v.findViewById(R.id.LY_Search);
        LY_Search.setOnClickListener(this);
        ly_sort_noe.setOnClickListener(this);
        ly_sort_tow.setOnClickListener(this);
        LinearLayout_gone = (LinearLayout) v.findViewById(R.id.LinearLayout_gone);
        if (id == "0") {
            LinearLayout_gone.setVisibility(View.VISIBLE);
        }
        // Both pager pages are built from the same banner model. getChildFragmentManager ties them
        // to this fragment's lifecycle.
        datatwo = setDatatwo();
        InfoFragmentAdapter adaptertwo = new InfoFragmentAdapter(
                getChildFragmentManager(), datatwo);
        viewpager.setAdapter(adaptertwo);
        viewpager.setVisibility(View.VISIBLE);
        viewpager.startAutoScroll();
        // The pager advances every 5000 ms.
        viewpager.setInterval(5000);
        xListView.addHeaderView(v);
        im_load = (ImageView) v.findViewById(R.id.im_load);
        im_load.setOnClickListener(this);
        im_load.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    private List<Fragment> setDatatwo() {
        List<Fragment> datatwo = new ArrayList<Fragment>();
        datatwo.add(InformOneFragment.newInstance(getXpicModel));
        datatwo.add(InformTwoFragment.newInstance(getXpicModel));
        return datatwo;
    }

    /**
     * A tap toggles the second sort. The first tap selects it and loads page 1 with sortTwo; a
     * second tap clears the flag and reloads page 1 with the default sort.
     */
    private void hotJudgetTow() {
        isRefresh = true;
        page = 1;
        if (judgetow) {
            judgetow = false;
            ly_sort_tow.setBackgroundResource(R.color.bg_white);
            ImageView_tow.setBackgroundResource(R.drawable.blue_down_arrow);
            tv_text_tow.setTextColor(getResources().getColor(
                    R.color.choosebreed_userbreeditem));
            PreferencesUtils.putString(mContext,
                    "com.milalin.android.steelphone.tateao", "");
            informationAOImpl.getHot(channelId, sort, "" + page, "" + pageSize);
        } else {
            judgetow = true;
            ly_sort_tow.setBackgroundResource(R.drawable.choose_blue_bg);
            ly_sort_noe.setBackgroundResource(R.color.bg_white);
            ImageView_tow.setBackgroundResource(R.drawable.white_down_arrow);
            ImageView_one.setBackgroundResource(R.drawable.blue_down_arrow);
            tv_text_one.setTextColor(getResources().getColor(
                    R.color.choosebreed_userbreeditem));
            tv_text_tow.setTextColor(getResources()
                    .getColor(R.color.bg_white));
            // "1" records that the second sort is active. onRefresh and scroll paging read this
            // preference and keep requesting sortTwo while it holds "1".
            PreferencesUtils.putString(mContext,
                    "com.milalin.android.steelphone.tateao", "1");
            informationAOImpl.getHot(channelId, sortTwo, "" + page, "" + pageSize);
        }
    }

    /**
     * Toggles the first sort in the same way hotJudgetTow toggles the second. The first tap
     * highlights it, resets the second toggle's look, stores "2" and loads page 1 with sortOne. A
     * second tap stores "" and reloads page 1 with the default sort. Setting isRefresh and page =
     * 1 first makes the response replace the list.
     */
    private void hotJudge() {
        isRefresh = true;
        page = 1;
        if (judge) {
            judge = false;
            ly_sort_noe.setBackgroundResource(R.color.bg_white);
            ImageView_one.setBackgroundResource(R.drawable.blue_down_arrow);
            tv_text_one.setTextColor(getResources().getColor(
                    R.color.choosebreed_userbreeditem));
            PreferencesUtils.putString(mContext,
                    "com.milalin.android.steelphone.tateao", "");
            informationAOImpl.getHot(channelId, sort, "" + page, "" + pageSize);
        } else {
            judge = true;
            ly_sort_noe.setBackgroundResource(R.drawable.choose_blue_bg);
            ly_sort_tow.setBackgroundResource(R.color.bg_white);
            ImageView_one.setBackgroundResource(R.drawable.white_down_arrow);
            ImageView_tow.setBackgroundResource(R.drawable.blue_down_arrow);
            tv_text_tow.setTextColor(getResources().getColor(
                    R.color.choosebreed_userbreeditem));
            tv_text_one.setTextColor(getResources()
                    .getColor(R.color.bg_white));
            PreferencesUtils.putString(mContext,
                    "com.milalin.android.steelphone.tateao", "2");
            informationAOImpl.getHot(channelId, sortOne, "" + page, "" + pageSize);
        }
    }

    /**
     * restoreState runs first. If the saved article list or saved labels are missing or empty,
     * both requests are sent; otherwise showData rebuilds the list with no network call. Example:
     * on first open there is no "datas" bundle, so page 1 is requested with pageSize 15, along
     * with the labels.
     */
    private void loadData() {
        restoreState();
        if (articlesData == null || articlesData.getArticles() == null || labelsModelData == null ||
                labelsModelData.getChannels() == null || articlesData.getArticles().size() == 0
                || labelsModelData.getChannels().size() == 0) {
            pageSize = 15;
            tv_sx.setText("筛选");
            // Resets the filter text and name so refresh, paging and search treat the channel as
            // unfiltered.
            filterName="筛选";
            informationAOImpl.getHot(channelId, sort, "" + page, "" + pageSize);
            informationAOImpl.getArticleLabelByChannelId(channelId);
        } else {

            showData();
        }
    }

    /**
     * Restores list, page, banner items and header grid from saved articlesData and
     * labelsModelData. A page count that fails to parse keeps the current pageNum.
     */
    private void showData() {
        currentPage = Integer.parseInt(articlesData.getPage());
        articlePicnews=articlesData.getArticlePicNews();
        articles = articlesData.getArticles();
        mAdapter.updateData(articles);
        try {
            pageNum = Integer.parseInt(articlesData.getPagenum());
        } catch (NumberFormatException e) {
        }
        InfoScreeningListAdapter = new InfoScreeningListAdapter(mContext,
                labelsModelData.getChannels());
        list_label.setAdapter(InfoScreeningListAdapter);
    }

    /**
     * Routes each response by request id: labels feed the side list and header grid;
     * "searchArticle" feeds the article list; any other id is treated as an article page that also
     * carries banner items.
     */
    @Override
    public void updateView(BaseModel obj) {
        if (obj.getRequestid().equals("getArticleLabelByChannel")) {
            labelsModelData = (LabelsModel) obj;
            labels = labelsModelData.getChannels();
            if (labels.size() > 0) {
                //筛选标签参数为空是  获取频道下的所有 文章 的参数
                labelzeioId = labels.get(0).getId();
                list.setAdapter(new ChooseLsbelAdapter(mContext, labels));
                getListlables(labelsModelData);
            }
        } else if (obj.getRequestid().equals("searchArticle")) {
            articlesData = (ArticlesModel) obj;
            choseScreen(articlesData);
        } else {
            articlesData = (ArticlesModel) obj;
            choseScreen(articlesData);
            articlePicnews=articlesData.getArticlePicNews();
            loadDraw(articlePicnews);
        }

    }

    /**
     * Banner image URL last loaded, saved so restoreState can show the banner again.
     */
    private String loadurl;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clearing the box reloads page 1 through filteArticle, which now reads an empty
            // keyword.
            case R.id.iv_delete:// 删除搜索框内容
                iv_delete.setVisibility(View.GONE);
                ed_text_sousuo.setText("");
                isRefresh = true;
                page = 1;
                filteArticle();
                break;
            // Search goes three ways: channel "0110" through yousefilterArticle, "热点" and "报告"
            // through sosuoArticle, and every other channel through filterArticle with the current
            // filter.
            case R.id.Search:// 搜索
                isRefresh = true;
                page = 1;
                if (channelId.equals("0110")) {
                    yousefilterArticle();

                } else if (name.equals("热点") || name.equals("报告")) {
                    sosuoArticle();
                } else {
                    filterArticle();

                }
                break;
            case R.id.ly_sort_one:
                // Clearing the other flag keeps only one toggle marked; the tapped toggle then
                // flips its own state inside hotJudge.
                judgetow = false;
                hotJudge();
                break;
            case R.id.ly_sort_tow:
                judge = false;
                hotJudgetTow();
                break;
            case R.id.im_load:
                ll_shaixuank.setVisibility(View.GONE);
                // Only the first banner item is used. A needLogin value containing "1" sends a
                // logged-out user to LoginActivity; otherwise BannerActivity opens only when the
                // link is not blank.
                if (articlePicnews.get(0).getNeedLogin().contains("1") && !Tools.checklogin(mContext)) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                } else {
                    if (!StringUtils.isBlank(articlePicnews.get(0).getLink())) {
                        Intent intent = new Intent(mContext, BannerActivity.class);
                        intent.putExtra("needLogin", articlePicnews.get(0).getNeedLogin());
                        intent.putExtra("url", articlePicnews.get(0).getLink());
                        intent.putExtra("page", "MainActivity");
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

    /**
     * Shows only the first banner item and hides the image when the response has none.
     */
    private void loadDraw(List<ArticlesModel.articlePicNews>  Picnews) {
        if (Picnews.size()==0){
            im_load.setVisibility(View.GONE);
        }else {
            im_load.setVisibility(View.VISIBLE);
            loadurl = Picnews.get(0).getPic();
            // A blank URL is swapped for a non-URL string, so Picasso's load fails and the default
            // banner drawable shows.
            if (StringUtils.isBlank(loadurl)) {
                loadurl = "url is null";
            }
            Picasso.with(mContext).load(loadurl)
                    .placeholder(R.drawable.info_banner_default)
                    .error(R.drawable.info_banner_default).into(im_load);
        }

    }

    /**
     * Example: after page 1 with 15 rows, a scroll load of page 2 (isRefresh false) appends 15
     * more, giving 30 rows. setArticles then writes all 30 back into articlesData.
     */
    private void choseScreen(ArticlesModel articlesData) {
        currentPage = Integer.parseInt(articlesData.getPage());
        if (isRefresh) { //刷新
            articles = articlesData.getArticles();
            mAdapter.updateData(articles);
        } else {
            articles.addAll(articlesData.getArticles());
            mAdapter.updateData(articles);
        }
        articlesData.setArticles(articles);
        try {
            // A page count that fails to parse keeps the previous pageNum, so paging stops or
            // continues as before.
            pageNum = Integer.parseInt(articlesData.getPagenum());
        } catch (NumberFormatException e) {
        }
        onLoad();
        /** 无结果时显示提示，否则隐藏 */
        if (articles.size() == 0) {
            tv_tishi.setVisibility(View.VISIBLE);
            tv_tishi.setText("木有搜索到哦，换个词试试嘛");
        } else {
            tv_tishi.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoad() {
        xListView.setRefreshTime(TimeUtils.getCurrentTimeInString());
        xListView.stopRefresh();
        xListView.stopLoadMore();
    }

    @Override
    public void failRollBack() {
        page = currentPage;
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        page = 1;
        if (tv_sx.getText().equals("筛选") && ed_text_sousuo.getText().toString().equals("") ||
                name.equals("热点") || name.equals("报告")) {
            String tate = PreferencesUtils.getString(mContext,
                    "com.milalin.android.steelphone.tateao", "");
            if (tate.equals("1")) {
                informationAOImpl.getHot(channelId, sortTwo, "" + page, "" + pageSize);
            } else if (tate.equals("2")) {
                informationAOImpl.getHot(channelId, sortOne, "" + page, "" + pageSize);
            } else {
                pageSize = 15;
                informationAOImpl.getHot(channelId, sort, "" + page, "" + pageSize);
            }
        } else if (channelId.equals("0110")) {
            yousefilterArticle();
        } else {
            filterArticle();
        }
    }

    @Override
    public void onLoadMore() {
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
    public void showDialog() {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        ll_shaixuank.setVisibility(View.GONE);
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == view.getCount() - 1) {
            if (page >= pageNum) {
                onLoad();
                if (!isRefresh) {
                    Tools.showToast(getActivity(), "已经是最后一页");
                }
            } else {
                isRefresh = false;
                page++;
                // While the last response came from a search in "热点" or "报告", the next page
                // repeats that search with the stored searchKey rather than the current box text.
                if ((name.equals("热点") || name.equals("报告")) && articlesData != null
                        && "searchArticle".equals(articlesData.getRequestid())) {
                    informationAOImpl.getsearch(channelId, searchKey, "" + page, "" + pageSize, "");
                } else if (tv_sx.getText().equals("筛选")) {
                    String tate = PreferencesUtils.getString(mContext,
                            "com.milalin.android.steelphone.tateao", "");
                    if (tate.equals("1")) {
                        informationAOImpl.getHot(channelId, sortTwo, "" + page, "" + pageSize);
                    } else if (tate.equals("2")) {
                        informationAOImpl.getHot(channelId, sortOne, "" + page, "" + pageSize);
                    } else {
                        informationAOImpl.getHot(channelId, sort, "" + page, "" + pageSize);
                    }
                } else if (channelId.equals("0110")) {
                    yousefilterArticle();

                } else {
                    filterArticle();

                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Positions 0 and 1 are the leading rows above the articles, so the button appears once
        // the list has scrolled past them.
        if (firstVisibleItem > 1) {
            iv_go_top.setVisibility(View.VISIBLE);
        } else {
            iv_go_top.setVisibility(View.GONE);
        }
    }

    /**
     * Id of the label last tapped. For channel "0110" it is sent as the channel to search;
     * elsewhere it is the label argument.
     */
    private String filterId;
    /**
     * Name of the label last tapped. "筛选" means no filter and "全部" means all; several search paths
     * test for these two values.
     */
    private String filterName = "筛选";
    /**
     * Keyword sent with the last search; search paging reuses it for later pages.
     */
    private String searchKey = "";
    private List<String> listlabels = new ArrayList<String>();

    /**
     * Handles taps on the label grid (header or popup, both with id list_name1) and on the article
     * list. Taps on the side list fall to default.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        switch (parent.getId()) {
            case R.id.list_name1:
                page = 1;
                isRefresh = true;
                filterId = labels.get(position).getId();
                filterName = labels.get(position).getName();
                //有色页面
                if ("有色".equals(name)) {
                    tv_sx.setText(filterName);
                    if (labelsModelData!= null&&labelsModelData.getChannels()!=null) {
                        for (int i = 0;i<labelsModelData.getChannels().size();i++){
                            labelsModelData.getChannels().get(i).setIsSelected(false);
                        }
                        labelsModelData.getChannels().get(position).setIsSelected(true);
                        InfoScreeningListAdapter.notifyDataSetChanged();
                    }
                }
                ll_shaixuank.setVisibility(View.GONE);
                if ("有色".equals(name)) {
                    //有色页面
                    filterArticle();
                } else {
                    // Other channels open the tapped label as a channel of its own in
                    // InfoArticleActivity; a blank id does nothing.
                    if (!StringUtils.isBlank(filterId)) {
                        Intent intent = new Intent(getActivity(), InfoArticleActivity.class);
                        intent.putExtra("channelId", filterId);
                        intent.putExtra("channelName", filterName);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.ListView_Channel:
                gotoWebview(position);
                ll_shaixuank.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    /**
     * Search for channel "0110": with "筛选" or "全部" shown it searches the whole channel; otherwise
     * it passes the label id as the channel, with an empty label argument.
     */
    private void yousefilterArticle() {
        searchKey = ed_text_sousuo.getText().toString();
        if (tv_sx.getText().equals("筛选") || tv_sx.getText().equals("全部")) {
            informationAOImpl.getsearch(channelId, searchKey, "" + page, "" + pageSize, "");

        } else {
            informationAOImpl.getsearch(filterId, searchKey, "" + page, "" + pageSize, "");

        }
    }


    /**
     * 按筛选，或者账签搜索
     */
    private void filterArticle() {
        // Example: on channel "0110" with "全部" chosen, page 1 of the unfiltered hot list loads. On
        // another channel with "筛选" still shown, the keyword is searched with labelzeioId as the
        // label.
        searchKey = ed_text_sousuo.getText().toString();
        if (channelId.equals("0110")) {
            if (filterName.equals("全部")) {
                informationAOImpl.getHot(channelId, sort, "" + page, "" + pageSize);
            } else {
                informationAOImpl.getsearch(filterId, searchKey, "" + page, "" + pageSize, "");
            }
        } else if (tv_sx.getText().equals("筛选")) {
            informationAOImpl.getsearch(channelId, searchKey, "" + page, "" + pageSize, labelzeioId);
        } else {
            informationAOImpl.getsearch(channelId, searchKey, "" + page, "" + pageSize, filterId);
        }

    }


    /**
     * 按筛选，或者账签搜索
     */
    private void filteArticle() {
        // Differs from filterArticle in two ways: "热点" and "报告" reload the plain hot list, and
        // channel "0110" also treats "筛选" as unfiltered. It is called after the box is cleared, so
        // searchKey becomes "".
        searchKey = ed_text_sousuo.getText().toString();
        if (name.equals("热点") || name.equals("报告")) {
            informationAOImpl.getHot(channelId, sort, "" + page, "" + pageSize);
        } else {
            if (channelId.equals("0110")) {
                if (filterName.equals("全部") || filterName.equals("筛选")) {
                    informationAOImpl.getHot(channelId, sort, "" + page, "" + pageSize);
                } else {
                    informationAOImpl.getsearch(filterId, searchKey, "" + page, "" + pageSize, "");

                }
            } else if (tv_sx.getText().equals("筛选")) {//从筛选搜索
                informationAOImpl.getsearch(channelId, searchKey, "" + page, "" + pageSize, labelzeioId);
            } else {
                informationAOImpl.getsearch(channelId, searchKey, "" + page, "" + pageSize, filterId);
            }
        }

    }


    /**
     * 热点搜索
     */
    private void sosuoArticle() {
        // Sends a request only for "热点" and "报告"; for any other name it records the keyword and
        // does nothing more.
        searchKey = ed_text_sousuo.getText().toString();
        if (name.equals("热点") || name.equals("报告")) {
            informationAOImpl.getsearch(channelId, searchKey, "" + page, "" + pageSize, "");

        }

    }

    /**
     * 跳转webview
     *
     * @param position
     */
    private void gotoWebview(int position) {
        // Positions 0 and 1 are the two leading rows, so an article's index is position - 2;
        // tapping position 2 opens articles[0]. articlesData carries the full current list and the
        // tapped index to the web view, and results come back to onActivityResult under code 101.
        if (position > 1) {
            //统计热点 值id
            Tools.saveId(getActivity(), 1, articles.get(position - 2).getId());
            Intent intent = new Intent(getActivity(),
                    CommonWebViewActivity.class);
            articlesData.setArticles(articles);
            ArticlesForWebModel articleForWebModel = new ArticlesForWebModel(articlesData, requestId,
                    channelId, "资讯—" + name, position - 2);
            intent.putExtra("articleModel", articleForWebModel);
            mAdapter.updateData(articles);
            startActivityForResult(intent, 101);
        }
    }

    /**
     * 统计fragment生命周期
     */
    @Override
    public void onPause() {
        // Ends the page that onResume started under the same TAG.
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG); // 统计页面
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Bundle bundle = getArguments();
        bundle.putBundle("datas", saveState());
    }

    @Override
    public void onDestroyView() {
        Bundle bundle = getArguments();
        bundle.putBundle("datas", saveState());
        if (viewpager != null) {
            viewpager.stopAutoScroll();
            viewpager.removeAllViews();
        }
        super.onDestroyView();
    }

    /**
     * Keys here must match restoreState. pageNum and currentPage are not saved; showData derives
     * both again from articlesData.
     */
    private Bundle saveState() {
        Bundle saveState = new Bundle();
        saveState.putInt("tey", adapterType);
        saveState.putString("channelId", channelId);
        saveState.putInt("page", page);
        saveState.putString("sort", sort);
        saveState.putInt("pageSize", pageSize);
        saveState.putBoolean("isRefresh", isRefresh);
        saveState.putSerializable("articlesData", articlesData);
        saveState.putSerializable("labelsModelData", labelsModelData);
        saveState.putString("filterId", filterId);
        saveState.putString("filterName", filterName);
        saveState.putString("loadurl", loadurl);
        return saveState;
    }

    /**
     * Needs list and im_load already bound, which is why loadData runs after getindex and
     * findView. With no "datas" bundle, every field keeps its current value.
     */
    private void restoreState() {
        Bundle bundle = getArguments().getBundle("datas");
        if (bundle != null) {
            adapterType = bundle.getInt("tey");
            channelId = bundle.getString("channelId");
            sort = bundle.getString("sort");
            page = bundle.getInt("page");
            pageSize = bundle.getInt("pageSize");
            isRefresh = bundle.getBoolean("isRefresh");
            articlesData = (ArticlesModel) bundle
                    .getSerializable("articlesData");
            labelsModelData = (LabelsModel) bundle
                    .getSerializable("labelsModelData");
            if (labelsModelData != null && labelsModelData.getChannels().size() > 0) {
                list.setAdapter(new ChooseLsbelAdapter(mContext, labelsModelData.getChannels()));
            }
            loadurl = bundle.getString("loadurl");
            if (StringUtils.isBlank(loadurl)) {
                im_load.setVisibility(View.GONE);
            } else {
                im_load.setVisibility(View.VISIBLE);
                if (StringUtils.isBlank(loadurl)) {
                    loadurl = "url is null";
                }
                Picasso.with(mContext).load(loadurl)
                        .placeholder(R.drawable.info_banner_default)
                        .error(R.drawable.info_banner_default).into(im_load);
            }
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 创建popwindow(筛选标签)
     *
     * @param listbiaoqian 标签的list
     */
    public void showPops(List<String> listbiaoqian) {
        // Each call inflates a new grid and makes list_label point at it. The popup itself is
        // created only on the first call and shown again on later calls, 303 dp wide, dropped
        // below the filter bar and shifted 18 px up.
        LayoutInflater mLayoutInflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popview = mLayoutInflater.inflate(R.layout.layout_info_head_gridview,
                null);
        list_label = (CustomeGridView) popview.findViewById(R.id.list_name1);
        list_label.setOnItemClickListener(this);
        if (PopupWindow == null) {
            InfoScreeningListAdapter = new InfoScreeningListAdapter(mContext,
                    labelsModelData.getChannels());
            list_label.setAdapter(InfoScreeningListAdapter);
            // A non-null background is what lets taps outside dismiss the popup together with
            // setOutsideTouchable.
            PopupWindow = new PopupWindow(popview,
                    ScreenUtils.dip2px(getActivity(), 303), ViewGroup.LayoutParams.WRAP_CONTENT);
            PopupWindow.setAnimationStyle(R.style.popwin_anim_style);
            PopupWindow.setFocusable(true);
            // 设置允许在外点击消失
            PopupWindow.setOutsideTouchable(true);
            // 设置背景
            PopupWindow.setBackgroundDrawable(new BitmapDrawable());
            // 设置偏移量
            PopupWindow.showAsDropDown(ll_shaixuan, 0, -18);
        } else {
            // 设置背景
            PopupWindow.setBackgroundDrawable(new BitmapDrawable());
            // 设置偏移量
            PopupWindow.showAsDropDown(ll_shaixuan, 0, -18);
        }
    }

    /**
     * Clears listlabels first so repeated label responses don't duplicate names, then rebinds the
     * header grid to the label list.
     */
    private void getListlables(LabelsModel labelsModel) {
        listlabels.clear();
        for (int j = 0; j < labelsModelData.getChannels().size(); j++) {
            listlabels.add(labelsModel.getChannels().get(j).getName());
        }
        InfoScreeningListAdapter = new InfoScreeningListAdapter(mContext,
                labelsModelData.getChannels());
        list_label.setAdapter(InfoScreeningListAdapter);
    }

    private String searchText;
    /**
     * Only onTextChanged acts: it shows the delete icon while the box holds text and hides it when
     * empty.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (s.length() > 0) {
                iv_delete.setVisibility(View.VISIBLE);
            } else {
                iv_delete.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

}
