/*
 * Shows a paged list of fast-buy posts and routes taps to the publish, manage, search and detail
 * screens. onCreate builds the views, then asks the IFastBuyAO for page 1; the AO is given this
 * activity as both context and view callback. updateView takes the ListFastBuyModel reply,
 * replaces or appends rows according to isRefresh, and copies page and pageNum from it. A pull
 * refresh restarts at page 1, and an idle scroll onto the last row requests the next page. Login
 * and VIP flags are reread from preferences on every check, and jumpActivity handles float-menu
 * events under those checks.
 */
package com.milalin.android.steelphone.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.IFastBuyAO;
import com.milalin.android.steelphone.ao.impl.FastBuyAOImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.ListFastBuyModel;
import com.milalin.android.steelphone.utils.PreferencesUtils;
import com.milalin.android.steelphone.utils.TimeUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.adapter.ToBuyAdapter;
import com.milalin.android.steelphone.view.interview.IListViewInterface;
import com.milalin.android.steelphone.view.ui.FloatMenu.MyWindowManager;
import com.milalin.android.steelphone.view.ui.ListView.XListView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 求购
 */
public class ToBuyActivity extends BaseActivity implements IListViewInterface, View.OnClickListener,
        XListView.IXListViewListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    private static final boolean DEBUG = false;
    private static final String TAG = "ToBuyActivity";
    private ImageView iv_back, iv_function;
    private TextView tv_title;
    private Context mContext;

    private String type = "0";// 订单类型
    private String condition = "";// 筛选条件
    private String title = "";// 筛选主题
    private boolean isRefresh = false;// 当前是否是下拉刷新
    /**
     * page is the page being requested, currentPage the last one a reply confirmed, and pageNum
     * the page count from the last reply; failRollBack uses the gap between page and currentPage
     * to undo a failed request.
     */
    private int page = 1;
    private int currentPage = 1;
    private int pageNum = 1;
    /**
     * Rows per request, sent to the AO as a string together with page.
     */
    private int size = 15;
    private View rlt_publish;// 发布
    private View rlt_management;// 管理

    /**
     * Backing rows for the adapter; a refresh swaps this reference for the reply's list, so the
     * adapter must then be rebuilt (see updateList).
     */
    private List<ListFastBuyModel.Fastbuys> list_fastbuys = new ArrayList<ListFastBuyModel.Fastbuys>();
    private ListFastBuyModel listFastBuyModel;
    private ProgressDialog mProgressDialog;
    private XListView lv_tobuy;
    private ToBuyAdapter toBuyAdapter;
    private IFastBuyAO fastBuyAOImpl;
    /**
     * Cached results of the last checkVip and checklogin preference reads; each check overwrites
     * them, so they are only current right after a check.
     */
    private String isVip = "false", isLogin = "false";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tobuy);
        mContext = this;
        // initView runs before the first request, so the dialog, list and adapter that the view
        // callbacks touch already exist.
        fastBuyAOImpl = new FastBuyAOImpl(this, this);
        initView();
        // Initial load: isRefresh is still false, so updateView appends page 1 to the empty list.
        fastBuyAOImpl.listFastbuy(type, condition, title, page + "", size + "");
    }

    @Override
    protected void onDestroy() {
        // Asks the AO to cancel its pending requests while the screen is destroyed, before the
        // base class teardown.
        if (fastBuyAOImpl != null)
            fastBuyAOImpl.cancelRequest();
        super.onDestroy();
    }

    private void initView() {
        rlt_publish = findViewById(R.id.rlt_publish);
        rlt_publish.setOnClickListener(this);
        rlt_management = findViewById(R.id.rlt_management);
        rlt_management.setOnClickListener(this);
        // The dialog is dismissed right after creation, so it starts hidden and showDialog and
        // dismissDialog can be used from the first request on.
        mProgressDialog = Tools.createProgressDialog(mContext);
        dismissDialog();
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_function = (ImageView) findViewById(R.id.iv_function);
        iv_function.setImageResource(R.drawable.search_btn);
        iv_function.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("求购");
        lv_tobuy = (XListView) findViewById(R.id.lv_buy);
        // Pull refresh triggers onRefresh; further pages are requested from onScrollStateChanged.
        lv_tobuy.setXListViewListener(this);
        lv_tobuy.setPullRefreshEnable(true);
        lv_tobuy.setPullLoadEnable(true);
        lv_tobuy.setDividerHeight(0);
        lv_tobuy.setOnScrollListener(this);
        lv_tobuy.setOnItemClickListener(this);
        // The adapter starts on the same list object that updateView appends to.
        toBuyAdapter = new ToBuyAdapter(mContext, list_fastbuys);
        lv_tobuy.setAdapter(toBuyAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_function:
                Intent intent = new Intent(mContext, SearchFastBuyActivity.class);
                startActivity(intent);
                break;
            // Publishing and management both require the login flag from preferences; without it
            // only LoginActivity opens.
            case R.id.rlt_publish:// 跳到发布
                if (checklogin()) {// 跳到发布
                    Intent intent1 = new Intent(mContext, PublishActivity.class);
                    intent1.putExtra("id", "0");
                    intent1.putExtra("content", "");
                    intent1.putExtra("fileUrl", "");
                    startActivity(intent1);
                } else {// 跳到登录
                    Intent loginIntent = new Intent(mContext, LoginActivity.class);
                    startActivity(loginIntent);
                }
                break;
            case R.id.rlt_management:// 跳到管理
                if (checklogin()) {
                    Intent intent1 = new Intent(mContext, ManagementBuyActivity.class);// 我的求购
                    intent1.putExtra("channelId", "");
                    startActivity(intent1);
                } else {
                    Intent loginIntent = new Intent(mContext, LoginActivity.class);
                    startActivity(loginIntent);
                }
                break;
            default:
                break;

        }
    }

    public void updateList() {
        // A new adapter is needed because a refresh points list_fastbuys at a different list than
        // the one the old adapter holds; only the refresh branch of updateView calls this.
        toBuyAdapter = new ToBuyAdapter(mContext, list_fastbuys);
        lv_tobuy.setAdapter(toBuyAdapter);
    }

    @Override
    public void isShowNoDataView(boolean isShow) {
    }

    @Override
    public void onLoad() {
        // Stamps the current time and ends both pull states; onScrollStateChanged also calls it
        // when no further page exists.
        lv_tobuy.setRefreshTime(TimeUtils.getCurrentTimeInString());
        // listview滑动到初始位置
        lv_tobuy.stopRefresh();
        lv_tobuy.stopLoadMore();
    }

    @Override
    public void failRollBack() {
        // Undo the page++ from a failed load-more. For example, with currentPage 3 and page raised
        // to 4, page goes back to 3. A failed refresh likewise returns page to currentPage.
        if (page != currentPage) {
            page = currentPage;
        }
    }

    @Override
    public void updateView(BaseModel data) {
        listFastBuyModel = (ListFastBuyModel) data;

        // isRefresh stays true after a pull refresh until the next scroll-driven load sets it
        // false, so it marks the type of the last request.
        if (isRefresh) {
            // Clearing first empties the old list, which the old adapter still holds, before the
            // reference moves to the reply's list.
            list_fastbuys.clear();
            list_fastbuys = listFastBuyModel.getFastbuys();
            updateList();
        } else {
            // Load-more appends in place, so the existing adapter only needs updateData rather
            // than a new instance.
            list_fastbuys.addAll(listFastBuyModel.getFastbuys());
            toBuyAdapter.updateData(list_fastbuys);
        }

        // The reply carries page counts as strings: page "3" and pagenum "5" give page =
        // currentPage = 3 and pageNum = 5, so scrolling can still fetch pages 4 and 5. A malformed
        // or null value throws NumberFormatException, which is only printed. If page fails,
        // nothing is updated; if pagenum fails, page and currentPage are already set.
        try {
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

    @Override
    public void onRefresh() {
        isRefresh = true;
        // Restarts at page 1; currentPage keeps its old value so failRollBack can restore it if
        // this request fails.
        page = 1;
        fastBuyAOImpl.listFastbuy(type, condition, title, page + "", size + "");
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // Acts only when scrolling has stopped with the last row visible.
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                // can load more
                if (page >= pageNum) {
                    onLoad();
                    Tools.showToast(mContext, "已经是最后一页");
                } else if (page < pageNum) {
                    page++;
                    isRefresh = false;
                    fastBuyAOImpl.listFastbuy(type, condition, title, page + "", size + "");
                }
            }

        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is ignored and every other position maps to list index position - 1, so
        // tapping position 3 opens element 2; details need login, otherwise LoginActivity opens.
        if (position - 1 >= 0) {
            if (checklogin()) {
                Intent intent = new Intent(mContext, DetailsMessageActivity.class);
                intent.putExtra("head", list_fastbuys.get(position - 1).getTitle());
                intent.putExtra("time", list_fastbuys.get(position - 1).getTime());
                intent.putExtra("content", list_fastbuys.get(position - 1).getFormatContent());
                intent.putExtra("name", list_fastbuys.get(position - 1).getName());
                intent.putExtra("phonenumber", list_fastbuys.get(position - 1).getNumber());
                startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
            }
        }
    }

    public boolean checkVip() {
        // A missing preference defaults to "false"; only the exact string "true" counts as VIP.
        isVip = PreferencesUtils.getString(mContext, "com.milalin.android.steelphone.isVIP", "false");
        return isVip.equals("true");
    }

    public boolean checklogin() {
        // Same rule for the login flag; "true".equals also returns false if the read gives null.
        isLogin = PreferencesUtils.getString(mContext, "com.milalin.android.steelphone.login", "false");
        return "true".equals(isLogin);
    }

    /**
     * 判断权限
     *
     * @param id
     * @param cs
     */
    private void checkPower(int id, final Class<?> cs) {
        // id selects the gate: 0 opens cs freely, 1 needs login, and 2 needs login and VIP; any
        // other id only shows a toast. intent stays null whenever a dialog or toast is shown
        // instead, so nothing is started.
        Intent intent = null;
        if (id == 0) {
            intent = new Intent(mContext, cs);
        } else if (id == 1) {
            if (checklogin()) {// 跳到详情
                intent = new Intent(mContext, cs);
            } else {// 跳到登录
                intent = new Intent(mContext, LoginActivity.class);
            }
        } else if (id == 2) {
            if (checklogin()) {
                if (checkVip()) { // 可以查看
                    intent = new Intent(mContext, cs);
                } else {
                    // Non-VIP: the positive button opens OnlinpayActivity and the negative one
                    // only dismisses; this screen stays open.
                    Tools.commonDialogTwoBtn(mContext, "", Tools.vipTips(mContext), "在线开通",
                            getResources().getString(R.string.dialog_iknow), new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            dialog.dismiss();
                                            Intent intent = new Intent(mContext, OnlinpayActivity.class);
                                            startActivity(intent);
                                            break;
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            dialog.dismiss();
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                }
            } else {
                intent = new Intent(mContext, LoginActivity.class);
            }
        } else {
            Tools.showToast(mContext, "未知权限，请重新登录");
        }
        if (intent != null) {
            startActivity(intent);
            // Leaving for another screen removes the small float window and closes this one; when
            // cs is this class, the screen stays open.
            if (cs != ToBuyActivity.class) {
                MyWindowManager.removeSmallWindow(this);
                finish();
            }
        }
    }

    /**
     * Float-menu event handler for this tag: it closes the big float window first, then routes by
     * target class. PriceActivity is gated here on login and VIP, while InfoActivity,
     * MessageActivity and FuturesActivity go through checkPower gates 0, 1 and 2.
     */
    @Subscriber(tag = "com.milalin.android.steelphone.floatmenu")
    public void jumpActivity(Class activity) {
        MyWindowManager.removeBigWindow(this);
        if (activity == PriceActivity.class) {
            if (checklogin()) {
                if (checkVip()) {
                    Intent i = new Intent(this, PriceActivity.class);
                    // The last saved breed and city selections are forwarded from preferences,
                    // defaulting to empty strings, with empty table fields.
                    i.putExtra("breedId", PreferencesUtils.getString(this, "breedId", ""));
                    i.putExtra("breedName", PreferencesUtils.getString(this, "breedName", ""));
                    i.putExtra("cityId", PreferencesUtils.getString(this, "cityId", ""));
                    i.putExtra("cityName", PreferencesUtils.getString(this, "cityName", ""));
                    i.putExtra("tableId", "");
                    i.putExtra("tableName", "");
                    startActivity(i);
                    finish();
                } else {
                    Tools.commonDialogTwoBtn(mContext, "", Tools.vipTips(mContext), "在线开通",
                            getResources().getString(R.string.dialog_iknow), new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            dialog.dismiss();
                                            Intent intent = new Intent(mContext, OnlinpayActivity.class);
                                            startActivity(intent);
                                            break;
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            dialog.dismiss();
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                }
            } else {
                // Not logged in: login opens but this screen stays, unlike the VIP path, which
                // finishes.
                startActivity(new Intent(mContext, LoginActivity.class));
            }

        } else if (activity == InfoActivity.class) {
            checkPower(0, InfoActivity.class);
        } else if (activity == MessageActivity.class) {
            checkPower(1, MessageActivity.class);
        } else if (activity == FuturesActivity.class) {
            checkPower(2, FuturesActivity.class);
        } else if (activity == ToBuyActivity.class) {
            // Already on this screen, so only the small window is removed.
            MyWindowManager.removeSmallWindow(this);
        } else {
            // Any other class: the window is removed and this screen closes without starting the
            // target here.
            MyWindowManager.removeSmallWindow(this);
            finish();
        }
    }

}
