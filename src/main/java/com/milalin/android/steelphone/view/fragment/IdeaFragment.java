/*
 * Feedback form: the user types a message of at most 300 characters and a contact phone, which
 * starts filled with the stored login name. On submit, the message must be non-empty and the phone
 * must pass `Tools.checkIsPhoneNumber`; only then does `FeedBackImpl` send the stored login name,
 * the entered phone and the text. A successful reply reaches `updateView`, which shows a toast and
 * clears the message. Page analytics start in `onResume` and end in `onPause`, and `onDestroy`
 * cancels any pending request.
 */
package com.milalin.android.steelphone.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.impl.FeedBackImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.utils.PreferencesUtils;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;
import com.umeng.analytics.MobclickAgent;

/**
 * 意见和建议
 */
public class IdeaFragment extends BaseFragment implements View.OnClickListener, IBaseViewInterface {
    private static final boolean DEBUG = false;
    private EditText ed_yijian;
    private Button btn_save;
    private TextView tv_phone;
    private EditText phone;
    private FeedBackImpl backImpl;
    private static final String TAG = "IdeaFragment";

    private Context mContext;
    /**
     * Character limit enforced by the text watcher below and named in its warning dialog.
     */
    private int num = 300;
    private String content = "";
    /**
     * Stored login name, read once in `onCreateView`; it is sent separately from the phone the
     * user typed in the form.
     */
    private String cellphone = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.fragement_feedback_idea, null);
        mContext = getActivity();
        // `mContext` must already be set here, because `inteView` reads preferences through it to
        // prefill the phone field.
        inteView(view);
        cellphone = PreferencesUtils.getString(mContext, "com.milalin.android.steelphone.loginName");
        // The fragment hands itself to `FeedBackImpl` as its `IBaseViewInterface`, so
        // `updateView`, `showDialog` and `dismissDialog` below are the callbacks for that object.
        backImpl = new FeedBackImpl(IdeaFragment.this, mContext);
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
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onDestroy() {
        if (backImpl != null) {
            // Cancels any request still running in `backImpl` before the fragment is destroyed;
            // the null check covers a fragment destroyed before `onCreateView` ran.
            backImpl.cancelRequest();
        }
        super.onDestroy();
    }

    private void inteView(View view) {
        ed_yijian = (EditText) view.findViewById(R.id.ed_yijian);
        tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        tv_phone.setText("联系电话");
        phone = (EditText) view.findViewById(R.id.et_ph);
        phone.setText(PreferencesUtils.getString(mContext, "com.milalin.android.steelphone.loginName"));
        btn_save = (Button) view.findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);

        ed_yijian.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                // Pasting 310 characters shows the warning and cuts the text back to its first
                // 300. That `setText` fires this method again with length 300, which is not above
                // `num`, so it does not repeat.
                if (s.length() > num) {
                    Tools.commonDialogOneBtn(mContext, "", "不能超过300个字！", getResources().getString(R.string.dialog_iknow));
                    try {
                        ed_yijian.setText(s.toString().substring(0, num));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // The emptiness check runs first, so an empty message is reported before the phone
                // is validated.
                if (StringUtils.isEmpty(ed_yijian.getText())) {
                    Tools.commonDialogOneBtn(mContext, "", "请输入提交内容",
                            getResources().getString(R.string.dialog_iknow));
                    return;
                }
                // Validates the editable phone field, not the stored login name.
                if (!Tools.checkIsPhoneNumber(phone.getText().toString())) {
                    Tools.commonDialogOneBtn(mContext, "", "请输入正确的电话号码",
                            getResources().getString(R.string.dialog_iknow));
                    return;
                }
                content = ed_yijian.getText().toString();
                // Argument order: stored login name, then the typed phone, then the message.
                backImpl.saveAppMessage(cellphone, phone.getText().toString(), content);
                break;
            default:
                break;
        }
    }

    @Override
    public void updateView(BaseModel data) {
        Tools.showToast(mContext, "您的意见和建议我们已经收到");
        // Only the message is cleared; the phone field keeps its value for another submission.
        ed_yijian.setText("");
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void dismissDialog() {

    }
}
