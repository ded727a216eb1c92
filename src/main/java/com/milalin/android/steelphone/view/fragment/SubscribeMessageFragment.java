/*
 * Shows a pull-to-refresh list of SMS packs fetched through an ISmsAO, which reports back into
 * this fragment through the IListViewInterface methods such as updateView, showDialog and onLoad.
 * Loading starts in onCreateView only if setUserVisibleHint has already marked the fragment
 * visible; otherwise refreshData or a pull gesture starts it. The isRefresh flag set before each
 * request decides whether the response rebuilds the adapter or updates it in place. Tapping a row
 * opens the detail screen, while the search bar and service row open search or place a call.
 */
package com.milalin.android.steelphone.view.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.ISmsAO;
import com.milalin.android.steelphone.ao.impl.SmsAOImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.ListSmsPack;
import com.milalin.android.steelphone.entity.SmsPack;
import com.milalin.android.steelphone.utils.TimeUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.activity.MessageDetailActivity;
import com.milalin.android.steelphone.view.activity.SearchMessageActivity;
import com.milalin.android.steelphone.view.adapter.SubscribeMessageAdapter;
import com.milalin.android.steelphone.view.interview.IListViewInterface;
import com.milalin.android.steelphone.view.ui.ListView.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SubscribeMessageFragment extends BaseFragment implements
		XListView.IXListViewListener, IListViewInterface, AdapterView.OnItemClickListener,
		View.OnClickListener {
	private static final String TAG = "SubscribeMessageFragment";

	private static final boolean DEBUG = false;

	private View view;

	private XListView lv_message;
	private SubscribeMessageAdapter subscribeMessageAdapter;
	private ListSmsPack listSmsPack;
	/**
	 * Starts empty and is replaced by each getRecommendSms response; onItemClick indexes into it,
	 * so it must match what the adapter shows.
	 */
	private List<SmsPack> list_smsPack = new ArrayList<SmsPack>();
	// AO
	private ISmsAO smsAOImpl;
	private ProgressDialog mProgressDialog;

	/**
	 * True only when the request came from a pull gesture, which makes updateView rebuild the
	 * adapter instead of updating it.
	 */
	private boolean isRefresh = false;

	private Context mContext;

	private View llt_search;

	private View rlt_service;

	/**
	 * Mirrors the latest setUserVisibleHint value and is read only once, in onCreateView.
	 */
	private boolean isShow = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_subcribemessage, null);

		mContext = getActivity();
		mProgressDialog = Tools.createProgressDialog(mContext);
		// The dialog is created and then dismissed right away so it starts hidden.
		dismissDialog();
		rlt_service = view.findViewById(R.id.rlt_service);
		rlt_service.setOnClickListener(this);
		llt_search = view.findViewById(R.id.llt_search);
		llt_search.setOnClickListener(this);

		lv_message = (XListView) view.findViewById(R.id.lv_message);
		lv_message.setXListViewListener(this);
		// Pull-to-load is off, which is why onLoadMore is empty.
		lv_message.setPullLoadEnable(false);// 是否加载更多
		lv_message.setPullRefreshEnable(true);// 是否下拉刷新
		lv_message.setOnItemClickListener(this);
		subscribeMessageAdapter = new SubscribeMessageAdapter(mContext,
				list_smsPack, this);
		lv_message.setAdapter(subscribeMessageAdapter);

		// AO
		smsAOImpl = new SmsAOImpl(mContext, this);

		// Only load immediately when the fragment is already visible
		if (isShow) {
			smsAOImpl.getRecommendSms();
		}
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
	public void onDestroy() {
		// Cancels any pending AO request before the fragment goes away.
		smsAOImpl.cancelRequest();
		super.onDestroy();
	}

	/**
	 * Stops the refresh indicators and builds a new adapter over the current list rather than
	 * updating the existing one.
	 */
	public void updateList() {
		onLoad();
		subscribeMessageAdapter = new SubscribeMessageAdapter(mContext,
				list_smsPack, this);
		lv_message.setAdapter(subscribeMessageAdapter);
	}

	public void refreshData() {
		isRefresh = false;
		// smsAOImpl is null until onCreateView has run, so a call before the view exists does
		// nothing.
		if (smsAOImpl != null) {
			smsAOImpl.getRecommendSms();
		}

	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		smsAOImpl.getRecommendSms();
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void updateView(BaseModel data) {
		if (data.getRequestid().equals("getRecommendSms")) {
			listSmsPack = (ListSmsPack) data;
			list_smsPack = listSmsPack.getSms();
			if (isRefresh) {
				updateList();
			} else {
				subscribeMessageAdapter.updateList(list_smsPack);
			}
			// Runs on both branches; after updateList it runs a second time, which only resets the
			// refresh time and repeats the stop calls.
			onLoad();
		} else {
			// A response with any other request id triggers a fresh getRecommendSms with isRefresh
			// cleared, so the reloaded list is updated in place.
			isRefresh = false;
			smsAOImpl.getRecommendSms();
		}

	}

	@Override
	public void isShowNoDataView(boolean isShow) {

	}

	@Override
	public void onLoad() {
		lv_message.setRefreshTime(TimeUtils.getCurrentTimeInString());
		lv_message.stopRefresh();
		lv_message.stopLoadMore();
	}

	@Override
	public void failRollBack() {

	}

	/*
	 * ( Function : 显示Progress )
	 */
	@Override
	public void showDialog() {
		mProgressDialog.show();
	}

	/*
	 * ( Function : 取消Progress )
	 */
	@Override
	public void dismissDialog() {
		mProgressDialog.dismiss();
	}

	/*
	 * ( Function : XList Item的点击事件 )
	 * 
	 * @see
	 * android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget
	 * .AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions are offset by one row above the items: position 0 is ignored and position 3
		// reads list_smsPack index 2.
		if (position - 1 >= 0) {
			Intent intent = new Intent(mContext, MessageDetailActivity.class);
			intent.putExtra("packId", list_smsPack.get(position - 1).getId());
			intent.putExtra("packageName", list_smsPack.get(position - 1)
					.getName());
			intent.putExtra("isNotice", list_smsPack.get(position - 1)
					.getIsNotice());
			startActivity(intent);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llt_search:
			Intent intent = new Intent(mContext, SearchMessageActivity.class);
			startActivity(intent);
			break;
		case R.id.rlt_service:
			// Dials the number stored in the app_phonenumber string resource.
			Tools.makeCall(mContext, getResources().getString(
					R.string.app_phonenumber));
			break;

		default:
			break;
		}

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// Only records visibility; it does not start a load itself.
		if (isVisibleToUser) {
			isShow = true;
		} else {
			isShow = false;
		}
	}

}
