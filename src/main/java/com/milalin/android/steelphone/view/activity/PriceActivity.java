/*
 * Shows market steel prices for one breed and city. It reads the starting selection from the
 * launching intent and asks IPriceAO for market data. When the "getMarket" reply reaches
 * updateView, it fills the price list, the header, and four filter name lists (breed, spec,
 * material, mill). A filter popup narrows the list by mapping the chosen filter's comma-separated
 * index string onto list_markets. Event-bus subscribers take picks made on other screens (breed,
 * date, city, spec) and re-request. A bottom bar switches between a comment entry and an editor
 * whose save result also comes back through updateView.
 */
package com.milalin.android.steelphone.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.IPriceAO;
import com.milalin.android.steelphone.ao.impl.PriceImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.CitysData;
import com.milalin.android.steelphone.entity.GetCustomizationModel;
import com.milalin.android.steelphone.entity.GetCustomizationModel.Tables;
import com.milalin.android.steelphone.entity.GetMarketBreedModel;
import com.milalin.android.steelphone.entity.GetMarketModel;
import com.milalin.android.steelphone.entity.GetMarketModel.BreedFilter;
import com.milalin.android.steelphone.entity.GetMarketModel.HistoryMarkets;
import com.milalin.android.steelphone.entity.GetMarketModel.Markets;
import com.milalin.android.steelphone.entity.GetMarketModel.MaterialFilter;
import com.milalin.android.steelphone.entity.GetMarketModel.PlaceFilter;
import com.milalin.android.steelphone.entity.GetMarketModel.SpecFilter;
import com.milalin.android.steelphone.entity.GetSelectBreedLogModel;
import com.milalin.android.steelphone.entity.SaveCommentModel;
import com.milalin.android.steelphone.utils.PreferencesUtils;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.adapter.PriceAdapter;
import com.milalin.android.steelphone.view.adapter.PriceScreeningListAdapter;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;
import com.milalin.android.steelphone.view.ui.CustomRelativeLayoutView;
import com.milalin.android.steelphone.view.ui.CustomRelativeLayoutView.CustomRelativeListen;
import com.milalin.android.steelphone.view.ui.FloatMenu.MyWindowManager;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 
 * 市场价格页面
 * <p>
 * 显示市场价格<br/>
 * 
 */
public class PriceActivity extends BaseActivity implements OnClickListener,
		IBaseViewInterface, OnItemClickListener {

	/**
	 * Set to this activity in onCreate and used as the context for adapters, dialogs, intents and
	 * preferences.
	 */
	private Context mContext;

	// DEBUG开关
	private static final boolean DEBUG = false;

	// TAG
	private static final String TAG = "PriceActivity";

	// 进度条
	private ProgressDialog mProgressDialog;

	// 网络请求接口
	private IPriceAO iPriceImpl;

	/**
	 * Last "getMarket" reply; it stays null until updateView assigns it, so loadDataToView must
	 * only run after that.
	 */
	private GetMarketModel getMarketModel;

	/**
	 * Last reply to a comment save; updateView reads its topic id, reply count and score.
	 */
	private SaveCommentModel saveCommentModel;

	// 历史市场列表
	private ArrayList<HistoryMarkets> list_historyMarket = new ArrayList<HistoryMarkets>();
	// 市场列表
	private List<Markets> list_markets = new ArrayList<Markets>();

	/**
	 * Filter lists are replaced by the model's lists in updateView; entry i of each matches row
	 * i+1 of the name list built by translatePos, because row 0 is always "全部".
	 */
	private List<BreedFilter> list_breedFilter = new ArrayList<GetMarketModel.BreedFilter>();
	private List<MaterialFilter> list_materialFilter = new ArrayList<GetMarketModel.MaterialFilter>();
	private List<PlaceFilter> list_placeFilter = new ArrayList<GetMarketModel.PlaceFilter>();
	private List<SpecFilter> list_specFilter = new ArrayList<GetMarketModel.SpecFilter>();

	// 品种
	private String breedId = "";
	/**
	 * Shown in tv_breed and sent with every getBreed request; saveLastData persists it with the
	 * city fields.
	 */
	private String breedName = "";
	// 地点
	private String cityId = "";
	private String cityName = "";
	// 当前日期ID
	private String marketId = "";

	/**
	 * Cleared to "" whenever the breed or city changes, so the next request is not tied to the
	 * previous table; it is also passed to MarketSpecActivity and ChartViewActivity.
	 */
	private String tableId = "";
	private String tableName = "";
	// 当前日期
	private String time = "";
	/**
	 * Compared with "true" as a string; it starts as "", so the chart icon does nothing until the
	 * first reply arrives.
	 */
	private String isHasChart = "";
	/**
	 * Shown as "评论(n)" on the comment button; it is updated by a market load, a comment save and
	 * the updatereplynum event.
	 */
	private String replyNum = "";
	/**
	 * Passed to CommentListActivity; it is refreshed from the same three sources as replyNum.
	 */
	private String topicId = "";

	/**
	 * 定制Model
	 */
	private List<Tables> articles = new ArrayList<GetCustomizationModel.Tables>();

	/**
	 * Replaced with a new adapter on each loadListData call instead of being notified of changes.
	 */
	private PriceAdapter priceAdapter;
	/**
	 * Rebuilt on every showPopwindow call with the name list of the filter being opened.
	 */
	private PriceScreeningListAdapter priceScreeningListAdapter;

	// 查看全部或订制
	private String isSub = "0";

	/**
	 * Custom root layout that reports input state; initView uses it to fall back from the comment
	 * editor to the entry bar.
	 */
	private CustomRelativeLayoutView rlt_root;
	private View llt_title;
	private View view_line;
	/**
	 * Filter bar; the popup is anchored just below it.
	 */
	private View llt_filter;
	private LinearLayout ll_breed, ll_city, ll_time;
	private View rlt_pinzhong, rlt_guige, rlt_caizhi, rlt_gangchang;

	private TextView tv_breed, tv_city, tv_time, tv_pinming, tv_guige,
			tv_caizhi, tv_gangchang, tv_check, tv_title, tv_delete;
	private ImageView iv_back, iv_function, iv_pinming, iv_guige, iv_caizhi,
			iv_gangchang, iv_xy;
	/**
	 * Main market list; its item clicks and the popup list's clicks share onItemClick and are told
	 * apart by view id.
	 */
	private ListView lv_breed;
	// 当前显示的市场列表
	private List<Markets> list_curMarket = new ArrayList<Markets>();

	/**
	 * Created lazily on the first showPopwindow call and reused after that; popView, lv_sc and
	 * view_cancel come from the same inflation.
	 */
	private PopupWindow popupWindow;
	private View popView;
	private ListView lv_sc;
	// popwindow页面
	private View view_cancel;

	private List<String> list_curStr = new ArrayList<String>();

	// 评论
	private TextView tv_input, tv_commentlist, tv_publish;
	/**
	 * Two alternative bottom bars, the comment entry and the comment editor; showCommentsText and
	 * showCommentsEdit keep only one of them visible.
	 */
	private View ic_inputEt, ic_comments;
	private EditText et_input;

	// 品种、规格、材质、钢厂列表
	private List<String> breedStr = new ArrayList<String>();
	/**
	 * Popup rows for each filter; translatePos always rebuilds them with "全部" at row 0.
	 */
	private List<String> materialStr = new ArrayList<String>();
	private List<String> specStr = new ArrayList<String>();
	private List<String> placeStr = new ArrayList<String>();

	// 标记popwindow显示类型
	private int screenPos = 0;

	/**
	 * Reads breed, city and table from the intent extras, so the launching intent must carry a
	 * bundle. initView runs before the first request because the reply writes into the views;
	 * marketId is still "" for that request.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_price);
		mContext = this;
		iPriceImpl = new PriceImpl(this, this);
		Bundle bundle = getIntent().getExtras();
		breedId = bundle.getString("breedId");
		breedName = bundle.getString("breedName");
		cityId = bundle.getString("cityId");
		cityName = bundle.getString("cityName");
		tableId = bundle.getString("tableId");
		tableName = bundle.getString("tableName");
		// 初始化
		initView();
		// 向网络发送请求
		iPriceImpl.getBreed(breedId, breedName, cityId, cityName, marketId,
				tableId, isSub);
	}

	@Override
	protected void onDestroy() {
		// Saves the current breed and city to preferences before pending requests are cancelled.
		saveLastData();
		if (iPriceImpl != null) {
			iPriceImpl.cancelRequest();
		}
		super.onDestroy();
	}

	/**
	 * <p>
	 * 初始化View<br/>
	 * 
	 */
	private void initView() {
		rlt_root = (CustomRelativeLayoutView) findViewById(R.id.rlt_root);
		// When the root layout reports that input is no longer active, the editor is hidden and
		// the comment entry bar is shown again.
		rlt_root.setInputTypeListen(new CustomRelativeListen() {
			@Override
			public void isVisible() {
				if (rlt_root.isInputType() == false) {
					showCommentsText();
				}
			}
		});
		tv_input = (TextView) findViewById(R.id.tv_input);
		tv_input.setOnClickListener(this);

		et_input = (EditText) findViewById(R.id.et_input);
		tv_commentlist = (TextView) findViewById(R.id.tv_enterlist);
		tv_commentlist.setOnClickListener(this);
		tv_publish = (TextView) findViewById(R.id.tv_comment);
		tv_publish.setOnClickListener(this);
		ic_comments = findViewById(R.id.ic_comments);
		// The screen starts with the comment entry bar visible and the editor hidden.
		ic_comments.setVisibility(View.VISIBLE);

		ic_inputEt = findViewById(R.id.ic_inputet);
		ic_inputEt.setVisibility(View.GONE);
		llt_filter = findViewById(R.id.llt_filter);

		iv_pinming = (ImageView) findViewById(R.id.iv_pinzhong_arrow);
		iv_pinming.setOnClickListener(this);

		iv_caizhi = (ImageView) findViewById(R.id.iv_caizhi_arrow);
		iv_caizhi.setOnClickListener(this);

		iv_guige = (ImageView) findViewById(R.id.iv_guige_arrow);
		iv_guige.setOnClickListener(this);

		iv_gangchang = (ImageView) findViewById(R.id.iv_gangchang_arrow);
		iv_gangchang.setOnClickListener(this);

		tv_breed = (TextView) findViewById(R.id.tv_breed);
		tv_breed.setOnClickListener(this);
		ll_breed = (LinearLayout) findViewById(R.id.ll_breed);
		ll_breed.setOnClickListener(this);
		tv_city = (TextView) findViewById(R.id.tv_city);
		ll_city = (LinearLayout) findViewById(R.id.ll_city);
		ll_city.setOnClickListener(this);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_time.setOnClickListener(this);
		ll_time = (LinearLayout) findViewById(R.id.ll_time);
		ll_time.setOnClickListener(this);
		tv_pinming = (TextView) findViewById(R.id.tv_pinming);
		tv_pinming.setOnClickListener(this);

		tv_guige = (TextView) findViewById(R.id.tv_guige);
		tv_guige.setOnClickListener(this);
		tv_caizhi = (TextView) findViewById(R.id.tv_caizhi);
		tv_caizhi.setOnClickListener(this);
		tv_gangchang = (TextView) findViewById(R.id.tv_gangchang);
		tv_gangchang.setOnClickListener(this);
		tv_check = (TextView) findViewById(R.id.tv_check);
		tv_check.setOnClickListener(this);
		tv_delete = (TextView) findViewById(R.id.tv_delete);
		tv_delete.setOnClickListener(this);

		iv_xy = (ImageView) findViewById(R.id.iv_xy);
		iv_xy.setOnClickListener(this);

		llt_title = findViewById(R.id.llt_title);
		view_line = findViewById(R.id.view_line2);

		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		iv_function = (ImageView) findViewById(R.id.iv_function);
		iv_function.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("价格");

		rlt_pinzhong = findViewById(R.id.rlt_pinzhong);
		rlt_pinzhong.setOnClickListener(this);
		rlt_guige = findViewById(R.id.rlt_guige);
		rlt_guige.setOnClickListener(this);
		rlt_caizhi = findViewById(R.id.rlt_caizhi);
		rlt_caizhi.setOnClickListener(this);
		rlt_gangchang = findViewById(R.id.rlt_gangchang);
		rlt_gangchang.setOnClickListener(this);

		lv_breed = (ListView) findViewById(R.id.lv_breed);
		lv_breed.setOnItemClickListener(this);
		// Bound at first to the still-empty list_markets; the first reply replaces this adapter.
		priceAdapter = new PriceAdapter(mContext, list_markets);
		lv_breed.setAdapter(priceAdapter);
		mProgressDialog = Tools.createProgressDialog(mContext);

		// The dialog is created and dismissed straight away, so showDialog and dismissDialog can
		// be called at any time afterwards.
		dismissDialog();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_function:
			Tools.makeCall(mContext, this.getResources().getString(
					R.string.app_phonenumber));
			break;
		case R.id.tv_time:
		// The date list gets the history markets of the last reply; the picked date comes back
		// through the choosetimetoprice event.
		case R.id.ll_time:
			// 跳转列表
			Intent intent4 = new Intent(mContext, ChooseDataActivity.class);
			intent4.putExtra("breedId", breedId);
			intent4.putExtra("historymarket", list_historyMarket);
			startActivity(intent4);
			break;
		case R.id.tv_city:
		case R.id.ll_city:
			// The picked city comes back through the selectedCity event.
			Intent cityIntent = new Intent(this, CityListActivity.class);
			cityIntent.putExtra("breedId", breedId);
			startActivity(cityIntent);
			break;
		case R.id.tv_delete:
			// The result comes back through the marketspectoprice event, which switches to
			// customized mode.
			Intent marketspec = new Intent(mContext, MarketSpecActivity.class);
			marketspec.putExtra("tableId", tableId);
			startActivity(marketspec);
			break;
		case R.id.tv_breed:
		case R.id.ll_breed:
			// 品种选择页面
			Intent chooseBreed = new Intent(mContext,
					ChooseBreedActivity.class);
			// The breed screen replies through either of the two breed event tags below.
			startActivity(chooseBreed);
			break;
		case R.id.tv_caizhi:
		case R.id.rlt_caizhi:
		case R.id.iv_caizhi_arrow:
			// screenPos must be set before showPopwindow: it picks which arrow to flip, and
			// onItemClick later uses it to choose the filter list (0 breed, 1 spec, 2 material, 3
			// mill).
			screenPos = 2;
			showPopwindow(v, materialStr);
			break;
		case R.id.tv_check:
			// Toggles isSub between "0" and "1"; the label is set to the mode the user can switch
			// to next, and the list is then re-requested in the new mode.
			if (isSub.equals("0")) {
				isSub = "1";
				tv_check.setText(this.getResources().getString(
						R.string.price_lookall));
			} else {
				isSub = "0";
				tv_check.setText(this.getResources().getString(
						R.string.price_lookdingzhi));
			}
			iPriceImpl.getBreed(breedId, breedName, cityId, cityName, marketId,
					tableId, isSub);
			break;
		case R.id.iv_xy:
			// The chart only opens when the last reply marked the table as having one.
			if (isHasChart.equals("true")) {
				Intent chartViewIntent = new Intent(mContext,
						ChartViewActivity.class);
				chartViewIntent.putExtra("tableId", tableId);
				startActivity(chartViewIntent);
			}
			break;
		case R.id.rlt_pinzhong:
		case R.id.tv_pinming:
		case R.id.iv_pinzhong_arrow:
			screenPos = 0;
			showPopwindow(v, breedStr);
			break;
		case R.id.rlt_guige:
		case R.id.tv_guige:
		case R.id.iv_guige_arrow:
			screenPos = 1;
			showPopwindow(v, specStr);
			break;
		case R.id.rlt_gangchang:
		case R.id.tv_gangchang:
		case R.id.iv_gangchang_arrow:
			screenPos = 3;
			showPopwindow(v, placeStr);
			break;
		case R.id.tv_input:
			showCommentsEdit();
			break;
		case R.id.tv_enterlist:
			Intent entI = new Intent(mContext, CommentListActivity.class);
			entI.putExtra("topicId", topicId);
			entI.putExtra("objectId", marketId);
			entI.putExtra("channelId", "");
			entI.putExtra("replyNum", replyNum);
			entI.putExtra("type", "1");
			startActivity(entI);
			break;
		case R.id.tv_comment:
			// Blank input shows a notice; otherwise the comment is sent with type "1" against the
			// current market id, and its reply arrives in the else branch of updateView.
			String inputStr = et_input.getText().toString();
			if (StringUtils.isBlank(inputStr)) {
				Tools.commonDialogOneBtn(mContext, "", "评论内容不能为空！",
						this.getResources().getString(R.string.dialog_iknow));
			} else {
				iPriceImpl.saveComment("1", marketId, inputStr, "");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * <p>
	 * 显示popupWindow<br/>
	 * 
	 */
	private void showPopwindow(View parent, List<String> list_title) {
		// The popup fills the screen and is built only once; later calls reuse it and only swap
		// its adapter.
		if (popupWindow == null) {
			LayoutInflater inflater = (LayoutInflater) this
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			popView = inflater.inflate(R.layout.layout_popwindow_price, null);
			lv_sc = (ListView) popView.findViewById(R.id.lv_sc);
			view_cancel = popView.findViewById(R.id.view_cancel);
			popupWindow = new PopupWindow(popView,
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			popupWindow.setAnimationStyle(R.style.popwin_anim_style);
		}

		// The arrow of the opened filter points up while the popup shows; refreshScreenBtn sets it
		// back down on dismiss, using the same screenPos.
		switch (screenPos) {
		case 0:
			iv_pinming.setImageResource(R.drawable.gray_up_arrow);
			break;
		case 1:
			iv_guige.setImageResource(R.drawable.gray_up_arrow);
			break;
		case 2:
			iv_caizhi.setImageResource(R.drawable.gray_up_arrow);
			break;
		case 3:
			iv_gangchang.setImageResource(R.drawable.gray_up_arrow);
			break;
		default:
			break;
		}

		priceScreeningListAdapter = new PriceScreeningListAdapter(mContext,
				list_title);
		lv_sc.setAdapter(priceScreeningListAdapter);
		// Popup rows report to this activity's onItemClick, which recognizes them by the lv_sc id.
		lv_sc.setOnItemClickListener(this);
		/** 使其聚集 ，要想监听菜单里控件的事件就必须要调用此方法 */
		popupWindow.setFocusable(true);
		/** 设置允许在外点击消失 */
		popupWindow.setOutsideTouchable(true);

		// A listener is attached on each call; it restores the arrow when the popup closes by any
		// route.
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				refreshScreenBtn();
			}
		});
		/** 这个的一些其它事件的开启 */
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		WindowManager windowManager = (WindowManager) this
				.getSystemService(WINDOW_SERVICE);
		int xPos = windowManager.getDefaultDisplay().getWidth() / 2
				- popupWindow.getWidth() / 2;
		int[] locations = new int[2];
		view_line.getLocationInWindow(locations);

		// Drops the popup just below the filter bar with no offset.
		popupWindow.showAsDropDown(llt_filter, 0, 0);

		// The dimmed area outside the list closes the popup.
		view_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
			}
		});
	}

	/**
	 * Copies every id and label out of getMarketModel into fields, so later requests and intents
	 * use the values the reply returned rather than those that were sent.
	 */
	public void loadDataToView() {
		breedId = getMarketModel.getBreedId();
		breedName = getMarketModel.getBreedName();
		cityId = getMarketModel.getCityId();
		cityName = getMarketModel.getCityName();
		marketId = getMarketModel.getMarketId();
		tableId = getMarketModel.getTableId();
		tableName = getMarketModel.getTableName();
		isHasChart = getMarketModel.getIsHasChart();
		replyNum = getMarketModel.getReplyNum();
		topicId = getMarketModel.getTopicId();
		time = getMarketModel.getMarketTime();
		updateCommBtn();

		tv_breed.setText(breedName);
		tv_city.setText(cityName);
		tv_time.setText(time);

		if (isHasChart.equals("true")) {
			iv_xy.setImageResource(R.drawable.zst_trend_chart_ico);
		} else {
			iv_xy.setImageResource(R.drawable.zst_no_trend_chart_ico);
		}
	}

	/**
	 * A new adapter is bound for the given list, and any open filter popup is closed because a
	 * result is now shown.
	 */
	public void loadListData(List<Markets> list_curMarket) {
		priceAdapter = new PriceAdapter(mContext, list_curMarket);
		lv_breed.setAdapter(priceAdapter);
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	/**
	 * 
	 * <p>
	 * 生成筛选项名称列表<br/>
	 * 
	 */
	public void translatePos() {
		breedStr.clear();
		materialStr.clear();
		specStr.clear();
		placeStr.clear();

		breedStr.add(0, "全部");
		materialStr.add(0, "全部");
		specStr.add(0, "全部");
		placeStr.add(0, "全部");

		for (int i = 0; i < list_breedFilter.size(); i++) {
			breedStr.add(list_breedFilter.get(i).getName());
		}
		for (int i = 0; i < list_materialFilter.size(); i++) {
			materialStr.add(list_materialFilter.get(i).getName());
		}
		for (int i = 0; i < list_specFilter.size(); i++) {
			specStr.add(list_specFilter.get(i).getName());
		}
		for (int i = 0; i < list_placeFilter.size(); i++) {
			placeStr.add(list_placeFilter.get(i).getName());
		}
	}

	/**
	 * 
	 * <p>
	 * 显示筛选后的结果<br/>
	 * 
	 */
	public void screenBreeds(String positions) {
		try {
			String[] strPos = positions.split(",");
			List<Markets> list_new = new ArrayList<Markets>();
			if (strPos != null && strPos.length > 0) {
				for (int i = 0; i < strPos.length; i++) {
					list_new.add(list_markets.get(Integer
							.parseInt(strPos[i])));
				}
				list_curMarket.clear();
				list_curMarket.addAll(list_new);
				loadListData(list_curMarket);
			}
		} catch (Exception e) {
			e.printStackTrace();
			list_curMarket.clear();
			list_curMarket.addAll(list_markets);
			loadListData(list_curMarket);
			refreshScreenBtnName();
		}
		// The popup is closed on both the success path and the failure path.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	/**
	 * <p>
	 * 更新评论按钮<br/>
	 * 
	 */
	public void updateCommBtn() {
		// Guarded because updateView can call this whatever the state of the views.
		if (tv_commentlist != null) {
			tv_commentlist.setText("评论(" + replyNum + ")");
		}
	}

	@Override
	public void updateView(BaseModel data) {
		// Any reply whose request id is not "getMarket" is treated as a comment-save result and
		// cast to that type.
		if (data.getRequestid().equals("getMarket")) {
			getMarketModel = (GetMarketModel) data;
			if (!StringUtils.isBlank(getMarketModel.getToastMsg())) {
				Tools.showToast(mContext, getMarketModel.getToastMsg());
			}
			list_breedFilter = getMarketModel.getBreedFilter();
			list_materialFilter = getMarketModel.getMaterialFilter();
			list_specFilter = getMarketModel.getSpecFilter();
			list_placeFilter = getMarketModel.getPlaceFilter();

			list_historyMarket.clear();
			list_historyMarket.addAll(getMarketModel.getHistoryMarkets());
			// list_markets takes the model's list itself, while list_curMarket gets a separate
			// copy; screenBreeds indexes the former and onItemClick reads the latter.
			list_markets = getMarketModel.getMarkets();
			list_curMarket.clear();
			list_curMarket.addAll(list_markets);
			loadListData(list_curMarket);
			// Must run after the four filter lists are assigned above, or the popups would show
			// the names of the previous reply.
			translatePos();

			loadDataToView();
			// New filter lists invalidate any earlier pick, so the labels go back to their
			// defaults.
			refreshScreenBtnName();
		} else {
			saveCommentModel = (SaveCommentModel) data;
			topicId = saveCommentModel.getTopicId();
			replyNum = saveCommentModel.getReplyNum();
			if (et_input != null) {
				et_input.setText("");
			}
			updateCommBtn();
			String score = saveCommentModel.getScore();
			// A blank or "0" score shows plain success; a score of "5" shows the message ending in
			// "+5".
			if (StringUtils.isBlank(score) || score.equals("0")) {
				Tools.showToast(PriceActivity.this, "发布成功");
			} else {
				Tools.showToast(PriceActivity.this, "发布成功，赚取积分 +" + score);
			}
		}
	}

	@Override
	public void showDialog() {
		mProgressDialog.show();
	}

	@Override
	public void dismissDialog() {
		mProgressDialog.dismiss();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Both lists send their clicks here, so the parent id selects the branch.
		switch (parent.getId()) {
		case R.id.lv_breed:
			// The adapter shows list_curMarket, so the position indexes it directly even when the
			// list is filtered.
			Markets data = list_curMarket.get(position);
			Intent mai = new Intent(mContext, MarketDetailActivity.class);
			mai.putExtra("market", data);
			mai.putExtra("city", cityName);
			mai.putExtra("marketId", marketId);
			mai.putExtra("breedId", breedId);
			mai.putExtra("tableId", tableId);
			mai.putExtra("time", time);
			startActivity(mai);
			break;
		case R.id.lv_sc:
			// All four labels are reset first, so only one filter is shown as active at a time.
			tv_pinming.setText("品名");
			tv_guige.setText("规格");
			tv_caizhi.setText("材质");
			tv_gangchang.setText("钢厂");
			// Row 0 ("全部") restores the full list; any other row indexes the filter list at
			// position - 1. For example, row 3 with screenPos 1 selects list_specFilter index 2.
			if (position - 1 >= 0) {
				switch (screenPos) {
				case 0:
					tv_pinming.setText(list_breedFilter.get(position - 1)
							.getName());
					screenBreeds(list_breedFilter.get(position - 1)
							.getPosition());
					break;
				case 1:
					tv_guige.setText(list_specFilter.get(position - 1)
							.getName());
					screenBreeds(list_specFilter.get(position - 1)
							.getPosition());
					break;
				case 2:
					tv_caizhi.setText(list_materialFilter.get(position - 1)
							.getName());
					screenBreeds(list_materialFilter.get(position - 1)
							.getPosition());
					break;
				case 3:
					tv_gangchang.setText(list_placeFilter.get(position - 1)
							.getName());
					screenBreeds(list_placeFilter.get(position - 1)
							.getPosition());
					break;
				default:
					break;
				}

			} else {
				list_curMarket.clear();
				list_curMarket.addAll(list_markets);
				// loadListData also closes the popup on this path.
				loadListData(list_curMarket);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * A new breed clears the market and table ids so the request is not tied to the previous
	 * breed's date or table; the city and the isSub mode are kept.
	 */
	@Subscriber(tag = "com.milalin.android.steelphone.choosebreedbottomtoprice")
	public void updateBreeds(GetMarketBreedModel.Breeds.Son.Sons data) {
		breedId = data.getId();
		breedName = data.getName();
		marketId = "";
		tableId = "";
		tv_breed.setText(breedName);
		iPriceImpl.getBreed(breedId, breedName, cityId, cityName, marketId,
				tableId, isSub);
	}
	
	@Subscriber(tag = "com.milalin.android.steelphone.choosebreedtoptoprice")
	public void updateBreeds(GetSelectBreedLogModel.BreedLogs data) {
		breedId = data.getId();
		breedName = data.getName();
		marketId = "";
		tableId = "";
		tv_breed.setText(breedName);
		iPriceImpl.getBreed(breedId, breedName, cityId, cityName, marketId,
				tableId, isSub);
	}

	/**
	 * Only item 1 of the event list is read, as a HistoryMarkets; the breed, city and table are
	 * kept and only the date changes.
	 */
	@Subscriber(tag = "com.milalin.android.steelphone.choosetimetoprice")
	public void updateBreeds(List<Object> list) {
		HistoryMarkets histotyMarkets = (HistoryMarkets) list.get(1);
		marketId = histotyMarkets.getMarketId();
		time = histotyMarkets.getMarketTime();
		tv_time.setText(time);
		iPriceImpl.getBreed(breedId, breedName, cityId, cityName, marketId,
				tableId, isSub);
	}

	/**
	 * Forces customized mode and sets the button label to match, then re-requests.
	 */
	@Subscriber(tag = "com.milalin.android.steelphone.marketspectoprice")
	public void updateMarketSpec(String value) {
		isSub = "1";

		tv_check.setText(this.getResources().getString(R.string.price_lookall));
		iPriceImpl.getBreed(breedId, breedName, cityId, cityName, marketId,
				tableId, isSub);
	}

	/**
	 * Item 1 of the event list is the picked city; like a breed change, it clears the market and
	 * table ids.
	 */
	@Subscriber(tag = "selectedCity")
	public void updateMarketSpec(List<Object> list) {
		CitysData.City city = (CitysData.City) list.get(1);
		cityId = city.getId();
		cityName = city.getName();
		marketId = "";
		tableId = "";
		tv_city.setText(cityName);
		iPriceImpl.getBreed(breedId, breedName, cityId, cityName, marketId,
				tableId, isSub);
	}

	/**
	 * The list holds [marketId, topicId, replyNum]; the update applies only when it concerns the
	 * market currently shown.
	 */
	@Subscriber(tag = "com.milalin.android.steelphone.updatereplynum")
	public void updateReplyNum(List<String> list) {
		if (marketId.equals(list.get(0))) {
			topicId = list.get(1);
			replyNum = list.get(2);
			updateCommBtn();
		}
	}

	/**
	 * 悬浮菜单跳转
	 * 
	 * @param cls
	 *            要打开的页面
	 */
	@Subscriber(tag = "com.milalin.android.steelphone.floatmenu")
	public void jumpActivity(Class cls) {
		if (cls == MainActivity.class || cls == PriceActivity.class) {
		} else {
			Intent i = new Intent(mContext, cls);
			startActivity(i);
		}
		MyWindowManager.removeBigWindow(mContext);
		if (cls == PriceActivity.class) {
		} else {
			MyWindowManager.removeSmallWindow(mContext);
			finish();
		}
	}

	/**
	 * Puts the down arrow back on the filter chosen by screenPos; it runs from the popup's dismiss
	 * listener.
	 */
	public void refreshScreenBtn() {
		switch (screenPos) {
		case 0:
			iv_pinming.setImageResource(R.drawable.gray_down_arrow);
			break;
		case 1:
			iv_guige.setImageResource(R.drawable.gray_down_arrow);
			break;
		case 2:
			iv_caizhi.setImageResource(R.drawable.gray_down_arrow);
			break;
		case 3:
			iv_gangchang.setImageResource(R.drawable.gray_down_arrow);
			break;
		default:
			break;
		}
	}

	/**
	 * Restores the default names of the four filter labels.
	 */
	public void refreshScreenBtnName() {
		tv_pinming.setText("品名");
		tv_guige.setText("规格");
		tv_caizhi.setText("材质");
		tv_gangchang.setText("钢厂");
	}

	/**
	 * <p>
	 * 显示评论入口<br/>
	 * 
	 */
	private void showCommentsText() {
		ic_inputEt.setVisibility(View.GONE);
		ic_comments.setVisibility(View.VISIBLE);
	}

	/**
	 * <p>
	 * 显示评论输入框<br/>
	 * 
	 */
	private void showCommentsEdit() {
		// Shows the editor, focuses it and toggles the soft keyboard; the root layout's listener
		// later brings back the entry bar.
		ic_inputEt.setVisibility(View.VISIBLE);
		ic_comments.setVisibility(View.GONE);
		et_input.requestFocus();
		InputMethodManager imm = (InputMethodManager) getApplicationContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 
	 * <p>
	 * 保存用户上次浏览的品种数据<br/>
	 * 
	 */
	private void saveLastData() {
		// Only breed and city are persisted; market, table and isSub are not saved.
		PreferencesUtils.putString(mContext, "breedId", breedId);
		PreferencesUtils.putString(mContext, "breedName", breedName);
		PreferencesUtils.putString(mContext, "cityId", cityId);
		PreferencesUtils.putString(mContext, "cityName", cityName);

	}
}
