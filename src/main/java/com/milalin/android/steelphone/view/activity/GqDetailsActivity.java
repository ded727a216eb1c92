/*
 * Shows one buy or supply posting whose fields arrive as intent extras, above a paged list of
 * postings of the opposite kind loaded through GqAOImpl. onCreate must call inteData before
 * initView, because initView fills the header and picks the title from the fields inteData reads.
 * Request sends the current page, while onScrollStateChanged and onRefresh move page and
 * isRefresh. updateView replaces the list on a refresh and appends to it when paging. Tapping a
 * listed posting counts a view and opens DetailsMessageActivity with that posting's fields.
 */
package com.milalin.android.steelphone.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.impl.GqAOImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.ListGqModel;
import com.milalin.android.steelphone.utils.TimeUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.adapter.GqAdapter;
import com.milalin.android.steelphone.view.interview.IListViewInterface;
import com.milalin.android.steelphone.view.ui.ListView.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 求购供应跳转到的详情
 */
public class GqDetailsActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener,
		AbsListView.OnScrollListener, IListViewInterface,
		XListView.IXListViewListener {
	private static final boolean DEBUG = false;
	private static final String TAG = "GqDetailsActivity";
	private Context mContext;
	private GqAOImpl gqAoImpl;

	private XListView xlistView_gq;
	private GqAdapter mAdapter;
	private ProgressDialog dialog;

	private TextView tv_head, tv_time, tv_city, tv_views, tv_content, tv_name,
			tv_phone;
	private ImageView iv_function, iv_back;

	private ListGqModel listQgdata;
	/**
	 * Total page count from the last response; starting at 1 means no further page is requested
	 * until a response raises it.
	 */
	private int pageNum = 1;
	/**
	 * true makes updateView replace fastbuys with the response's list; false makes it append.
	 */
	private boolean isRefresh = true;
	/**
	 * Current page, sent as a string together with the page size of 10.
	 */
	private int page = 1;
	private int size = 10;

	private String condition = "";
	private String cityId = "";
	private String cityName = "";
	private String breedId = "";
	private String breedName = "";
	private List<ListGqModel.FastbuysEntity> fastbuys = new ArrayList<ListGqModel.FastbuysEntity>();

	private Bundle bundle = new Bundle();
	private String head = "";
	private String time = "";
	private String content = "";
	private String name = "";
	private String phonenumber = "";
	private String CityName = "";
	private String Views = "0";
	private TextView title;
	private String channelId = "";
	private String kind = "";
	private String title_String = "";
	private String type = "3";
	private String loginPhoneNumber = "";
	private TextView tv_tishi;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gq_details);
		bundle = getIntent().getExtras();
		mContext = this;
		gqAoImpl = new GqAOImpl(this, this);
		inteData();
		initView();
		Request();
	}

	@SuppressWarnings("deprecation")
	private void initView() {

		xlistView_gq = (XListView) findViewById(R.id.xlistView_gq);
		// 添加头布局
		View view = LayoutInflater.from(this).inflate(
				R.layout.itme_gq_details, null);
		tv_head = (TextView) view.findViewById(R.id.tv_head);
		tv_tishi = (TextView) view.findViewById(R.id.tv_tishi);
		tv_head.setText(head);
		tv_time = (TextView) view.findViewById(R.id.tv_time);
		tv_time.setText(time);
		tv_city = (TextView) view.findViewById(R.id.tv_city);
		tv_city.setText(CityName);
		tv_views = (TextView) view.findViewById(R.id.tv_views);
		tv_views.setText("已有" + Views + "人浏览");
		tv_content = (TextView) view.findViewById(R.id.tv_content);
		tv_content.setText(content);
		tv_name = (TextView) view.findViewById(R.id.tv_name);
		tv_name.setText(name);
		tv_phone = (TextView) view.findViewById(R.id.tv_phone);
		tv_phone.setText(phonenumber);
		// 把头布局添加到listview
		xlistView_gq.addHeaderView(view);
		title = (TextView) findViewById(R.id.tv_title);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		iv_function = (ImageView) findViewById(R.id.iv_function);
		iv_function.setOnClickListener(this);
		xlistView_gq.setVerticalScrollBarEnabled(false);
		xlistView_gq.setXListViewListener(this);
		xlistView_gq.setPullLoadEnable(true);
		xlistView_gq.setFooterLoadMoreEnabled(true);
		xlistView_gq.setDividerHeight(0);
		xlistView_gq.hideFooter(true);
		xlistView_gq.setOnScrollListener(this);
		xlistView_gq.setOnItemClickListener(this);
		mAdapter = new GqAdapter(fastbuys, this);
		xlistView_gq.setAdapter(mAdapter);
		// 如果等于1说明是求购
		if (kind.equals("1")) {
			title.setText("求购详情");
		} else {
			title.setText("供应详情");
		}
	}

	private void inteData() {
		head = bundle.getString("head");
		time = bundle.getString("time");
		content = bundle.getString("content");
		name = bundle.getString("name");
		phonenumber = bundle.getString("phonenumber");
		CityName = bundle.getString("CityName");
		Views = bundle.getString("Views");
		channelId = bundle.getString("channelId");
		cityId = bundle.getString("CityId");
		breedName = bundle.getString("BreedName");
		breedId = bundle.getString("BreedId");
		// 切换为与传入相反的类型
		if (bundle.getString("kind").equals("1")) {
			kind = "0";
		}
		else {
			kind = "1";
		}

	}

	private void Request() {
		// condition, cityName and title_String stay empty, so only channel, kind, city and breed
		// filter the list; the second page goes out as "2" and "10".
		gqAoImpl.listGq(channelId, type, kind, condition, cityId, cityName,
				breedId, breedName, title_String, page + "", size + "");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_function:
			Tools.makeCall(GqDetailsActivity.this, getResources().getString(
					R.string.app_phonenumber));
			break;

		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions 0 and 1 are taken by rows ahead of the data, so position 2 maps to fastbuys
		// index 0.
		if (position - 2 >= 0) {
			// 统计浏览次数
			gqAoImpl.countGqViews(fastbuys.get(position - 2).getId());

			Intent intent = new Intent(mContext,
					DetailsMessageActivity.class);
			intent.putExtra("head", fastbuys.get(position - 2).getTitle());
			intent.putExtra("time", fastbuys.get(position - 2).getTime());
			intent.putExtra("content", fastbuys.get(position - 2).getContent());
			intent.putExtra("name", fastbuys.get(position - 2).getName());
			intent.putExtra("phonenumber", fastbuys.get(position - 2)
					.getNumber());
			intent.putExtra("CityName", fastbuys.get(position - 2)
					.getCityName());
			intent.putExtra("Views", fastbuys.get(position - 2).getViews());
			intent.putExtra("kind", fastbuys.get(position - 2).getType());
			startActivity(intent);
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滑动停止且到达底部时加载下一页
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			// With pageNum 3, reaching the bottom on page 3 shows a toast instead of requesting
			// page 4.
			if (page >= pageNum) {
				Tools.showToast(this, "已经是最后一页");
			} else {
				// Marks the coming response as a next page so updateView appends it.
				isRefresh = false;
				page++;
				Request();
			}
		}
	}

	@Override
	public void onRefresh() {
		// A pull-to-refresh starts over from page 1 and replaces the current list.
		isRefresh = true;
		page = 1;
		Request();

	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void isShowNoDataView(boolean isShow) {

	}

	@Override
	public void failRollBack() {

	}

	@Override
	public void updateView(BaseModel mode) {
		// Responses tagged "countGqViews" are skipped; only list responses change the paging
		// state.
		if (!mode.getRequestid().equals("countGqViews")) {
			listQgdata = (ListGqModel) mode;
			// Throws NumberFormatException if the page count is not a number.
			pageNum = Integer.parseInt(listQgdata.getPagenum());
			if (isRefresh) {
				// After a refresh fastbuys is the response's own list, so later pages are appended
				// to that list.
				fastbuys = listQgdata.getFastbuys();
				mAdapter.updateList(fastbuys);
			} else {
				fastbuys.addAll(listQgdata.getFastbuys());
				mAdapter.updateList(fastbuys);
			}
			onLoad();
			// 如果没有数据就显示当前没有数据
			if (listQgdata.getFastbuys().size() <= 0) {
				tv_tishi.setVisibility(View.VISIBLE);
			} else {
				tv_tishi.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onLoad() {
		// Ends both the refresh and the load-more states and stamps the refresh time.
		xlistView_gq.setRefreshTime(TimeUtils.getCurrentTimeInString());
		xlistView_gq.stopRefresh();
		xlistView_gq.stopLoadMore();

	}

	@Override
	public void showDialog() {
		// Both dialog methods do nothing while dialog is null.
		if (dialog != null) {
			dialog.show();
		}
	}

	@Override
	public void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
