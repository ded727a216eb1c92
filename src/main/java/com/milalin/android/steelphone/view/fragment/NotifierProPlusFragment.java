/*
 * Lists system messages of type "0" page by page, and shows a note instead of the list when a page
 * comes back empty. Tapping a row hides its unread dot, marks the message as read through MrAOImpl
 * and shows its full text in a one-button dialog. A long press asks for confirmation, removes the
 * row from the list and then sends the delete request. Every response comes back through
 * updateView, where the request id decides between ignoring it, refreshing the adapter, or loading
 * list data. pageNum is worked out from how full the latest page was, and becoming visible after
 * data has loaded posts an event with the red-dot tag.
 */
package com.milalin.android.steelphone.view.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.milalin.android.steelphone.view.adapter.NotifierProPlusAdapter;
import com.milalin.android.steelphone.view.interview.IListViewInterface;
import com.milalin.android.steelphone.view.ui.ListView.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * Mr提醒
 */
public class NotifierProPlusFragment extends BaseFragment implements IListViewInterface,
        XListView.IXListViewListener, AbsListView.OnScrollListener {
    private static final boolean DEBUG = false;
    private static final String TAG = "NotifierProPlusFragment";
    private View view;
    private Context mContext;
    private ProgressDialog dialog;// 加载数据的dialog
    private XListView ListView_notifierproplus;
    private NotifierProPlusAdapter mAdapter;
    private MrAOImpl MrImpl;
    private NotiflerProPlusModel NotifierProPlus;
    private int pageNum;
    private final int pageSize = 10;
    private boolean isRefresh = true;
    private int page = 1, currentPage = 1;
    private TextView tv_tag;
    /**
     * Sent with every list, read and delete request.
     */
    private String type="0";

    /**
     * 获取数据
     */
    private List<NotiflerProPlusModel.AppSysSms> articles = new ArrayList<NotiflerProPlusModel.AppSysSms>();

    public NotifierProPlusFragment() {
    }

    public static NotifierProPlusFragment newInstance() {
        NotifierProPlusFragment notifierProPlusFragment = new NotifierProPlusFragment();
        return notifierProPlusFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so initView can find its views in the returned tree.
        view = inflater.inflate(R.layout.fragment_notifierproplustow, null);
        initView();
        mContext = getActivity();
        MrImpl = new MrAOImpl(mContext, this);
        isRefresh = true;
        page = 1;
        // The literal "10" here matches pageSize, which updateView uses to judge whether a page
        // was full.
        MrImpl.listSysSms(page + "",type, "10");
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG); // 统计页面
    }

    private void initView() {
        ListView_notifierproplus = (XListView) view
                .findViewById(R.id.listView_notifierproplus);
        ListView_notifierproplus.setXListViewListener(NotifierProPlusFragment.this);
        ListView_notifierproplus.setFooterLoadMoreEnabled(true);
        ListView_notifierproplus.setOnScrollListener(this);
        ListView_notifierproplus.hideFooter(true);
        ListView_notifierproplus.setDividerHeight(0);

        tv_tag = (TextView) view.findViewById(R.id.tv_tag);
        ListView_notifierproplus.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // position - 1是因为已经添加了一个顶布局
                if (position - 1 >= 0) {
                    // The unread dot is hidden at once through the row's holder, without waiting
                    // for the read request to finish.
                    NotifierProPlusAdapter.ViewHolder viewHolder = (NotifierProPlusAdapter.ViewHolder) view
                            .getTag();
                    viewHolder.hongidan.setVisibility(View.GONE);
                    // 修改消息已读
                    MrImpl.noticeSmsRead(articles.get(position - 1).getId(),type);

                    // The offset of one for the header is applied the same way here as when the
                    // message was marked read.
                    Tools.commonDialogOneBtn(
                            mContext,
                            articles.get(position - 1).getTitle(),
                            articles.get(position - 1).getContent(),
                            "我知道了");
                }
            }

        });

        ListView_notifierproplus.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The upper bound keeps the footer row and any position past the data from
                // reaching the delete dialog.
                if (position - 1 >= 0 && position - 1 < articles.size()) {
                    showDelDialog(position - 1);
                }
                // Returning true consumes the long press, so it does not also act as a tap.
                return true;
            }
        });
    }

    private void showDelDialog(final int position) {
        Tools.commonDialogTwoBtn(getActivity(), "提示", "是否删除本条消息?", "是", "否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        // The id is read before the row is removed, and the row leaves the list
                        // before the server is asked to delete it.
                        String id = articles.get(position).getId();
                        articles.remove(position);
                        mAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                        MrImpl.deleteAppSysSms(type, id);
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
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
        // The response is cast before the branch, so every request id is expected to carry this
        // model type.
        NotifierProPlus = (NotiflerProPlusModel) data;
        if (data.getRequestid().equals("noticeSmsRead")) {
            // 已读回执无需刷新列表
        } else if (data.getRequestid().equals("deleteAppSysSms")) {
            // The row was already removed in showDelDialog, so this only redraws the list.
            mAdapter.notifyDataSetChanged();
        } else {
            // The note and the list swap visibility on every list response, so a later non-empty
            // refresh shows the list again.
            if (NotifierProPlus.getAppSysSms().size() <= 0) {
                tv_tag.setVisibility(View.VISIBLE);
                ListView_notifierproplus.setVisibility(View.GONE);
            } else {
                tv_tag.setVisibility(View.GONE);
                ListView_notifierproplus.setVisibility(View.VISIBLE);
            }

            // A full page means another page may follow; a short page is the last one.
            pageNum = NotifierProPlus.getAppSysSms().size() >= pageSize ? page + 1 : page;

            // A refresh replaces the list with the response's own list and a new adapter; loading
            // more appends to that list and passes it on to the adapter.
            if (isRefresh) {
                articles.clear();
                articles = NotifierProPlus.getAppSysSms();
                mAdapter = new NotifierProPlusAdapter(getActivity(), articles);
                ListView_notifierproplus.setAdapter(mAdapter);
            } else {
                articles.addAll(NotifierProPlus.getAppSysSms());
                mAdapter.updateData(articles);
            }
        }
    }

    /**
     * 显示dialog
     */
    @Override
    public void showDialog() {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void failRollBack() {
    }

    /**
     * 关闭dialog
     */
    @Override
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == view.getCount() - 1) {
            // Example: page 1 brings 10 items, so pageNum is 2 and reaching the bottom asks for
            // page 2. If page 2 brings 4 items, pageNum stays 2 and the next bottom scroll only
            // shows the last-page toast.
            if (page >= pageNum) {
                Tools.showToast(getActivity(), "已经是最后一页");
            } else {
                isRefresh = false;
                page++;
                MrImpl.listSysSms(page + "",type, "10");
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onRefresh() {
        // Going back to page 1 with isRefresh set makes the response replace the list.
        isRefresh = true;
        page = 1;
        MrImpl.listSysSms(page + "",type, "10");
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void isShowNoDataView(boolean isShow) {
    }

    @Override
    public void onLoad() {
        ListView_notifierproplus.setRefreshTime(TimeUtils
                .getCurrentTimeInString());
        // Stops the header and footer loading states after stamping the refresh time.
        ListView_notifierproplus.stopRefresh();
        ListView_notifierproplus.stopLoadMore();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can come before any data has loaded, so the post is skipped until a list
        // response has been received.
        if (isVisibleToUser && NotifierProPlus != null) {
            EventBus.getDefault().post("0", "com.milalin.android.steelphone.notify_msgredpoint");
        }
    }

}
