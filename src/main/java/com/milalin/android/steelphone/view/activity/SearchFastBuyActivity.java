/*
 * Runs a keyword search over buy requests and shows the results in a paged, pull-to-refresh list.
 * The search button starts the first page, and reaching the bottom of the list asks for the next
 * page. Replies arrive in updateView: a refresh replaces the list, anything else appends to it.
 * The fields page, currentPage and pageNum hold the paging state. Tapping a result opens its
 * details only when the stored login flag reads "true"; otherwise it opens the login screen.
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
import com.milalin.android.steelphone.ao.IFastBuyAO;
import com.milalin.android.steelphone.ao.impl.FastBuyAOImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.ListFastBuyModel;
import com.milalin.android.steelphone.utils.PreferencesUtils;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.TimeUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.adapter.ToBuyAdapter;
import com.milalin.android.steelphone.view.interview.IListViewInterface;
import com.milalin.android.steelphone.view.ui.ListView.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 求购
 */
public class SearchFastBuyActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener,
        XListView.IXListViewListener, AdapterView.OnItemClickListener, IListViewInterface {

    private Context mContext;
    private ProgressDialog mProgressDialog;
    private ImageView iv_back, iv_function;
    private ImageView iv_delete;
    private TextView tv_title, tv_btn, tv_tishi;
    private XListView lv_search;
    private EditText et_search;
    private boolean isSearch = false;
    private ToBuyAdapter toBuyAdapter;
    private static final boolean DEBUG = false;
    private static final String TAG = "SearchFastBuyActivity";
    /**
     * type and condition are sent unchanged with every request; only title and page vary between
     * searches.
     */
    private String type = "0";
    private String condition = "";
    private String title = "";
    private boolean isRefresh = false;
    /**
     * page is the page last asked for, currentPage the last one a reply confirmed, and pageNum the
     * total reported by the server.
     */
    private int page = 1;
    private int currentPage = 1;
    private int pageNum = 1;//总页数
    private int size = 15;
    private List<ListFastBuyModel.Fastbuys> list_fastbuys = new ArrayList<ListFastBuyModel.Fastbuys>();
    private IFastBuyAO fastBuyAOImpl;
    private ListFastBuyModel listFastBuyModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchmessage);
        mContext = this;
        // The activity itself is handed in twice; it also implements IListViewInterface, whose
        // methods at the bottom of this class handle the request's outcome.
        fastBuyAOImpl = new FastBuyAOImpl(this, this);
        initView();
    }

    @Override
    protected void onDestroy() {
        if (fastBuyAOImpl != null) {
            // Cancels any request still running before the activity is torn down.
            fastBuyAOImpl.cancelRequest();
        }
        super.onDestroy();
    }

    private void initView() {
        mProgressDialog = Tools.createProgressDialog(mContext);
        // The progress dialog is created and then dismissed at once, so the screen starts without
        // it showing.
        dismissDialog();
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_function = (ImageView) findViewById(R.id.iv_function);
        iv_function.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("求购");
        tv_tishi = (TextView) findViewById(R.id.tv_tishi);

        iv_delete = (ImageView) findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(this);
        iv_delete.setVisibility(View.GONE);
        tv_btn = (TextView) findViewById(R.id.tv_btn);
        tv_btn.setOnClickListener(this);
        tv_btn.setText(getResources().getString(R.string.search_cancel));
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // isSearch follows the text: with empty text the button reads cancel and closes
                // the screen, otherwise it reads search and runs a query.
                if (StringUtils.isEmpty(s)) {
                    isSearch = false;
                    iv_delete.setVisibility(View.GONE);
                    tv_tishi.setText("");
                    tv_btn.setText(getResources().getString(
                            R.string.search_cancel));
                } else {
                    isSearch = true;
                    iv_delete.setVisibility(View.VISIBLE);
                    tv_btn.setText(getResources().getString(
                            R.string.search_search));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        lv_search = (XListView) findViewById(R.id.lv_search);
        // The list stays invisible until the first search is run.
        lv_search.setVisibility(View.INVISIBLE);
        lv_search.setXListViewListener(this);
        lv_search.setPullLoadEnable(true);
        lv_search.setPullRefreshEnable(true);
        lv_search.setOnScrollListener(this);
        lv_search.setOnItemClickListener(this);
        toBuyAdapter = new ToBuyAdapter(mContext, list_fastbuys);
        lv_search.setAdapter(toBuyAdapter);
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
                et_search.setText("");

                break;
            case R.id.tv_btn:
                // A new search always restarts at page 1 with isRefresh set, so updateView
                // replaces the old results instead of appending.
                if (isSearch) {
                    lv_search.setVisibility(View.VISIBLE);
                    title = et_search.getText().toString();
                    isRefresh = true;
                    page = 1;
                    fastBuyAOImpl.listFastbuy(type, condition, title, page + "", size + "");
                }else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * A fresh adapter is built because updateView swaps list_fastbuys for the list from the reply,
     * so the old adapter would still hold the previous list object.
     */
    public void updateList() {
        onLoad();
        toBuyAdapter = new ToBuyAdapter(mContext, list_fastbuys);
        lv_search.setAdapter(toBuyAdapter);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // Fires only when scrolling stops with the last row visible. For example, with pageNum 3
        // and page 3 it shows the last-page toast; with page 2 it asks for page 3 and appends.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == view.getCount() - 1) {
            if (page >= pageNum) {
                onLoad();
                Tools.showToast(mContext, "已经是最后一页");
            } else {
                page++;
                isRefresh = false;
                fastBuyAOImpl.listFastbuy(type, condition, title, page + "", size + "");
            }

        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onRefresh() {
        // title is set only when the search button is pressed, so pull-to-refresh before any
        // search just stops the spinner and asks for a keyword.
        if (!StringUtils.isEmpty(title)) {
            isRefresh = true;
            page = 1;
            fastBuyAOImpl.listFastbuy(type, condition, title, page + "", size + "");
        } else {
            onLoad();
            Tools.showToast(mContext, "请先输入搜索关键字");
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (checklogin()) {
            // 已登录
            if (position - 1 >= 0) {
                Intent intent = new Intent(mContext, DetailsMessageActivity.class);
                intent.putExtra("head", list_fastbuys.get(position - 1).getTitle());
                intent.putExtra("time", list_fastbuys.get(position - 1).getTime());
                intent.putExtra("content", list_fastbuys.get(position - 1).getContent());
                intent.putExtra("name", list_fastbuys.get(position - 1).getName());
                intent.putExtra("phonenumber", list_fastbuys.get(position - 1).getNumber());
                startActivity(intent);
            }
        } else {
            // 未登陆
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }

    }

    /**
     * 判断是否已经登陆
     */
    public boolean checklogin() {
        // A missing preference falls back to "false", so the user counts as logged out until the
        // flag is stored as the exact string "true".
        return "true".equals(PreferencesUtils.getString(mContext, "com.milalin.android.steelphone.login", "false"));
    }

    @Override
    public void isShowNoDataView(boolean isShow) {

    }

    @Override
    public void onLoad() {
        lv_search.setRefreshTime(TimeUtils.getCurrentTimeInString());
        lv_search.stopRefresh();
        lv_search.stopLoadMore();
    }


    @Override
    public void failRollBack() {
        // Restores page to the last page a response confirmed, after a failed refresh as well.
        if (page != currentPage) {
            page = currentPage;
        }
    }

    @Override
    public void updateView(BaseModel data) {
        listFastBuyModel = (ListFastBuyModel) data;
        if (isRefresh) {
            list_fastbuys.clear();
            list_fastbuys = listFastBuyModel.getFastbuys();
            // On an empty first page the method returns early, so page, currentPage and pageNum
            // keep their earlier values.
            if (list_fastbuys.toString().equals("[]")) {
                tv_tishi.setText("木有搜索到咯，换个词试试嘛");
                lv_search.setVisibility(View.GONE);
                return;
            }
            tv_tishi.setText("");
            updateList();
        } else {
            // Load-more appends to the list the adapter already holds, so the adapter is updated
            // rather than rebuilt.
            list_fastbuys.addAll(listFastBuyModel.getFastbuys());
            toBuyAdapter.updateData(list_fastbuys);
        }
        try {
            // currentPage is moved only after page parses. If pagenum then fails to parse, the
            // page is recorded but the old total stays.
            page = Integer.parseInt(listFastBuyModel.getPage());
            currentPage = page;
            pageNum = Integer.parseInt(listFastBuyModel.getPagenum());
        } catch (NumberFormatException e) {
            e.printStackTrace();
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
}
