/*
 * Shows the market specs of one table, lets the user toggle each spec on or off, and submits the
 * chosen set. onCreate reads the tableId and breedId extras, builds the views and asks the
 * IMarketSpecAO to fetch specs for tableId. Replies arrive in updateView, which tells the fetch
 * reply from the submit reply by its request id. A tap flips an item's subId between "0" (off) and
 * "1" (on), and the confirm button sends the specs of all items not at "0".
 */
package com.milalin.android.steelphone.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.IMarketSpecAO;
import com.milalin.android.steelphone.ao.impl.MarketSpecAOImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.GetMarketSpecModel;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.adapter.MarketSpecAdapter;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class MarketSpecActivity extends BaseActivity implements View.OnClickListener , AdapterView.OnItemClickListener, IBaseViewInterface {

    private static final String TAG = "MarketSpecActivity";
    private static final boolean DEBUG = false;

    private Context mContext;

    private ListView lv_spec;

    //标题栏信息
    private ImageView iv_back;
    private ImageView iv_function;
    private TextView tv_title;
    private TextView tv_btn;

    /**
     * Starts empty so initView can bind an adapter before data arrives; updateView later points
     * this field at the fetched list, which onClick and onItemClick then read.
     */
    private List<GetMarketSpecModel.Specs> list_specs = new ArrayList<>();
    private MarketSpecAdapter marketSpecAdapter;

    private GetMarketSpecModel getMarketSpecModel;

    /**
     * tableId is null if the extra is missing, while breedId is forced to an empty string instead.
     */
    private String tableId = "";
    private String breedId = "";

    private IMarketSpecAO marketSpecAOImpl;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marketspec);
        mContext = this;
        tableId = getIntent().getStringExtra("tableId");
        breedId = getIntent().getStringExtra("breedId") == null ? "" : getIntent().getStringExtra("breedId");

        initView();

        marketSpecAOImpl = new MarketSpecAOImpl(this, this);
        marketSpecAOImpl.getMarketSpec(tableId);
    }

    @Override
    protected void onDestroy() {
        // Asks the AO to cancel its request before teardown; the null check covers an AO that was
        // never created.
        if (marketSpecAOImpl != null){
            marketSpecAOImpl.cancelRequest();
        }
        super.onDestroy();
    }

    private void initView(){
        mProgressDialog = Tools.createProgressDialog(mContext);
        // The dialog is created hidden, and showDialog and dismissDialog toggle it later.
        dismissDialog();

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        iv_function = (ImageView) findViewById(R.id.iv_function);
        iv_function.setVisibility(View.GONE);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("行情定制");

        tv_btn = (TextView) findViewById(R.id.tv_btn);
        tv_btn.setVisibility(View.VISIBLE);
        tv_btn.setOnClickListener(this);
        tv_btn.setText("确定");

        lv_spec = (ListView) findViewById(R.id.lv_spec);
        marketSpecAdapter = new MarketSpecAdapter(mContext, list_specs);
        lv_spec.setAdapter(marketSpecAdapter);
        lv_spec.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_btn:

                // Joins the spec of every item whose subId is not "0", each prefixed with "|||".
                // For selected specs A and C the buffer holds "|||A|||C", and substring(3) strips
                // the first separator to give "A|||C". With nothing selected, specs stays "" and
                // is still submitted.
                if (list_specs != null) {
                    StringBuffer sb = new StringBuffer("");
                    for (int i = 0; i < list_specs.size(); i++) {
                        if (!list_specs.get(i).getSubId().equals("0")) {
                            sb.append("|||" + list_specs.get(i).getSpec());
                        }
                    }

                    String specs = "";
                    if (sb.length() != 0) {
                        specs = sb.substring(3);
                    }

                    marketSpecAOImpl.subscriptionMarket(tableId, specs);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any subId other than "0" counts as selected, so a tap turns it to "0", and a "0" becomes
        // "1"; the adapter is then refreshed with the same list.
        if (!list_specs.get(position).getSubId().equals("0"))
            list_specs.get(position).setSubId("0");
        else
            list_specs.get(position).setSubId("1");

        marketSpecAdapter.refreshData(list_specs);
    }

    //接收网络请求回执
    @Override
    public void updateView(BaseModel data) {
        // A request id of "getMarketSpec" marks the spec fetch; any other reply is treated as a
        // successful submit.
        if (data.getRequestid().equals("getMarketSpec")){
            getMarketSpecModel = (GetMarketSpecModel)data;
            list_specs = getMarketSpecModel.getSpecs();
            // A new adapter is built because list_specs now refers to a different list object than
            // the one the old adapter holds.
            marketSpecAdapter = new MarketSpecAdapter(mContext, list_specs);
            lv_spec.setAdapter(marketSpecAdapter);
        }else{
            Tools.showToast(mContext, "修改成功");
            // Posts breedId under the marketspectoprice tag so subscribers elsewhere can react
            // before this screen closes.
            EventBus.getDefault().post(breedId, "com.milalin.android.steelphone.marketspectoprice");
            finish();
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
