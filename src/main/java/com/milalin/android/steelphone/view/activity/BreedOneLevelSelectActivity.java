/*
 * Offers a single-level breed choice: a grid of breed log entries and one list of breed names,
 * where a tap on either posts the chosen Breed on EventBus under "gq_choose_breed_to_update" and
 * closes the screen. initData requests the data from the search-breed URL in Config through
 * FerroalloysAOImpl, with this activity as its IListViewInterface. updateView then fills both
 * views from the returned MetalBreedModel. Click handling relies on the breedModel and breedses
 * fields set in updateView, whose order matches the adapters' rows.
 */
package com.milalin.android.steelphone.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.impl.FerroalloysAOImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.Breed;
import com.milalin.android.steelphone.entity.HistoryItemModel;
import com.milalin.android.steelphone.entity.MetalBreedModel;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.adapter.ChooseBreedAdapter;
import com.milalin.android.steelphone.view.adapter.HistoryContentAdapter;
import com.milalin.android.steelphone.view.interview.IListViewInterface;
import com.milalin.android.steelphone.view.ui.HotBreedGrid;
import com.milalin.android.steelphone.view.ui.ListView.NonScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class BreedOneLevelSelectActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, IListViewInterface {
    private FerroalloysAOImpl ferroalloysAO;

    //接口数据
    private MetalBreedModel breedModel;

    //信息
    private ImageView iv_back, iv_function;
    private TextView tv_title;
    private HotBreedGrid gridView;
    /**
     * Only listView_1 is used here; the other two come from the shared activity_choosebreed layout
     * and are hidden in initView.
     */
    private NonScrollListView listView_1, listView_2, listView_3;

    //历史浏览
    private HistoryContentAdapter historyAdapter;

    //品种1
    private List<String> list_1;
    private ChooseBreedAdapter chooseAdapter_1;
    private List<MetalBreedModel.Breeds> breedses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choosebreed);

        initView();
        initData();
    }


    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        //打电话
        iv_function = (ImageView) findViewById(R.id.iv_function);
        iv_function.setOnClickListener(this);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("选择品种");

        //历史浏览
        gridView = (HotBreedGrid) findViewById(R.id.historyGridView);
        // The grid and the first list share this activity's onItemClick, which tells them apart by
        // view id.
        gridView.setOnItemClickListener(this);

        listView_1 = (NonScrollListView) findViewById(R.id.lv_one);
        listView_1.setOnItemClickListener(this);
        listView_2 = (NonScrollListView) findViewById(R.id.lv_two);
        listView_2.setVisibility(View.GONE);
        listView_3 = (NonScrollListView) findViewById(R.id.lv_three);
        listView_3.setVisibility(View.GONE);
    }

    private void initData() {
        ferroalloysAO = new FerroalloysAOImpl(this, this);
        ferroalloysAO.getThjBreed(Config.getInstance(this).getURL_getFgSearchBreed());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_function:
                Tools.makeCall(BreedOneLevelSelectActivity.this, getResources().getString(R.string.app_phonenumber));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId()) {
            case R.id.historyGridView:
                // Position i indexes getBreedLogs() directly, since updateView built the grid
                // items from that list in the same order.
                MetalBreedModel.Son son = breedModel.getBreedLogs().get(i);
                EventBus.getDefault().post(new Breed(son.getId(), son.getName()), "gq_choose_breed_to_update");
                finish();
                break;

            case R.id.lv_one:
                MetalBreedModel.Breeds breeds = breedses.get(i);
                // breedses matches the first list row for row because list_1 was filled from it in
                // order. A row named "全部" is posted with the name "品种" but keeps its own id; any
                // other row posts its own name.
                EventBus.getDefault().post(new Breed(breeds.getId(), "全部".equals(breeds.getName()) ? "品种" : breeds.getName()), "gq_choose_breed_to_update");
                finish();
                break;

        }
    }


    @Override
    public void updateView(BaseModel baseModel) {
        breedModel = (MetalBreedModel) baseModel;

        //品种1
        breedses = breedModel.getBreeds();
        // With a null breed list no adapter is set, so the first list stays empty and this click
        // branch cannot fire.
        if (breedses != null) {
            list_1 = new ArrayList<>();
            for (int i = 0; i < breedses.size(); i++) {
                list_1.add(breedses.get(i).getName());
            }
            chooseAdapter_1 = new ChooseBreedAdapter(this, list_1);
            listView_1.setAdapter(chooseAdapter_1);
        }

        //历史浏览
        List<HistoryItemModel> historys = new ArrayList<>();
        // getBreedLogs() is read again on each check and access; a null list just gives an empty
        // history grid.
        for (int i = 0; breedModel.getBreedLogs() != null && i < breedModel.getBreedLogs().size(); i++) {
            HistoryItemModel itemModel = new HistoryItemModel(breedModel.getBreedLogs().get(i).getId(), breedModel.getBreedLogs().get(i).getName());
            historys.add(itemModel);
        }
        historyAdapter = new HistoryContentAdapter(this, R.layout.hot_content_item, historys);
        gridView.setAdapter(historyAdapter);
    }

    /**
     * These IListViewInterface callbacks are empty, so loading, empty-data and failure states
     * change nothing on this screen.
     */
    @Override
    public void isShowNoDataView(boolean flag) {

    }

    @Override
    public void onLoad() {

    }

    @Override
    public void failRollBack() {

    }

    @Override
    public void showDialog() {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    protected void onDestroy() {
        // Cancels the AO's request before teardown; the null check covers a destroy that happens
        // before initData assigned it.
        if (ferroalloysAO!=null){
            ferroalloysAO.cancelRequest();
        }
        super.onDestroy();
    }
}
