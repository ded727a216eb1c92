/*
 * Offers a two-level breed choice. Tapping a first-level name fills a second list with that
 * entry's sub-breeds. Tapping a sub-breed, a "全部" first-level row or a grid log entry posts a
 * Breed on EventBus under "gq_choose_breed_to_update" and closes the screen. The caller supplies
 * the request URL as the "url" intent extra, which initData passes to FerroalloysAOImpl with this
 * activity as its IListViewInterface; updateView then fills the first list and the grid. State
 * passes between clicks through fields: a first-level click stores oneLevelName and sonList, and
 * the next second-level click reads them.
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
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.adapter.ChooseBreedAdapter;
import com.milalin.android.steelphone.view.adapter.HistoryContentAdapter;
import com.milalin.android.steelphone.view.interview.IListViewInterface;
import com.milalin.android.steelphone.view.ui.HotBreedGrid;
import com.milalin.android.steelphone.view.ui.ListView.NonScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class BreedTwoLevelSelectActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, IListViewInterface {
    private FerroalloysAOImpl ferroalloysAO;

    //接口数据
    private MetalBreedModel breedModel;

    //信息
    private ImageView iv_back, iv_function;
    private TextView tv_title;
    private HotBreedGrid gridView;
    private NonScrollListView listView_1, listView_2, listView_3;

    //历史浏览
    private HistoryContentAdapter historyAdapter;

    //品种1
    private List<String> list_1;
    private ChooseBreedAdapter chooseAdapter_1;
    private List<MetalBreedModel.Breeds> breedses;

    /**
     * Read from the intent in onCreate before initData uses it; if the extra is absent it stays
     * null.
     */
    private String url;

    /**
     * Set on every first-level click, including "全部", and used as the fallback name when a
     * second-level "全部" row is chosen.
     */
    private String oneLevelName;//一级数据的名称

    //品种2
    private List<String> list_2;
    private ChooseBreedAdapter chooseAdapter_2;
    /**
     * Sub-breeds of the last first-level row clicked; second-level positions index this list.
     */
    private List<MetalBreedModel.Son> sonList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choosebreed);

        url = getIntent().getStringExtra("url");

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
        gridView.setOnItemClickListener(this);

        listView_1 = (NonScrollListView) findViewById(R.id.lv_one);
        listView_1.setOnItemClickListener(this);
        // listView_2 stays visible but has no adapter until a first-level row is clicked; only the
        // third list is hidden.
        listView_2 = (NonScrollListView) findViewById(R.id.lv_two);
        listView_2.setOnItemClickListener(this);
        listView_3 = (NonScrollListView) findViewById(R.id.lv_three);
        listView_3.setVisibility(View.GONE);
    }

    private void initData() {
        ferroalloysAO = new FerroalloysAOImpl(this, this);
        ferroalloysAO.getThjBreed(url);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_function:
                Tools.makeCall(BreedTwoLevelSelectActivity.this, getResources().getString(R.string.app_phonenumber));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId()) {
            case R.id.historyGridView: {
                // Grid position i matches getBreedLogs() because updateView built the grid items
                // from that list in order.
                MetalBreedModel.Son son = breedModel.getBreedLogs().get(i);
                EventBus.getDefault().post(new Breed(son.getId(), son.getName()), "gq_choose_breed_to_update");
                finish();
                break;
            }

            case R.id.lv_one:
                oneLevelName = breedses.get(i).getName();
                // Choosing "全部" at the first level ends the pick at once, posting that row's id
                // with the name "品种"; the return skips the highlight and the second list.
                if ("全部".equals(oneLevelName)) {
                    //点击选项为全部，返回品种
                    EventBus.getDefault().post(new Breed(breedses.get(i).getId(), "品种"), "gq_choose_breed_to_update");
                    finish();
                    return;
                }
                // Marks row i as selected in the first list's adapter before the second list is
                // rebuilt.
                chooseAdapter_1.setSelectPos(i);
                //品种2
                sonList = breedses.get(i).getSon();
                // A row without sub-breeds clears the second list with a null adapter, so rows
                // left from an earlier pick do not stay clickable.
                if (sonList != null) {
                    list_2 = new ArrayList<>();
                    for (int j = 0; j < sonList.size(); j++) {
                        list_2.add(sonList.get(j).getName());
                    }
                    chooseAdapter_2 = new ChooseBreedAdapter(this, list_2);
                    listView_2.setAdapter(chooseAdapter_2);
                } else {
                    listView_2.setAdapter(null);
                }
                break;

            case R.id.lv_two: {
                MetalBreedModel.Son son = sonList.get(i);
                // A second-level "全部" row is posted with the first-level name instead of its own.
                // With first level "Rebar" and sub-row "全部", the Breed carries that sub-row's id
                // and the name "Rebar".
                EventBus.getDefault().post(new Breed(son.getId(), "全部".equals(son.getName()) ? oneLevelName : son.getName()), "gq_choose_breed_to_update");
                finish();
                break;
            }
        }
    }


    @Override
    public void updateView(BaseModel baseModel) {
        breedModel = (MetalBreedModel) baseModel;
        //品种1
        breedses = breedModel.getBreeds();
        // If getBreeds() is null the first list gets no adapter, so no first-level row can be
        // picked and the second list never fills.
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
        // A null log list just leaves the history grid empty; getBreedLogs() is read again on each
        // access.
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
