/*
 * Lists the user's messages a page of 15 at a time, with pull-to-refresh, paging when a scroll
 * stops at the bottom, and an edit mode for selecting and deleting entries. Requests go through
 * FastBuyAOImpl, and replies are handled in updateView by request id. Three counters track paging:
 * page is the page last requested, currentPage the last one a reply confirmed, and pagenum the
 * total the reply reports. isRefresh decides whether a listAppSms reply replaces or extends
 * list_appSms, while a reply with any other id triggers a reload from page 1.
 */
package com.milalin.android.steelphone.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.milalin.android.steelphone.entity.ListAppSmsModel;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.TimeUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.adapter.LeaveMessageAdapter;
import com.milalin.android.steelphone.view.interview.IListViewInterface;
import com.milalin.android.steelphone.view.ui.ListView.XListView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class LeaveMessageActivity extends BaseActivity implements View.OnClickListener,
        XListView.IXListViewListener, AbsListView.OnScrollListener, IListViewInterface,
        AdapterView.OnItemClickListener{

    private ImageView iv_back, iv_function, iv_choose;
    private TextView tv_title, tv_btn, tv_tag;
    private XListView lv_message;
    private LeaveMessageAdapter leaveMessageAdapter;
    /**
     * Last listAppSms reply; its page fields feed the paging counters.
     */
    private ListAppSmsModel listAppSmsModel;
    /**
     * Backing list shared with the adapter; a refresh swaps in the reply's own list object instead
     * of refilling this one.
     */
    private List<ListAppSmsModel.AppSms> list_appSms = new ArrayList<ListAppSmsModel.AppSms>();
    private Context mContext;
    private IFastBuyAO fastBuyAOImpl;
    private ProgressDialog mProgressDialog;
    private View view_line, rlt_function,llt_choose,llt_delete;
    /**
     * Edit mode flag, passed to every new adapter and toggled by tv_btn.
     */
    private boolean isEditor = false;
    /**
     * True when the next listAppSms reply should replace the list rather than be appended to it.
     */
    private boolean isRefresh = false;
    /**
     * Page last confirmed by a reply; failRollBack restores page to it.
     */
    private int currentPage = 1;
    /**
     * Page last requested; starts at 1 and grows by one for each bottom scroll that fetches more.
     */
    private int page = 1;
    /**
     * Total pages from the last reply; because it starts at 1, a bottom scroll before any reply
     * counts as being on the last page.
     */
    private int pagenum = 1;
    private int size = 15;

    private final static boolean DEBUG = false;
    private final static String TAG = LeaveMessageActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leavemessage);
        mContext = this;
        // Created before initView because the adapter built there takes this instance.
        fastBuyAOImpl = new FastBuyAOImpl(this, this);
        initView();
        // The first page is requested with page and size passed as strings.
        fastBuyAOImpl.listAppSms(""+page,""+size);
    }

    @Override
    protected void onDestroy() {
        fastBuyAOImpl.cancelRequest();
        // Subscribers to this tag on the default EventBus receive the string data when the screen
        // closes.
        EventBus.getDefault().post("data", "com.milalin.android.steelphone.notice");
        super.onDestroy();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        rlt_function=findViewById(R.id.rlt_function);
        // The select-all and delete bar stays hidden until edit mode is switched on.
        rlt_function.setVisibility(View.GONE);
        llt_choose= findViewById(R.id.llt_choose);
        llt_choose.setOnClickListener(this);
        llt_delete= findViewById(R.id.llt_delete);
        llt_delete.setOnClickListener(this);
        iv_choose=(ImageView)findViewById(R.id.iv_choose);


        // The dialog must exist before dismissDialog runs, since that method calls it directly.
        mProgressDialog = Tools.createProgressDialog(mContext);
        dismissDialog();

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        iv_function = (ImageView) findViewById(R.id.iv_function);
        iv_function.setOnClickListener(this);
        iv_function.setVisibility(View.GONE);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("商友留言");

        tv_btn = (TextView) findViewById(R.id.tv_btn);
        tv_btn.setText("编辑");
        tv_btn.setVisibility(View.VISIBLE);
        tv_btn.setOnClickListener(this);

        lv_message = (XListView) findViewById(R.id.lv_message);
        lv_message.setXListViewListener(this);
        // Both pull gestures are enabled, but onLoadMore is empty; loading further pages is driven
        // by onScrollStateChanged.
        lv_message.setPullLoadEnable(true);
        lv_message.setPullRefreshEnable(true);
        lv_message.setDividerHeight(0);
        lv_message.setOnScrollListener(this);

        lv_message.setOnItemClickListener(this);
        leaveMessageAdapter = new LeaveMessageAdapter(mContext, fastBuyAOImpl
                , list_appSms, isEditor);
        lv_message.setAdapter(leaveMessageAdapter);
        tv_tag = (TextView) findViewById(R.id.tv_tag);
        view_line = findViewById(R.id.view_line);

    }

    /**
     * 更新留言列表数据
     */
    private void updateList() {
        // Rebuilt with the current list_appSms and isEditor, since a refresh points list_appSms at
        // a different list object.
        leaveMessageAdapter = new LeaveMessageAdapter(mContext, fastBuyAOImpl
                , list_appSms, isEditor);
        lv_message.setAdapter(leaveMessageAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.llt_choose:
                // Acts as a toggle: if the adapter reports every row selected, all are cleared;
                // otherwise all are selected, so with 3 of 5 selected a tap selects all 5.
                boolean isAllSelect=true;
                if(leaveMessageAdapter.checkIsSelectAll()){
                    isAllSelect=false;
                }
                for(int i=0;i<list_appSms.size();i++){
                    list_appSms.get(i).setSelect(isAllSelect);
                }
                leaveMessageAdapter.updateList(list_appSms);
                setChooseImg(isAllSelect);
                break;
            case R.id.llt_delete:
                // Final so the dialog listener can use it; an empty result means no row is
                // selected.
                final String ids=leaveMessageAdapter.saveDelIds();
                if(StringUtils.isEmpty(ids)){
                    Tools.commonDialogOneBtn(mContext, "", "请选择需要删除的留言", getResources().getString(R.string.dialog_iknow));
                }else {
                    Tools.commonDialogTwoBtn(mContext, "", "确定要删除选定的留言吗", "确定", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface builder, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_NEGATIVE:
                                    builder.dismiss();
                                    break;
                                case DialogInterface.BUTTON_POSITIVE:
                                    builder.dismiss();
                                    fastBuyAOImpl.deleteAppSms(ids);
                                    break;
                            }
                        }
                    });
                }
                break;
            case R.id.tv_btn:
                // Switching edit mode shows or hides the action bar; row selections are left as
                // they are.
                if (isEditor) {
                    tv_btn.setText("编辑");
                    isEditor = false;
                    rlt_function.setVisibility(View.GONE);
                } else {
                    tv_btn.setText("完成");
                    isEditor = true;
                    rlt_function.setVisibility(View.VISIBLE);
                }
                leaveMessageAdapter.setIsEditor(isEditor);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 and marks the reply to replace the list.
        isRefresh = true;
        page = 1;
        fastBuyAOImpl.listAppSms(""+page,""+size);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Paging is checked only when scrolling stops with the final row visible.
        if (scrollState == SCROLL_STATE_IDLE) {
            // At the bottom, a page at or past pagenum stops the spinners and shows a toast;
            // otherwise the next page is requested and appended. Example: page 2 with pagenum 3
            // requests page 3.
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                //已经到底部了
                if ((page) >= pagenum) {
                    /**
                     已经是最后一页
                     */
                    onLoad();
                    Tools.showToast(mContext, "已经是最后一页");

                } else {
                    page +=1;
                    isRefresh = false;
                    fastBuyAOImpl.listAppSms("" + page, "" + size);
                }
            }

        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void isShowNoDataView(boolean isShow) {

    }

    @Override
    public void onLoad() {
        // Stamps the refresh time and ends both the pull-down and load-more indicators.
        lv_message.setRefreshTime(TimeUtils.getCurrentTimeInString());
        lv_message.stopRefresh();
        lv_message.stopLoadMore();
    }

    @Override
    public void failRollBack() {
        // Drops a page that failed back to the last confirmed one, so the next bottom scroll asks
        // for it again. With currentPage 2 and page 3, page returns to 2 and the next request is 3
        // again. A failed refresh likewise returns page to currentPage.
        if (page != currentPage) {
            page = currentPage;
        }
    }

    @Override
    public void updateView(BaseModel data) {
        if (data.getRequestid().equals("listAppSms")) {
            listAppSmsModel = (ListAppSmsModel) data;
            // An empty page that leaves no messages hides the list and its divider and shows the
            // empty-state label; otherwise the list is shown.
            if (listAppSmsModel.getAppSms().size() <= 0 && (isRefresh || list_appSms.isEmpty())) {
                lv_message.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);
                tv_tag.setVisibility(View.VISIBLE);
            } else {
                lv_message.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
                tv_tag.setVisibility(View.GONE);
            }
            // A refresh swaps in the reply's list and rebuilds the adapter; any other page is
            // appended to the existing list and pushed to the current adapter.
            if (isRefresh) {
                list_appSms.clear();
                list_appSms = listAppSmsModel.getAppSms();
                updateList();
            } else {
                list_appSms.addAll(listAppSmsModel.getAppSms());
                leaveMessageAdapter.updateList(list_appSms);
            }

            // The counters adopt the reply's page and total; if pagenum fails to parse, page and
            // currentPage keep their new values, and if page fails, all three stay as they were.
            try {
                page = Integer.parseInt(listAppSmsModel.getPage());
                currentPage = page;
                pagenum = Integer.parseInt(listAppSmsModel.getPagenum());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }else {
            isRefresh=true;
            page=1;
            fastBuyAOImpl.listAppSms("" + page, "" + size);
        }
        // After every reply the select-all icon returns to unselected.
        if(iv_choose!=null){
            iv_choose.setImageResource(R.drawable.unchoose);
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
    /**
     * Shows the select-all icon as chosen or not; called after the select-all toggle in onClick.
     */
    public void setChooseImg(boolean isChoose){
        if(isChoose){
            iv_choose.setImageResource(R.drawable.choose);
        }else {
            iv_choose.setImageResource(R.drawable.unchoose);
        }
    }
}
