/*
 * Lets a signed-in user set a new password that is entered twice. Each field has a clear icon,
 * which its TextWatcher shows only while the field holds text. Tapping iv_function runs
 * passwordYeWu, which checks both entries and their match before passing the password to
 * loginAO.updatePassword. updateView then clears the stored login preferences, posts a close event
 * and, once the dialog button is pressed, opens LoginActivity and finishes.
 */
package com.milalin.android.steelphone.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.ILoginAO;
import com.milalin.android.steelphone.ao.impl.LoginImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.utils.PreferencesUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;

import org.simple.eventbus.EventBus;

/**
* 重置密码界面
*/
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener,IBaseViewInterface {
    /**
     * 返回
     */
    private ImageView iv_back;
    /**
     * TextView used as the submit control; tapping it starts the password change.
     */
    private TextView iv_function;
    private EditText tv_password_one;
    private EditText tv_password_tow;
    /**
     * 清除输入框
     */
    private ImageView im_qignchu2;
    private ImageView im_qingchu1;
    private Context mContext;

    private ProgressDialog dialog;
    private ILoginAO loginAO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepassword);
        mContext = this;
        ivitView();
        // Created after the views, with this activity passed as both context and view callback.
        loginAO = new LoginImpl(this,this);
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending password request before teardown.
        if(loginAO!=null){
            loginAO.cancelRequest();
        }
        dismissDialog();
        super.onDestroy();
    }

    private void ivitView() {
        // Created and immediately dismissed so showDialog and dismissDialog always have a dialog
        // to act on.
        dialog = Tools.createProgressDialog(this);
        dismissDialog();
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_function = (TextView) findViewById(R.id.iv_function);
        iv_function.setOnClickListener(this);
        tv_password_tow = (EditText) findViewById(R.id.tv_password_tow);
        tv_password_one = (EditText) findViewById(R.id.tv_password_one);
        im_qingchu1 = (ImageView) findViewById(R.id.im_qignchu1);
        im_qignchu2 = (ImageView) findViewById(R.id.im_qignchu2);
        // Both clear icons start hidden; the watchers reveal them once text is typed.
        im_qingchu1.setVisibility(View.GONE);
        im_qignchu2.setVisibility(View.GONE);
        im_qignchu2.setOnClickListener(this);
        im_qingchu1.setOnClickListener(this);
        tv_password_one.addTextChangedListener(textWatcher);
        tv_password_tow.addTextChangedListener(textWatchertow);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.iv_function:
                /*修改密码业务
                * */
                passwordYeWu();
                break;
            // This id is bound to im_qingchu1 in ivitView; each clear icon empties only its own
            // field, after which its watcher hides the icon again.
            case R.id.im_qignchu1:
                tv_password_one.setText("");
                break;
            case R.id.im_qignchu2:
                tv_password_tow.setText("");
                break;
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {}

        @Override
        public void afterTextChanged(Editable s) {
            // An empty field hides its clear icon and any text shows it; this runs after every
            // edit, including the setText("") done by the clear icon.
            if (s.length() == 0) {
                im_qingchu1.setVisibility(View.GONE);
            } else {
                im_qingchu1.setVisibility(View.VISIBLE);
            }
        }
    };
    private TextWatcher textWatchertow = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {}
        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() == 0) {
                im_qignchu2.setVisibility(View.GONE);
            } else {
                im_qignchu2.setVisibility(View.VISIBLE);
            }
        }
    };

    private void passwordYeWu() {

        String passwordone = tv_password_one.getText().toString();
        String passwordtow = tv_password_tow.getText().toString();
        // Checks run in order and stop at the first failure: first field format, second field
        // format, then equality, so one tap shows at most one dialog. The 6–20 digits-or-letters
        // rule in the messages is enforced by Tools.checkIsPassword.
        if (!Tools.checkIsPassword(tv_password_one.getText().toString())) {
            Tools.commonDialogOneBtn(mContext,"","请输入6～20位有效的数字或字母！","我知道了");
        } else if (!Tools.checkIsPassword(tv_password_tow.getText().toString())) {
            Tools.commonDialogOneBtn(mContext,"","请在次输入6～20位有效的数字或字母！","我知道了");
        } else if (!passwordone.equals(passwordtow)){
            Tools.commonDialogOneBtn(mContext,"","密码不一致！请重新输入！","我知道了");
        } else if (!passwordone.equals(passwordone)){
            Tools.commonDialogOneBtn(mContext,"","密码不一致！请重新输入！","我知道了");
        } else {
             // Reached only when both entries pass the format check and are equal.
             loginAO.updatePassword(passwordone);
        }

    }

    @Override
    public void showDialog() {
        if(dialog!=null){
            dialog.show();
        }
    }

    @Override
    public void dismissDialog() {
        if(dialog!=null){
            dialog.dismiss();
        }
    }

    @Override
    public void updateView(BaseModel data) {

            // The data argument is not read; a successful change alone triggers this. The
            // remembered-password flag becomes "false" and the stored login and password are
            // blanked, so the user must sign in again.
            PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.remrmberPassword", "false");
            PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.login", "");
            PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.userpassword", "");
            // Posted with the tag com.milalin.android.steelphone.close; subscribers registered
            // under that tag receive the string "data".
            EventBus.getDefault().post("data", "com.milalin.android.steelphone.close");
            Tools.commonDIialogOneBtnToDo(mContext, "", "密码修改成功，请重新登录！", getResources().getString(R.string.dialog_iknow), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only the positive button navigates: it dismisses the dialog, opens
                    // LoginActivity and finishes this screen.
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            dialog.dismiss();
                            Intent intent = new Intent(ChangePasswordActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                            break;
                        default:
                            break;
                    }
                }
            });
    }
}
