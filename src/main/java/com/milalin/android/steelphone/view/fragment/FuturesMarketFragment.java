/*
 * Shows one exchange's futures quotes: three index rows in the header and a pull-to-refresh list.
 * screenFlag picks a request id, Config turns it into a URL, and FuturesMarketImpl fetches it and
 * reports back through updateView. Loading waits until the view is built (isInitView) and the page
 * has been shown (isVisible). Both setUserVisibleHint and onCreateView call initData, so the fetch
 * happens whichever of the two comes second.
 */
package com.milalin.android.steelphone.view.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.IFuturesMarket;
import com.milalin.android.steelphone.ao.impl.FuturesMarketImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.FuturesMarketModel;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.utils.TimeUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.activity.FuturesDetailActivity;
import com.milalin.android.steelphone.view.adapter.FuturesMarketAdapter;
import com.milalin.android.steelphone.view.interview.IListViewInterface;
import com.milalin.android.steelphone.view.ui.ListView.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class FuturesMarketFragment extends BaseFragment implements
		IListViewInterface, XListView.IXListViewListener, AdapterView.OnItemClickListener {
	private final String TAG = "FuturesMarketFragment";
	/**
	 * Keys for the extras passed to FuturesDetailActivity.
	 */
	public static final String SUO_NAME = "suoName";
	public static final String FUTURES_NAME = "futuresName";
	public static final String FUTURES_CODE = "futuresCode";

	private TextView tvOneName, tvOnePrice, tvOnePercent, tvTwoName,
			tvTwoPrice, tvTwoPercent, tvThirdName, tvThirdPrice,
			tvThirdPercent;

	private FuturesMarketModel marketData;

	/** 期货行情列表控件 */
	private XListView xListView;
	/** xlistview的adpter */
	private FuturesMarketAdapter adapter;

	/** 当前展示的时上期所，大商所还是郑商所标识位 */
	private int screenFlag;

	/** 加载进度对话框 */
	private ProgressDialog dialog;

	private IFuturesMarket futuresMarketImpl;
	private String url;
	private String requestId;

	/**
	 * Makes the visibility path start a load at most once per instance.
	 */
	private boolean isFirstShow = true;
	private boolean isInitView = false;
	private boolean isVisible = false;

	/**
	 * The ViewPager may call this before onCreateView. In that case initData only picks requestId,
	 * and the fetch waits for onCreateView.
	 */
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && isFirstShow && marketData == null) {
			Log.d("FuturesMarketFragment", "setUserVisibleHint方法");
			isVisible = true;
			isFirstShow = false;
			initData();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_futures_market, null);
		Log.d("FuturesMarketFragment", "onCreateView方法");
		// The arguments give the initial flag, and saved state overrides it when the view is
		// recreated.
		screenFlag = getArguments().getInt("screenFlag");
		if (savedInstanceState != null) {
			screenFlag = savedInstanceState.getInt("screenFlag");
		}
		initView(view);
		isInitView = true;
		futuresMarketImpl = new FuturesMarketImpl(getActivity(),
				FuturesMarketFragment.this);
		// The adapter starts with no data; updateView supplies the markets list later.
		adapter = new FuturesMarketAdapter(getActivity(), null);
		xListView.setAdapter(adapter);
		// Covers the case where the page became visible before its view existed; if it is not
		// visible yet, nothing is fetched here.
		initData();
		return view;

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
		super.onSaveInstanceState(outState);
		outState.putInt("screenFlag", screenFlag);
	}

	/**
	 * 初始化界面控件
	 * 
	 * @param view
	 */
	private void initView(View view) {
		tvOneName = (TextView) view.findViewById(R.id.one_name);
		tvOnePrice = (TextView) view.findViewById(R.id.one_price);
		tvOnePercent = (TextView) view.findViewById(R.id.one_percent);
		
		tvTwoName = (TextView) view.findViewById(R.id.two_name);
		tvTwoPrice = (TextView) view.findViewById(R.id.two_price);
		tvTwoPercent = (TextView) view.findViewById(R.id.two_percent);
		tvThirdName = (TextView) view.findViewById(R.id.three_name);
		tvThirdPrice = (TextView) view.findViewById(R.id.three_price);
		tvThirdPercent = (TextView) view.findViewById(R.id.three_percent);
		xListView = (XListView) view.findViewById(R.id.list);
		xListView.setXListViewListener(this);
		// Only pull-to-refresh is used; there is no load-more paging.
		xListView.setPullLoadEnable(false);
		xListView.setOnItemClickListener(this);
		dialog = Tools.createProgressDialog(getActivity());
		dialog.dismiss();

	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Any flag other than 0, 1 or 2 leaves requestId as it was.
		switch (screenFlag) {
		case 0:
			requestId = "getSqsFuturesMarket";
			break;
		case 1:
			requestId = "getDssFuturesMarket";
			break;
		case 2:
			requestId = "getZssFuturesMarket";
			break;
		default:
			break;
		}
		if (isInitView && isVisible) {
			url = Config.getInstance(getActivity()).getURL_Domain(requestId);
			futuresMarketImpl.getFutureMarketData(url);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is the list header, so rows map to markets index position - 1.
		if (position > 0) {
			Intent intent = new Intent(getActivity(),
					FuturesDetailActivity.class);
			// Any flag other than 0 or 1 falls to the last exchange name.
			if (screenFlag == 0) {
				intent.putExtra(SUO_NAME, "上期所");
			} else if (screenFlag == 1) {
				intent.putExtra(SUO_NAME, "大商所");
			} else {
				intent.putExtra(SUO_NAME, "郑商所");
			}
			intent.putExtra(FUTURES_NAME, marketData.getMarkets()
					.get(position - 1).getName());
			intent.putExtra(FUTURES_CODE, marketData.getMarkets()
					.get(position - 1).getCode());
			getActivity().startActivity(intent);
		}

	}

	/**
	 * 更新顶部三个指数信息
	 * 
	 * @param percents
	 */
	private void changeMarket(List<FuturesMarketModel.PercentBean> percents) {
		// Expects exactly three entries, which updateView checks before calling this method.
		tvOneName.setText(percents.get(0).getName());
		tvOnePrice.setText(percents.get(0).getPrice());
		tvOnePercent.setText(percents.get(0).getRaise() + "  "
				+ percents.get(0).getPercent());

		// A positive raise such as "1.5" colours the price as up, and a negative one such as
		// "-0.3" colours it as down. A zero raise replaces the percent text with "0    -". A raise
		// that cannot be parsed throws, is logged here, and leaves the colours unchanged. Colours
		// are never reset, so an earlier colour stays when the raise becomes zero.
		try {
			if (Float.parseFloat(percents.get(0).getRaise()) > 0) {
				tvOnePrice.setTextColor(getResources().getColor(
						R.color.font_zhishu_up));

			} else if (Float.parseFloat(percents.get(0).getRaise()) < 0) {
				tvOnePrice.setTextColor(getResources().getColor(
						R.color.font_zhishu_down));

			} else {
				tvOnePercent.setText("0    -");
			}
			;
		} catch (Exception e) {
			Log.d("FuturesMarketFragment", "涨幅解析失败");
		}
		// Same colouring rules for the second index.
		tvTwoName.setText(percents.get(1).getName());
		tvTwoPrice.setText(percents.get(1).getPrice());
		tvTwoPercent.setText(percents.get(1).getRaise() + "  "
				+ percents.get(1).getPercent());
		try {
			if (Float.parseFloat(percents.get(1).getRaise()) > 0) {
				tvTwoPrice.setTextColor(getResources().getColor(
						R.color.font_zhishu_up));

			} else if (Float.parseFloat(percents.get(1).getRaise()) < 0) {
				tvTwoPrice.setTextColor(getResources().getColor(
						R.color.font_zhishu_down));

			} else {
				tvTwoPercent.setText("0    -");
			}
			;
		} catch (Exception e) {
			Log.d("FuturesMarketFragment", "涨幅解析失败");
		}
		// Same colouring rules for the third index.
		tvThirdName.setText(percents.get(2).getName());
		tvThirdPrice.setText(percents.get(2).getPrice());
		tvThirdPercent.setText(percents.get(2).getRaise()
				+ "  " + percents.get(2).getPercent());
		try {
			if (Float.parseFloat(percents.get(2).getRaise()) > 0) {
				tvThirdPrice.setTextColor(getResources().getColor(
						R.color.font_zhishu_up));

			} else if (Float.parseFloat(percents.get(2).getRaise()) < 0) {
				tvThirdPrice.setTextColor(getResources().getColor(
						R.color.font_zhishu_down));

			} else {
				tvThirdPercent.setText("0    -");
			}
			;
		} catch (Exception e) {
			Log.d("FuturesMarketFragment", "涨幅解析失败");
		}
	}

	@Override
	public void updateView(BaseModel data) {
		// Kept in a field because onItemClick reads names and codes from it.
		marketData = (FuturesMarketModel) data;
		// 更新头部指数显示
		if (marketData.getKeys() != null && marketData.getKeys().size() == 3) {
			List<FuturesMarketModel.PercentBean> percents = marketData.getKeys();
			changeMarket(percents);
		}
		adapter.updateData(marketData.getMarkets());

	}

	@Override
	public void showDialog() {
		dialog.show();
	}

	@Override
	public void dismissDialog() {
		dialog.dismiss();
	}

	@Override
	public void isShowNoDataView(boolean isShow) {

	}

	@Override
	public void onLoad() {
		// Only the refresh animation is stopped, since load-more is disabled.
		xListView.setRefreshTime(TimeUtils.getCurrentTimeInString());
		xListView.stopRefresh();
	}

	@Override
	public void onRefresh() {
		// Rebuilds the URL from the current requestId and fetches the whole list again.
		url = Config.getInstance(getActivity()).getURL_Domain(requestId);
		futuresMarketImpl.getFutureMarketData(url);

	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void failRollBack() {

	}

	@Override
	public void onDestroy() {
		// futuresMarketImpl is only created in onCreateView, so it can still be null if the view
		// was never built.
		if (null != futuresMarketImpl) {
			futuresMarketImpl.cancelRequest();
		}
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

}
