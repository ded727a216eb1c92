/*
 * Shows the user's interaction messages in a pull-to-refresh XListView and opens a detail screen
 * for the tapped message. onCreateView asks MrAOImpl for listHdComment, and the reply arrives in
 * updateView. updateView replaces mlist, rebinds the adapter, toggles the empty-state text and
 * posts two notice values over EventBus. Pulling down calls onRefresh, which repeats the same
 * request, and onLoad ends the refresh indicator. The item click listener reads mlist, so it sees
 * the rows of the latest reply.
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
import com.milalin.android.steelphone.ao.impl.MrAOImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.InterationModel;
import com.milalin.android.steelphone.utils.TimeUtils;
import com.milalin.android.steelphone.view.activity.InteractionActivity;
import com.milalin.android.steelphone.view.activity.InteractionBackActivity;
import com.milalin.android.steelphone.view.adapter.InteractionAdapter;
import com.milalin.android.steelphone.view.interview.IListViewInterface;
import com.milalin.android.steelphone.view.ui.ListView.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 互动fragment
 */
public class InteractionFragment extends BaseFragment implements IListViewInterface, XListView.IXListViewListener, AbsListView.OnScrollListener {
    private final static String TAG = "InteractionFragment";
    private static final boolean DEBUG = false;
    private final int pageSize = 10;
    private XListView ListView_notifierproplus;
    private InteractionAdapter interactionAdapter;
    private ProgressDialog dialog;
    private View view;
    private Context mContext;
    private int pageNum;
    private boolean isRefresh = true;
    private int page = 1;
    private String type = "1";
    private MrAOImpl MrImpl;
    private TextView tv_tag1;
    private InterationModel InterationModeldata;
    /**
     * Starts empty and is replaced, not appended to, by each listHdComment reply; both the adapter
     * and the click listener index into it.
     */
    private List<InterationModel.appMessage> mlist = new ArrayList<>();

    public static InteractionFragment newInstance() {
        InteractionFragment fragment = new InteractionFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_notifierproplustow, null);
        mContext = getActivity();
        initView();
        //获取互动消息
        MrImpl = new MrAOImpl(mContext, this);
        MrImpl.listHdComment();
        // The first adapter shows whatever mlist holds: empty on first creation, or the last
        // reply's rows when only the view is recreated, because mlist is a field that outlives the
        // view.
        interactionAdapter = new InteractionAdapter(mContext, mlist);
        ListView_notifierproplus.setAdapter(interactionAdapter);
        return view;
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    private void initView() {
        ListView_notifierproplus = (XListView) view.findViewById(R.id.listView_notifierproplus);
        ListView_notifierproplus.setXListViewListener(this);
        // Load-more is switched off and the footer hidden, so only pull-to-refresh issues requests
        // after the first one.
        ListView_notifierproplus.setFooterLoadMoreEnabled(false);
        ListView_notifierproplus.setOnScrollListener(this);
        ListView_notifierproplus.setPullRefreshEnable(true);
        ListView_notifierproplus.hideFooter(true);
        ListView_notifierproplus.setDividerHeight(0);
        tv_tag1 = (TextView) view.findViewById(R.id.tv_tag1);
        ListView_notifierproplus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 减去列表头部占用的位置
                position = position - 1;
                // The header row yields -1 and is ignored; for example, tapping the first message
                // gives position 1, which reads mlist.get(0).
                if (position >= 0) {
                    // Type "0" messages open InteractionBackActivity with only content, result and
                    // audit time; every other type opens InteractionActivity with the full
                    // message.
                    if (mlist.get(position).getType().equals("0")) {
                        Intent intent = new Intent(getActivity(), InteractionBackActivity.class);
                        intent.putExtra("content", mlist.get(position).getContent());
                        intent.putExtra("result", mlist.get(position).getResult());
                        intent.putExtra("auditTime", mlist.get(position).getAuditTime());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), InteractionActivity.class);
                        intent.putExtra("replyId", mlist.get(position).getReplyId());
                        intent.putExtra("type", mlist.get(position).getType());
                        intent.putExtra("title", mlist.get(position).getTitle());
                        intent.putExtra("title1", "互动信息");
                        intent.putExtra("name", mlist.get(position).getName());
                        intent.putExtra("createTime", mlist.get(position).getCreateTime());
                        intent.putExtra("auditTime", mlist.get(position).getAuditTime());
                        intent.putExtra("content", mlist.get(position).getContent());
                        intent.putExtra("result", mlist.get(position).getResult());
                        intent.putExtra("url", mlist.get(position).getUrl());
                        intent.putExtra("shareUrl", mlist.get(position).getShareUrl());
                        // faceIco comes from the whole reply rather than the row; the reply is
                        // always set when mlist has rows, since rows only arrive through
                        // updateView.
                        intent.putExtra("faceIco", InterationModeldata.getFaceIco());
                        intent.putExtra("id", mlist.get(position).getId());
                        intent.putExtra("date", mlist.get(position).getDate());
                        intent.putExtra("time", mlist.get(position).getTime());
                        intent.putExtra("pageViews", mlist.get(position).getPageViews());
                        intent.putExtra("comments", mlist.get(position).getComments());
                        intent.putExtra("needPay", mlist.get(position).getNeedPay());
                        startActivity(intent);
                    }
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        // MrImpl is created in onCreateView, so this relies on the view having been created before
        // the fragment is destroyed.
        MrImpl.cancelRequest();
        super.onDestroy();
    }

    @Override
    public void updateView(BaseModel data) {
        // Replies to any other request id are ignored.
        if (data.getRequestid().equals("listHdComment")) {
            InterationModeldata = (InterationModel) data;
            mlist = InterationModeldata.getAppMessage();
            // An empty response shows the placeholder text and a non-empty one hides it. Either
            // way the list gets a new adapter over the response rows.
            if (mlist.size() == 0) {
                tv_tag1.setText("尚无互动信息");
                tv_tag1.setVisibility(View.VISIBLE);
            } else {
                tv_tag1.setVisibility(View.GONE);
            }
            interactionAdapter = new InteractionAdapter(mContext, mlist);
            ListView_notifierproplus.setAdapter(interactionAdapter);
            //发送全局事件
            String msg = InterationModeldata.getAppSmsNotice();
            String news = InterationModeldata.getAppNewsNotice();
            // Both notice values are posted on every reply, refreshes included, under fixed tags;
            // only subscribers registered for those exact tag strings receive them.
            EventBus.getDefault().post(msg, "com.milalin.android.steelphone.notify_msgredpoint");
            EventBus.getDefault().post(news, "com.milalin.android.steelphone.notify_newsredpoint");
        }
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
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        // Resets the paging fields and repeats the same request; the reply replaces the whole list
        // rather than adding to it.
        isRefresh = true;
        page = 1;
        MrImpl.listHdComment();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void failRollBack() {

    }

    @Override
    public void isShowNoDataView(boolean isShow) {
    }

    @Override
    public void onLoad() {
        // Stamps the current time as the last refresh time and stops both the refresh and the
        // load-more indicators.
        ListView_notifierproplus.setRefreshTime(TimeUtils.getCurrentTimeInString());
        ListView_notifierproplus.stopRefresh();
        ListView_notifierproplus.stopLoadMore();
    }

}
