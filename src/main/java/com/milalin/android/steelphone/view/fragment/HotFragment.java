/*
 * Shows one channel's article list in a pull-to-refresh XListView. The list header holds an
 * auto-scrolling pager, two sort toggles, a banner image and a search box, and a popup grid offers
 * filter labels. Every request goes through informationAOImpl, which is built with this fragment
 * as its callback; results come back in updateView, which routes them by request id either to
 * label handling or to choseScreen, where isRefresh decides whether rows replace the list or are
 * appended. The fields page, currentPage, pageNum and pageSize are shared by pull-to-refresh,
 * scroll-to-bottom loading, the sort toggles and search, and failRollBack rewinds page after a
 * failed request. The active sort is stored in preferences, so refresh and load-more reuse it, and
 * state is saved into the arguments Bundle so a recreated view can redisplay cached data without a
 * request.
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
import android.widget.GridView;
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
import com.milalin.android.steelphone.view.ui.ListView.XListView;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements IListViewInterface so InformationImpl can call updateView, onLoad, failRollBack and
 * the dialog methods on it; it also serves as the listener for XListView pull events, scrolling,
 * item clicks and view clicks.
 */
public class HotFragment extends BaseFragment implements View.OnClickListener, IListViewInterface,
        XListView.IXListViewListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    /**
     * Last ArticlesModel received or restored; choseScreen overwrites its article list with the
     * merged list, so it holds every loaded page and is what gotoWebview and saveState hand on.
     */
    private ArticlesModel articlesData;
    private static final String TAG = "HotFragment";
    private HotByChannelAdapter mAdapter;
    /**
     * Starts at 1, but loadData sets it to 15 before the first request unless cached data is
     * shown; it is saved and restored with the rest of the state.
     */
    private int pageSize = 1;
    /**
     * True means the next response replaces the list, false means it is appended; only
     * onScrollStateChanged sets it to false, just before requesting the next page.
     */
    private boolean isRefresh = true;
    /**
     * Page number of the latest request; currentPage is the page the server reported in the last
     * response, and failRollBack copies it back here.
     */
    private int page = 1;
    private XListView xListView;
    private ProgressDialog dialog;
    /**
     * Total page count parsed from the response; it keeps its old value when the text is not
     * numeric, and load-more stops once page reaches it.
     */
    private int pageNum = 1;
    private int currentPage = 1;
    private Context mContext;
    private String channelId;
    /**
     * Sort codes passed to getHot: sort is the default, one is sent while the first toggle is on
     * and tow while the second is on; the stored preference value "2" selects one and "1" selects
     * tow.
     */
    private String sort = "0";
    private String one = "1";
    private int rollBackPage = 1;
    private String title = null;
    private Intent intent;
    /**
     * Passed to HotByChannelAdapter and carried through saveState and restoreState; nothing else
     * here changes it.
     */
    private int tey = 1;
    private String name;
    private String tow = "3";
    private String t = "77";
    private String id;
    private GetXpicModel getXpicModel;
    private AutoScrollViewPager viewpager;
    private List<Fragment> datatwo;
    private List<ChannelModel.Channels> channels;
    private List<Article> articles = new ArrayList<Article>();
    private LinearLayout ly_sort_tow, ly_sort_noe,  ll_shaixuan,ll_shaixuank;
    private TextView tv_text_tow, tv_text_one, tv_sx,tv_tishi;
    /**
     * judge and judgetow track whether the first or second sort toggle is on; onClick clears the
     * other flag before toggling, so at most one is on.
     */
    private boolean judge, judgetow, isVisible = false;
    private ImageView ImageView_tow, ImageView_one,iv_delete;
    private LinearLayout LY_Search;
    private String loadurl;
    private ImageView im_load,iv_go_top;
    private View fragmentView;
    private List<ArticlesModel.articlePicNews> articlePicnews;
    private IInformationAo informationAOImpl;
    /**
     * Sent along in ArticlesForWebModel when an article is opened, together with the loaded list
     * and the channel.
     */
    private String requestId = "getArticleByChannel";
    private ListView list;
    private ImageView im_sanjiao;
    private LinearLayout LinearLayout_gone;
    private Button bt_queding;
    /**
     * Label response: getChannels feeds labels, the side list and listlabels, while getLabels
     * fills the popup grid.
     */
    private LabelsModel LabelsModelData;
    private ChooseLsbelAdapter ChooseLsbelAdapter;
    /**
     * Replaced by the label response's channel list; the popup click handler takes the clicked
     * position as an index into this list.
     */
    private List<LabelsModel.Labels> labels = new ArrayList<LabelsModel.Labels>();

    private Boolean b = true;
    /**
     * Entries of the stored preference string split on SPLII, or an empty array when nothing is
     * stored.
     */
    private String[] save;
    private String s;
    private EditText ed_text_sousuo;
    private String saveString = "";
    private TextView tv_sousuo;
    private LinearLayout Search;
    private static final boolean DEBUG = false;
    private static final String SPLII = "AD";
    /**
     * Id of the label chosen in the popup, used as the channel or label argument of searches; when
     * no filter is chosen, labelzeioId (the first label's id) is sent instead.
     */
    private String filterId;
    //标签
    private String labelzeioId;

    /**
     * 监听EditText
     */
    private TextWatcher textWatcher = new TextWatcher() {
        // The delete icon is visible only while the box holds text, so it disappears again once
        // the box is cleared.
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1,
                                  int i2) {
            if (charSequence.length() > 0) {
                iv_delete.setVisibility(View.VISIBLE);
            } else {
                iv_delete.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1,
                                      int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };
    /**
     * Reread from the search box at the start of every search method, so the box text is what gets
     * sent.
     */
    private String searchKey = "";
    /**
     * Created on the first successful showPop call and reused afterwards.
     */
    private PopupWindow PopupWindow;
    private GridView list1;
    private InfoScreeningListAdapter InfoScreeningListAdapter;
    private View popview;
    /**
     * "筛选" is the unfiltered default that loadData also writes into tv_sx; in the channel "0110"
     * paths "全部" is treated as unfiltered as well.
     */
    private String filterName = "筛选";
    /**
     * Names of the label channels, rebuilt by getListlables and shown by the filter button through
     * showPop.
     */
    private List<String> listlabels = new ArrayList<String>();

    /**
     * Packs the model, channel id and channel name into the arguments; onCreate reads them back,
     * and the same Bundle later carries the "datas" state from saveState.
     */
    public static HotFragment newInstance(GetXpicModel getXpicModel, String channelId, String channelName) {
        HotFragment newFragment = new HotFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("xpic", getXpicModel);
        bundle.putString("channelId", channelId);
        bundle.putString("channelName", channelName);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // InformationImpl gets this fragment as its view callback, so every response it delivers
        // arrives in updateView.
        mContext = getActivity();
        this.channelId = getArguments().getString("channelId");
        this.name = getArguments().getString("channelName");
        getXpicModel = (GetXpicModel) getArguments().getSerializable("xpic");
        informationAOImpl = new InformationImpl(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here: getindex adds the header before the adapter is set, and findView
        // must run before loadData, because restoreState and loadData use list, tv_sx and im_load.
        fragmentView = inflater.inflate(R.layout.fragmetn_fefer_hot, container, false);
        xListView = (XListView) fragmentView.findViewById(R.id.ListView_Channel);
        xListView.setXListViewListener(this);
        // The footer stays hidden and onLoadMore is empty; paging is driven by
        // onScrollStateChanged instead.
        xListView.setPullLoadEnable(true);
        xListView.setFooterLoadMoreEnabled(true);
        xListView.setOnScrollListener(this);
        xListView.hideFooter(true);
        xListView.setVerticalScrollBarEnabled(false);
        getindex();
        xListView.setOnItemClickListener(this);
        mAdapter = new HotByChannelAdapter(articles, getActivity(), tey);
        xListView.setAdapter(mAdapter);
        findView(fragmentView);
        loadData();
        // Channels "0101" and "0104" get no filter button or arrow.
        if ("0101".equals(channelId)|| "0104".equals(channelId)) {
            ll_shaixuan.setVisibility(View.GONE);
            im_sanjiao.setVisibility(View.GONE);
        }

        // At this point labels may still be empty; updateView installs a new adapter once labels
        // arrive.
        ChooseLsbelAdapter = new ChooseLsbelAdapter(mContext, labels);
        list.setAdapter(ChooseLsbelAdapter);
        return fragmentView;
    }

    /**
     * 找出fragmentView组件
     *
     * @param view
     */
    private void findView(View view) {
        // onItemClick has no branch for this list's id, so clicks on its rows fall through the
        // switch.
        list = (ListView) view.findViewById(R.id.list_name);
        list.setOnItemClickListener(this);
        tv_sx = (TextView) view.findViewById(R.id.tv_sx);
        iv_go_top= (ImageView) view.findViewById(R.id.iv_go_top);
        iv_go_top.setOnClickListener(this);
        ll_shaixuank = (LinearLayout) view.findViewById(R.id.ll_shaixuankw);
        ll_shaixuan = (LinearLayout) view.findViewById(R.id.ll_shaixuan);
        im_sanjiao = (ImageView) view.findViewById(R.id.im_sanjiao);
        // Opens the filter popup with the current label names; showPop returns without showing
        // anything until labels have arrived.
        ll_shaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop(listlabels);
            }
        });

        ed_text_sousuo = (EditText) view.findViewById(R.id.ed_text_sousuo);
        //显示
        ed_text_sousuo.addTextChangedListener(textWatcher);
        tv_sousuo = (TextView) view.findViewById(R.id.tv_sousuo);
        Search = (LinearLayout) view.findViewById(R.id.Search);
        Search.setOnClickListener(this);

        s = ed_text_sousuo.getText().toString();
        // The stored string is split on SPLII, and an empty or missing value gives an empty array
        // rather than one blank entry.
        saveString = PreferencesUtils.getString(mContext, "com.milalin.android.steelphone.live");
        if (TextUtils.isEmpty(saveString)) {
            save = new String[0];// 初始化字符串数组
        } else {
            // 切割
            save = saveString.split(SPLII);
        }
        tv_tishi= (TextView) view.findViewById(R.id.tv_tishi);
        iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        // Cancels any pending request before the fragment is torn down.
        if (informationAOImpl != null) {
            informationAOImpl.cancelRequest();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 matches startActivityForResult in gotoWebview; the returned model
        // replaces the list and page, and the list scrolls back to the article position it
        // reports. Its page text must be numeric for parseInt.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 101 && data != null) {
                ArticlesForWebModel articleForWebModel = (ArticlesForWebModel) data.getSerializableExtra("data");
                articlesData = articleForWebModel.getArticlesModel();
                articles = (ArrayList<Article>) articleForWebModel.getArticlesModel().getArticles();
                page = Integer.parseInt(articleForWebModel.getArticlesModel().getPage());
                currentPage = page;
                mAdapter.updateData(articles);
                xListView.setSelection(articleForWebModel.getCurrentPosition());
            }
        }
    }

    /**
     * 得到标题和新闻图片
     */
    private void getindex() {
        // Header inflated without a parent and added to xListView; gotoWebview treats the first
        // two list positions as non-article rows.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.activity_index, null);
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

        // Two pager pages built from the same getXpicModel, auto-scrolling every 5000 ms.
        datatwo = setDatatwo();
        InfoFragmentAdapter adaptertwo = new InfoFragmentAdapter(getChildFragmentManager(), datatwo);
        viewpager.setAdapter(adaptertwo);
        viewpager.setVisibility(View.VISIBLE);
        viewpager.startAutoScroll();
        viewpager.setInterval(5000);
        xListView.addHeaderView(v);
        im_load = (ImageView) v.findViewById(R.id.im_load);
        im_load.setOnClickListener(this);
        // 修改图片的大小
        im_load.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    /**
     * 栏目设置
     */
    private List<Fragment> setDatatwo() {
        // Both child fragments receive the same model passed in newInstance.
        List<Fragment> list = new ArrayList<Fragment>();
        list.add(InformOneFragment.newInstance(getXpicModel));
        list.add(InformTwoFragment.newInstance(getXpicModel));
        return list;
    }

    /**
     * 切换第二个排序按钮
     */
    private void hotJudgetTow() {
        // Any sort change restarts from page 1 and replaces the list. Turning a sort off requests
        // the default list.
        isRefresh = true;
        page = 1;
        // If the second toggle is on, turn it off, restore its look and request the default sort;
        // otherwise highlight it, reset the first toggle's look and request sort code tow.
        if (judgetow) {
            judgetow = false;
            ly_sort_tow.setBackgroundResource(R.color.bg_white);
            ImageView_tow
                    .setBackgroundResource(R.drawable.blue_down_arrow);
            tv_text_tow.setTextColor(getResources().getColor(
                    R.color.choosebreed_userbreeditem));
            // An empty value makes onRefresh and onScrollStateChanged fall back to the default
            // sort.
            PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.tateao", "");
            informationAOImpl.getHot(channelId, sort, page + "", pageSize + "");
        } else {
            judgetow = true;
            ly_sort_tow.setBackgroundResource(R.drawable.choose_blue_bg);
            ly_sort_noe.setBackgroundResource(R.color.bg_white);
            ImageView_tow
                    .setBackgroundResource(R.drawable.white_down_arrow);
            ImageView_one
                    .setBackgroundResource(R.drawable.blue_down_arrow);
            tv_text_one.setTextColor(getResources().getColor(
                    R.color.choosebreed_userbreeditem));
            tv_text_tow.setTextColor(getResources().getColor(R.color.bg_white));
            // Read back as "1" by refresh and load-more, which then keep requesting with tow.
            PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.tateao", "1");
            informationAOImpl.getHot(channelId, tow, page + "", pageSize + "");
        }
    }

    /**
     * 切换第一个排序按钮
     */
    private void hotJudge() {
        // Mirror of hotJudgetTow for the first toggle: page 1, list replaced, preference "2" when
        // turning on, cleared when turning off.
        isRefresh = true;
        page = 1;
        if (judge) {
            judge = false;
            ly_sort_noe.setBackgroundResource(R.color.bg_white);
            ImageView_one
                    .setBackgroundResource(R.drawable.blue_down_arrow);
            tv_text_one.setTextColor(getResources().getColor(
                    R.color.choosebreed_userbreeditem));
            PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.tateao", "");
            informationAOImpl.getHot(channelId, sort, page + "", pageSize + "");

        } else {
            judge = true;
            ly_sort_noe.setBackgroundResource(R.drawable.choose_blue_bg);
            ly_sort_tow.setBackgroundResource(R.color.bg_white);
            ImageView_one
                    .setBackgroundResource(R.drawable.white_down_arrow);
            ImageView_tow
                    .setBackgroundResource(R.drawable.blue_down_arrow);
            tv_text_tow.setTextColor(getResources().getColor(
                    R.color.choosebreed_userbreeditem));
            tv_text_one.setTextColor(getResources().getColor(R.color.bg_white));
            PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.tateao", "2");
            informationAOImpl.getHot(channelId, one, page + "", pageSize + "");
        }
    }

    /**
     * 加载
     */
    private void loadData() {
        // Restores saved state first. Cached data is shown without a request only if both the
        // article list and the label channels are non-empty; otherwise the first page of 15 and
        // the labels are requested again.
        restoreState();
        // 请求数据
        if (articlesData != null && articlesData.getArticles() != null && LabelsModelData != null && LabelsModelData.getChannels() != null &&
                articlesData.getArticles().size() != 0 && LabelsModelData.getChannels().size() != 0) {
            showData();
        } else {
            // The default page size used for all later requests unless restored state supplies
            // another.
            pageSize = 15;
            tv_sx.setText("筛选");
            filterName = "筛选";
            informationAOImpl.getHot(channelId, sort, page + "", pageSize + "");
            informationAOImpl.getArticleLabelByChannelId(channelId);
        }
    }

    /**
     * 更新页面
     */
    private void showData() {
        // Recomputes currentPage and pageNum, which saveState does not store; getPage must be
        // numeric here because only the page-count parse is guarded.
        currentPage = Integer.parseInt(articlesData.getPage());
        articlePicnews = articlesData.getArticlePicNews();
        articles = articlesData.getArticles();

        mAdapter.updateData(articles);
        try {
            pageNum = Integer.parseInt(articlesData.getPagenum());
        } catch (NumberFormatException e) {
        }
    }

    @Override
    public void updateView(BaseModel data) {
        // Routes by request id: label responses update the filter lists, search results only
        // refresh the list, and any other response is treated as the channel list and also
        // refreshes the banner.
        if (data.getRequestid().equals("getArticleLabelByChannel")) {
            //筛选
            LabelsModelData = (LabelsModel) data;
            // If the response has no channels, labelzeioId and the side list keep their previous
            // values.
            labels = LabelsModelData.getChannels();
            //筛选按钮的标签默认拿第一个
            if(labels.size()>0){
                labelzeioId=labels.get(0).getId();
                list.setAdapter(new ChooseLsbelAdapter(mContext, labels));
                getListlables(LabelsModelData);
            }
        } else if(data.getRequestid().equals("searchArticle")) {
            //搜索
            articlesData = (ArticlesModel) data;
            choseScreen(articlesData);
        } else {
            //资讯频道
            articlesData = (ArticlesModel) data;
            choseScreen(articlesData);
            articlePicnews = articlesData.getArticlePicNews();
            loadDraw(articlePicnews);
        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
//           清除搜索内容
            case R.id.iv_delete:
                // Clearing the box restarts at page 1 and reruns the query through filteArticle
                // with an empty key.
                iv_delete.setVisibility(View.GONE);
                ed_text_sousuo.setText("");

                isRefresh = true;
                page = 1;
                filteArticle();
                break;
            //搜索
            case R.id.Search:
                // Search picks its query by channel: "0110" uses yousefilterArticle, channel names
                // "热点" and "报告" use sosuoArticle, and every other channel uses filterArticle.
                isRefresh = true;
                page = 1;
                if(channelId.equals("0110")){
                    yousefilterArticle();
                }else{
                    if(name.equals("热点")||name.equals("报告")){
                        sosuoArticle();
                    }else{
                        filterArticle();
                    }
                }
                break;
            // Clearing the other toggle's flag first means hotJudge always turns its own toggle on
            // when the other one was active; hotJudge also resets the other toggle's look.
            case R.id.ly_sort_one:
                judgetow = false;
                hotJudge();
                break;
            case R.id.ly_sort_tow:
                judge = false;
                hotJudgetTow();
                break;
            // Only the first banner entry is used, the one loadDraw displays; a login-required
            // entry opens login when the user is not logged in, otherwise BannerActivity opens if
            // the entry has a link.
            case R.id.im_load:
                ll_shaixuank.setVisibility(View.GONE);
                if (articlePicnews.get(0).getNeedLogin().contains("1") // 是否判断登陆
                        && (!Tools.checklogin(mContext))) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                } else {
                    if (!StringUtils.isBlank(articlePicnews.get(0)
                            .getLink())) {
                        Intent intent = new Intent(mContext,
                                BannerActivity.class);
                        intent.putExtra("needLogin", articlePicnews
                                .get(0).getNeedLogin());
                        intent.putExtra("url", articlePicnews.get(0)
                                .getLink());
                        intent.putExtra("page", "MainActivity");
                        intent.putExtra("title", articlePicnews.get(0)
                                .getTitle());
                        intent.putExtra("id", articlePicnews.get(0)
                                .getId());
                        startActivity(intent);
                    }
                }
                break;
            // Jumps to the top of the list, including its headers.
            case R.id.iv_go_top:
                xListView.setSelection(0);
            default:
                break;
        }
    }

    /**
     * 轮播图
     */

    private void loadDraw(List<ArticlesModel.articlePicNews> Picnews) {
        // An empty list hides the banner; otherwise only the first entry's picture is shown.
        if (Picnews.size() == 0) {
            im_load.setVisibility(View.GONE);
        } else {
            im_load.setVisibility(View.VISIBLE);
            loadurl = Picnews.get(0).getPic();
            // A blank URL is replaced with a non-empty text, so Picasso gets a path and the load
            // falls back to the error drawable.
            if (StringUtils.isBlank(loadurl)) {
                loadurl = "url is null";
            }
            Picasso.with(mContext).load(loadurl)
                    .placeholder(R.drawable.info_banner_default)
                    .error(R.drawable.info_banner_default).into(im_load);
        }
    }


    /**
     * 更新数据
     *
     * @param articlesData
     */
    private void choseScreen(ArticlesModel articlesData) {
        // Merges one page into the list. Example: page 1 returns 15 rows with isRefresh true and
        // they become the list; scrolling loads page 2 with isRefresh false and addAll makes 30;
        // articlesData is then set to those 30 rows.
        currentPage = Integer.parseInt(articlesData.getPage());
        if (isRefresh) {
            articles = articlesData.getArticles();
            mAdapter.updateData(articles);
        } else {
            articles.addAll(articlesData.getArticles());
            mAdapter.updateData(articles);
        }
        articlesData.setArticles(articles);
        try {
            pageNum = Integer.parseInt(articlesData.getPagenum());
        } catch (NumberFormatException e) {
        }
        onLoad();

        // An empty result, whether from search or the channel list, shows the no-result hint.
        if(articles.size()==0){
            tv_tishi.setVisibility(View.VISIBLE);
            tv_tishi.setText("木有搜索到哦，换个词试试嘛");
        }else{
            tv_tishi.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoad() {
        // Stamps the refresh time and stops both the pull-down and load-more indicators.
        xListView.setRefreshTime(TimeUtils.getCurrentTimeInString());
        xListView.stopRefresh();
        xListView.stopLoadMore();
    }

    @Override
    public void failRollBack() {
        // After a failed request page returns to the last loaded page. Example: currentPage 2,
        // page raised to 3, the request fails, page becomes 2, and the next scroll asks for 3
        // again.
        page = currentPage;
    }

    @Override
    public void onRefresh() {
        // The condition reads as (no filter label and an empty search box) or channel name "热点" or
        // "报告"; those cases reload with the stored sort, and all others rerun the current search.
        isRefresh = true;
        page = 1;
        if (tv_sx.getText().equals("筛选") && ed_text_sousuo.getText().toString()
                .equals("") || name.equals("热点")|| name.equals("报告")) {
            String tate = PreferencesUtils.getString(mContext, "com.milalin.android.steelphone.tateao", "");
            if (tate.equals("1")) {
                informationAOImpl.getHot(channelId, tow, page + "", pageSize + "");
            } else if (tate.equals("2")) {
                informationAOImpl.getHot(channelId, one, page + "", pageSize + "");
            } else {
                // Only the default-sort branch resets pageSize to 15.
                pageSize = 15;
                informationAOImpl.getHot(channelId, sort, page + "", pageSize + "");
            }
        } else {
            if(channelId.equals("0110")){
                yousefilterArticle();
            }else{
                filterArticle();
            }
        }
    }

    /**
     * Intentionally empty: scroll-to-bottom in onScrollStateChanged loads the next page instead.
     */
    @Override
    public void onLoadMore() {
    }

    @Override
    public void dismissDialog() {
        // Both dialog callbacks do nothing while dialog is null.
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
        // Any scroll-state change hides the ll_shaixuank panel.
        ll_shaixuank.setVisibility(View.GONE);
        // Loads more only when scrolling stops with the last row, footer included, in view.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == view.getCount() - 1) {
            // Example: pageNum 3 and page 3 stops here; the toast appears only if the last load
            // was not a refresh, so a fresh first page shows no toast.
            if (page >= pageNum) {
                onLoad();
                if (!isRefresh) {
                    Tools.showToast(getActivity(), "已经是最后一页");
                }
            } else {
                // Paging reuses the refresh rules but checks only the filter label, not the search
                // box or channel name.
                isRefresh = false;
                page++;
                if (tv_sx.getText().equals("筛选")) {
                    String tate = PreferencesUtils.getString(mContext,
                            "com.milalin.android.steelphone.tateao", "");
                    if (tate.equals("1")) {
                        informationAOImpl.getHot(channelId, tow, page + "",
                                pageSize + "");
                    } else if (tate.equals("2")) {
                        informationAOImpl.getHot(channelId, one, page + "",
                                pageSize + "");
                    } else {
                        informationAOImpl.getHot(channelId, sort, page + "",
                                pageSize + "");
                    }
                } else {
                    if(channelId.equals("0110")){
                        yousefilterArticle();
                    }else{
                        filterArticle();
                    }
                }
            }
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The go-top button appears once the first visible row is past the first two list
        // positions.
        if (firstVisibleItem > 1) {
            iv_go_top.setVisibility(View.VISIBLE);
        } else {
            iv_go_top.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // One listener serves the popup grid and the article list, so the parent view's id decides
        // the action.
        switch (parent.getId()) {
//          筛选的条目
            case R.id.list_name1:
                // A filter pick restarts at page 1; the clicked position indexes labels, and its
                // id and name become filterId and filterName.
                page=1;
                isRefresh = true;

                filterId = labels.get(position).getId();
                filterName = labels.get(position).getName();
                // Only the channel named "有色" filters in place and shows the label name; other
                // channels open InfoArticleActivity with the label id as its channel id, so tv_sx
                // keeps "筛选" for them.
                if("有色".equals(name)){
                    tv_sx.setText(filterName);
                }
                ll_shaixuank.setVisibility(View.GONE);
                //判断，是有色金属的筛选直接筛选，其他频道，跳转到资讯
                if("有色".equals(name)){
                    filterArticle();
                }else{
                    if (!StringUtils.isBlank(filterId)) {
                        Intent intent = new Intent(getActivity(), InfoArticleActivity.class);
                        intent.putExtra("channelId", filterId);
                        intent.putExtra("channelName", filterName);
                        startActivity(intent);
                    }
                }

                // PopupWindow exists here, because the grid only gets this listener inside
                // showPop.
                PopupWindow.dismiss();
                break;
            // Article rows open the reader; positions outside the article range are ignored in
            // gotoWebview.
            case R.id.ListView_Channel:
                gotoWebview(position);
                ll_shaixuank.setVisibility(View.GONE);
                break;
        }


    }

    /**
     * 有色搜索的网页请求
     */
    private void yousefilterArticle() {
        // Search for channel "0110": with no label chosen ("筛选" or "全部") it searches the whole
        // channel, otherwise it sends filterId as the channel; the label argument is always empty.
        searchKey = ed_text_sousuo.getText().toString();
//      点击搜索，选择默认的选项
        if(tv_sx.getText().equals("筛选")||tv_sx.getText().equals("全部")){
            // The empty final argument means no label is sent.
            informationAOImpl.getsearch(channelId, searchKey, page + "", pageSize + "", "");
        }else{
            informationAOImpl.getsearch(filterId, searchKey, page + "", pageSize + "", "");
        }
    }

    /**
     * 搜索
     */
    private void filterArticle() {
        // Search used by refresh, paging and the filter popup for channels other than "热点" and
        // "报告".
        searchKey = ed_text_sousuo.getText().toString();
        // In channel "0110", "全部" falls back to the plain hot list, and any other filterName
        // searches under filterId.
        if (channelId.equals("0110")) {
            if (filterName.equals("全部")) {
                informationAOImpl.getHot(channelId, sort, page + "", pageSize + "");
            } else {
                informationAOImpl.getsearch(filterId, searchKey, page + "", pageSize + "", "");
            }
        } else {
            // While tv_sx still shows "筛选", the first label id is sent as the default label;
            // otherwise the chosen filterId is sent.
            if(tv_sx.getText().equals("筛选")){
                informationAOImpl.getsearch(channelId, searchKey, page + "", pageSize + "", labelzeioId);
            }else {
                informationAOImpl.getsearch(channelId, searchKey, page + "", pageSize+ "", filterId);
            }
        }
    }

    /**
     * 清除搜索内容后重新请求
     */
    private void filteArticle() {
        // Re-query after the search box is cleared; unlike filterArticle, "0110" treats both "全部"
        // and "筛选" as unfiltered.
        searchKey = ed_text_sousuo.getText().toString();
        // "热点" and "报告" channels go back to the default hot list instead of searching.
        if (name.equals("热点") || name.equals("报告")) {
            informationAOImpl.getHot(channelId, sort, page + "", pageSize
                    + "");
        } else {
            // For other channels the rules match filterArticle, with the key now empty.
            if (channelId.equals("0110")) {
                if(filterName.equals("全部")||filterName.equals("筛选")){
                    informationAOImpl.getHot(channelId, sort, page + "", pageSize + "");
                }else{
                    informationAOImpl.getsearch(filterId, searchKey, page + "", pageSize + "", "");
                }
            } else {
                if(tv_sx.getText().equals("筛选")){
                    informationAOImpl.getsearch(channelId, searchKey, page + "", pageSize + "", labelzeioId);
                }else {
                    informationAOImpl.getsearch(channelId, searchKey, page + "", pageSize+ "", filterId);
                }
            }
        }
    }

    /**
     * 搜索
     */
    private void sosuoArticle() {
        // Searches only for the "热点" and "报告" channels, sending no label; other channel names send
        // nothing.
        searchKey = ed_text_sousuo.getText().toString();
        if(name.equals("热点")||name.equals("报告")){
            informationAOImpl.getsearch(channelId, searchKey, page + "", pageSize+ "", "");
        }
    }

    /**
     * 进入webview浏览资讯内容
     *
     * @param position
     */
    private void gotoWebview(int position) {
        // Positions 0 and 1 are header rows, so position 2 maps to articles[0]; the id is recorded
        // through Tools.saveId before the reader opens.
        if (position > 1 && position - 2 < articles.size()) {
            Tools.saveId(getActivity(), 1,
                    articles.get(position - 2).getId());
            Intent intent = new Intent(getActivity(),
                    CommonWebViewActivity.class);
            articlesData.setArticles(articles);
            // The full loaded list and the clicked index are passed on so the reader can move
            // between articles; the result returns to onActivityResult under code 101.
            ArticlesForWebModel articleForWebModel = new ArticlesForWebModel(articlesData, requestId, channelId, "资讯—" + name, position - 2);
            intent.putExtra("articleModel", articleForWebModel);
            mAdapter.updateData(articles);
            startActivityForResult(intent, 101);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page tracking end and start are paired with TAG in onPause and onResume.
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // State goes into the arguments Bundle under "datas", where restoreState looks for it.
        Bundle bundle = getArguments();
        bundle.putBundle("datas", saveState());
    }

    @Override
    public void onDestroyView() {
        // Saving here lets a view rebuilt later show its old list and labels without a request;
        // the pager's auto-scroll is stopped before the view is destroyed.
        Bundle bundle = getArguments();
        bundle.putBundle("datas", saveState());
        if (viewpager != null) {
            viewpager.stopAutoScroll();
            viewpager.removeAllViews();
        }
        super.onDestroyView();
    }


    private Bundle saveState() {
        // Stores paging, the sort code, both models, the filter choice and the banner URL;
        // currentPage and pageNum are not stored because showData recomputes them from
        // articlesData.
        Bundle savedInstance = new Bundle();
        savedInstance.putInt("tey", tey);
        savedInstance.putString("channelId", channelId);
        savedInstance.putInt("page", page);
        savedInstance.putString("sort", sort);
        savedInstance.putInt("pageSize", pageSize);
        savedInstance.putBoolean("isRefresh", isRefresh);
        savedInstance.putSerializable("articlesData", articlesData);
        savedInstance.putSerializable("LabelsModelData",LabelsModelData);
        savedInstance.putString("filterId", filterId);
        savedInstance.putString("filterName", filterName);
        savedInstance.putString("loadurl", loadurl);//load的图片
        return savedInstance;
    }

    private void restoreState() {
        // Runs from loadData after findView and getindex, since it uses list and im_load; missing
        // int keys read as 0.
        Bundle savedInstance = getArguments().getBundle("datas");
        if (savedInstance == null) {
            return;
        } else {
            tey = savedInstance.getInt("tey");
            channelId = savedInstance.getString("channelId");
            sort = savedInstance.getString("sort");
            page = savedInstance.getInt("page");
            pageSize = savedInstance.getInt("pageSize");
            isRefresh = savedInstance.getBoolean("isRefresh");
            articlesData = (ArticlesModel) savedInstance.getSerializable("articlesData");
            LabelsModelData = (LabelsModel) savedInstance.getSerializable("LabelsModelData");
            // Assumes a restored label model always has a non-null channel list.
            if(LabelsModelData!=null&& LabelsModelData.getChannels().size()>0){
                list.setAdapter(new ChooseLsbelAdapter(mContext, LabelsModelData.getChannels()));
            }
            // A blank saved URL hides the banner; otherwise the picture is loaded again with the
            // default placeholder and error image.
            loadurl = savedInstance.getString("loadurl");
            if (StringUtils.isBlank(loadurl)) {
                im_load.setVisibility(View.GONE);
            } else {
                im_load.setVisibility(View.VISIBLE);
                if(StringUtils.isBlank(loadurl)){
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
        // Only delegates; visibility is not tracked here.
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void showPop(List<String> listbiaoqian ) {
        // 利用layoutInflater获得View
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
        );
        // A new grid is inflated on every call, but only the one from the first successful call is
        // placed in the popup and later reused.
        popview = inflater.inflate(R.layout.layout_info_head_gridview, null);
        list1 = (GridView) popview.findViewById(R.id.list_name1);
        list1.setOnItemClickListener(this);

        // No popup is created or shown until the label response has set LabelsModelData.
        if (PopupWindow == null) {
            if (LabelsModelData == null) {
                return;
            }
            InfoScreeningListAdapter = new InfoScreeningListAdapter(mContext, LabelsModelData.getLabels());
            list1.setAdapter(InfoScreeningListAdapter);
            // Popup is 303 dp wide, wraps its height and drops below the filter bar, shifted up by
            // 18 px.
            PopupWindow = new PopupWindow(popview, ScreenUtils.dip2px(getActivity(), 303),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // 设置动画效果
            PopupWindow.setAnimationStyle(R.style.popwin_anim_style);

            PopupWindow.setFocusable(true);
            PopupWindow.setOutsideTouchable(true);
            // A background drawable is set so the focusable, outside-touchable popup is dismissed
            // by touches outside it.
            PopupWindow.setBackgroundDrawable(new BitmapDrawable());
            PopupWindow.showAsDropDown(ll_shaixuan, 0, -18);
        } else {
            PopupWindow.setBackgroundDrawable(new BitmapDrawable());
            PopupWindow.showAsDropDown(ll_shaixuan, 0, -18);
        }
    }

    private void getListlables( LabelsModel LabelsModel){
        // Cleared first, so repeated label responses do not duplicate names.
        listlabels.clear();

        // The loop bound uses the field and the names come from the parameter; the one call site
        // passes the same object.
        for(int j=0;j<LabelsModelData.getChannels().size();j++){
            listlabels.add(LabelsModel.getChannels().get(j).getName());
        }
    }


}
