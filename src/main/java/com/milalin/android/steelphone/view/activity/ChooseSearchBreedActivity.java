/*
 * Lets the user pick a breed in one of three ways: through a three-level tree shown as three
 * columns, from a grid of past picks, or by typing into an auto-complete box. The chosen item is
 * posted on EventBus under a string tag and the activity closes. onCreate builds the views and
 * then asks the AO for breeds with an empty argument. updateView receives the loaded model and
 * fills column one, the history grid and the flat search list. Clicks in columns one and two
 * refill the columns to their right and record the chosen row in onePosition and twoPosition.
 * Column-three clicks read the leaf through those two recorded rows.
 */
package com.milalin.android.steelphone.view.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.IGqAO;
import com.milalin.android.steelphone.ao.impl.GqAOImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.GetGqPublishBreedsModel;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.adapter.ChooseBreedAdapter;
import com.milalin.android.steelphone.view.adapter.CustomArrayAdapter;
import com.milalin.android.steelphone.view.adapter.GqBreedGridAdapter;
import com.milalin.android.steelphone.view.interview.IListViewInterface;
import com.milalin.android.steelphone.view.ui.HotBreedGrid;
import com.milalin.android.steelphone.view.ui.ListView.NonScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 搜索品种
 */
public class ChooseSearchBreedActivity extends BaseActivity implements View.OnClickListener ,AdapterView.OnItemClickListener ,IListViewInterface{

    private ImageView iv_back;
    private ImageView iv_function;
    private TextView tv_title;

    private NonScrollListView lv_one;
    private NonScrollListView lv_two;
    private NonScrollListView lv_three;
    /**
     * Each adapter wraps one of list_name1..3 and is replaced by a new adapter over the same list
     * whenever that list is refilled.
     */
    private ChooseBreedAdapter chooseOneAdapter,chooseTwoAdapter,chooseThreeAdapter;
    private GqBreedGridAdapter historyAdapter;

    private IGqAO gqAOImpl;
    private GetGqPublishBreedsModel getGqPublishBreedsModel;

    private String breedVersionCode = "";
    private String curBreedVersionCode = "";

    private List<GetGqPublishBreedsModel.BreedsEntity> list_breeds = new ArrayList<>();
    private List<GetGqPublishBreedsModel.BreedsEntity.SonEntity> list_son = new ArrayList<>();
    private List<GetGqPublishBreedsModel.BreedsEntity.SonEntity.SonsEntity> list_sons = new ArrayList<>();

    /**
     * Display names for columns one, two and three, cleared and refilled in place so the adapters
     * built on them keep pointing at the live lists.
     */
    private List<String> list_name1 = new ArrayList<>();
    private List<String> list_name2 = new ArrayList<>();
    private List<String> list_name3 = new ArrayList<>();

    /**
     * Rows last picked in columns one and two; column-three clicks index the tree through both, so
     * they must match what columns two and three currently show.
     */
    private int onePosition = 0;
    private int twoPosition = 0;

    private HotBreedGrid historyGrid;
    private List<GetGqPublishBreedsModel.BreedLogs> list_breedLogs = new ArrayList<>();

    private AutoCompleteTextView et_search;
    private CustomArrayAdapter<String> arrayAdapter;
    /**
     * Parallel lists: searchName.get(i) is the name of searchData.get(i), so a chosen name can be
     * mapped back to its entity by index.
     */
    private List<GetGqPublishBreedsModel.BreedsEntity.SonEntity.SonsEntity> searchData = new ArrayList<>();
    private List<String> searchName = new ArrayList<>();
    private ImageView iv_delete;

    private View llt_search;

    private View scrollview;

    private static final boolean DEBUG = false;
    private static final String TAG = "ChooseBreedActivity";

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choosebreed);
        mContext = this;
        initView();
        // The AO gets this activity both as context and as the IListViewInterface that receives
        // results.
        gqAOImpl = new GqAOImpl(this,this);
        gqAOImpl.getGqPublishBreeds("");
    }

    @Override
    protected void onDestroy() {
        // Cancels any request still in flight before the activity is torn down.
        if(gqAOImpl != null){
            gqAOImpl.cancelRequest();
        }
        super.onDestroy();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        scrollview = findViewById(R.id.scrollview);
        scrollview.setVisibility(View.VISIBLE);
        iv_delete = (ImageView) findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(this);
        llt_search = findViewById(R.id.llt_search);
        llt_search.setVisibility(View.VISIBLE);
        et_search = (AutoCompleteTextView) findViewById(R.id.et_search);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_function = (ImageView) findViewById(R.id.iv_function);
        iv_function.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("选择品种");

        lv_one = (NonScrollListView) findViewById(R.id.lv_one);
        lv_one.setOnItemClickListener(this);
        lv_two = (NonScrollListView) findViewById(R.id.lv_two);
        lv_two.setOnItemClickListener(this);
        lv_three = (NonScrollListView) findViewById(R.id.lv_three);
        lv_three.setOnItemClickListener(this);

        chooseOneAdapter = new ChooseBreedAdapter(mContext,list_name1);
        lv_one.setAdapter(chooseOneAdapter);
        chooseTwoAdapter = new ChooseBreedAdapter(mContext,list_name2);
        lv_two.setAdapter(chooseTwoAdapter);
        chooseThreeAdapter = new ChooseBreedAdapter(mContext,list_name3);
        lv_three.setAdapter(chooseThreeAdapter);

        historyGrid = (HotBreedGrid) findViewById(R.id.historyGridView);
        historyAdapter = new GqBreedGridAdapter(mContext,list_breedLogs);
        historyGrid.setAdapter(historyAdapter);
        historyGrid.setOnItemClickListener(this);

        // Starts over the still-empty searchName; initSearchData swaps in a filled adapter once
        // data has loaded.
        arrayAdapter = new CustomArrayAdapter<>(mContext, R.layout.layout_autocompleteview, searchName);

        // AutoCompleteTextView.setOnDismissListener exists only from API 17, so on older devices
        // the tree reappears only when the text becomes blank.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            et_search.setOnDismissListener(new AutoCompleteTextView.OnDismissListener() {
                @Override
                public void onDismiss() {
                    scrollview.setVisibility(View.VISIBLE);
                }
            });
        }
        et_search.setAdapter(arrayAdapter);
        et_search.setDropDownBackgroundResource(R.color.bg_white);
        et_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts rows of the filtered drop-down, not the full list, so the shown
                // name is looked up in searchName; e.g. if the filter shows only the name at index
                // 5, searchData.get(5) is posted. With duplicate names the first match wins.
                GetGqPublishBreedsModel.BreedsEntity.SonEntity.SonsEntity data = searchData.get(searchName.indexOf(parent.getItemAtPosition(position)));
                EventBus.getDefault().post(data,
                        "com.milalin.android.steelphone.choosebreedsupplypublish");
                finish();
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While text is non-blank the tree and history are hidden (INVISIBLE keeps their
                // space) so only the drop-down shows; blank text brings them back and hides the
                // clear button.
                if(!StringUtils.isBlank(s.toString())){
                    iv_delete.setVisibility(View.VISIBLE);
                    scrollview.setVisibility(View.INVISIBLE);
                }else{
                    iv_delete.setVisibility(View.GONE);
                    scrollview.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_function:
                Tools.makeCall(mContext, getResources().getString(R.string.app_phonenumber));
                break;
            case R.id.iv_delete:
                // Setting empty text fires onTextChanged, which hides this button and shows the
                // scroll view again.
                et_search.setText("");
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // All three columns and the history grid share this listener, so the clicked view's id
        // decides the branch.
        switch (parent.getId()){
            case R.id.lv_one:
                chooseOneAdapter.setSelectPos(position);
                onePosition = position;
                // Column three is emptied as well, so a third column left over from an earlier
                // pick is not shown; it stays empty until a row in column two is chosen.
                list_name2.clear();
                list_name3.clear();
                for (int i = 0; i < list_breeds.get(position).getSon().size(); i++){
                    list_name2.add(list_breeds.get(position).getSon().get(i).getName());
                }
                chooseTwoAdapter = new ChooseBreedAdapter(mContext,list_name2);
                lv_two.setAdapter(chooseTwoAdapter);
                chooseThreeAdapter = new ChooseBreedAdapter(mContext,list_name3);
                lv_three.setAdapter(chooseThreeAdapter);
                break;
            case R.id.lv_two:
                chooseTwoAdapter.setSelectPos(position);
                twoPosition = position;
                list_name3.clear();
                // Uses onePosition from the last column-one click to find the second-level entry
                // at this row.
                for (int i = 0; i < list_breeds.get(onePosition).getSon().get(position).getSon().size(); i++){
                    list_name3.add(list_breeds.get(onePosition).getSon().get(position).getSon().get(i).getName());
                }
                chooseThreeAdapter = new ChooseBreedAdapter(mContext,list_name3);
                lv_three.setAdapter(chooseThreeAdapter);
                break;
            case R.id.lv_three:
                // Leaf at path (onePosition, twoPosition, position), posted under the same tag as
                // an auto-complete pick.
                GetGqPublishBreedsModel.BreedsEntity.SonEntity.SonsEntity data = list_breeds.get(onePosition).
                        getSon().get(twoPosition).getSon().get(position);
                EventBus.getDefault().post(data,
                        "com.milalin.android.steelphone.choosebreedsupplypublish");
                finish();
                break;
            case R.id.historyGridView:
                // History entries are BreedLogs, not tree leaves, so they go out under a separate
                // tag.
                GetGqPublishBreedsModel.BreedLogs breedLogs = list_breedLogs.get(position);
                EventBus.getDefault().post(breedLogs,
                        "com.milalin.android.steelphone.choosebreedsupplypublishhistory");
                finish();
                break;
        }
    }

    /**
     * Rebuilds column one from the top level of list_breeds, one name per entry in the same order,
     * so row i maps to list_breeds.get(i).
     */
    private void loadListData(){
        list_name1.clear();
        for (int i = 0; i < list_breeds.size(); i++){
            list_name1.add(list_breeds.get(i).getName().toString());
        }
        chooseOneAdapter = new ChooseBreedAdapter(mContext,list_name1);
        lv_one.setAdapter(chooseOneAdapter);
    }

    /**
     * Flattens every third-level entry in tree order i, j, k; e.g. A{a1{x,y}} and B{b1{z}} give
     * searchName [x, y, z]. It appends to whatever the lists already hold.
     */
    private void initSearchData(){
        for(int i = 0; i < list_breeds.size(); i++ ){
            for (int j = 0; j < list_breeds.get(i).getSon().size(); j++){
                for (int k = 0; k < list_breeds.get(i).getSon().get(j).getSon().size(); k++){
                    searchData.add(list_breeds.get(i).getSon().get(j).getSon().get(k));
                    searchName.add(list_breeds.get(i).getSon().get(j).getSon().get(k).getName());
                }
            }
        }
        arrayAdapter = new CustomArrayAdapter<>(mContext, R.layout.layout_autocompleteview, searchName);
        et_search.setAdapter(arrayAdapter);
    }

    /**
     * These IListViewInterface callbacks do nothing here; no loading dialog or empty view is
     * shown.
     */
    @Override
    public void showDialog() {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void onLoad() {

    }

    @Override
    public void isShowNoDataView(boolean isShow) {

    }

    @Override
    public void failRollBack() {

    }

    @Override
    public void updateView(BaseModel data) {
        // The cast expects the AO to deliver a GetGqPublishBreedsModel. list_breeds must be
        // replaced before loadListData and initSearchData, which both read it.
        getGqPublishBreedsModel = (GetGqPublishBreedsModel) data;
        list_breeds = getGqPublishBreedsModel.getBreeds();
        loadListData();
        list_breedLogs = getGqPublishBreedsModel.getBreedLogs();
        historyAdapter = new GqBreedGridAdapter(mContext,list_breedLogs);
        historyGrid.setAdapter(historyAdapter);
        initSearchData();
    }
}
