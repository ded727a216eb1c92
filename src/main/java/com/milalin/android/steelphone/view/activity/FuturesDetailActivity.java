/*
 * Shows the detail rows for one futures contract, chosen by the exchange name, contract name and
 * code passed in the launching intent. onCreate binds the views and reads those extras, and
 * initData creates an adapter with no data and requests the detail URL built from the code.
 * updateView then hands the returned futures list to the adapter. Pull-to-refresh on the XListView
 * repeats the same request, and onLoad ends the refresh animation. Touches on both the list and
 * the fixed header are forwarded to the header's horizontal scroll view.
 */
package com.milalin.android.steelphone.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.IFuturesDetail;
import com.milalin.android.steelphone.ao.impl.FuturesDetailImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.FuturesDetailModel;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.utils.TimeUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.adapter.FuturesDetailAdapter;
import com.milalin.android.steelphone.view.interview.IListViewInterface;
import com.milalin.android.steelphone.view.ui.ListView.XListView;

import java.util.ArrayList;

public class FuturesDetailActivity extends BaseActivity implements IListViewInterface,XListView.IXListViewListener{
    private TextView mTitle;
    private ImageView mBack;
    private ImageView iv_function;
    private XListView xListView;
    private ProgressDialog mProgressDialog;
    private IFuturesDetail futuresDetailImpl;
    private FuturesDetailAdapter mAdapter;
    private LayoutInflater inflater;
    private RelativeLayout mHead;
    private FuturesDetailModel futuresDetailModel;

    public ArrayList<FuturesDetailModel.FuturesDetailBean> mSubs = new ArrayList<>();
    public FuturesDetailModel.FuturesDetailBean mFsub;

    private String suoName;
    private String futureName;
    /**
     * Builds the detail URL for both the first load and every refresh.
     */
    private String futureCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_futuredetail);
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        if (futuresDetailImpl != null) {
            futuresDetailImpl.cancelRequest();
        }
        super.onDestroy();
    }

    private void initViews() {
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mTitle = (TextView) this.findViewById(R.id.tv_title);
        mBack = (ImageView) this.findViewById(R.id.iv_back);
        iv_function = (ImageView) this.findViewById(R.id.iv_function);
        xListView = (XListView) findViewById(R.id.list);
        // The header is made focusable and clickable so that it receives touch events, which its
        // listener forwards to the horizontal scroll view.
        mHead = (RelativeLayout) findViewById(R.id.list_head_view);
        mHead.setFocusable(true);
        mHead.setClickable(true);
        mHead.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

        // Only pull-to-refresh is enabled, so onLoadMore is never needed and stays empty.
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
        xListView.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());

        // The launching intent must carry extras; a missing bundle makes the getString calls below
        // fail, and missing keys show as "null" in the title.
        Intent intent = this.getIntent();
        // 获取该Bundle对象
        Bundle bundle = intent.getExtras();
        suoName = bundle.getString("suoName");
        futureName = bundle.getString("futuresName");
        futureCode = bundle.getString("futuresCode");
        mTitle.setText(suoName +" - "+futureName);
        mBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FuturesDetailActivity.this.finish();
            }
        });
        iv_function.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Tools.makeCall(FuturesDetailActivity.this,FuturesDetailActivity.this.getResources().getString(R.string.app_phonenumber));
            }
        });
    }

    private void initData() {
        // The adapter starts with no data and gets the header view, and is filled later by
        // updateData once the request returns.
        mAdapter = new FuturesDetailAdapter(null,inflater,mHead);
        xListView.setAdapter(mAdapter);
        futuresDetailImpl = new FuturesDetailImpl(this);
        String url = Config.getInstance(this).getURL_getFutureDetail(futureCode);
        futuresDetailImpl.getFuturesDetailData(url);
    }

    @Override
    public void updateView(BaseModel data) {
        futuresDetailModel = (FuturesDetailModel) data;
        // Replaces the adapter's rows with the contract list from the latest response, both after
        // the first load and after a refresh.
        mAdapter.updateData(futuresDetailModel.getFutures());
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void isShowNoDataView(boolean isShow) {

    }

    @Override
    public void onLoad() {
        // 停止刷新的动画，并更新上次刷新的时间
        xListView.stopRefresh();
        // Stamps the header of the list with the current time as the last refresh time.
        xListView.setRefreshTime(TimeUtils.getCurrentTimeInString());
    }

    @Override
    public void onRefresh() {
        // Rebuilds the same URL from futureCode and reuses the loader created in initData.
        String url = Config.getInstance(this).getURL_getFutureDetail(futureCode);
        futuresDetailImpl.getFuturesDetailData(url);
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void failRollBack() {

    }

    // 将列表的触摸事件同步给表头的横向滚动视图
    class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The scroll view is looked up on each touch and given the same event, so dragging the
            // list or the header scrolls the header columns sideways.
            HorizontalScrollView headSrcrollView = (HorizontalScrollView) mHead.findViewById(R.id.horizontalScrollView1);
            headSrcrollView.onTouchEvent(event);
            // Returning false leaves the event unconsumed, so the list or header still handles it
            // as usual.
            return false;
        }
    }


}
