/*
 * Shows the messages of one pack in a pull-to-refresh list, with its title and pack id taken from
 * the launching intent. getBundleExtras stores packId, notice and name. initViewsAndEvents builds
 * the presenter and requests the contents, which arrive in loadGetSmsConList to fill or update the
 * adapter. When notice is "1", every successful load also calls smsNoticeRead for the pack.
 * Tapping a row opens a dialog with that message's time and full content.
 */
package com.milalin.android.steelphone.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.GetAdvEntity;
import com.milalin.android.steelphone.bean.GetSmsContentEntity;
import com.milalin.android.steelphone.presenter.IMessageConPresenter;
import com.milalin.android.steelphone.presenter.impl.MessageConPresenterImpl;
import com.milalin.android.steelphone.ui.adapter.MessLeftDetailAdapter;
import com.milalin.android.steelphone.ui.view.XListView;
import com.milalin.android.steelphone.ui.view.netstatus.NetUtils;
import com.milalin.android.steelphone.ui.viewinterface.IMessageViewCon;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.Tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MessageDeatilActivity extends BaseActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener, IMessageViewCon {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.iv_f)
    ImageView ivF;
    @BindView(R.id.iv_redball)
    ImageView ivRedball;
    @BindView(R.id.rl_f)
    RelativeLayout rlF;
    @BindView(R.id.rl_s)
    RelativeLayout rlS;
    @BindView(R.id.lv)
    XListView lv;//list

    private IMessageConPresenter impl;
    /**
     * These three fields are filled from the extras in getBundleExtras; any of them stays null
     * when the intent lacks it, and a null name leaves the title empty.
     */
    private String packId;
    private String notice;
    private String name;
    /**
     * Null until the first reply. showLoading uses it to show the full loading view only for the
     * first load, and onItemClick indexes into it.
     */
    private List<GetSmsContentEntity.PackContentsBean> packContents = null;
    private MessLeftDetailAdapter adapter;

    private static final int LIST_DATA = 1;


    @Override
    protected void onDestroy() {
        if (impl != null) {
            impl.cancelRequest();
        }
        super.onDestroy();
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            packId = extras.getString("packId");
            notice = extras.getString("notice");
            name =extras.getString("name");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_messagedetail;
    }

    @OnClick({R.id.rl_back, R.id.tv_title, R.id.rl_f, R.id.rl_s})
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.rl_back:
                finish();
                break;
            //客服
            case R.id.rl_f:
                Tools.getTools().makeCall(mContext, getResources().getString(R.string.kefu_tel));
                break;
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return lv;
    }

    @Override
    protected void initViewsAndEvents() {
        // INVISIBLE rather than GONE keeps the right-hand slot's space in the title bar while
        // hiding it.
        rlS.setVisibility(View.INVISIBLE);
        tvTitle.setText(name);
        if (impl == null) {
            impl = new MessageConPresenterImpl(this);
        }
        requestData(LIST_DATA);
        lv.setPullRefreshEnable(true);
        //使得ListView不能上拉加载
        lv.setPullLoadEnable(false);
        lv.setXListViewListener(this);
        lv.setOnItemClickListener(this);


    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {
    }

    @Override
    protected void onNetworkDisConnected() {
    }

    @Override
    public void requestData(int type) {
        // Reads packId from the intent extras again rather than from the field. Because type is
        // ignored, the first load and every refresh send the same request.
        String packId = getIntent().getExtras().getString("packId");
        impl.smsContent(packId);
    }

    @Override
    public void loadGetSmsConList(GetSmsContentEntity packContent) {
        // The refresh indicator stops before the data is applied, on every reply.
        onLoad();
        // The first reply creates the adapter with the pack name and this screen's TAG; later
        // replies pass the new list to updata on the same adapter.
        if (adapter == null) {
            packContents = packContent.getPackContents();
            adapter = new MessLeftDetailAdapter(mContext, packContents, getSupportFragmentManager(),TAG,name);
            lv.setAdapter(adapter);
        } else {
            packContents = packContent.getPackContents();
            adapter.updata(packContents);
        }
        // A blank notice skips the call, and any value other than "1" skips it too, so only packs
        // opened with notice "1" are reported through smsNoticeRead.
        if(!StringUtils.isBlank(notice) && notice.equals("1")){
            impl.smsNoticeRead(packId);
        }
    }

    @Override
    public void loadnoticeSms(BaseEntity baseEntity) {
    }

    @Override
    public void loadBanner(GetAdvEntity getAdvEntity) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        // The row position is reduced by one before indexing packContents, so position 1 shows the
        // first message and the data index trails the list row by one.
        dialog.setTitle(packContents.get(position-1).getTime());
        dialog.setMessage(packContents.get(position-1).getContent());
        // Being cancelable lets the back key dismiss the dialog.
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the whole pack; load-more is disabled in initViewsAndEvents, and
        // onLoadMore does nothing.
        requestData(LIST_DATA);
    }


    /**
     * Stops both list states and passes the current time, formatted as MM-dd HH:mm, to the list as
     * its refresh time.
     */
    private void onLoad() {
        if (lv != null) {
            lv.stopRefresh();
            lv.stopLoadMore();
            lv.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date()));
        }

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void showLoading() {
        // Once contents exist, refreshes rely on the list's own indicator instead of the full
        // loading view.
        if (packContents == null) {
            super.showLoading();
        }

    }
}
