/*
 * Shows a pageable list of system SMS notices and lets the user open or delete them. onCreateView
 * and onRefresh request page 1 of type "1" through MrAOImpl, and scrolling to the bottom requests
 * later pages. updateView then tells the results apart by request id: a list result either
 * replaces the rows (isRefresh true) or is appended to them, and it stores the page count that
 * limits further paging. Tapping a row marks it read and opens its link in WebViewActivity.
 * Long-pressing a row offers deletion, which removes the row at once and then sends the delete
 * request.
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
import com.milalin.android.steelphone.entity.NotiflerProPlusModel;
import com.milalin.android.steelphone.utils.TimeUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.activity.WebViewActivity;
import com.milalin.android.steelphone.view.adapter.NotifierProPlusAdapter;
import com.milalin.android.steelphone.view.interview.IListViewInterface;
import com.milalin.android.steelphone.view.ui.ListView.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 系统短信消息推送
 */
public class NotifierProPlusTowFragment extends BaseFragment implements IListViewInterface, XListView.IXListViewListener, AbsListView.OnScrollListener {
    private static final boolean DEBUG = false;
    private static final String TAG = "NotifierProPlusTowFragment";
    private NotifierProPlusAdapter mAdapter;
    private XListView ListView_notifierproplus;
    private NotiflerProPlusModel NotifierProPlus;
    private MrAOImpl MrImpl;
    private Context mContext;
    private ProgressDialog dialog;
    /**
     * Total page count from the latest list response; scrolling stops requesting more once page
     * reaches it.
     */
    private int pageNum;
    private final int pageSize = 10;

    /**
     * Decides whether the next list result replaces the shown rows (true) or is appended to them
     * (false).
     */
    private boolean isRefresh = true;
    /**
     * Page number of the most recent list request, starting at 1.
     */
    private int page = 1;
    /**
     * Category code sent with every list, read and delete request in this fragment.
     */
    private String type = "1";

    /**
     * Backing list for the adapter; row position p in the view maps to index p - 1 here.
     */
    private List<NotiflerProPlusModel.AppSysSms> articles = new ArrayList<>();
    private View view;
    private TextView tv_tag1;

    public static NotifierProPlusTowFragment newInstance() {
        NotifierProPlusTowFragment notifierProTowFragment = new NotifierProPlusTowFragment();
        return notifierProTowFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_notifierproplustow, null);
        initView();
        mContext = getActivity();
        // The fragment passes itself as the callback target, and MrImpl must exist before any
        // request or row handler uses it.
        MrImpl = new MrAOImpl(mContext, this);
        // Resets paging, as onRefresh does, so the first result replaces any rows.
        isRefresh = true;
        page = 1;
        MrImpl.listSysSms(page + "", "" + type, pageSize + "");
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NotifierProPlusTowFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("NotifierProPlusTowFragment");
    }

    private void initView() {

        ListView_notifierproplus = (XListView) view.findViewById(R.id.listView_notifierproplus);

        ListView_notifierproplus.setXListViewListener(this);
        ListView_notifierproplus.setFooterLoadMoreEnabled(false);
        ListView_notifierproplus.setOnScrollListener(this);
        ListView_notifierproplus.setPullRefreshEnable(true);
        ListView_notifierproplus.hideFooter(true);
        ListView_notifierproplus.setDividerHeight(0);
        tv_tag1 = (TextView) view.findViewById(R.id.tv_tag1);
        ListView_notifierproplus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // List positions are shifted by one against articles, and position 0 is ignored;
                // tapping position 3 opens articles.get(2).
                if (position - 1 >= 0) {
                    NotifierProPlusAdapter.ViewHolder mHolder = (NotifierProPlusAdapter.ViewHolder) view.getTag();
                    // Hides the row's unread marker right away, without waiting for the read
                    // request to return.
                    mHolder.hongidan.setVisibility(View.GONE);
                    MrImpl.noticeSmsRead(articles.get(position - 1).getId(), type);
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("URL", articles.get(position - 1).getUrl());
                    intent.putExtra("shareUrl",articles.get(position-1).getShareUrl());
                    intent.putExtra("title", "即时新闻");
                    intent.putExtra("articleTitle", articles.get(position - 1).getTitle());
                    intent.putExtra("id", articles.get(position - 1).getId());
                    intent.putExtra("TV_TITLE", articles.get(position - 1).getTitle());
                    startActivity(intent);
                }
            }
        });
        ListView_notifierproplus.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Unlike the click handler, this also bounds the index by articles.size() before
                // passing it to the dialog.
                if (position - 1 >= 0 && position - 1 < articles.size()) {
                    showDelDialog(position - 1);
                }
                return true;
            }
        });
    }

    //    删除通知对话框
    private void showDelDialog(final int position) {
        Tools.commonDialogTwoBtn(getActivity(), "提示", "是否删除本条消息?", "是", "否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;
                    case DialogInterface.BUTTON_POSITIVE:
                        // The id is read before removal because remove shifts later items down;
                        // the row disappears locally before the server delete is sent, and the
                        // delete reply only redraws the adapter.
                        String id = articles.get(position).getId();
                        articles.remove(position);
                        mAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                        MrImpl.deleteAppSysSms(type, id);
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        MrImpl.cancelRequest();
        super.onDestroy();
    }

    @Override
    public void updateView(BaseModel data) {
        // Every result is cast to NotiflerProPlusModel before its request id is checked, including
        // read and delete replies.
        NotifierProPlus = (NotiflerProPlusModel) data;
        // Read replies need no UI change, delete replies only redraw, and any other id is handled
        // as a list page.
        if (data.getRequestid().equals("noticeSmsRead")) {

        } else if (data.getRequestid().equals("deleteAppSysSms")) {
            mAdapter.notifyDataSetChanged();
        } else {
            // An empty page hides the list and shows tv_tag1 instead.
            if (NotifierProPlus.getAppSysSms().size() <= 0) {
                ListView_notifierproplus.setVisibility(View.GONE);
                tv_tag1.setVisibility(View.VISIBLE);
            } else {
                ListView_notifierproplus.setVisibility(View.VISIBLE);
                tv_tag1.setVisibility(View.GONE);
            }
            if (isRefresh) {
                // Empties the old list before the reference moves to the new page's list, and a
                // fresh adapter is built on that list.
                articles.clear();
                articles = NotifierProPlus.getAppSysSms();
                mAdapter = new NotifierProPlusAdapter(getActivity(), articles);
                ListView_notifierproplus.setAdapter(mAdapter);
            } else {
                articles.addAll(NotifierProPlus.getAppSysSms());
                mAdapter.updateData(articles);
            }
            // Integer.parseInt throws NumberFormatException if the page count is not a plain
            // integer.
            pageNum = Integer.parseInt(NotifierProPlus.getPagenum());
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
    public void isShowNoDataView(boolean show) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // Acts only when scrolling stops with the final row visible. Example: with pageNum
                // 3 and page 1, page becomes 2 and its result is appended; at page 3 a toast says
                // this is the last page.
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    if (page >= pageNum) {
                        Tools.showToast(getActivity(), "已经是最后一页");
                    } else {
                        isRefresh = false;
                        // page is advanced before the request is sent, so it counts pages
                        // requested rather than pages received.
                        page++;
                        MrImpl.listSysSms(page + "", "" + type, pageSize + "");
                    }
                }
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {


    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from page 1 so that the result replaces all rows.
        isRefresh = true;
        page = 1;
        MrImpl.listSysSms(page + "", "" + type, pageSize + "");
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onLoad() {
        ListView_notifierproplus.setRefreshTime(TimeUtils.getCurrentTimeInString());
        ListView_notifierproplus.stopRefresh();
        ListView_notifierproplus.stopLoadMore();
    }

    @Override
    public void failRollBack() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // NotifierProPlus is set by the first updateView, so nothing is posted until some
            // result has arrived; after that, "0" is posted under this tag each time the fragment
            // becomes visible.
            if (null != NotifierProPlus) {
                EventBus.getDefault().post("0", "com.milalin.android.steelphone.notify_newsredpoint");
            }
        }
    }

}
