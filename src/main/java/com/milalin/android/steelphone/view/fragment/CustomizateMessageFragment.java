/*
 * Shows a paged list of message packs fetched through ScrapAOImpl.getFgRecommendSms, ten per page.
 * Responses come back through updateView, where isRefresh decides whether they replace or extend
 * list_smsPack, and pageNum from the response limits paging. Pull-to-refresh resets to page 1;
 * scrolling to the bottom while idle asks for the next page. Tapping a row opens
 * MessageDetailActivity for that pack.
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

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.impl.ScrapAOImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.ListSmsPack;
import com.milalin.android.steelphone.entity.SmsPack;
import com.milalin.android.steelphone.utils.TimeUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.activity.MessageDetailActivity;
import com.milalin.android.steelphone.view.adapter.ScrapeSubscribeMessageAdapter;
import com.milalin.android.steelphone.view.interview.IListViewInterface;
import com.milalin.android.steelphone.view.ui.ListView.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述： 定制消息fragment
 */
public class CustomizateMessageFragment extends BaseFragment implements XListView.IXListViewListener, IListViewInterface, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
    /**
     * Also used as the page name for the MobclickAgent page start and end calls in onResume and
     * onPause.
     */
    private static final String TAG = CustomizateMessageFragment.class.getSimpleName();//Log打印标识
    private static final boolean DEBUG = false;
    private View view;//自定义全局view
    private ScrapAOImpl scrapAOImpl;
    private Context mContext;
    private ProgressDialog mProgressDialog;

    private XListView lv_message;
    /**
     * On a refresh, updateView replaces this reference with the response's own list, so later
     * appends and the adapter work on that list.
     */
    private List<SmsPack> list_smsPack = new ArrayList<>();//消息列表
    private ListSmsPack listSmsPack;
    private ScrapeSubscribeMessageAdapter scrapeSubscribeMessageAdapter;
    /**
     * True makes the next getFgRecommendSms response replace the list; false makes it append. It
     * starts true so the first response replaces the list.
     */
    private boolean isRefresh = true;
    /**
     * Page numbers start at 1 and are sent as strings, e.g. page 2 with size 10 is sent as "2" and
     * "10".
     */
    private int page = 1;
    private int size = 10;
    private String channelId;
    /**
     * Total page count from the last response; it stays 0 until a response arrives, so page 1 >= 0
     * makes a bottom scroll before then show the last-page toast.
     */
    private int pageNum;

    public static CustomizateMessageFragment newInstance(String channelId) {
        CustomizateMessageFragment fragment = new CustomizateMessageFragment();
        Bundle args = new Bundle();
        args.putString("channelId", channelId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is only filled when the fragment is built through newInstance.
        channelId = getArguments().getString("channelId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_scrape_subcribemessage, null);
        mContext = getActivity();
        findView();
        scrapAOImpl = new ScrapAOImpl(mContext, this);
        // The first request goes out before the adapter exists; updateView needs
        // scrapeSubscribeMessageAdapter, which is set two lines below.
        scrapAOImpl.getFgRecommendSms(page + "", size + "");
        list_smsPack.clear();
        scrapeSubscribeMessageAdapter = new ScrapeSubscribeMessageAdapter(mContext, list_smsPack, this);
        lv_message.setAdapter(scrapeSubscribeMessageAdapter);
        return view;
    }

    /**
     * 初始化控件
     */
    public void findView() {
        mProgressDialog = Tools.createProgressDialog(mContext);
        // The dialog is dismissed right after it is created, so it starts hidden until showDialog
        // is called.
        dismissDialog();
        lv_message = (XListView) view.findViewById(R.id.lv_message);

        lv_message.setXListViewListener(this);
        lv_message.setPullLoadEnable(true);//设置可以上拉加载
        // Load-more is enabled but the footer is hidden and onLoadMore is empty; paging is driven
        // by onScrollStateChanged instead.
        lv_message.setFooterLoadMoreEnabled(true);//设置可以加载更多
        lv_message.setOnItemClickListener(this);
        lv_message.setOnScrollListener(this);
        lv_message.hideFooter(true);//隐藏加载更多控件
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onDestroy() {
        // Cancels requests still pending on this fragment's ScrapAOImpl before the fragment is
        // destroyed.
        scrapAOImpl.cancelRequest();
        super.onDestroy();
    }

    //==================================复写IListViewInterface接口==================================
    @Override
    public void updateView(BaseModel data) {
        // Any other request id reloads page 1 with isRefresh false, so that response is appended
        // to the list cleared here; page is reset to 1.
        if (data.getRequestid().equals("getFgRecommendSms")) {
            listSmsPack = (ListSmsPack) data;
            if (isRefresh) {
                list_smsPack.clear();
                // Clearing first matters only for the old list object; after this line
                // list_smsPack points at the response's list.
                list_smsPack = listSmsPack.getSms();
                scrapeSubscribeMessageAdapter.updateList(list_smsPack);
            } else {
                list_smsPack.addAll(listSmsPack.getSms());
                scrapeSubscribeMessageAdapter.updateList(list_smsPack);
            }
            // Ends the header refresh and footer load animations whichever branch ran.
            onLoad();
            // Integer.parseInt throws NumberFormatException if getPageNum() is not a plain
            // integer, and that exception is not caught here.
            pageNum = Integer.parseInt(listSmsPack.getPageNum());
        } else {
            isRefresh = false;
            page = 1;
            list_smsPack.clear();
            scrapeSubscribeMessageAdapter.updateList(list_smsPack);
            scrapAOImpl.getFgRecommendSms("1", size + "");
        }
    }

    @Override
    public void isShowNoDataView(boolean isShow) {

    }

    @Override
    public void onLoad() {
        lv_message.setRefreshTime(TimeUtils.getCurrentTimeInString());
        lv_message.stopRefresh();
        lv_message.stopLoadMore();
    }

    @Override
    public void failRollBack() {

    }

    @Override
    public void onRefresh() {
        // A refresh returns to page 1 and sets isRefresh, so the response replaces the whole list.
        isRefresh = true;
        page = 1;
        scrapAOImpl.getFgRecommendSms(page + "", size + "");
    }

    @Override
    public void onLoadMore() {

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
        // Position 0 is the XListView header, so list rows map to position - 1, e.g. position 3
        // opens list_smsPack index 2.
        if (position - 1 >= 0) {
            Intent intent = new Intent(mContext, MessageDetailActivity.class);
            intent.putExtra("packId", list_smsPack.get(position - 1).getId());
            intent.putExtra("packageName", list_smsPack.get(position - 1).getName());
            intent.putExtra("isNotice", list_smsPack.get(position - 1).getIsNotice());
            startActivity(intent);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // The bottom is reached when the last visible position is the final adapter position.
            // For example, with pageNum 3, page 2 becomes 3 and is requested; a later bottom
            // scroll on page 3 only shows the toast.
            if (lv_message.getLastVisiblePosition() == (lv_message.getCount() - 1)) {
                //判断是否最后一页
                if ((page) >= pageNum) {
                    Tools.showToast(mContext, "已经是最后一页");
                } else {
                    // Set before the request so the next response is appended rather than
                    // replacing the list.
                    isRefresh = false;
                    page++;
                    //加载下一页
                    scrapAOImpl.getFgRecommendSms(page + "", size + "");
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }


}
