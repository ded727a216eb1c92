/*
 * Lists the messages of one pack and, when the opener marks the pack as unread, tells the server
 * it has been read. onCreate fires both requests through SmsAOImpl. Replies, including
 * UmengShare's share result, come back through updateView, which routes each by its type or
 * request id: message content refills the list, the read notice posts an EventBus event, and
 * anything else is shown as a share result.
 */
package com.milalin.android.steelphone.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.impl.SmsAOImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.SmsContentModel;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.adapter.MessageDetailAdapter;
import com.milalin.android.steelphone.view.interview.IListViewInterface;
import com.milalin.android.steelphone.view.ui.ListView.XListView;

import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 短信详情: the messages of the pack "packId" ("packageName" is its name); an unread pack
 * ("isNotice" "1") is marked read. MessageDetailAdapter shares a message through shareArticle.
 */
public class MessageDetailActivity extends BaseActivity implements View.OnClickListener, IListViewInterface {

    private Context mContext;
    private TextView tv_title;
    private ImageView iv_back, iv_function;
    private XListView lv_message;
    private ProgressDialog dialog;
    private SmsAOImpl smsAOImpl;
    private String packId;
    /**
     * The list handed to MessageDetailAdapter. updateView refills it in place rather than
     * replacing it, then tells the adapter to redraw.
     */
    private List<SmsContentModel.PackContents> list_packContent = new ArrayList<SmsContentModel.PackContents>();
    private MessageDetailAdapter messageDetailAdapter;
    private UmengShare umengShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_fragmetn_outore);
        mContext = this;
        packId = getIntent().getStringExtra("packId");
        String packageName = getIntent().getStringExtra("packageName");
        smsAOImpl = new SmsAOImpl(this, this);
        umengShare = new UmengShare(this);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(StringUtils.isBlank(packageName) ? "短信详情" : packageName);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_function = (ImageView) findViewById(R.id.iv_function);
        iv_function.setOnClickListener(this);
        lv_message = (XListView) findViewById(R.id.listview_outmuch);
        // The whole pack comes in one request, so pull-to-refresh is off and the load-more footer
        // is hidden.
        lv_message.setPullRefreshEnable(false);
        lv_message.hideFooter(true);
        messageDetailAdapter = new MessageDetailAdapter(mContext, list_packContent);
        lv_message.setAdapter(messageDetailAdapter);
        dialog = Tools.createProgressDialog(mContext);

        // No dialog is shown for this request, but updateView still dismisses the dialog when a
        // reply arrives.
        smsAOImpl.getSmsContent(packId);
        if ("1".equals(getIntent().getStringExtra("isNotice"))) {
            // Sent only when the opener passes "isNotice" as "1".
            smsAOImpl.noticeSmsRead(packId, "0");
        }
    }

    @Override
    protected void onDestroy() {
        // Both outstanding request sources are cancelled before the screen is destroyed.
        smsAOImpl.cancelRequest();
        umengShare.cancelRequest();
        super.onDestroy();
    }

    /**
     * 分享短信
     */
    public void shareArticle(String id, String time, String content, String shareUrl) {
        // MessageDetailAdapter calls this for a message row. The message content goes where
        // CommonWebViewActivity passes an article's title, and time is not passed on.
        umengShare.share(id, "1", content, shareUrl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_function:
                // The function button here only calls the app's phone number.
                Tools.makeCall(mContext, getResources().getString(R.string.app_phonenumber));
                break;
            default:
                break;
        }
    }

    @Override
    public void updateView(BaseModel data) {
        dismissDialog();
        if (data instanceof SmsContentModel) {
            // A reply without pack contents leaves the list empty rather than keeping the old
            // rows.
            list_packContent.clear();
            if (((SmsContentModel) data).getPackContents() != null) {
                list_packContent.addAll(((SmsContentModel) data).getPackContents());
            }
            messageDetailAdapter.notifyDataSetChanged();
        } else if ("noticeSmsRead".equals(data.getRequestid())) {
            // 刷新首页的未读标识
            EventBus.getDefault().post("", "com.milalin.android.steelphone.reloadindex");
        } else {
            // Any reply that is neither message content nor the read notice is treated as the
            // share result.
            umengShare.showShareResult(data);
        }
    }

    @Override
    public void showDialog() {
        dialog.show();
    }

    @Override
    public void dismissDialog() {
        dialog.dismiss();
    }

    @Override
    public void onLoad() {
    }

    @Override
    public void failRollBack() {
    }

    @Override
    public void isShowNoDataView(boolean isShow) {
    }
}
