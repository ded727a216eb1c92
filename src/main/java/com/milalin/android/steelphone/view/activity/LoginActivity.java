/*
 * Login screen that checks a phone number and password, sends the password's MD5 hex digest
 * through LoginImpl together with the stored token, device info and app version, and on success
 * saves the returned profile in preferences. The remember-password choice lives in mIsSelected as
 * "true" or "false"; it is read from preferences in onCreate and written back only after a
 * successful login, which also decides whether the plain password is saved for prefill. After
 * saving, it posts EventBus events so other screens reload, then finishes. The screen also opens
 * password retrieval, registration and the about page, and finishes when a "loginsuccess" event is
 * posted.
 */
package com.milalin.android.steelphone.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ao.impl.LoginImpl;
import com.milalin.android.steelphone.entity.BaseModel;
import com.milalin.android.steelphone.entity.LoginMode;
import com.milalin.android.steelphone.utils.Config;
import com.milalin.android.steelphone.utils.PreferencesUtils;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.Tools;
import com.milalin.android.steelphone.utils.security.MD5Utill;
import com.milalin.android.steelphone.view.interview.IBaseViewInterface;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, IBaseViewInterface {
    private static final String TAG = "LoginActivity";
    private static final boolean DEBUG = false;
    private LinearLayout user_register, remrmberPassword, webView1;
    private TextView tv_title;
    /**
     * The field shares its type's name; in expressions such as LoginImpl.Login(...) Java resolves
     * the name to this field, not the class.
     */
    private LoginImpl LoginImpl;
    private ImageView iv_back, iv_function;
    private EditText Ed_user_name, Ed_user_paw;
    private TextView Tv_forgetPassword;
    private Button bt_uesr_login;
    /**
     * Overwritten in onCreate from preferences; the initial value matters only before that.
     */
    private String mIsSelected = "true";// 是否记住密码-
    private ProgressDialog dialog;
    /**
     * Reached only by the register branch of onClick; the webView01 branch declares a local
     * intent, whose scope starts at that declaration.
     */
    private Intent intent;

    private Context mContext;
    private ImageView ivSelected;

    /**
     * password holds the plain text for the remember-password store, securityPassword its MD5
     * digest; both start as "".
     */
    private String userName, password = "", isVip, adminPhone, marketBreedVersion, registerTime, vipEndTime, faceIco,
            AdminName, Name, score, securityPassword = "";
    private LoginMode result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mContext = this;
        // 获取是否记住了密码
        mIsSelected = PreferencesUtils.getString(this, "com.milalin.android.steelphone.remrmberPassword", "true");
        // This activity is passed both as Context and as the view callback that receives
        // updateView and the dialog calls.
        LoginImpl = new LoginImpl(LoginActivity.this, LoginActivity.this);

        initView();// 初始化控件方法
    }

    @Override
    protected void onDestroy() {
        if (LoginImpl != null)
            LoginImpl.cancelRequest();
        super.onDestroy();
    }

    /**
     * 初始化控件的方法
     */
    private void initView() {
        // 设置加载圈
        dialog = Tools.createProgressDialog(this);
        // The progress dialog is created hidden; showDialog and dismissDialog toggle it.
        dialog.dismiss();

        tv_title = (TextView) findViewById(R.id.tv_title);// 标题

        iv_back = (ImageView) findViewById(R.id.iv_back);// 返回按钮
        iv_function = (ImageView) findViewById(R.id.iv_function);// 功能按钮
        webView1 = (LinearLayout) findViewById(R.id.webView01);// 软件说明
        user_register = (LinearLayout) findViewById(R.id.user_register);// 用户注册
        Ed_user_name = (EditText) findViewById(R.id.Ed_user_name);// 输入用户名
        Ed_user_paw = (EditText) findViewById(R.id.Ed_user_pwe);// 输入密码
        Tv_forgetPassword = (TextView) findViewById(R.id.Tv_forgetPassword);// 忘记密码
        bt_uesr_login = (Button) findViewById(R.id.bt_uesr_login);// 登录按钮
        remrmberPassword = (LinearLayout) findViewById(R.id.remrmberPassword);// 记住密码的按钮
        ivSelected = (ImageView) findViewById(R.id.iv_password_selecte);
        // 单击事件处理的监听者
        Tv_forgetPassword.setOnClickListener(this);
        bt_uesr_login.setOnClickListener(this);
        remrmberPassword.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        webView1.setOnClickListener(this);
        user_register.setOnClickListener(this);
        // 隐藏功能按钮
        iv_function.setVisibility(View.INVISIBLE);
        tv_title.setText(getResources().getString(R.string.textview_userlonin));

        // A substring check, so any stored value containing "true" counts as checked.
        if (mIsSelected.contains("true")) {
            ivSelected.setBackgroundResource(R.drawable.choose);
        } else {
            ivSelected.setBackgroundResource(R.drawable.unchoose);
        }
        // Forces the numeric keypad, since the login name is an 11-digit phone number.
        Ed_user_name.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Prefills the saved name and password; updateView saves "" as the password when remember
        // is off, leaving the box empty next time. The local password hides the field.
        String username = PreferencesUtils.getString(mContext, "com.milalin.android.steelphone.loginName", "");
        String password = PreferencesUtils.getString(mContext, "com.milalin.android.steelphone.userpassword", "");
        Ed_user_name.setText(username);
        Ed_user_paw.setText(password);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_back:// 返回
            finish();
            break;
        case R.id.remrmberPassword:// 记住密码
            // Only flips the flag and icon; the choice is persisted in updateView after a
            // successful login.
            if (mIsSelected.contains("true")) {// 选中
                mIsSelected = "false";
                ivSelected.setBackgroundResource(R.drawable.unchoose);
            } else {// 取消记住密码
                mIsSelected = "true";
                ivSelected.setBackgroundResource(R.drawable.choose);
            }
            break;
        case R.id.Tv_forgetPassword:// 忘记密码
            // Password retrieval needs a valid phone number in the name box, passed on as the
            // "phone" extra.
            if (!Tools.checkIsPhoneNumber(Ed_user_name.getText().toString())) {
                Tools.commonDialogOneBtn(mContext, "", getResources().getString(R.string.panduan_phone), getResources().getString(R.string.dialog_iknow));
            } else {
                Intent intent = new Intent(this, RetrievePasswordActivity.class);
                intent.putExtra("phone", Ed_user_name.getText().toString());
                startActivity(intent);
            }
            break;
        case R.id.bt_uesr_login: // 用户登录按钮
            userLogin();
            break;
        case R.id.user_register:// 用户注册
            intent = new Intent(this, RegisterActivityOne.class);
            startActivity(intent);
            break;
        case R.id.webView01:// 软件说明
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("URL", Config.getInstance(mContext).getAboutsoft());
            intent.putExtra("title", getResources().getString(R.string.system_aboutsoft));
            startActivity(intent);
            break;
        default:
            break;
        }
    }

    /**
     * 登录的方法
     */
    private void userLogin() {
        String phone = Ed_user_name.getText().toString();

        // matches() requires the whole input to be digits; "" passes here and fails the length
        // check. "1380013800a" fails here, "1380013800" (ten digits) fails on length.
        Pattern p = Pattern.compile("[0-9]*");
        Matcher m = p.matcher(phone);
        if (m.matches() == false) {

            Tools.commonDialogOneBtn(mContext, "", "登陆名不能包含字母或其它字符，只允许输入数字！",
                    getResources().getString(R.string.dialog_iknow));

        } else if (phone.length() != 11) {

            Tools.commonDialogOneBtn(mContext, "", "请输入11位数的手机号码！", getResources()
                    .getString(R.string.dialog_iknow));
        } else if (!Tools.checkIsPassword(Ed_user_paw.getText().toString())) {
            Tools.commonDialogOneBtn(mContext, "", getResources().getString(R.string.panduan_password),
                    getResources().getString(R.string.dialog_iknow));
        } else {
            userName = Ed_user_name.getText().toString();
            password = Ed_user_paw.getText().toString();
            // Only the MD5 hex digest goes to the server; the plain text stays in password for the
            // remember store.
            securityPassword = MD5Utill.md5Hex(password);
            // Any exception while gathering token, version or device info or starting the request
            // is printed and swallowed, with no message shown.
            try {
                // "" when no token has been stored.
                String token = PreferencesUtils.getString(mContext, "com.milalin.android.steelphone.user_token", "");
                String softVersion = Tools.getCurrentVersion(mContext);
                String machineInfo = Tools.getDevicesInfo(mContext);
                LoginImpl.Login(userName, securityPassword, token, machineInfo, softVersion);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 请求结果回调，更新界面
     */
    @Override
    public void updateView(BaseModel result) {
        // "getPassword" only shows a dialog; any other id is treated as a login reply and cast to
        // LoginMode, so another model type would throw ClassCastException.
        if (result.getRequestid().equals("getPassword")) {// 找回密码
            Tools.commonDialogOneBtn(mContext, "", "密码已发送你手机，请注意查收！", getResources().getString(R.string.dialog_iknow));
        } else {// 登录
            this.result = (LoginMode) result;
            // 已经登录状态记录
            PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.login", "true");
            // 登录状态变化
            EventBus.getDefault().post("", "com.milalin.android.steelphone.reloadindex");
            // 获取各属性
            AdminName = this.result.getAdminName();
            Name = this.result.getName();
            adminPhone = this.result.getAdminPhone();
            isVip = this.result.getIsVip();
            marketBreedVersion = this.result.getMarketBreedVersion();
            registerTime = this.result.getRegisterTime();
            vipEndTime = this.result.getVipEndTime();
            faceIco = this.result.getFaceIco();
            score = this.result.getScore();
            // An empty score becomes "0", so the bonus toast below appears only for a real
            // non-zero score.
            if (StringUtils.isEmpty(score)) {
                score = "0";
            }

            // 存储一些数据
            // 用户名用于登录
            PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.loginName", userName);
            // 是否是记住密码：如果记住密码则存储密码，否则，存储空
            if (mIsSelected.equals("true")) {
                PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.userpassword", password);
            } else {
                PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.userpassword", "");
            }
            // Saved so the next onCreate restores the checkbox state.
            PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.remrmberPassword", mIsSelected);
            PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.faceico", faceIco);
            PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.AdminName", AdminName);
            PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.Name", Name);
            PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.adminPhone", adminPhone);
            PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.isVIP", isVip);
            PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.curBreedVersionCode", marketBreedVersion);
            PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.registerTime", registerTime);
            PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.VipEndTime", vipEndTime);
            PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.revArticlePush", this.result.getRevArticlePush());
            PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.smsPush", this.result.getRevSmsPush());
            PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.login.SPECIA_LUSER", this.result.getSpecialUser());
            PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.jifen", this.result.getOwnScore());
            PreferencesUtils.putString(mContext, "com.milalin.android.steelphone.login.encCellphone", this.result.getEncCellphone());

            // 通知登录完成
            EventBus.getDefault().post("", "com.milalin.android.steelphone.loginnotify");

            Tools.showToast(this, getResources().getString(R.string.login));
            // A score of "10" adds a second toast "+10"; "0" adds none.
            if (!StringUtils.isEmpty(score) && !score.equals("0")) {
                Tools.showToast(this, "恭喜您，获得每日积分  +" + score);
            }
            // Closes the login screen once everything is saved.
            finish();
        }
    }

    @Override
    public void showDialog() {
        // dialog is created in initView; the null check guards calls made before that.
        if (dialog != null) {
            dialog.show(); // 显示加载圈
        }
    }

    @Override
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss(); // 取消加载圈
        }
    }

    /**
     * 通知退出登录界面
     */
    @Subscriber(tag = "com.milalin.android.steelphone.loginsuccess")
    public void cancelActivity(String str) {
        finish();
    }

}
