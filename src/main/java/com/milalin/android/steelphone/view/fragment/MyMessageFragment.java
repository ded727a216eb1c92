/*
 * "My messages" screen: fetches subscription SMS groups through SmsAOImpl and shows them in an
 * expandable pull-to-refresh list with every group expanded. Results return through updateView,
 * which chooses its action by request id. For the SMS list it switches between the list and a
 * no-data text and refreshes the adapter. For the read notice and for other replies it posts an
 * empty "reloadindex" event, and for other replies it also fetches the list again. A fetch runs on
 * every resume and on each pull-down.
 */
package com.milalin.android.steelphone.view.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.ISmsAO;
import com.milalin.android.steelphone.ao.impl.SmsAOImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.MySmsPack;
import com.milalin.android.steelphone.utils.TimeUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.adapter.MyMessageAdapter;
import com.milalin.android.steelphone.view.interview.IListViewInterface;
import com.milalin.android.steelphone.view.ui.ListView.ExpandXListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 我的消息
 * 
 */
public class MyMessageFragment extends BaseFragment implements
		IListViewInterface, ExpandXListView.IXListViewListener {
	private final static String TAG = "MyMessageFragment";

	private static final boolean DEBUG = false;

	private View view;
	private Context mContext;
	private ProgressDialog mProgressDialog;
	private ISmsAO smsAOImpl;

	/**
	 * Starts empty so the adapter can be built in onCreateView before the first reply; updateView
	 * later replaces it with the reply's own list.
	 */
	private List<MySmsPack.BaseMySmsPack> list_baseMySmsPack = new ArrayList<MySmsPack.BaseMySmsPack>();
	private ExpandXListView lv_expand;

	private MySmsPack mySmsPack;
	private MyMessageAdapter myMessageAdapter;

	/**
	 * Set by a pull-down and cleared only by refreshData, so after a pull the later replies,
	 * including those from onResume, rebuild the adapter instead of updating it.
	 */
	private boolean isRefresh = false;
	private TextView tv_nodata;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		smsAOImpl.cancelRequest();
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_mymessage, null);
		mContext = getActivity();
		mProgressDialog = Tools.createProgressDialog(mContext);
		// The dialog is created closed; the data access object decides when to show it through
		// showDialog.
		dismissDialog();
		tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
		lv_expand = (ExpandXListView) view.findViewById(R.id.lv_expand);
		lv_expand.setXListViewListener(this);
		lv_expand.setPullRefreshEnable(true);
		myMessageAdapter = new MyMessageAdapter(mContext, list_baseMySmsPack,
				this);
		lv_expand.setAdapter(myMessageAdapter);
		smsAOImpl = new SmsAOImpl(mContext, this);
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
		// The list is fetched again on every resume, so messages marked read elsewhere appear up
		// to date on return.
		smsAOImpl.getMySms();
		MobclickAgent.onPageStart(TAG);
	}

	/**
	 * Stops the pull-to-refresh header and stamps the current time on it, then attaches a new
	 * adapter built from the latest list.
	 */
	public void loadListData() {
		onLoad();
		myMessageAdapter = new MyMessageAdapter(mContext, list_baseMySmsPack,
				this);
		lv_expand.setAdapter(myMessageAdapter);
	}

	@Override
	public void isShowNoDataView(boolean isShow) {
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		smsAOImpl.getMySms();
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onLoad() {
		lv_expand.setRefreshTime(TimeUtils.getCurrentTimeInString());
		lv_expand.stopRefresh();
	}

	/**
	 * Public entry for a reload from outside that keeps the current adapter; it does nothing if
	 * onCreateView has not yet created smsAOImpl.
	 */
	public void refreshData() {
		isRefresh = false;
		if (smsAOImpl != null) {
			smsAOImpl.getMySms();
		}
	}

	@Override
	public void failRollBack() {

	}

	@Override
	public void updateView(BaseModel data) {
		if (data.getRequestid().equals("getSubscriptionSms")) {
			mySmsPack = (MySmsPack) data;
			// An empty reply hides the list and shows tv_nodata; it still passes through the
			// adapter update below.
			if (mySmsPack.getSms().size() > 0) {
				tv_nodata.setVisibility(View.GONE);
				lv_expand.setVisibility(View.VISIBLE);
			} else {
				tv_nodata.setVisibility(View.VISIBLE);
				lv_expand.setVisibility(View.GONE);
			}
			list_baseMySmsPack = mySmsPack.getSms();

			// A pull-down reply goes through loadListData, which also ends the refresh animation;
			// other replies only hand the new list to the existing adapter.
			if (isRefresh) {
				loadListData();
			} else {
				myMessageAdapter.updateList(list_baseMySmsPack);
			}

			// Every group is expanded after each update, so a reply with 3 groups calls
			// expandGroup for 0, 1 and 2.
			for (int i = 0; i < list_baseMySmsPack.size(); i++) {
				lv_expand.expandGroup(i);
			}
		} else if (data.getRequestid().equals("noticeSmsRead")) {
			EventBus.getDefault().post("", "com.milalin.android.steelphone.reloadindex");
		} else {
			EventBus.getDefault().post("", "com.milalin.android.steelphone.reloadindex");
			smsAOImpl.getMySms();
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

}
