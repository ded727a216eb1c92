/*
 * Shows the account balance and total together with a pageable list of payment records, plus
 * buttons for membership payment and invoice requests. onCreateView wires the list and ends with
 * onRefresh, which requests page 1 with a page size of 15 through InpoursImpl; scrolling to the
 * bottom requests later pages. updateView accepts only "getCashDetail" results: it replaces or
 * appends rows according to isRefresh, then fills the sum and balance texts and stores the page
 * count. The invoice button reads the balance back from tv_money, so its check depends on a result
 * having been shown. Two EventBus subscribers reload the list from page 1.
 */
package com.milalin.android.steelphone.view.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.impl.InpoursImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.GetPaymentRecordsModel;
import com.milalin.android.steelphone.utils.TimeUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.activity.InvoiceActivity;
import com.milalin.android.steelphone.view.activity.OnlinpayActivity;
import com.milalin.android.steelphone.view.adapter.InpoursAdapter;
import com.milalin.android.steelphone.view.interview.IListViewInterface;
import com.milalin.android.steelphone.view.ui.ListView.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 余额
 *
 */
public class OrderFragment extends BaseFragment implements AbsListView.OnScrollListener, XListView.IXListViewListener, View.OnClickListener, IListViewInterface {

    private static final boolean DEBUG = false;
    private static final String TAG = "OrderFragment";
    private ProgressDialog dialog;
    private View view;
    private List<GetPaymentRecordsModel.Inpours> inpours = new ArrayList<>();
    private XListView paymentcords_listview;
    private TextView tv_money, tv_sum, tv_xianjin;
    private InpoursAdapter mAdapter;
    private Context mContext;
    private int page = 1;
    /**
     * Total page count from the latest response; paging stops once page reaches it.
     */
    private int pageNum;
    private Button bt_vip, bt_fapiao;
    private Intent intent;
    private InpoursImpl impl;
    private GetPaymentRecordsModel paymentRecordsData;
    /**
     * Value of page saved just before a load-more step, so that failRollBack can restore it.
     */
    private int currentPage;
    private int size;
    /**
     * True when the next result should replace the rows, false when it should be appended.
     */
    private boolean isRefresh = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.address_list, container, false);
        mContext = getActivity();
        paymentcords_listview = (XListView) view.findViewById(R.id.paymentcords_listview);
        tv_sum = (TextView) view.findViewById(R.id.tv_sum);
        initView(view);
        bt_vip = (Button) view.findViewById(R.id.bt_vip);
        tv_xianjin = (TextView) view.findViewById(R.id.tv_xianjin);

        bt_vip.setOnClickListener(this);

        bt_fapiao = (Button) view.findViewById(R.id.bt_fapiao);
        bt_fapiao.setOnClickListener(this);
        paymentcords_listview.setDividerHeight(0);
        // impl must exist before the onRefresh call below, because request() uses it directly.
        impl = new InpoursImpl(this, getActivity());
        paymentcords_listview.hideFooter(true);
        paymentcords_listview.setXListViewListener(this);
        paymentcords_listview.setPullLoadEnable(true);
        paymentcords_listview.setFooterLoadMoreEnabled(true);
        paymentcords_listview.setOnScrollListener(this);
        paymentcords_listview.hideFooter(true);
        // Loads the first page as soon as the view is built.
        onRefresh();
        return view;
    }

    private void request() {
        // Every request asks for 15 records per page.
        size = 15;
        impl.getInpours(page + "", size + "");
    }

    @Override
    public void onDestroy() {
        if (impl != null) {
            impl.cancelRequest();
        }
        super.onDestroy();
    }

    private void initView(View view1) {


        // Reads from the field view rather than the parameter; both hold the same inflated layout
        // because onCreateView assigns view first.
        tv_money = (TextView) view.findViewById(R.id.tv_money);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_vip:
                // 开通会员
                intent = new Intent(mContext, OnlinpayActivity.class);
                startActivity(intent);
                break;
            case R.id.bt_fapiao:
                // 发票申请

                String money = tv_money.getText().toString();
                // Opens the invoice screen only for a balance of at least 600: an empty text or
                // "599.5" shows the too-low dialog, while "600" passes with the text under "key".
                // Float.parseFloat throws NumberFormatException on any other non-numeric text.
                if (money.equals("") || !(Float.parseFloat(money) >= 600)) {
                    Tools.commonDialogOneBtn(mContext, "", getResources().getString(R.string.i_too_low), getResources().getString(R.string.dialog_iknow));
                } else {
                    intent = new Intent(mContext, InvoiceActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("key", money);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void updateView(BaseModel data) {
        // Results with any other request id are ignored.
        if (data.getRequestid().equals("getCashDetail")) {
            paymentRecordsData = (GetPaymentRecordsModel) data;
            // A null or empty record list hides the list and shows tv_xianjin instead.
            if (paymentRecordsData.getInpours() == null || paymentRecordsData.getInpours().size() <= 0) {
                tv_xianjin.setVisibility(View.VISIBLE);
                paymentcords_listview.setVisibility(View.GONE);
            } else {
                tv_xianjin.setVisibility(View.GONE);
                paymentcords_listview.setVisibility(View.VISIBLE);
            }
            // With a null record list neither branch runs, so the existing rows and adapter stay
            // as they were.
            if (isRefresh && paymentRecordsData.getInpours() != null) {
                inpours.clear();
                inpours = paymentRecordsData.getInpours();
                mAdapter = new InpoursAdapter(inpours, mContext);
                paymentcords_listview.setAdapter(mAdapter);
            } else if (!isRefresh && paymentRecordsData.getInpours() != null) {
                inpours.addAll(paymentRecordsData.getInpours());
                mAdapter.updateData(inpours);
            }
            tv_sum.setText(paymentRecordsData.getSum());
            tv_money.setText(paymentRecordsData.getRest());
            // Integer.parseInt throws NumberFormatException if the page count is not a plain
            // integer.
            pageNum = Integer.parseInt(paymentRecordsData.getPagenum());
            // Stops the refresh and load-more indicators once the result is applied.
            onLoad();
        }
    }

    /**
     * Both event handlers reload the balance list from the first page, and the result replaces
     * the shown rows.
     */
    @Subscriber(tag = "update_score")
    private void updateScore(String[] updateInfo) {
        onRefresh();
    }

    @Subscriber(tag = "inform")
    private void updateSsm(String updateInfo) {
        onRefresh();
    }

    @Override
    public void onLoad() {
        paymentcords_listview.setRefreshTime(TimeUtils.getCurrentTimeInString());
        paymentcords_listview.stopRefresh();
        paymentcords_listview.stopLoadMore();
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        page = 1;
        request();
    }

    @Override
    public void showDialog() {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void failRollBack() {

        // Undoes the page increment from the last load-more step: if page 2 advanced to 3 and that
        // request fails, page returns to 2.
        page = currentPage;

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // On the last page the indicators are stopped, and the last-page toast appears
                // only when there is more than one page. Otherwise, for example, page 1 of 4 saves
                // currentPage 1, moves to page 2, and its rows are appended.
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    if (page >= pageNum) {
                        if (pageNum == 1) {
                            onLoad();
                        } else {
                            onLoad();
                            Tools.showToast(getActivity(), "已经是最后一页");
                        }
                    } else {
                        isRefresh = false;
                        currentPage = page;
                        page++;
                        request();

                    }
                }
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void isShowNoDataView(boolean show) {

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrderFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("OrderFragment");
    }
}
