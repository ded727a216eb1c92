/*
 * Paged list of supply and demand entries, filtered by the "function" argument (used as condition)
 * and by channelId. onCreateView asks for page 1, pull-to-refresh starts again from page 1, and
 * scrolling to the last row asks for the next page until the page count from the last response is
 * reached. Responses arrive in updateView, keyed by request id: a list response replaces or
 * extends fastbuys, a finish triggers a refresh, and a delete removes a row from the adapter.
 * failRollBack resets page to the last page that loaded, and tapping an entry with status "1"
 * records a view and opens its details.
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
import android.widget.AdapterView;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.impl.GqAOImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.ListGqModel;
import com.milalin.android.steelphone.utils.TimeUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.activity.GqDetailsActivity;
import com.milalin.android.steelphone.view.adapter.ToBuyFragmentAdapter;
import com.milalin.android.steelphone.view.interview.IListViewInterface;
import com.milalin.android.steelphone.view.ui.ListView.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 求购界面
 */
public class ToBuyFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener,IListViewInterface,View.OnClickListener,
        XListView.IXListViewListener{

    private static final String TAG = "ToBuyFragment";
    private int function;
    private Context mContext;
    private XListView lv_tobuy;
    private View view;
    /**
     * true means the next listGq response replaces the list; false means it is added to the end.
     */
    private boolean isRefresh = true;
    /**
     * The page for the pending or latest request; Request() reads it at call time, so callers set
     * it first.
     */
    private  int page = 1;
    /**
     * page is 1-based and size is 15 items per request. pageNum is the page count from the last
     * response. currentPage is the last page that loaded.
     */
    private int currentPage=1, pageNum = 1, size = 15;

    private GqAOImpl gqAoImpl;
    private List<ListGqModel.FastbuysEntity> fastbuys = new ArrayList<>();
    private ListGqModel listQgdata;
    /**
     * type is fixed at "1", and kind, title and the breed and city fields are never assigned, so
     * requests filter only by channelId and condition.
     */
    private String channelId ="", type = "1", kind = "", condition = "", title = "", breedName="", cityId ="", cityName="";
    private String breedId = "";
    private TextView tv_tag;
    private ProgressDialog mProgressDialog;
    private  ToBuyFragmentAdapter toBuyFragmentAdapter;
    private boolean isEditor = false;
    private boolean isShow = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();

        // The "function" argument becomes the condition filter for every request and also chooses
        // the empty-list message in showTips.
        condition = getArguments().getString("function");
        channelId = getArguments().getString("channelId");

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup  container, Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.fragment_tobuylist, null);

        mContext = getActivity();
        // Created before the first Request() call; the adapter receives the same instance.
        gqAoImpl = new GqAOImpl(getActivity(),this);
        initView(view);
        isRefresh = true;
        page = 1;
        Request();
        toBuyFragmentAdapter = new ToBuyFragmentAdapter(
                fastbuys,
                getActivity(),
                gqAoImpl);

        lv_tobuy.setAdapter(toBuyFragmentAdapter);

        return view;
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Sends page and size as strings. isRefresh must already be set, because updateView uses it to
     * decide whether to replace or append.
     */
    private void Request() {
        gqAoImpl.listGq(
                channelId,
                type,
                kind,
                condition,
                cityId,
                cityName,
                breedId,
                breedName,
                title,
                page + "",
                size + "");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ToBuyFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ToBuyFragment");
    }

    private void initView(View view) {
        tv_tag = (TextView) view.findViewById(R.id.tv_tag);
        lv_tobuy = (XListView) view.findViewById(R.id.lv_tobuy);
        lv_tobuy.setVerticalScrollBarEnabled(false);
        lv_tobuy.setXListViewListener(this);
        lv_tobuy.setPullLoadEnable(true);
        lv_tobuy.setFooterLoadMoreEnabled(true);
        lv_tobuy.setDividerHeight(0);
        // Paging is driven by onScrollStateChanged, since the footer's onLoadMore callback is
        // empty here.
        lv_tobuy.hideFooter(true);
        lv_tobuy.setOnScrollListener(this);
        lv_tobuy.setOnItemClickListener(this);
    }

    @Override
    public void onLoad() {
        // Stops both the pull-refresh and the load-more indicators and stamps the refresh time;
        // updateView calls it after each list response.
        lv_tobuy.setRefreshTime(TimeUtils.getCurrentTimeInString());
        lv_tobuy.stopRefresh();
        lv_tobuy.stopLoadMore();
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 with isRefresh set makes the next response replace the whole list.
        isRefresh = true;
        page = 1;
        Request();
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

        int lastPosition = absListView.getLastVisiblePosition();
        // Acts only when scrolling has stopped with the last row visible. For example, with
        // pageNum 4 and page 4 it shows the last-page toast; with page 2, page becomes 3 and that
        // page is appended.
        if (lastPosition == absListView.getCount() - 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

            if (page >= pageNum) {
                Tools.showToast(
                        getActivity(),
                        "已经是最后一页");
            } else{
                isRefresh = false;
                page++;
                Request();
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Positions are shifted by one against fastbuys, so position 0 has no entry and position 1
        // maps to fastbuys[0]. Only entries with status "1" open the details screen.
        if (position - 1 >=0 && fastbuys.get(position - 1).getStatus().equals("1"))
        {
            // Records a view for the entry before its fields are copied into the details intent.
            gqAoImpl.countGqViews(fastbuys.get(position - 1).getId());
            Intent intent0 = new Intent(mContext, GqDetailsActivity.class);
            intent0.putExtra(
                    "head",
                    fastbuys.get(position - 1).getTitle());
            intent0.putExtra(
                    "time",
                    fastbuys.get(position - 1).getTime());
            intent0.putExtra(
                    "content",
                    fastbuys.get(position - 1).getContent());
            intent0.putExtra(
                    "name",
                    fastbuys.get(position - 1).getName());
            intent0.putExtra(
                    "phonenumber",
                    fastbuys.get(position - 1).getNumber());
            intent0.putExtra(
                    "CityName",
                    fastbuys.get(position - 1).getCityName());
            intent0.putExtra(
                    "Views",
                    fastbuys.get(position - 1).getViews());
            intent0.putExtra(
                    "channelId",
                    channelId);
            intent0.putExtra(
                    "kind",
                    fastbuys.get(position - 1).getType());
            intent0.putExtra(
                    "CityId",
                    fastbuys.get(position - 1).getCityId());
            intent0.putExtra(
                    "BreedId",
                    fastbuys.get(position - 1).getBreedId());
            intent0.putExtra(
                    "BreedName",
                    fastbuys.get(position - 1).getBreedName());
            startActivity(intent0);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void updateView(BaseModel data) {
        if (data.getRequestid().equals("listGq")) {
            listQgdata = (ListGqModel) data;
            // On refresh the list is replaced by the new first page and the adapter is attached
            // again.
            if (isRefresh) {
                fastbuys.clear();
                fastbuys = listQgdata.getFastbuys();
                toBuyFragmentAdapter.updateList(fastbuys);
                lv_tobuy.setAdapter(toBuyFragmentAdapter);
            } else {
                // Loading more adds the new page after the rows already shown.
                fastbuys.addAll(listQgdata.getFastbuys());
                toBuyFragmentAdapter.updateList(fastbuys);
            }

            // pagenum comes back as a string; a non-numeric value makes parseInt throw
            // NumberFormatException here.
            pageNum= Integer.parseInt(listQgdata.getPagenum());
            // Remembered so that failRollBack can return page to this value if the next request
            // fails.
            currentPage = page;

            onLoad();

            // Tests the size of the page just received, not of the whole list.
            if (listQgdata.getFastbuys().size() <= 0) {
                showTips();
            } else {
                tv_tag.setVisibility(View.GONE);
            }

        } else if (data.getRequestid().equals("finishGq")) {
            // After an entry is finished, the list is refreshed from the first page.
            onRefresh();
        } else if (data.getRequestid().contains("deleteGq")) {
            // Matched with contains, not equals, so any request id that includes deleteGq ends up
            // here.
            toBuyFragmentAdapter.deleteGqInPosition();
        } else {
            // Any other request id rebinds the current entries to a new adapter.
            toBuyFragmentAdapter.updateList(fastbuys);
            toBuyFragmentAdapter = new ToBuyFragmentAdapter(
                    fastbuys,
                    getActivity(),
                    gqAoImpl);
            lv_tobuy.setAdapter(toBuyFragmentAdapter);
        }
    }

    @Override
    public void isShowNoDataView(boolean isNoDada) {

    }

    @Override
    public void showDialog() {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void failRollBack() {
        // Goes back to the last page that loaded, so the next scroll asks for the failed page
        // again. Clearing the adapter position to -1 drops any pending per-row action.
        page = currentPage;

        toBuyFragmentAdapter.setPos(-1);
    }

    /**
     * Event-bus handler for the no-data broadcast; it shows the tip only while isShow says this
     * fragment is the visible page.
     */
    @Subscriber(
            tag = "com.milalin.android.steelphone.nodatatips")
    public void showTips(String type) {
        if (isShow) {
            showTips();
            tv_tag.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Keeps isShow in step with the visibility hint, so hidden pages ignore the no-data
        // broadcast.
        if (isVisibleToUser) {
            isShow = true;
        } else {
            isShow = false;
        }
    }

    private void showTips() {
        tv_tag.setVisibility(View.VISIBLE);
        // Conditions "0" and "1" have their own messages, and any other value gets the third one.
        if (condition.equals("0"))
            tv_tag.setText("没有待审核的供求信息");
        else if (condition.equals("1"))
            tv_tag.setText("没有已通过的供求信息");
        else
            tv_tag.setText("没有未通过的供求信息");
    }
}
