/*
 * Shows the cities available for a breed id taken from the intent. Cities are grouped under letter
 * header rows, a grid of past picks sits as the list header, and a side letter bar jumps to each
 * group. initData requests cities through a URL built from breedId. updateView fills and sizes the
 * history grid, sorts the groups by pinyin and flattens them into dataList, recording where each
 * header row sits in letterPositionMap. A tap on a city in the grid or list posts [breedId, city]
 * under "selectedCity" and finishes.
 */
package com.milalin.android.steelphone.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class CityListActivity extends BaseActivity implements LetterList.OnTouchingLetterChangedListener, IBaseViewInterface {

	private GridView gvHistory;
	private LetterList lvLetter;
	private TextView tvLetterTip;
	private ImageView ivBack;
	private TextView tvTitle;
	private ImageView iv_function;

	private View historyView;
	private ListView lvCity;

	private LayoutInflater inflater;

	private LetterGroupAdapter letterGroupAdapter;
	private HistoryContentAdapter historyContentAdapter;


	private ICityList cityListImpl;
	private ProgressDialog mProgressDialog;

	/**
	 * Maps a group letter to the list position of its header row; positions count the history
	 * header view at position 0.
	 */
	private Map<String, Integer> letterPositionMap = new HashMap<String,Integer>();
	private List<CitysData.City> dataList =  new ArrayList<CitysData.City>();
	private CitysData cityData;
	private String breedId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city);
		breedId = getIntent().getStringExtra("breedId");
		initViews();
		initData();
	}

	@Override
	protected void onDestroy() {
		if(cityListImpl != null){
			cityListImpl.cancelRequest();
		}
		super.onDestroy();
	}

	protected void initViews() {
		// The dialog is created and then dismissed at once, so it starts hidden; showDialog and
		// dismissDialog need it non-null.
		mProgressDialog = Tools.createProgressDialog(CityListActivity.this);
		dismissDialog();
		ivBack = (ImageView)this.findViewById(R.id.iv_back);
		tvTitle = (TextView)this.findViewById(R.id.tv_title);

		iv_function = (ImageView)this.findViewById(R.id.iv_function);

		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent because addHotContentToList attaches it to lvCity as a header
		// view.
		historyView = inflater.inflate(R.layout.hot_content, null);

		gvHistory = (GridView)historyView.findViewById(R.id.gv_hot_content);
		lvCity = (ListView)this.findViewById(R.id.lv_brand_city);
		lvLetter = (LetterList)this.findViewById(R.id.lv_letter);
		tvLetterTip = (TextView)this.findViewById(R.id.tv_letter_tip);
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
				//点击打电话
				Tools.makeCall(CityListActivity.this, getResources().getString(R.string.app_phonenumber));
			}
		});

		gvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// Grid position indexes getCityLogs() directly, since updateView builds the grid
				// items from that list in the same order.
				CitysData.City cityModel = cityData.getCityLogs().get(position);
				List<Object> list=new ArrayList<>();
				list.add(breedId);
				list.add(cityModel);
				EventBus.getDefault().post(list,"selectedCity");
				finish();
			}
		});

		lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Position 0 is the history header, so list row p maps to dataList.get(p - 1);
				// letter header rows are skipped and do not close the screen.
				if(position>0){
					if(!StringUtils.isLetter(dataList.get(position-1).getName())){
						CitysData.City cityModel = dataList.get(position-1);
						List<Object> list=new ArrayList<>();
						list.add(breedId);
						list.add(cityModel);
						EventBus.getDefault().post(list,"selectedCity");
						finish();
					}
				}

			}
		});

	}

	private void initData(){

		cityListImpl = new CityListImpl(this);
		String url = Config.getInstance(this).getURL_getCityByBreedId(breedId);
		cityListImpl.getCityList(url);

	}

	/**
	 * The grid is sized by hand to 4 columns of 40dp rows with 15dp between rows; e.g. 6 cities
	 * give 2 rows and 2*40 + 1*15 = 95dp.
	 */
	private void addHotContentToList(List<CitysData.City> cityLogs){
		if (cityLogs != null) {
			// 总条数
			int allHotContentSize = cityLogs.size();
			// 列数
			int columnCount = 4;
			// 行数（向上取整）
			int rowCount = (allHotContentSize + columnCount - 1) / columnCount;

			// 行间距为15dp
			int vSpace = 15;

			// 每行高40dp，加上行间距
			int alllHight = rowCount * 40 + (rowCount - 1) * vSpace;

			// GridView的真实高度
			int hotContentHight = DensityUtils.dp2px(this, alllHight);

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, hotContentHight);
			gvHistory.setLayoutParams(layoutParams);
		}
		// The header is added whether or not cityLogs is null; updateView calls this once per
		// result.
		lvCity.addHeaderView(historyView);
	}

	@Override
	public void onTouchingLetterChanged(String letter) {
		tvLetterTip.setText(letter);
		tvLetterTip.setVisibility(View.VISIBLE);
		// "☆" scrolls to the top, where the history grid sits; any other letter scrolls only if a
		// group with that pinyin was recorded.
		if(!"☆".equals(letter) && letterPositionMap.get(letter) != null){
			lvCity.setSelection(letterPositionMap.get(letter));
		}
		else if("☆".equals(letter)){
			lvCity.setSelection(0);
		}
	}

	@Override
	public void onTouchingLetterUp() {
		tvLetterTip.setVisibility(View.GONE);
	}

	@Override
	public void updateView(BaseModel data) {

		cityData = (CitysData) data;
		List<HistoryItemModel> historys = new ArrayList<>();
		// The null check sits in the loop condition, so a missing history list yields an empty
		// grid.
		for(int i = 0 ; cityData.getCityLogs() != null && i < cityData.getCityLogs().size(); i++){
			HistoryItemModel itemModel = new HistoryItemModel(cityData.getCityLogs().get(i).getId(), cityData.getCityLogs().get(i).getName());
			historys.add(itemModel);
		}
		historyContentAdapter = new HistoryContentAdapter(this,R.layout.hot_content_item,historys);
		gvHistory.setAdapter(historyContentAdapter);

		addHotContentToList(cityData.getCityLogs());

		// Sorting reorders cityData's group list in place before it is flattened below.
		if(cityData.getCitys() != null){
			sort();
		}

		// Starts at 1 to skip the header view. After each group the next header lands at
		// dataList.size() + 1; e.g. group A with 3 cities puts A at 1 and makes the next header 5.
		int position = 1 ;
		if(cityData.getCitys() != null){
			for(int i = 0; i < cityData.getCitys().size(); i++){
				String letter = cityData.getCitys().get(i).getPinyin();
				CitysData.City city = new CitysData.City(letter);
				dataList.add(city);
				dataList.addAll(cityData.getCitys().get(i).getCitys());
				letterPositionMap.put(letter, position);
				position = dataList.size() + 1;
			}
		}

		letterGroupAdapter = new LetterGroupAdapter(this, dataList);
		lvCity.setAdapter(letterGroupAdapter);
	}

	public void sort() {
		Collections.sort(cityData.getCitys(), new Comparator<CitysData.CityBean>() {
			@Override
			public int compare(CitysData.CityBean lhs, CitysData.CityBean rhs) {
				// Case-insensitive pinyin order; a group with null pinyin compares equal to every
				// other group.
				if (lhs.getPinyin() != null && rhs.getPinyin() != null) {
					return lhs.getPinyin().compareToIgnoreCase(rhs.getPinyin());
				} else {
					return 0;
				}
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
