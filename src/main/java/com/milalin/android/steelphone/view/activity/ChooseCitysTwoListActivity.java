/*
 * Lets the user pick a city for publishing supply from a province column, a city column and a grid
 * of earlier picks, all filled from one getGqPublishCitys response. It reuses the breed picker
 * layout with the third column hidden. A province click fills the city column from that province's
 * cities. A city click or a history click posts the pick over EventBus under its own tag and
 * closes the screen.
 */
package com.milalin.android.steelphone.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.IGqAO;
import com.milalin.android.steelphone.ao.impl.GqAOImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.GetGqPublishCitysModel;
import com.milalin.android.steelphone.entity.HistoryItemModel;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.adapter.ChooseBreedAdapter;
import com.milalin.android.steelphone.view.adapter.HistoryContentAdapter;
import com.milalin.android.steelphone.view.interview.IListViewInterface;
import com.milalin.android.steelphone.view.ui.HotBreedGrid;
import com.milalin.android.steelphone.view.ui.ListView.NonScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 选择城市
 */
public class ChooseCitysTwoListActivity extends BaseActivity implements
        IListViewInterface, View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = ChooseCitysTwoListActivity.class.getSimpleName();
    private static final boolean DEBUG = false;
    private ImageView iv_back;
    private GetGqPublishCitysModel getGqPublishCitysModel;
    private TextView tv_title, tv_moretitle;
    private ImageView iv_function;
    private IGqAO gqAOImpl;
    private Context mContext;

    private HotBreedGrid gridView;
    private HistoryContentAdapter historyAdapter;

    private NonScrollListView listView_1;
    private NonScrollListView listView_2;
    private NonScrollListView listView_3;
    private ChooseBreedAdapter chooseAdapter_1, chooseAdapter_2;

    /**
     * list_province and list_1 keep the same order, so a row in column one indexes list_province;
     * list_citys and list_2 pair up the same way for column two.
     */
    private List<GetGqPublishCitysModel.CitysEntity> list_province = new ArrayList<>();
    private List<String> list_1 = new ArrayList<String>();

    private List<GetGqPublishCitysModel.CitysEntity.CityEntity> list_citys = new ArrayList<>();
    private List<String> list_2 = new ArrayList<String>();
    private List<GetGqPublishCitysModel.CityLogs> list_cityLogs=new ArrayList<>();

    /**
     * Province name from the last column-one click, used in place of a city named "全部".
     */
    private String oneLevelProvinceName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the breed picker's layout, so the city columns use its view ids.
        setContentView(R.layout.activity_choosebreed);
        mContext = this;
        gqAOImpl = new GqAOImpl(this, this);
        initView();
        // One request with an empty argument fills both columns and the history grid.
        gqAOImpl.getGqPublishCitys("");
    }

    private void initView() {
        tv_moretitle = (TextView) findViewById(R.id.tv_moretitle);
        tv_moretitle.setText("选择城市");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_function = (ImageView) findViewById(R.id.iv_function);
        iv_function.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("选择城市");

        gridView = (HotBreedGrid) findViewById(R.id.historyGridView);
        gridView.setOnItemClickListener(this);
        listView_1 = (NonScrollListView) findViewById(R.id.lv_one);
        listView_1.setOnItemClickListener(this);
        listView_2 = (NonScrollListView) findViewById(R.id.lv_two);
        listView_2.setOnItemClickListener(this);
        listView_3 = (NonScrollListView) findViewById(R.id.lv_three);
        // Hidden because cities go only two levels deep.
        listView_3.setVisibility(View.GONE);
    }


    @Override
    protected void onDestroy() {
        if (gqAOImpl != null) {
            gqAOImpl.cancelRequest();
        }
        super.onDestroy();
    }

    /**
     * The list-state callbacks of IListViewInterface are left empty on this screen.
     */
    @Override
    public void isShowNoDataView(boolean isShow) {
    }

    @Override
    public void onLoad() {
    }

    @Override
    public void failRollBack() {
    }


    @Override
    public void updateView(BaseModel data) {
        // Every response is cast to the cities model; no request id is checked.
        getGqPublishCitysModel = (GetGqPublishCitysModel) data;
        list_province = getGqPublishCitysModel.getCitys();
        // A null province list leaves column one as it was.
        if (list_province != null) {
            // A new name list and adapter are built on each response rather than clearing the old
            // ones.
            list_1 = new ArrayList<String>();
            for (int i = 0; i < list_province.size(); i++) {
                list_1.add(list_province.get(i).getName());
            }
            chooseAdapter_1 = new ChooseBreedAdapter(this, list_1);
            listView_1.setAdapter(chooseAdapter_1);
        }
        List<HistoryItemModel> historys = new ArrayList<HistoryItemModel>();
        // The null check sits in the loop condition, so missing logs give an empty grid; each log
        // is copied into a HistoryItemModel of its id and name.
        for (int i = 0; getGqPublishCitysModel.getCityLogs() != null && i <getGqPublishCitysModel.getCityLogs().size() ; i++) {
            HistoryItemModel item = new HistoryItemModel(getGqPublishCitysModel.getCityLogs().get(i).getId(),
                    getGqPublishCitysModel.getCityLogs().get(i).getName());
            historys.add(item);
        }

        // Binds the history grid with the hot_content_item row layout.
        historyAdapter = new HistoryContentAdapter(this,R.layout.hot_content_item,historys);
        gridView.setAdapter(historyAdapter);
    }

    @Override
    public void showDialog() {
    }

    @Override
    public void dismissDialog() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_function:
                Tools.makeCall(this, getResources().getString(R.string.app_phonenumber));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        switch (adapterView.getId()) {
            case R.id.historyGridView:
                // Grid items were built in getCityLogs order, so the position indexes that list
                // directly.
                GetGqPublishCitysModel.CityLogs log=getGqPublishCitysModel.getCityLogs().get(position);
                EventBus.getDefault().post(log, "com.milalin.android.steelphone.choosecitysupplypublishhistory");
                finish();
                break;
            case R.id.lv_one:
                // The province name is saved before anything else so a later "全部" pick in column
                // two can be renamed.
                oneLevelProvinceName=list_province.get(position).getName();
                chooseAdapter_1.setSelectPos(position);
                list_citys = list_province.get(position).getCity();
                // The second column is rebuilt when the clicked province has a city list, and
                // emptied otherwise.
                if(list_citys!=null){
                    list_2 = new ArrayList<String>();
                    for (int i = 0; i < list_citys.size(); i++) {
                        list_2.add(list_citys.get(i).getName());
                    }
                    chooseAdapter_2 = new ChooseBreedAdapter(this, list_2);
                    listView_2.setAdapter(chooseAdapter_2);
                } else {
                    chooseAdapter_2 = null;
                    listView_2.setAdapter(null);
                }

                break;
            case R.id.lv_two:
                // Reads from list_citys, the city list of the province clicked last.
                GetGqPublishCitysModel.CitysEntity.CityEntity son = list_citys.get(position);

                // 选中“全部”时以省份名代替
                son.setName("全部".equals(son.getName()) ? oneLevelProvinceName : son.getName());
                // Example: a province "P" whose cities are "全部" and "C"; tapping the first posts
                // the entity renamed to "P", tapping the second posts "C" as is. The rename
                // changes the object held in list_citys itself.
                EventBus.getDefault().post(son, "com.milalin.android.steelphone.choosecitysupplypublish");
                finish();
                break;
        }
    }
}
