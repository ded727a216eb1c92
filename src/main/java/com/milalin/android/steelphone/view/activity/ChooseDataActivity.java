/*
 * Shows the history dates passed in by the launching screen and, on a tap, posts the chosen date
 * together with the breed id over EventBus, then closes. The breed id and the list both come from
 * intent extras in onCreate; nothing is requested from the network.
 */
package com.milalin.android.steelphone.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.entity.GetMarketModel;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.adapter.ChooseTimeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * @Description : 选择日期
 */
public class ChooseDataActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String TAG = "ChooseTimeActivity";
    private static final boolean DEBUG = false;
    private ListView lv_time;
    private String breedId;
    /**
     * Filled once from the "historymarket" extra; row positions in lv_time index into it.
     */
    private ArrayList<GetMarketModel.HistoryMarkets> list_history = new ArrayList<GetMarketModel.HistoryMarkets>();
    private Context mContext;
    private ChooseTimeAdapter chooseTimeAdapter;
    private ImageView iv_back;
    private TextView tv_title;
    private ImageView iv_function;

    private String mMarketId = "";
    private String mMarketTime = "";
    private String mMarketTime1 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choosetime);
        // The activity must be started with an extras bundle; "breedId" is passed through
        // unchanged in the posted list.
        breedId = getIntent().getExtras().getString("breedId");
        // The callers hand over the history dates of the market shown, to pick one from.
        list_history.addAll((ArrayList<GetMarketModel.HistoryMarkets>) getIntent().getSerializableExtra("historymarket"));
        // The "historymarket" extra must be present, since addAll throws on a null collection.
        mContext = this;
        initView();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_function = (ImageView) findViewById(R.id.iv_function);
        iv_function.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("选择日期");
        lv_time = (ListView) findViewById(R.id.lv_time);
        // The adapter is bound to list_history, which onCreate fills before calling initView, so
        // the rows show at once.
        chooseTimeAdapter = new ChooseTimeAdapter(mContext, list_history);
        lv_time.setAdapter(chooseTimeAdapter);
        lv_time.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_function:
                Tools.makeCall(mContext, getResources().getString(R.string.app_phonenumber));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The chosen history entry is posted under the "choosetimetoprice" tag as [breedId, entry],
        // the form its subscribers read, and the screen closes right after.
        GetMarketModel.HistoryMarkets d = list_history.get(position);
        List<Object> list = new ArrayList<Object>();
        list.add(breedId);
        list.add(d);
        EventBus.getDefault().post(list, "com.milalin.android.steelphone.choosetimetoprice");
        finish();
    }

}
