/*
 * Lets the user pick a city for the breed given by the "breedId" extra. onCreate reads that extra,
 * initViews wires the widgets, and initData requests the city list through CityListImpl, passing
 * this activity as its view callback. updateView takes the returned CitysData and fills the grid
 * of logged cities that sits in the list header. It then sorts the pinyin groups and flattens them
 * into dataList with one letter-marker entry per group, recording each marker's list position in
 * letterPositionMap for the letter bar. A tap in the grid or the list posts breedId and the chosen
 * city on EventBus under "gqselectedCity" and closes the screen.
 */
package com.milalin.android.steelphone.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.ICityList;
import com.milalin.android.steelphone.ao.impl.CityListImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.CitysData;
import com.milalin.android.steelphone.entity.HistoryItemModel;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.utils.DensityUtils;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.adapter.HistoryContentAdapter;
import com.milalin.android.steelphone.view.adapter.LetterGroupAdapter;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;
import com.milalin.android.steelphone.view.ui.LetterList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * 选择城市界面
 */
public class GqCitysActivity extends BaseActivity implements
		LetterList.OnTouchingLetterChangedListener, IBaseViewInterface {
	private ImageView ivBack;
	private TextView tvTitle, tvLetterTip;
	private ImageView iv_function;// 右上角电话
	private View historyView;// 适配器的头布局
	private HistoryContentAdapter historyContentAdapter;// 热门内容集合适配器
	private LetterGroupAdapter letterGroupAdapter;// 城市集合适配器
	private LetterList lvLetter;// 字母列表
	private ListView lvCity;
	private GridView gvHistory;
	private LayoutInflater inflater;
	private ICityList cityListImpl;
	private ProgressDialog mProgressDialog;// 进度条
	// 记录每个字母在列表中的位置
	private Map<String, Integer> letterPositionMap = new HashMap<String, Integer>();
	// 用于保存城市信息的集合
	private List<CitysData.City> dataList = new ArrayList<CitysData.City>();
	/**
	 * Set by updateView; the grid click handler reads its cityLogs, so grid taps depend on
	 * updateView having run first.
	 */
	private CitysData cityData;
	/**
	 * Replaced in onCreate by the "breedId" extra; it goes into the request URL and is sent back
	 * with every selection.
	 */
	private String breedId = "";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city);
		Intent intent = getIntent();
		breedId=intent.getStringExtra("breedId");
		initViews();
		initData();
	}

	protected void onDestroy() {
		// cityListImpl is still null if initData never ran, so the cancel is guarded.
		if (cityListImpl != null) {
			cityListImpl.cancelRequest();
		}

		super.onDestroy();
	}

	/**
	 * 初始化控件
	 */
	protected void initViews() {
		mProgressDialog = Tools.createProgressDialog(this);
		// The dialog is dismissed right after creation so the screen starts without it; showDialog
		// and dismissDialog toggle it later.
		dismissDialog();
		ivBack = (ImageView) findViewById(R.id.iv_back);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		iv_function = (ImageView) findViewById(R.id.iv_function);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent because it becomes the list's header view in
		// addHotContentToList, which shifts every data row of lvCity down by one position.
		historyView = inflater.inflate(R.layout.gq_hot_content, null);
		gvHistory = (GridView) historyView.findViewById(R.id.gv_hot_content);
		TextView tishi = (TextView) historyView.findViewById(R.id.tv_tishi);
		tishi.setText("选择城市");
		lvCity = (ListView) findViewById(R.id.lv_brand_city);
		lvLetter = (LetterList) findViewById(R.id.lv_letter);
		tvLetterTip = (TextView) findViewById(R.id.tv_letter_tip);
		tvTitle.setText("选择城市");

		lvLetter.setOnTouchingLetterChangedListener(this);

		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		iv_function.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Tools.makeCall(GqCitysActivity.this, getResources()
						.getString(R.string.app_phonenumber));
			}
		});
		gvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Grid positions map straight onto cityLogs, because updateView built the grid's
				// items from that list in the same order.
				CitysData.City model = cityData.getCityLogs().get(position);
				// The receiver gets a two-element list, breedId first and the chosen city second.
				List<Object> list = new ArrayList<Object>();
				list.add(breedId);
				list.add(model);
				EventBus.getDefault().post(list, "gqselectedCity");
				finish();
			}
		});
		lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the header view, so list position p is dataList entry p - 1;
				// letter markers are skipped because their name is the group letter.
				if (position > 0) {
					if (!StringUtils.isLetter((String) dataList
							.get(position - 1).getName())) {
						CitysData.City model = dataList.get(position - 1);
						// A city named "全部" is renamed to "城市" in place before it is posted.
						model.setName("全部".equals(model.getName()) ? "城市"
								: model.getName());
						List<Object> list = new ArrayList<Object>();
						list.add(breedId);
						list.add(model);
						EventBus.getDefault().post(list, "gqselectedCity");
						finish();
					}
				}
			}
		});
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		cityListImpl = new CityListImpl(this);
		String url = Config.getInstance(this).getURL_getGqSearchCitys(breedId);
		cityListImpl.getCityList(url);
	}

	/**
	 * 把热门内容添加到列表
	 * 
	 * @param cityLogs
	 */
	private void addHotContentToList(
			List<CitysData.City> cityLogs) {
		if (cityLogs != null) {
			// Four cells per row, rounded up: 6 logged cities give rows = (6 + 3) / 4 = 2 and a
			// height of 2 * 40 + 1 * 15 = 95 dp before the pixel conversion.
			int rows = (cityLogs.size() + 4 - 1) / 4;
			int intHeight = rows * 40 + (rows - 1) * 15;
			int dp2px = DensityUtils.dp2px(GqCitysActivity.this, intHeight);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, dp2px);
			gvHistory.setLayoutParams(layoutParams);
		}
		// The header is added even when cityLogs is null; only the grid height depends on it.
		lvCity.addHeaderView(historyView);
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		tvLetterTip.setText(s);
		tvLetterTip.setVisibility(View.VISIBLE);
		// "☆" jumps to position 0, the header with the logged cities; a letter missing from the
		// map leaves the list where it is.
		if (!"☆".equals(s)) {
			if (letterPositionMap.get(s) == null) {
			} else {
				int position = letterPositionMap.get(s);
				lvCity.setSelection(position);
			}
		} else {
			lvCity.setSelection(0);
		}
	}

	@Override
	public void onTouchingLetterUp() {
		tvLetterTip.setVisibility(View.GONE);
	}

	@Override
	public void updateView(BaseModel mode) {
		cityData = (CitysData) mode;
		List<HistoryItemModel> data = new ArrayList<HistoryItemModel>();
		// The null check sits in the loop condition, so a null cityLogs gives the grid an empty
		// list.
		for (int i = 0; cityData.getCityLogs() != null && i < cityData.getCityLogs().size(); i++) {
			HistoryItemModel model = new HistoryItemModel(cityData
					.getCityLogs().get(i).getId(), cityData
					.getCityLogs().get(i).getName());
			data.add(model);
		}
		historyContentAdapter = new HistoryContentAdapter(this,
				R.layout.hot_content_item, data);
		gvHistory.setAdapter(historyContentAdapter);
		addHotContentToList(cityData.getCityLogs());// 把热门内容添加到列表
		// Sorting happens before flattening so the markers and their cities appear in pinyin
		// order.
		if (cityData.getCitys() != null) {
			sort();
		}
		// Starts at 1 because the header view occupies position 0. With group A of 3 cities and
		// group B of 2, A maps to 1, dataList then holds 4 entries, and B maps to 4 + 1 = 5.
		int location = 1;
		if (cityData.getCitys() != null) {
			for (int i = 0; i < cityData.getCitys().size(); i++) {
				// 当前汉语拼音首字母
				String currentStr = cityData.getCitys().get(i).getPinyin();
				// A City built from the letter alone serves as the group marker row; the list
				// click handler recognises it by that letter name.
				CitysData.City lm = new CitysData.City(currentStr);
				dataList.add(lm);
				dataList.addAll(cityData.getCitys().get(i).getCitys());
				letterPositionMap.put(currentStr, location);
				location = dataList.size() + 1;
			}
		}
		letterGroupAdapter = new LetterGroupAdapter(this, dataList);
		lvCity.setAdapter(letterGroupAdapter);
	}

	/**
	 * 拼音排序
	 */
	public void sort() {
		Collections.sort(cityData.getCitys(),
				new Comparator<CitysData.CityBean>() {
					@Override
					public int compare(CitysData.CityBean f1, CitysData.CityBean f2) {
						// A group with a null pinyin compares equal to every other group.
						if (f1.getPinyin() != null && f2.getPinyin() != null) {
							// 按照拼音进行升序排列
							return f1.getPinyin().compareToIgnoreCase(
									f2.getPinyin());
						}
						return 0;
					}
				});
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
