/*
 * Shows a channel's live news list with paging, keyword search and label filtering. onCreateView
 * builds the views and adapters and then calls loadData. loadData either reuses models restored
 * from the arguments bundle or requests the first page and the label list from the information
 * object. Replies arrive in updateView: labels are stored, and article pages go to choseScreen,
 * which replaces or extends the shared article list according to isRefresh. Pull-to-refresh,
 * scrolling to the bottom, search and label taps first set page and isRefresh, then call getHot
 * when no label or keyword is set and getsearch otherwise. The state is written back into the
 * arguments whenever the view is destroyed, so a rebuilt view can reuse it.
 */
package com.milalin.android.steelphone.view.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.IInformationAo;
import com.milalin.android.steelphone.ao.impl.InformationImpl;
import com.milalin.android.steelphone.entity.Article;
import com.milalin.android.steelphone.entity.ArticlesForWebModel;
import com.milalin.android.steelphone.entity.ArticlesModel;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.LabelsModel;
import com.milalin.android.steelphone.utils.PreferencesUtils;
import com.milalin.android.steelphone.utils.ScreenUtils;
import com.milalin.android.steelphone.utils.TimeUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.activity.CommonWebViewActivity;
import com.milalin.android.steelphone.view.activity.LiveDetailsActivity;
import com.milalin.android.steelphone.view.adapter.ArticleByChannelLiveAdapter;
import com.milalin.android.steelphone.view.adapter.ChooseLsbelAdapter;
import com.milalin.android.steelphone.view.adapter.InfoScreeningListAdapter;
import com.milalin.android.steelphone.view.interview.IListViewInterface;
import com.milalin.android.steelphone.view.ui.ListView.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 *@description 资讯--频道--直播页面
 */
@SuppressLint("ValidFragment")
public class LiveFragment extends BaseFragment implements IListViewInterface,
		XListView.IXListViewListener, AdapterView.OnItemClickListener, View.OnClickListener {
	private Context mContext;
	private String channelId;
	private XListView xListView;
	/**
	 * Last article reply; choseScreen puts the accumulated list back into it, so it always carries
	 * every loaded page for saving and for the web view.
	 */
	private ArticlesModel articlesData;
	private ArticleByChannelLiveAdapter mAdapter;
	private LabelsModel screenModel;
	private int tey = 1;
	/**
	 * Backing list for mAdapter; a refresh replaces it with the reply's list and paging appends to
	 * it.
	 */
	private List<Article> articles = new ArrayList<Article>();
	/**
	 * Page to request next; it is advanced before a paging request is sent and reset to 1 by every
	 * refresh, search or label change.
	 */
	private int page = 1;
	/** 回退到当前页的页码 */
	private int rollBackPage = 1;
	/** 总页数 */
	private int pageNum = 1;
	/** 排序方式 */
	private String sort = "0";
	private TextView tv_sx;
	private ListView list;
	private GridView list1;
	private String filterId;
	private String filterName;
	private LinearLayout layout_shaixuan;
	private ChooseLsbelAdapter ChooseLsbelAdapter;
	private InfoScreeningListAdapter InfoScreeningListAdapter;

	/**
	 * true makes the next article reply replace the list; false makes it append, as a next-page
	 * load does.
	 */
	private boolean isRefresh = true;
	/**
	 * Page size sent with each request; set to 15 on a fresh load and otherwise taken from the
	 * restored state.
	 */
	private int pageSize;
	private ProgressDialog dialog;
	private String date;
	/** 返回前的当前页页码 */
	private int currentPage = 1;
	/**
	 * Created only on the first showPop call; later calls re-show the same window.
	 */
	private PopupWindow PopupWindow;
	private View popview;
	private String name = "直播";
	private EditText ed_text_sousuo;
	private String[] save;
	private String s;
	private ImageView iv_go_top;
	private LinearLayout Search;
	private TextView tv_sousuo;
	/** 展示日期的文本 */
	private TextView tv_time;
	private TextView tv_time1;
	private ImageView iv_delete;

	private LinearLayout invis;
	/**
	 * 遮罩层
	 */
	private LinearLayout LY_Searcht;

	/** 无标签或者筛选提示 */
	private TextView tv_tishi;
	private String saveString = "";
	private LinearLayout layout_time;
	private LinearLayout ll_shaixuan;
	private LinearLayout ll_shaixuank;
	private LinearLayout layout_zhibo;
	private TextView tv_gangshi;
	private TextView tv_hongguan;
	private TextView tv_hangqing;
	private TextView tv_blacksteel;
	private TextView tv_youse;
	private TextView tv_all;
	private Button bt_queding;
	private ImageView im_sanjiao;

	private RelativeLayout title;

	/**
	 * Shows the clear icon only while the search box holds text.
	 */
	private TextWatcher textWatcher = new TextWatcher() {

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
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	private List<LabelsModel.Labels> labels = new ArrayList<LabelsModel.Labels>();
	private LabelsModel LabelsModelData;
	/**
	 * Id of the first label from the label reply; used as the label argument of getsearch while no
	 * label has been picked.
	 */
	private String labelzeioId;
	private IInformationAo informationAOImpl;
	private String requestId = "getArticleByChannel";
	/** 搜索时输入的关键字 */
	private String searchKey = "";

	/** 分割保存字段 */
	private static final String SPLII = "AD";
	
	private static final String TAG = "LiveFragment";
	private static final boolean DEBUG = false;
	
	/**
	 * Names of the current labels, rebuilt by getListlables on each label reply.
	 */
	private List<String> listlabels = new ArrayList<String>();

	/** @param channelId 频道id */
	public static LiveFragment newInstance(String channelId) {
		// The channel id travels in the arguments, because onCreate reads it from there; create
		// instances only through this method.
		LiveFragment fragment = new LiveFragment();
		Bundle bundle = new Bundle();
		bundle.putString("channelId", channelId);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		// getArguments is non-null only when the fragment was built by newInstance.
		channelId = getArguments().getString("channelId");
		// The fragment itself is passed as the callback, so replies come back through updateView,
		// failRollBack and the other interface methods.
		informationAOImpl = new InformationImpl(getActivity(), this);
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragmetn_fefer_live, container, false);
		// initView must run first: clickOnTheEvent attaches to xListView, and
		// loadData/restoreState write into views found here.
		initView(view);
		clickOnTheEvent();
		mAdapter = new ArticleByChannelLiveAdapter(articles, getActivity(),
				tey);
		// The adapters are attached before loadData, because showData and choseScreen push lists
		// through mAdapter.
		xListView.setAdapter(mAdapter);
		ChooseLsbelAdapter = new ChooseLsbelAdapter(mContext, labels);
		list.setAdapter(ChooseLsbelAdapter);
		loadData();
		return view;
	}

	/**
	 * 设置控件
	 */
	private void initView(View view) {
		layout_zhibo = (LinearLayout) view.findViewById(R.id.layout_zhibo);

		layout_zhibo.setOnClickListener(this);

		list = (ListView) view.findViewById(R.id.list_name);
		list.setOnItemClickListener(this);
		// Main article list; ListView_one is also the parent id that onItemClick uses to tell
		// article taps from label taps.
		xListView = (XListView) view.findViewById(R.id.ListView_one);
		ll_shaixuank = (LinearLayout) view.findViewById(R.id.ll_shaixuankw);
		tv_time = (TextView) view.findViewById(R.id.tv_time);
		title = (RelativeLayout) view.findViewById(R.id.title);
		invis = (LinearLayout) view.findViewById(R.id.invis);
		xListView.setVerticalScrollBarEnabled(false);
		xListView.setXListViewListener(this);
		xListView.setPullLoadEnable(true);
		xListView.setFooterLoadMoreEnabled(true);
		xListView.setDividerHeight(0);
		title.setVisibility(View.GONE);
		
		xListView.hideFooter(true);
		xListView.setOnItemClickListener(this);
		// First header holds the label grid (list_name1); together with the second header it
		// shifts article rows, which is why row positions are offset by 3 elsewhere.
		View header = View.inflate(getActivity(), R.layout.activity_livesousuo, null);
		list1 = (GridView) header.findViewById(R.id.list_name1);
		list1.setOnItemClickListener(this);
		xListView.addHeaderView(header);
		xListView.addHeaderView(View.inflate(getActivity(), R.layout.activity_liveseek, null));

		tv_time1 = (TextView) view.findViewById(R.id.tv_time1);
		layout_time = (LinearLayout) view.findViewById(R.id.layout_time);

		LY_Searcht = (LinearLayout) view.findViewById(R.id.LY_Search);
		ll_shaixuan = (LinearLayout) view.findViewById(R.id.ll_shaixuan);

		ll_shaixuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		tv_sx = (TextView) view.findViewById(R.id.tv_sx);
		iv_go_top = (ImageView) view.findViewById(R.id.iv_go_top);
		iv_go_top.setOnClickListener(this);
		ed_text_sousuo = (EditText) view.findViewById(R.id.ed_text_sousuo);

		ed_text_sousuo.addTextChangedListener(textWatcher);

		tv_sousuo = (TextView) view.findViewById(R.id.tv_sousuo);
		Search = (LinearLayout) view.findViewById(R.id.Search);
		Search.setOnClickListener(this);

		s = ed_text_sousuo.getText().toString();

		tv_tishi = (TextView) view.findViewById(R.id.tv_tishi);

		// Reads a single preference string that holds values joined by SPLII.
		saveString = PreferencesUtils.getString(mContext,
				"com.milalin.android.steelphone.live");
		// An empty value gives a zero-length array; splitting an empty string would instead yield
		// one empty element.
		if (TextUtils.isEmpty(saveString)) {
			save = new String[0];
		} else {
			save = saveString.split(SPLII);
		}
		iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
		iv_delete.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Clearing the keyword reloads page 1 with the current label only.
		case R.id.iv_delete: // 删除关键字
			iv_delete.setVisibility(View.GONE);
			ed_text_sousuo.setText("");
			isRefresh = true;
			page = 1;
			filterArticle();
			break;
		case R.id.Search: // 搜索
			isRefresh = true;
			page = 1;
			filterArticle();
			break;
		case R.id.iv_go_top: // 返回头部
			// Position 0 is the top row, above the header views.
			xListView.setSelection(0);
			break;
		case R.id.layout_zhibo:
			ll_shaixuank.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * 列表滚动监听
	 */
	private void clickOnTheEvent() {
		xListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any scroll-state change hides the label panel.
				ll_shaixuank.setVisibility(View.GONE);
				// A next-page load fires only once scrolling stops with the last row visible.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == view.getCount() - 1) {
					// Example: with page 5 and pageNum 5 nothing is requested, and the
					// refresh/load indicators are stopped.
					if (page >= pageNum) {
						onLoad();
						Tools.showToast(getActivity(), "已经是最后一页");
					} else {
						// Example: with page 2 and pageNum 5, page becomes 3 and the reply is
						// appended; failRollBack resets page if the request fails.
						isRefresh = false;
						page = page + 1;
						// The label text "筛选" with an empty search box means no label or keyword
						// is chosen, so the plain channel list is paged; otherwise the search or
						// label results are paged.
						if (tv_sx.getText().equals("筛选")
								&& ed_text_sousuo.getText().toString().equals("")) {
							informationAOImpl.getHot(channelId, sort, "" + page,
									"" + pageSize);
						} else {
							filterArticle();
						}
					}
				}
			}

			@SuppressLint("NewApi")
			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
				// arg1 is the first visible position; the go-top button appears once the list has
				// scrolled past the first two rows.
				if (arg1 > 1) {
					iv_go_top.setVisibility(View.VISIBLE);
				} else {
					iv_go_top.setVisibility(View.GONE);
				}

				if (arg1 >= 2 && articles.size() > 0) {
					invis.setVisibility(View.VISIBLE);
				} else {
					invis.setVisibility(View.GONE);
				}

				// The floating date follows the first visible article. Example: first visible
				// position 7 maps to articles index 4, because of the three-row offset. At
				// position 3 or less, the first article's date is used.
				if (articles.size() > 2) {
					if (xListView.getFirstVisiblePosition() > 3) {
						date = articles.get(
								xListView.getFirstVisiblePosition() - 3)
								.getDate1();
						tv_time.setText(date);
						tv_time1.setText(date);
					} else {
						String date = articles.get(0).getDate1();
						tv_time.setText(date);
						tv_time1.setText(date);
					}
				}
			}
		});
	}

	/**
	 * 数据加载
	 */
	private void loadData() {
		// Must come before the emptiness check, because it fills articlesData and LabelsModelData
		// from the saved bundle.
		restoreState();
		// A network load happens when either cached articles or cached labels are missing, and
		// both are then requested again.
		if (articlesData == null || articlesData.getArticles() == null
				|| articlesData.getArticles().size() == 0||LabelsModelData == null||LabelsModelData.getLabels().size() ==0) {
			tv_sx.setText("筛选");
			filterName = "筛选";
			pageSize = 15;
			// Fresh loads have no label or keyword, so the plain channel list is requested.
			informationAOImpl.getHot(channelId, sort, "" + page, "" + pageSize);
			/** 获取二级筛选标签 */
			informationAOImpl.getArticleLabel();
			Log.d(TAG, "ArticlesListFragment initData请求网络 ");
		} else {
			Log.d(TAG, "ArticlesListFragment initData缓存数据 ");
			showData();
		}
	}

	private void showData() {
		try {
			// A non-numeric page or page count skips the rest of this block. Labels are still
			// bound, because the adapter setup lies outside the try.
			rollBackPage = Integer.parseInt(articlesData.getPage());
			articles = articlesData.getArticles();
			mAdapter.updateList(articles);
			pageNum = Integer.parseInt(articlesData.getPagenum());
		} catch (NumberFormatException e) {
		}
		InfoScreeningListAdapter = new InfoScreeningListAdapter(mContext,
				LabelsModelData.getLabels());
		list1.setAdapter(InfoScreeningListAdapter);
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
		if (informationAOImpl != null) {
			informationAOImpl.cancelRequest();
		}
		super.onDestroy();
	}

	@Override
	public void updateView(BaseModel data) {
		// Replies are told apart by request id: labels go to the dropdown list and the grid, and
		// every other id is handled as an article page.
		if (data.getRequestid().equals("getArticleLabel")) {
			/** 二级筛选标签 */
			LabelsModelData = (LabelsModel) data;
			labels = LabelsModelData.getLabels();
			// Needs a non-empty label list; the first label becomes the default filter for
			// getsearch.
			labelzeioId = labels.get(0).getId();
			list.setAdapter(new ChooseLsbelAdapter(mContext, labels));
			getListlables(LabelsModelData);
		} else {
			if (data.getRequestid().equals("searchArticle")) { // 搜索文章
				articlesData = (ArticlesModel) data;
				choseScreen(articlesData);
			} else {
				articlesData = (ArticlesModel) data;
				choseScreen(articlesData);
			}
		}
	}

	/**
	 * @param articlesData
	 * @description 筛选数据
	 */
	private void choseScreen(ArticlesModel articlesData) {
		// The page the server reports becomes currentPage, the last page confirmed by a reply,
		// which failRollBack restores.
		rollBackPage = Integer.parseInt(articlesData.getPage());
		currentPage = rollBackPage;
		if (isRefresh) {
			// The old list object is emptied before the reply's list takes its place.
			articles.clear();
			articles = articlesData.getArticles();
			mAdapter.updateList(articles);
			if (articles.size() > 0) {
				tv_time.setText(articles.get(0).getDate1());
				tv_time1.setText(articles.get(0).getDate1());
			}
		} else {
			articles.addAll(articlesData.getArticles());
			mAdapter.updateList(articles);
		}
		// Writes the accumulated list back into the model, so saveState and the web view see every
		// loaded page, not just the last reply.
		articlesData.setArticles(articles);
		// Unlike showData, this parse is not guarded, so a non-numeric page count throws here.
		pageNum = Integer.parseInt(articlesData.getPagenum());
		onLoad();
		// An empty result shows the no-match hint and hides the date bars; otherwise the hint is
		// cleared and the bars are shown.
		if (articles.size() == 0) {
			tv_tishi.setVisibility(View.VISIBLE);
			invis.setVisibility(View.GONE);
			layout_time.setVisibility(View.GONE);
			tv_tishi.setText("木有搜索到哦，换个词试试嘛");
		} else {
			tv_tishi.setText("");
			tv_tishi.setVisibility(View.GONE);
			invis.setVisibility(View.VISIBLE);
			layout_time.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh always restarts at page 1 and replaces the list.
		isRefresh = true;
		page = 1;
		Log.d(TAG, "onRefresh方法执行");
		if (tv_sx.getText().equals("筛选")
				&& ed_text_sousuo.getText().toString().equals("")) {
			informationAOImpl.getHot(channelId, sort, "" + page, "" + pageSize);
		} else {
			filterArticle();
		}
	}

	private void filterArticle() {
		searchKey = ed_text_sousuo.getText().toString();
		// The text "筛选" means no label was picked, so the default labelzeioId is sent; otherwise
		// the picked filterId is sent. The keyword is read fresh from the search box on each call.
		if (tv_sx.getText().equals("筛选")) {
			informationAOImpl.getsearch(channelId, searchKey, "" + page, ""
					+ pageSize, labelzeioId);
		} else {
			informationAOImpl.getsearch(channelId, searchKey, "" + page, ""
					+ pageSize, filterId);
		}
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onLoad() {
		// Stamps the refresh time and stops both the pull-to-refresh and load-more indicators; it
		// is called after each article reply and at the last page.
		xListView.setRefreshTime(TimeUtils.getCurrentTimeInString());
		xListView.stopRefresh();
		xListView.stopLoadMore();
	}

	@Override
	public void failRollBack() {
		// Undoes a page increment that was never confirmed. Example: page went from 2 to 3, the
		// request failed, and page is set back to 2.
		page = currentPage;
	}

	@Override
	public void showDialog() {

	}

	@Override
	public void dismissDialog() {

	}

	@Override
	public void isShowNoDataView(boolean isShow) {
	}

	/** 列表点击事件 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.list_name1:
			// Grid positions index labels directly, since the grid has no header rows.
			filterId = labels.get(position).getId();
			filterName = labels.get(position).getName();
			tv_sx.setText(filterName);
			ll_shaixuank.setVisibility(View.GONE);
			/** 更新标签状态 */
			for (int i = 0; i < LabelsModelData.getLabels().size(); i++) {
				LabelsModelData.getLabels().get(i).setIsSelected(false);
			}
			LabelsModelData.getLabels().get(position).setIsSelected(true);
			InfoScreeningListAdapter.notifyDataSetChanged();
			// A label change restarts at page 1 and replaces the list.
			isRefresh = true;
			page = 1;
			filterArticle();
			break;
		case R.id.ListView_one:
			gotoWebview(position);
			break;

		default:
			break;
		}
	}

	private void gotoWebview(int position) {
		ll_shaixuank.setVisibility(View.GONE);
		// 列表前有三个头部视图
		if(position -3 >= 0){
			// Records the tapped article's id through Tools.saveId before opening it.
			Tools.saveId(getActivity(), 1, articles.get(position - 3).getId());
			// Articles with a URL open in the web view together with the whole model and the
			// index; articles without one open the detail screen with just that article.
			if (!articles.get(position - 3).getUrl().equals("")) {

				Intent intent = new Intent(getActivity(),
						CommonWebViewActivity.class);

				articlesData.setArticles(articles);

				ArticlesForWebModel articleForWebModel = new ArticlesForWebModel(
						articlesData, "liveNews", channelId, "资讯—"+name, position-3);
				intent.putExtra("articleModel", articleForWebModel);
				mAdapter.updateList(articles);
				// Request code 101 is matched in onActivityResult, which restores the list the web
				// view returns.
				startActivityForResult(intent, 101);
			} else {
				Intent intent = new Intent(getActivity(),
						LiveDetailsActivity.class);
				intent.putExtra("DATA", articles.get(position - 3));
				intent.putExtra("TITLE",  "资讯—"+"直播");
				mAdapter.updateList(articles);
				startActivity(intent);
			}

		}

	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		Bundle bundle = getArguments();
		// The state goes into the arguments bundle, not outState, so restoreState can read it from
		// getArguments on the next view creation.
		bundle.putBundle("datas", saveState());

	}

	@Override
	public void onDestroyView() {
		Bundle bundle = getArguments();
		// Saving here as well keeps the state when only the view is torn down and rebuilt while
		// the fragment instance survives.
		bundle.putBundle("datas", saveState());
		super.onDestroyView();
	}

	private Bundle saveState() {
		Bundle state = new Bundle();
		state.putInt("tey", tey);
		state.putString("channelId", channelId);
		state.putInt("page", page);
		state.putString("sort", sort);
		state.putInt("pageSize", pageSize);
		state.putBoolean("isRefresh", isRefresh);
		// ArticlesModel and LabelsModel are stored as Serializable and cast back in restoreState.
		state.putSerializable("articlesData", articlesData);
		state.putSerializable("LabelsModelData", LabelsModelData);
		// 筛选名称id
		state.putString("filterId", filterId);
		state.putString("filterName", filterName);
		// 时间状态
		state.putString("date", date);

		return state;
	}

	private void restoreState() {
		// On a first creation there is no "datas" bundle, and every field keeps its initial value.
		Bundle bundle = getArguments().getBundle("datas");
		if (bundle != null) {
			tey = bundle.getInt("tey");
			channelId = bundle.getString("channelId");
			sort = bundle.getString("sort");
			page = bundle.getInt("page");
			pageSize = bundle.getInt("pageSize");
			isRefresh = bundle.getBoolean("isRefresh");
			articlesData = (ArticlesModel) bundle.getSerializable("articlesData");
			LabelsModelData = (LabelsModel) bundle.getSerializable("LabelsModelData");
			filterId = bundle.getString("filterId");
			// Restores the label text that decides between getHot and getsearch, since those
			// checks compare it with "筛选".
			tv_sx.setText(bundle.getString("filterName"));
			date = bundle.getString("date");
			invis.setVisibility(View.VISIBLE);
			tv_time.setText(date);

			// Rebinds the dropdown list to the restored labels so taps resolve against the same
			// list.
			if (LabelsModelData != null && LabelsModelData.getLabels().size() > 0) {
				labels = LabelsModelData.getLabels();
				list.setAdapter(new ChooseLsbelAdapter(mContext, LabelsModelData.getLabels()));
			}

		}

	}



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only handles the web view opened by gotoWebview with code 101 that returned a model.
        if (resultCode == getActivity().RESULT_OK && requestCode == 101 && data != null) {
            ArticlesForWebModel articleForWebModel = (ArticlesForWebModel) data.getSerializableExtra("data");
            articlesData = articleForWebModel.getArticlesModel();
            // The returned list is cast to ArrayList, so the model must carry an ArrayList.
            articles = (ArrayList<Article>) articleForWebModel.getArticlesModel().getArticles();
            page = Integer.parseInt(articleForWebModel.getArticlesModel().getPage());
            // currentPage is kept in step, so a later failRollBack returns to the page the web
            // view left off on.
            currentPage = page;
            mAdapter.updateList(articles);
            // Scrolls to the position the web view reports.
            xListView.setSelection(articleForWebModel.getCurrentPosition());
        }

    }

	/**
	 * 展示筛选视图
	 *
	 */
	public void showPop(List<String> listbiaoqian) {
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);

		// A new grid view is inflated on every call, and list1 is pointed at it, so later adapter
		// updates go to this grid.
		popview = inflater.inflate(R.layout.layout_info_head_gridview, null);
		layout_shaixuan = (LinearLayout) popview
				.findViewById(R.id.layout_shaixuan);
		list1 = (GridView) popview.findViewById(R.id.list_name1);
		list1.setOnItemClickListener(this);

		// Alpha 100 out of 255 makes the grid background partly transparent.
		list1.getBackground().setAlpha(100);

		// Only the first call wraps this view in a window (303dp wide, converted to pixels); later
		// calls re-show the existing window.
		if (PopupWindow == null) {
			InfoScreeningListAdapter = new InfoScreeningListAdapter(mContext,
					LabelsModelData.getLabels());
			list1.setAdapter(InfoScreeningListAdapter);
			PopupWindow = new PopupWindow(popview,
					ScreenUtils.dip2px(getActivity(), 303.0F),
					LinearLayout.LayoutParams.WRAP_CONTENT);
			PopupWindow.setFocusable(true);
			PopupWindow.setOutsideTouchable(true);
			// The window gets a background drawable and is made focusable and outside-touchable,
			// so a tap outside closes it.
			PopupWindow.setBackgroundDrawable(new BitmapDrawable());
			// Drops the window below the filter bar, shifted 18 pixels up.
			PopupWindow.showAsDropDown(ll_shaixuan, 0, -18);
		} else {
			// 重置背景
			PopupWindow.setBackgroundDrawable(new BitmapDrawable());
			PopupWindow.showAsDropDown(ll_shaixuan, 0, -18);

		}

	}

	/**
	 * @param LabelsModel1
	 * @描述 将Labels中的标签保存在一个List<String>的集合里
	 */
	private void getListlables(LabelsModel LabelsModel1) {
		listlabels.clear();
		// The loop bound comes from the stored LabelsModelData, while the names come from the
		// argument; both refer to the same model when called from updateView.
		for (int j = 0; j < LabelsModelData.getLabels().size(); j++) {
			listlabels.add(LabelsModel1.getLabels().get(j).getName());
		}
		// A fresh adapter binds the grid to the new labels after each label reply.
		InfoScreeningListAdapter = new InfoScreeningListAdapter(mContext,
				LabelsModelData.getLabels());
		list1.setAdapter(InfoScreeningListAdapter);
	}

}
