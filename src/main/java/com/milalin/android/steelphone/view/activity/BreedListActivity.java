/*
 * Shows a breed picker: a grid of breed log entries sits as the header of a non-scrolling list of
 * breed groups, and a tap on the grid is reported to the rest of the app through EventBus.
 * onCreate binds the views and listeners, then initData asks FerroalloysAOImpl for the breed data,
 * passing the activity itself in as the IListViewInterface. updateView casts the delivered model,
 * fills the grid and the list, and resizes the grid. The grid's click handler reads the breedLogs
 * field that updateView sets, so grid positions follow that list's order.
 */
package com.milalin.android.steelphone.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.impl.FerroalloysAOImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.Breed;
import com.milalin.android.steelphone.entity.HistoryItemModel;
import com.milalin.android.steelphone.entity.MetalBreedModel;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.utils.DensityUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.adapter.HistoryContentAdapter;
import com.milalin.android.steelphone.view.adapter.MetalBreedListAdapter;
import com.milalin.android.steelphone.view.interview.IListViewInterface;
import com.milalin.android.steelphone.view.ui.ListView.NonScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class BreedListActivity extends BaseActivity implements IListViewInterface {

    private FerroalloysAOImpl ferroalloysAO;

    //接口数据
    private List<MetalBreedModel.Son> breedLogs;

    //信息
    private TextView tvTitle;
    private ImageView ivBack, iv_function;
    private NonScrollListView lv_breed_metal;

    private LayoutInflater inflater;
    //历史浏览
    private View historyView;
    //热门内容
    private GridView gvHistory;
    private HistoryContentAdapter historyContentAdapter;

    //有色金属品种
    private MetalBreedModel metalBreedModel;
    private MetalBreedListAdapter metalBreedListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_breed_list);
        initView();
        initData();
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        iv_function = (ImageView) findViewById(R.id.iv_function);

        tvTitle.setText("选择品种");

        lv_breed_metal = (NonScrollListView) findViewById(R.id.lv_breed_metal);
        // historyView is inflated with a null parent, so it stands alone until addHeaderView
        // attaches it to lv_breed_metal; gvHistory is looked up inside it rather than in the
        // activity layout.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        historyView = inflater.inflate(R.layout.layout_breed_history, null);
        gvHistory = (GridView) historyView.findViewById(R.id.gv_hot_content);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //打电话
        iv_function.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tools.makeCall(BreedListActivity.this,
                        getResources().getString(R.string.app_phonenumber));
            }
        });

        gvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Grid position i indexes breedLogs directly, because updateView builds the grid
                // items from breedLogs in the same order. The Breed is posted under the tag
                // "choose_breed_to_update", so only subscribers registered for that tag receive
                // it, and then the screen closes.
                MetalBreedModel.Son son = breedLogs.get(i);
                EventBus.getDefault().post(new Breed(son.getId(), son.getName()), "choose_breed_to_update");
                finish();
            }
        });
    }

    private void initData() {
        ferroalloysAO = new FerroalloysAOImpl(this, this);
        // Starts the breed request with the market-breed URL held by the Config singleton; the
        // grid and list are only filled later, in updateView.
        ferroalloysAO.getThjBreed(Config.getInstance(this).getURL_getThjMarketBreed());
    }

    /**
     * 动态变更历史浏览高度
     *
     * @param breedLogs
     */
    private void addHotContentToList(List<MetalBreedModel.Son> breedLogs) {
        if (breedLogs != null) {
            // Rounds the item count up to whole rows of four, then allows 40 dp per row plus 15 dp
            // between rows: 9 breeds give (9 + 3) / 4 = 3 rows and 3 * 40 + 2 * 15 = 150 dp, which
            // is converted to pixels for the grid's fixed height.
            int rows = (breedLogs.size() + 4 - 1) / 4;
            int height = (rows * 40) + ((rows - 1) * 15);
            int dp2px = DensityUtils.dp2px(this, height);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px);
            gvHistory.setLayoutParams(linearParams);
        }
        // The header is added even when breedLogs is null, just without the resize; updateView
        // calls this before it sets the list adapter.
        lv_breed_metal.addHeaderView(historyView);
    }

    @Override
    public void updateView(BaseModel baseModel) {
        // The cast assumes the AO delivers a MetalBreedModel; breedLogs is kept in a field because
        // the grid's click handler reads it later.
        metalBreedModel = (MetalBreedModel) baseModel;

        breedLogs = metalBreedModel.getBreedLogs();

        List<HistoryItemModel> historys = new ArrayList<>();
        // The null check sits in the loop condition, so a missing log list gives an empty grid
        // instead of an exception.
        for (int i = 0; breedLogs != null && i < breedLogs.size(); i++) {
            HistoryItemModel itemModel = new HistoryItemModel(breedLogs.get(i).getId(), breedLogs.get(i).getName());
            historys.add(itemModel);
        }
        //历史浏览
        historyContentAdapter = new HistoryContentAdapter(this, R.layout.hot_content_item, historys);
        gvHistory.setAdapter(historyContentAdapter);

        //动态修改历史浏览高度
        addHotContentToList(breedLogs);

        //品种列表
        metalBreedListAdapter = new MetalBreedListAdapter(this, metalBreedModel.getBreeds());
        // The group list gets getBreeds() as is and is set after addHotContentToList, so the
        // header is already in place when the adapter is attached.
        lv_breed_metal.setAdapter(metalBreedListAdapter);
    }

    /**
     * These IListViewInterface callbacks are empty, so this screen shows no empty-data view,
     * loading dialog or failure handling of its own.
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
        // Cancels the AO's request before the activity is torn down; the null check covers a
        // destroy that happens before initData assigned the AO.
        if (ferroalloysAO!=null){
            ferroalloysAO.cancelRequest();
        }
        super.onDestroy();
    }

}
