/*
 * Lets the user write a message of up to 300 characters for the phone number passed in the
 * "phonenumber" intent extra and submit it through the fast-buy AO. Pressing save rejects empty
 * text and otherwise calls saveAppSms. updateView, reached with any response, shows a success
 * toast and closes the activity; onDestroy cancels a request still pending.
 */
package com.milalin.android.steelphone.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.IFastBuyAO;
import com.milalin.android.steelphone.ao.impl.FastBuyAOImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.interview.IListViewInterface;

/**
 * @类描述： 商友留言
 */
public class DealerMessageActivity extends BaseActivity implements View.OnClickListener, IListViewInterface {

    private final static boolean DEBUG = false;
    @SuppressWarnings("unused")
    private final static String TAG = DealerMessageActivity.class.getSimpleName();

    private Context mContext;
    private ProgressDialog mProgressDialog;

    private TextView tv_title;
    private ImageView iv_back;
    private ImageView iv_function;
    private EditText et_message;
    private Button btn_confirm;

    private IFastBuyAO fastBuyAOImpl;

    private String phoneNumber = "";
    private String content = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tradermessage);
        mContext = this;
        phoneNumber = getIntent().getStringExtra("phonenumber");
        // The AO is created before initView so the save button always has it to call.
        fastBuyAOImpl = new FastBuyAOImpl(this, this);
        initView();
    }

    @Override
    protected void onDestroy() {
        if (fastBuyAOImpl != null) {
            fastBuyAOImpl.cancelRequest();
        }
        super.onDestroy();
    }

    private void initView() {
        mProgressDialog = Tools.createProgressDialog(mContext);
        // The progress dialog starts hidden; showDialog and dismissDialog only toggle it.
        dismissDialog();

        tv_title = (TextView) this.findViewById(R.id.tv_title);
        tv_title.setText("商友留言");
        iv_back = (ImageView) this.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_function = (ImageView) this.findViewById(R.id.iv_function);
        iv_function.setOnClickListener(this);

        et_message = (EditText) this.findViewById(R.id.et_message);
        btn_confirm = (Button) this.findViewById(R.id.btn_save);
        btn_confirm.setOnClickListener(this);
        et_message.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Pasting 320 characters shows the warning and keeps the first 300; the setText
                // call triggers this watcher again, but 300 is not over the limit, so it stops
                // there.
                int num = 300;
                if (s.length() > num) {
                    Tools.commonDialogOneBtn(mContext, "", "不能超过300个字！", getResources().getString(R.string.dialog_iknow));
                    try {
                        et_message.setText(s.toString().substring(0, num));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                content = et_message.getText().toString();
                // An empty message shows a dialog and nothing is sent.
                if (StringUtils.isEmpty(content)) {
                    Tools.commonDialogOneBtn(mContext, "", "留言信息不能为空", getResources().getString(R.string.dialog_iknow));
                } else {
                    fastBuyAOImpl.saveAppSms(phoneNumber, content);
                }
                break;
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.iv_function://电话
                Tools.makeCall(mContext, getResources().getString(R.string.app_phonenumber));
                break;
            default:
                break;
        }
    }

    @Override
    public void isShowNoDataView(boolean isShow) {

    }

    @Override
    public void onLoad() {
    }

    @Override
    public void failRollBack() {
    }

    @Override
    public void updateView(BaseModel data) {
        // The response content is not inspected; any call here counts as success and closes the
        // screen.
        Tools.showToast(mContext, "留言成功");
        finish();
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
