/*
 * Shows a three-column breed picker and a grid of recently chosen breeds, and hands the user's
 * pick to other screens over EventBus before closing. On create it reuses the breed tree cached as
 * JSON in shared preferences when the stored and current breed version codes match and the cache
 * is not empty. Otherwise it requests the tree from the network, and in every case it requests the
 * history log. Responses arrive in updateView, which caches a fresh tree with its version and then
 * fills the first column. Clicking column one fills column two and empties column three, clicking
 * column two fills column three, and the indexes saved from those clicks locate the item posted
 * when column three is clicked.
 */
package com.milalin.android.steelphone.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.IChooseBreedAO;
import com.milalin.android.steelphone.ao.impl.ChooseBreedAOImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.GetMarketBreedModel;
import com.milalin.android.steelphone.entity.GetSelectBreedLogModel;
import com.milalin.android.steelphone.utils.PreferencesUtils;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.adapter.BreedGridAdapter;
import com.milalin.android.steelphone.view.adapter.ChooseBreedAdapter;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;
import com.milalin.android.steelphone.view.ui.HotBreedGrid;
import com.milalin.android.steelphone.view.ui.ListView.NonScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * @Description : 选择品种
 * @类名 ：ChooseBreedActivity
 */
public class ChooseBreedActivity extends BaseActivity implements
        View.OnClickListener, IBaseViewInterface, AdapterView.OnItemClickListener {
    private static final String TAG = ChooseBreedActivity.class.getSimpleName();
    private static final boolean DEBUG = false;
    private Context mContext;
    private ImageView iv_back;
    private TextView tv_title;
    private ImageView iv_function;
    private ProgressDialog mProgressDialog;
    /**
     * Created in onCreate with this screen as its view and used for both the breed-tree and the
     * history requests; its pending requests are cancelled in onDestroy.
     */
    private IChooseBreedAO iChooseBreedAOImpl;
    private GetMarketBreedModel getMarketBreedModel;
    private GetSelectBreedLogModel getSelectBreedLogModel;
    private HotBreedGrid historyGrid;
    private NonScrollListView lv_one, lv_two, lv_three;
    private ChooseBreedAdapter chooseOneAdapter, chooseTwoAdapter, chooseThreeAdapter;
    private BreedGridAdapter historyAdapter;

    Gson gson = new Gson();
    /**
     * Both codes are read from preferences by checkBreedVersion; curBreedVersionCode is the value
     * written back as the cached tree's version when a fresh tree arrives.
     */
    private String breedVersionCode = "";
    private String curBreedVersionCode = "";

    /**
     * list_breeds holds the top-level breeds of the loaded tree, each with son lists that in turn
     * hold sons; the three name lists below are what the three column adapters display, one per
     * tree level.
     */
    private List<GetMarketBreedModel.Breeds> list_breeds = new ArrayList<GetMarketBreedModel.Breeds>();
    private List<GetMarketBreedModel.Breeds.Son> list_son = new ArrayList<GetMarketBreedModel.Breeds.Son>();
    private List<GetMarketBreedModel.Breeds.Son.Sons> list_sons = new ArrayList<GetMarketBreedModel.Breeds.Son.Sons>();
    private List<String> list_name1 = new ArrayList<String>();
    private List<String> list_name2 = new ArrayList<String>();
    private List<String> list_name3 = new ArrayList<String>();

    /**
     * Indexes of the last click in column one and column two. Both start at 0 and are read to walk
     * down the tree when a column-two or column-three item is clicked.
     */
    private int onePosition = 0;
    private int twoPosition = 0;

    /**
     * History entries shown in the grid; a grid click reads an entry from this list by position.
     */
    private List<GetSelectBreedLogModel.BreedLogs> list_breedLogs = new ArrayList<GetSelectBreedLogModel.BreedLogs>();
    /**
     * Raw breed-tree JSON read from the preference cache.
     */
    private String breedData = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choosebreed);
        mContext = this;
        iChooseBreedAOImpl = new ChooseBreedAOImpl(this, this);
        initView();
        // A failed version check (either code empty, or the two differ) always loads the tree from
        // the network; a match uses the cache, and still falls back to the network if the cached
        // JSON is empty.
        if (!checkBreedVersion()) {
            iChooseBreedAOImpl.getMarketBreed();
        } else {
            breedData = PreferencesUtils.getString(mContext, "com.milalin.android.steelphone.breed", "");
            if (!TextUtils.isEmpty(breedData)) {
                // Parses the JSON that updateView stored back into the same model type, so the
                // cache path and the network path feed loadListData in the same way.
                getMarketBreedModel = gson.fromJson(breedData, GetMarketBreedModel.class);
                list_breeds = getMarketBreedModel.getBreeds();
                loadListData();
            } else {
                iChooseBreedAOImpl.getMarketBreed();
            }
        }
        // The history grid is requested on every open, whichever path loaded the tree.
        iChooseBreedAOImpl.getSelectBreedLog();
    }

    @Override
    protected void onDestroy() {
        // Cancels outstanding requests as the screen is torn down.
        if (iChooseBreedAOImpl != null)
            iChooseBreedAOImpl.cancelRequest();
        super.onDestroy();
    }

    private void initView() {
        // The progress dialog is created and dismissed at once so it starts hidden; showDialog and
        // dismissDialog toggle it later.
        mProgressDialog = Tools.createProgressDialog(mContext);
        dismissDialog();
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

        // Each column adapter is bound to its own name list; later steps clear or refill those
        // lists and bind new adapters to show the new contents.
        chooseOneAdapter = new ChooseBreedAdapter(mContext, list_name1);
        lv_one.setAdapter(chooseOneAdapter);

        chooseTwoAdapter = new ChooseBreedAdapter(mContext, list_name2);
        lv_two.setAdapter(chooseTwoAdapter);

        chooseThreeAdapter = new ChooseBreedAdapter(mContext, list_name3);
        lv_three.setAdapter(chooseThreeAdapter);

        historyGrid = (HotBreedGrid) findViewById(R.id.historyGridView);
        historyAdapter = new BreedGridAdapter(mContext, list_breedLogs);
        historyGrid.setAdapter(historyAdapter);
        // The grid and all three columns share onItemClick, which tells them apart by the parent
        // view's id.
        historyGrid.setOnItemClickListener(this);
    }

    private boolean checkBreedVersion() {
        breedVersionCode = PreferencesUtils.getString(mContext, "com.milalin.android.steelphone.breedVersionCode");
        curBreedVersionCode = PreferencesUtils.getString(mContext, "com.milalin.android.steelphone.curBreedVersionCode");
        // Gives true only when both codes are non-empty and equal. Example: "3" and "3" give true;
        // an empty stored code gives false whatever the current one is; "3" and "4" give false.
        return !(StringUtils.isEmpty(breedVersionCode)
                || StringUtils.isEmpty(curBreedVersionCode))
                && breedVersionCode.equals(curBreedVersionCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_function:
                // Dials the support number taken from the string resources.
                Tools.makeCall(mContext, getResources().getString(R.string.app_phonenumber));
                break;
        }
    }

    private void loadListData() {
        // Column one is rebuilt from the top-level breed names in order, so row i matches
        // list_breeds index i, which onItemClick relies on.
        list_name1.clear();
        for (int i = 0; i < list_breeds.size(); i++) {
            list_name1.add(list_breeds.get(i).getName().toString());

        }
        chooseOneAdapter = new ChooseBreedAdapter(mContext, list_name1);
        lv_one.setAdapter(chooseOneAdapter);
    }

    @Override
    public void updateView(BaseModel data) {
        // Responses are told apart by request id: "getMarketBreed" carries the breed tree, and any
        // other id is handled as the history log.
        if (data.getRequestid().equals("getMarketBreed")) {
            getMarketBreedModel = (GetMarketBreedModel) data;

            //品种数据缓存到sp
            String breedStr = gson.toJson(getMarketBreedModel);
            // Storing the tree JSON and then curBreedVersionCode as the stored version lets the
            // next checkBreedVersion match, so the next open reads this cache instead of the
            // network.
            PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.breed", breedStr);

            //品种版本缓存到sp
            PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.breedVersionCode", curBreedVersionCode);

            list_breeds = getMarketBreedModel.getBreeds();
            loadListData();
        } else {
            // Replaces the history list with the response's logs and binds a new grid adapter to
            // it, since the old adapter still holds the previous list.
            getSelectBreedLogModel = (GetSelectBreedLogModel) data;
            list_breedLogs = getSelectBreedLogModel.getBreedLogs();
            historyAdapter = new BreedGridAdapter(mContext, list_breedLogs);
            historyGrid.setAdapter(historyAdapter);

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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.historyGridView:
                // A history click posts the chosen log under its own tag and closes the screen.
                GetSelectBreedLogModel.BreedLogs breedLogs = list_breedLogs.get(position);
                EventBus.getDefault().post(breedLogs, "com.milalin.android.steelphone.choosebreedtoptoprice");
                finish();
                break;
            case R.id.lv_one:
                // Highlights the row, remembers its index, fills column two with that breed's son
                // names and leaves column three empty. Example: clicking row 1 shows the names of
                // list_breeds[1]'s sons and clears any earlier third-level names.
                chooseOneAdapter.setSelectPos(position);
                onePosition = position;
                list_name2.clear();
                list_name3.clear();
                for (int i = 0; i < list_breeds.get(position).getSon().size(); i++) {
                    list_name2.add(list_breeds.get(position).getSon().get(i).getName());
                }
                chooseTwoAdapter = new ChooseBreedAdapter(mContext, list_name2);
                lv_two.setAdapter(chooseTwoAdapter);
                chooseThreeAdapter = new ChooseBreedAdapter(mContext, list_name3);
                lv_three.setAdapter(chooseThreeAdapter);
                break;
            case R.id.lv_two:
                chooseTwoAdapter.setSelectPos(position);
                twoPosition = position;
                list_name3.clear();
                // Uses onePosition from the earlier column-one click; with the default 0 the first
                // top-level breed is used.
                for (int i = 0; i < list_breeds.get(onePosition).getSon().get(position).getSon().size(); i++) {
                    list_name3.add(list_breeds.get(onePosition).getSon().get(position).getSon().get(i).getName());
                }
                chooseThreeAdapter = new ChooseBreedAdapter(mContext, list_name3);
                lv_three.setAdapter(chooseThreeAdapter);
                break;
            case R.id.lv_three:
                // Walks the tree with the two saved indexes plus this row. Example: onePosition 1,
                // twoPosition 2 and position 0 post list_breeds[1].son[2].son[0].
                GetMarketBreedModel.Breeds.Son.Sons data = list_breeds.get(onePosition).getSon().get(twoPosition).getSon().get(position);
                // Posted under a different tag from the history pick, so subscribers can tell the
                // two kinds of choice apart.
                EventBus.getDefault().post(data, "com.milalin.android.steelphone.choosebreedbottomtoprice");
                finish();
                break;
        }
    }
}
