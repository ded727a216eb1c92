/*
 * Lists the user's customized market tables, fetched through MrAOImpl when the view is created and
 * again on pull-to-refresh. Replies come back through updateView, which either rebuilds the list
 * from a new GetCustomizationModel or, for the subscriptionMarket reply, only redraws it. Every
 * reply also ends the refresh state through onLoad. Tapping a row opens that table in
 * PriceActivity; a long press asks for confirmation, drops the row locally and then sends
 * subscriptionMarket for its table id.
 */
package com.milalin.android.steelphone.view.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.impl.MrAOImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.GetCustomizationModel;
import com.milalin.android.steelphone.utils.TimeUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.activity.PriceActivity;
import com.milalin.android.steelphone.view.adapter.CustomizationAdapter;
import com.milalin.android.steelphone.view.interview.IListViewInterface;
import com.milalin.android.steelphone.view.ui.ListView.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PriceFragment extends BaseFragment implements IListViewInterface,
        XListView.IXListViewListener, AbsListView.OnScrollListener {
    private View view;
    private XListView listView_price;
    private TextView tv_tag;
    private CustomizationAdapter mAdapter;
    /**
     * Holds the list last handed to the adapter. updateView clears it, then points it at the newly
     * received list.
     */
    private List<GetCustomizationModel.Tables> tables = new ArrayList<GetCustomizationModel.Tables>();
    private Intent intent;
    private MrAOImpl mraoImpl;
    private ProgressDialog dialog;
    /**
     * Last table reply. Row clicks and deletions index into its list, so they rely on a reply
     * having arrived.
     */
    private GetCustomizationModel articlesData;
    private Context mContext;


    private final static String TAG = "PriceFragment";
    private static final boolean DEBUG = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initview needs only the inflated view. The request is sent last, after the dialog and
        // MrAOImpl exist.
        view = inflater.inflate(R.layout.fragment_jiage, container, false);
        initview();
        mContext = getActivity();
        dialog = Tools.createProgressDialog(getActivity());
        // 获取用户定制的表格
        mraoImpl = new MrAOImpl(getActivity(), this);
        mraoImpl.getSubMarketTable();
        return view;
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG); //统计页面
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onDestroy() {
        if (mraoImpl != null) {
            // Cancels pending requests so no reply reaches updateView after the fragment is gone.
            mraoImpl.cancelRequest();
        }
        super.onDestroy();
    }

    private boolean isRefresh = true;

    private void initview() {
        listView_price = (XListView) view.findViewById(R.id.listView_price);
        listView_price.setDividerHeight(0);
        listView_price.setXListViewListener(this);
        // The footer is hidden and onLoadMore does nothing, so the list only supports refresh.
        listView_price.hideFooter(true);
        tv_tag = (TextView) view.findViewById(R.id.tv_tag);
        listView_price.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Position 0 is not a table row, so positions are shifted by one: e.g. position 3
                // opens table index 2.
                if (position > 0) {
                    intent = new Intent(getActivity(), PriceActivity.class);
                    intent.putExtra("tableId", articlesData.getTables().get(position - 1)
                            .getId());
                    intent.putExtra("tableName", articlesData.getTables().get(position - 1)
                            .getName());
                    startActivity(intent);
                }
            }

        });

        listView_price.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
                                           int arg2, long arg3) {

                // Uses the same one-row shift as clicks. Returning true consumes the long press,
                // so no click follows it.
                if (arg2 > 0) {
                    showDelDialog(arg2 - 1);
                }
                return true;
            }
        });

    }

    private void showDelDialog(final int position) {
        Tools.commonDialogTwoBtn(getActivity(), "提示", "是否删除本条消息?", "是", "否",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        switch (id) {
                            case DialogInterface.BUTTON_NEGATIVE:
                                dialog.dismiss();
                                break;
                            case DialogInterface.BUTTON_POSITIVE:
                                // The id is read before the entry leaves the list, because the
                                // request after removal still needs it.
                                String tableId = articlesData.getTables()
                                        .get(position).getId();
                                // An empty specs value is sent together with the table id.
                                String specs = "";
                                // The row is dropped from the model's list and the adapter is
                                // notified before the request is sent, so the list changes without
                                // waiting for the reply.
                                articlesData.getTables().remove(
                                        articlesData.getTables().remove(position));
                                mAdapter.notifyDataSetChanged();
                                dialog.dismiss();
                                mraoImpl.subscriptionMarket(tableId, specs);
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    @Override
    public void updateView(BaseModel data) {
        // This reply only redraws, because the list was already changed when the row was deleted.
        if (data.getRequestid().equals("subscriptionMarket")) {
            mAdapter.notifyDataSetChanged();
        } else {
            articlesData = (GetCustomizationModel) data;

            // An empty result shows the tag and hides the list. A non-empty one hides the tag and
            // shows the list again.
            if (articlesData.getTables().size() <= 0) {
                tv_tag.setVisibility(View.VISIBLE);
                listView_price.setVisibility(View.GONE);

            } else {
                tv_tag.setVisibility(View.GONE);
                listView_price.setVisibility(View.VISIBLE);
            }

            // Clearing first empties the previous reply's list object, then the field takes the
            // new list, and a new adapter is set each time.
            tables.clear();
            tables = articlesData.getTables();
            mAdapter = new CustomizationAdapter(getActivity(), tables);
            listView_price.setAdapter(mAdapter);
        }
        // Runs for both kinds of reply, so a pull-to-refresh always stops and shows the current
        // time as its refresh time.
        onLoad();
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
    public void onRefresh() {
        // Sends the same request as onCreateView, and its reply goes through updateView like the
        // first one.
        isRefresh = true;
        mraoImpl.getSubMarketTable();

    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void isShowNoDataView(boolean isShow) {
    }

    @Override
    public void onLoad() {
        listView_price.setRefreshTime(TimeUtils.getCurrentTimeInString());
        listView_price.stopRefresh();
        listView_price.stopLoadMore();

    }

    @Override
    public void failRollBack() {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
