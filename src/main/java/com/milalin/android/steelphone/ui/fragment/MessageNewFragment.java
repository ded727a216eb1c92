/*
 * Lists SMS message packages in an XListView, fetched through MessagePresenterImpl twenty rows per
 * request and merged page by page in newMessage. Pull-down sets page back to 1 and pull-up
 * increments it; each reply then overwrites the local page and totalCount, and page 1 replaces the
 * rows while later pages append. Subscribe and unsubscribe replies flip the subId of the row
 * remembered by onSubscribeToggled. Without a current user id a login prompt covers the list, and
 * an EBNewmessageEntity posted on EventBus hides it and reloads from page 1.
 */
package com.milalin.android.steelphone.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.EBE.EBNewmessageEntity;
import com.milalin.android.steelphone.bean.NewmeaaageEntity;
import com.milalin.android.steelphone.presenter.MessagePresenter;
import com.milalin.android.steelphone.presenter.impl.MessagePresenterImpl;
import com.milalin.android.steelphone.ui.activity.LoginActivity;
import com.milalin.android.steelphone.ui.activity.MessageDeatilActivity;
import com.milalin.android.steelphone.ui.adapter.NewMessageAdapter;
import com.milalin.android.steelphone.ui.fragment.dialog.SystemNoticeDialogFragment;
import com.milalin.android.steelphone.ui.view.XListView;
import com.milalin.android.steelphone.ui.viewinterface.NewMeaaageView;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.log.EventLogger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/***
 * 新消息
 */
public class MessageNewFragment extends BaseFragment implements NewMessageAdapter.OnMessageActionListener, XListView.XListViewListener, NewMeaaageView {

    @BindView(R.id.listview)
    XListView listview;
    @BindView(R.id.tv_nopermission)
    TextView tvNopermission;
    @BindView(R.id.btn_nopermission)
    Button btnNopermission;
    @BindView(R.id.rl_nopermission)
    RelativeLayout rlNopermission;
    /**
     * al is the only request type requestData acts on; any other value is ignored.
     */
    private final static int al = 0;
    private NewmeaaageEntity messageEntity;

    private MessagePresenterImpl presenter;
    /*消息列表数据*/
    private List<NewmeaaageEntity.MewSmsEntity> smsList;
    /**
     * Page to request next; it starts at 1 and is overwritten by the page number in each
     * successful reply.
     */
    private int page = 1;
    private NewMessageAdapter adapter;
    /**
     * Row index set by onSubscribeToggled and read when a subscribe or unsubscribe reply arrives,
     * so it must be set before that reply comes back.
     */
    private int selectedPosition;
    private NewMessageAdapter.OnMessageActionListener adapterListener;
    /**
     * Server-reported total, compared with the row count to decide whether pull-up may load
     * another page.
     */
    private int totalCount = 1;
    Unbinder unbinder;

    /**
     * 创建碎片实例
     */
    public static MessageNewFragment newInstance() {
        Bundle args = new Bundle();
        MessageNewFragment fragment = new MessageNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * 开放刷新数据方法 外部可以用
     */
    @Override
    public void requestData(int type) {
        switch (type) {
            case al:
                presenter.loadMessages(page + "", "20");
                break;
            default:
                break;
        }
    }

    @Override
    public void showFailedError(String error) {
        if (messageEntity == null) {
            super.showFailedError(error);
        } else {
            showToast(error);
            page = Integer.parseInt(messageEntity.getPage());
        }
        finishRefresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on each return to the foreground, and registering an already registered
        // subscriber makes EventBus throw, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {
        // The prompt only covers the list; the first page is still requested whether or not a user
        // id exists.
        if (StringUtils.isEmpty(getCurrentUserId())) {
            rlNopermission.setVisibility(View.VISIBLE);
            tvNopermission.setText("要登录才能看到您定制的短信哦~");
            btnNopermission.setText("立即登录");
        } else {
            rlNopermission.setVisibility(View.GONE);
        }
        // Uses presenter, so initPresenter must already have run when initView is called.
        requestData(al);
        super.initView();
        listview.setPullRefreshEnable(true);
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);
        listview.setDividerHeight(0);//取消分割线

    }



    @Override
    protected View getContentView() {
        return listview;
    }

    @Override
    protected void initPresenter() {
        if (presenter == null) {
            presenter = new MessagePresenterImpl(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_messagenew;
    }

    /*新消息（短信）列表 回调实现 返回List <NewmeaaageEntity.MewSmsEntity>  */
    @Override
    public void newMessage(NewmeaaageEntity messageEntity) {
        finishRefresh();
        this.messageEntity = messageEntity;
        totalCount = Integer.parseInt(messageEntity.getCount());
        page = Integer.parseInt(messageEntity.getPage());
        // The first reply builds the adapter; every later reply only hands it the updated rows.
        if (adapter == null) {
            smsList = messageEntity.getSms();
            adapter = new NewMessageAdapter(context, messageEntity.getSms(), (MessagePresenterImpl) presenter);
            listview.setAdapter(adapter);
        } else {
            // Page "1" replaces the rows, as after a pull-down or event reload; any other page
            // appends, so 20 rows plus a page 2 of 20 gives 40.
            if (messageEntity.getPage().equals("1")) {
                smsList = messageEntity.getSms();
            } else {
                smsList.addAll(messageEntity.getSms());
            }
            adapter.setMessages(smsList);
        }
        // Pull-up is switched off once the rows reach the total, e.g. 40 of 40; listview is
        // checked because a reply may arrive after the views were unbound.
        if (smsList.size() >= totalCount) {
            if (listview != null) {
                listview.setPullLoadEnable(false);
            }
        } else {
            if (listview != null) {
                listview.setPullLoadEnable(true);
            }
        }

        if (smsList.size() == 0) {
            showEmpty();
        } else {
            hideEmpty();
        }

        // Set again on every reply, so a newly built adapter also calls back into this fragment.
        adapter.setListener(this);
    }

    @Override
    public void loadSubSms(BaseEntity subent) {
        // Marks the remembered row subscribed with subId "1" and hands the rows back so the row
        // redraws; loadUnSms does the same with "0".
        showToast("订制成功");
        smsList.get(selectedPosition).setSubId("1");
        adapter.setMessages(smsList);

    }

    @Override
    public void loadUnSms(BaseEntity unent) {
        showToast("退订成功");
        smsList.get(selectedPosition).setSubId("0");
        adapter.setMessages(smsList);
    }

    /**
     * 内部方法 结束刷新及加载 并更新刷新时间
     */
    private void finishRefresh() {
        if (listview != null) {
            listview.stopRefresh();
            listview.stopLoadMore();
            // The fixed locale keeps the month-day time label formatted the same on every device.
            listview.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date()));
        }
    }

    /*标题点击跳转*/
    @Override
    public void onTitleClick(String packId, String name) {
        EventLogger.debug("clickTitleback");
        Bundle bundle = new Bundle();
        bundle.putString("packId", packId);
        bundle.putString("name", name);
        // notice "0" is passed to MessageDeatilActivity along with the package id and name.
        bundle.putString("notice","0");
        openActivity(MessageDeatilActivity.class, bundle);
    }

    /*内容点击跳转*/
    @Override
    public void onContentClick(String time, String content) {
        EventLogger.debug("clickContentback");
        // Shown through the child fragment manager with an empty tag, showing the time and content
        // of the tapped message.
        SystemNoticeDialogFragment.newInstance(time, content).show(getChildFragmentManager(), "");
    }

    /*短信订阅*/
    @Override
    public void onSubscribeToggled(int position) {
        // Only remembers the row; the subscribe or unsubscribe reply later reads this index.
        selectedPosition = position;
        EventLogger.debug("position=" + position);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        page = 1;
        requestData(al);
        EventLogger.debug("onRefresh" + page);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        // With all rows loaded the pull-up is simply closed; otherwise the next page is requested
        // and page is corrected from the reply.
        if (smsList.size() >= totalCount) {
            finishRefresh();
        } else {
            page++;
            requestData(al);
            EventLogger.debug("onLoadMore" + page);
        }
    }

    @Override
    public void showLoading() {
        // The full loading view appears only before the first list exists; later reloads rely on
        // the list's own pull indicators.
        if (smsList == null) {
            super.showLoading();
        }
    }

    @OnClick({R.id.btn_nopermission, R.id.rl_nopermission})
    public void onViewClicked(View view) {
        // Only the login button navigates; a tap elsewhere on the prompt is taken by that
        // clickable view and does nothing.
        switch (view.getId()) {
            case R.id.btn_nopermission:
                openActivity(LoginActivity.class);
                break;
        }
    }

    /*处理事件*/
    @Subscribe
    public void onNewMessageEvent(EBNewmessageEntity ebNewmessageEntity) {
        // Reloads from page 1, which newMessage treats as replacing the list.
        rlNopermission.setVisibility(View.GONE);
        page = 1;
        requestData(al);
    }
}
