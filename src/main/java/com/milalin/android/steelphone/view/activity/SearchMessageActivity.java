/*
 * Searches SMS packs by keyword and shows the hits in a pull-to-refresh list that pages in 15 rows
 * at a time. Typing switches the right-hand button between closing the screen and starting a
 * search. A search stores the keyword in curSearchContent and asks smsAOImpl for page 1. Replies
 * come back through updateView, which branches on the request id and either replaces or appends to
 * list_smsPack depending on isRefresh. Scrolling to the bottom requests further pages until page
 * reaches pageNum, and tapping a row opens MessageDetailActivity for that pack.
 */
package com.milalin.android.steelphone.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.ISmsAO;
import com.milalin.android.steelphone.ao.impl.SmsAOImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.ListSmsPack;
import com.milalin.android.steelphone.entity.SmsPack;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.TimeUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.adapter.SearchMessageAdapter;
import com.milalin.android.steelphone.view.interview.IListViewInterface;
import com.milalin.android.steelphone.view.ui.ListView.XListView;

import java.util.ArrayList;
import java.util.List;

public class SearchMessageActivity extends BaseActivity implements View.OnClickListener, IListViewInterface, AbsListView.OnScrollListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {
    private static final String TAG = "SearchMessageActivity";
    private static final boolean DEBUG = false;

    private Context mContext;

    private ImageView iv_back, iv_function, iv_delete;
    private TextView tv_title, tv_btn,tv_tishi;
    private EditText et_search;
    private XListView lv_search;

    private List<SmsPack> list_smsPack;
    private ProgressDialog mProgressDialog;

    private ISmsAO smsAOImpl;
    private ListSmsPack listSmsPack;  //解析的列表
    /**
     * Tells whether the next result replaces the list (true) or is appended (false).
     */
    private Boolean isRefresh;  //true为刷新；false为加载更多
    private SearchMessageAdapter subscribeMessageAdapter;
    /**
     * Set from each search reply; paging stops once page reaches it.
     */
    private int pageNum = 1;  //后台传回来的总页数
    /**
     * 1-based page to request; every new search or refresh resets it to 1.
     */
    private int page = 1;
    /**
     * Rows per page, sent to the server as a string.
     */
    private int size = 15;
    /**
     * Keyword of the last submitted search, not the live box text, so refresh and paging repeat
     * that search even after the box has been edited.
     */
    private String curSearchContent = "";  //当前编辑框内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchmessage);
        mContext = this;

        // Starts false; every first-page request sets it to true before calling searchSms.
        isRefresh = false;
        list_smsPack = new ArrayList<>();
        smsAOImpl = new SmsAOImpl(this, this);

        // initView must run first because it assigns lv_search, which the adapter is attached to
        // next.
        initView();
        subscribeMessageAdapter = new SearchMessageAdapter(mContext, list_smsPack, this);
        lv_search.setAdapter(subscribeMessageAdapter);
    }

    @Override
    protected void onDestroy() {
        // Cancels outstanding requests from smsAOImpl before the activity is torn down.
        if (smsAOImpl != null) {
            smsAOImpl.cancelRequest();
        }
        super.onDestroy();
    }


    private void initView() {
        //加载中
        mProgressDialog = Tools.createProgressDialog(mContext);
        // The dialog starts hidden; showDialog and dismissDialog toggle it.
        dismissDialog();

//返回
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        //拨打电话
        iv_function = (ImageView) findViewById(R.id.iv_function);
        iv_function.setOnClickListener(this);
        //标题
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("短信");
        //搜索删除
        iv_delete = (ImageView) findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(this);
        // Hidden until the box has text; the TextWatcher below shows and hides it.
        iv_delete.setVisibility(View.GONE);
        //取消搜索按钮
        tv_btn = (TextView) findViewById(R.id.tv_btn);
        tv_btn.setOnClickListener(this);
        tv_btn.setText(getResources().getString(R.string.search_cancel));
        //搜索输入
        et_search = (EditText) findViewById(R.id.et_search);

        //文本输入框监听，更新按键状态
        tv_tishi = (TextView)findViewById(R.id.tv_tishi);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty box switches tv_btn back to closing the screen. Any text switches it to
                // searching.
                if (StringUtils.isEmpty(s)) {
                    iv_delete.setVisibility(View.GONE);
                    tv_tishi.setText("");
                    tv_btn.setText(SearchMessageActivity.this.getResources().getString(R.string.search_cancel));
                } else {
                    iv_delete.setVisibility(View.VISIBLE);
                    tv_btn.setText(SearchMessageActivity.this.getResources().getString(R.string.search_search));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        //搜索结果列表
        lv_search = (XListView) findViewById(R.id.lv_search);
        // Stays invisible until the first search; updateView sets it to GONE when a search returns
        // nothing.
        lv_search.setVisibility(View.INVISIBLE);
        lv_search.setXListViewListener(this);
        // Bottom-of-list paging is driven by onScrollStateChanged rather than onLoadMore.
        lv_search.setPullLoadEnable(true);
        lv_search.setPullRefreshEnable(true);
        lv_search.setOnItemClickListener(this);
        lv_search.setOnScrollListener(this);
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
            case R.id.iv_delete:
                // Clearing the text fires onTextChanged, which hides this icon and turns tv_btn
                // back into a cancel button.
                et_search.setText("");
                break;
            case R.id.tv_btn:
                if (!StringUtils.isEmpty(et_search.getText())) {
                    // A new search always replaces the list, so isRefresh is true and paging
                    // restarts at page 1. Page and size go out as strings, for example "1" and
                    // "15".
                    isRefresh = true;
                    page = 1;
                    lv_search.setVisibility(View.VISIBLE);
                    curSearchContent = et_search.getText().toString();
                    smsAOImpl.searchSms(curSearchContent, page + "", size + "");

                } else {
                    finish();
                }
                break;


            default:
                break;
        }
    }

    /**
     * Stops the list's refresh and load-more indicators and attaches a fresh adapter over
     * list_smsPack.
     */
    public void updateList() {
        onLoad();
        subscribeMessageAdapter = new SearchMessageAdapter(mContext, list_smsPack, this);
        lv_search.setAdapter(subscribeMessageAdapter);
    }

    @Override
    public void updateView(BaseModel data) {
        //搜索
        if (data.getRequestid().equals("searchSmsPack")) {
            listSmsPack = (ListSmsPack) data;
            // The total page count arrives as a string; a non-numeric value makes parseInt throw
            // NumberFormatException.
            pageNum = Integer.parseInt(listSmsPack.getPagenum());

            // On the first page the reply's own list becomes list_smsPack; later pages are
            // appended, so 15 rows plus a second page of 15 gives 30.
            if (isRefresh) {
                isRefresh = true;
                list_smsPack.clear();
                list_smsPack = listSmsPack.getSms();
                subscribeMessageAdapter.updateList(list_smsPack);
            } else {
                isRefresh = false;
                list_smsPack.addAll(listSmsPack.getSms());
                subscribeMessageAdapter.updateList(list_smsPack);
            }

            // Stops the refresh and load-more indicators whatever the result.
            onLoad();
            // An empty list prints as [], so this branch shows the no-results hint and hides the
            // list.
            if(list_smsPack.toString().equals("[]")){
                tv_tishi.setText("木有搜索到咯，换个词试试嘛");
                lv_search.setVisibility(View.GONE);
            } else {
                tv_tishi.setText("");
            }
        }
        else if (data.getRequestid().equals("subscriptionSmsByPackId")) {  //定制
            onRefresh();
            Tools.showToast(mContext, "订制成功");
        } else if (data.getRequestid().equals("unSubscriptionSms")) {  //取消定制
            onRefresh();
            Tools.showToast(mContext, "取消订制成功");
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

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts at page 1 and repeats the stored keyword, replacing the list.
        isRefresh = true;
        page = 1;
        if (!StringUtils.isEmpty(curSearchContent)) {
            smsAOImpl.searchSms(curSearchContent, page + "", size + "");
        } else {
            // Nothing has been searched yet, so only the refresh indicator is stopped and a toast
            // asks for a keyword.
            onLoad();
            Tools.showToast(mContext, "请先输入搜索关键字");
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void isShowNoDataView(boolean isShow) {

    }

    @Override
    public void onLoad() {
        // Stamps the refresh time and ends both indicators; it is called after every search reply
        // and on the early exits.
        lv_search.setRefreshTime(TimeUtils.getCurrentTimeInString());
        lv_search.stopRefresh();
        lv_search.stopLoadMore();
    }

    @Override
    public void failRollBack() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are shifted by one: position 0 is ignored and position 3 opens
        // list_smsPack.get(2).
        if (position - 1 >= 0) {
            Intent intent = new Intent(mContext, MessageDetailActivity.class);
            // The detail screen receives the pack id and its notice flag.
            intent.putExtra("packId", list_smsPack.get(position - 1).getId());
            intent.putExtra("isNotice", list_smsPack.get(position - 1).getIsNotice());
            startActivity(intent);
        }
    }

    /**
     * Callback method to be invoked while the list view or grid view is being
     * scrolled. If the view is being scrolled, this method will be called
     * before the next frame of the scroll is rendered. In particular, it will
     * be called before any calls to
     * <p/>
     * {@link Adapter#getView(int, View, ViewGroup)}.
     *
     * @param view        The view whose scroll state is being reported
     * @param scrollState The current scroll state. One of {@link #SCROLL_STATE_TOUCH_SCROLL} or
     *                    {@link #SCROLL_STATE_IDLE}.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads more only once scrolling has stopped with the last row on screen.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
            // The next reply must be appended rather than replace the list.
            isRefresh = false;
            // Example: with pageNum 3, reaching the bottom on page 3 shows the last-page toast,
            // while on page 2 it requests page 3.
            if (page >= pageNum) {
                onLoad();
                Tools.showToast(this, "已经是最后一页");
                return;
            } else {
                // page is advanced before the request goes out, and the request reuses the stored
                // keyword.
                page++;
                smsAOImpl.searchSms(curSearchContent, page + "", size + "");
            }
        }
    }

    /**
     * Callback method to be invoked when the list or grid has been scrolled. This will be
     * called after the scroll has completed
     *
     * @param view             The view whose scroll state is being reported
     * @param firstVisibleItem the index of the first visible cell (ignore if
     *                         visibleItemCount == 0)
     * @param visibleItemCount the number of visible cells
     * @param totalItemCount   the number of items in the list adaptor
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
