/*
 * Login screen: it formats the phone number field into 3-4-4 groups as the user types, checks the
 * input, encodes the password and asks the presenter to log in, then handles the presenter's
 * callbacks. On success login() saves the remember-password choice, the phone number and the
 * returned account fields to shared preferences and posts refresh events on EventBus. On a
 * password mismatch showFailedError() counts failures for the same phone number and offers
 * password recovery once they pile up. Another screen can also post credentials or a phone number
 * on EventBus, which the activity listens to from onStart until onDestroy. The fields phoneNumber
 * and password hold the spaceless number and encoded password last sent to the presenter.
 */
package com.milalin.android.steelphone.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.igexin.sdk.PushManager;
import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.EBE.EBPhoneNumberEntity;
import com.milalin.android.steelphone.bean.EBE.EBPriceUpdateVipEntity;
import com.milalin.android.steelphone.bean.EBE.EBRefreshMainEntity;
import com.milalin.android.steelphone.bean.LoginEntity;
import com.milalin.android.steelphone.bean.LoginUserEntity;
import com.milalin.android.steelphone.bean.WebInfoEntity;
import com.milalin.android.steelphone.presenter.AccounterPresenter;
import com.milalin.android.steelphone.presenter.AccounterPresenterImpl;
import com.milalin.android.steelphone.ui.fragment.dialog.LotteryNoticeDialogFragment;
import com.milalin.android.steelphone.ui.fragment.dialog.NoticeDialogFragment;
import com.milalin.android.steelphone.ui.fragment.dialog.TwoButtonDialogFragment;
import com.milalin.android.steelphone.ui.view.netstatus.NetUtils;
import com.milalin.android.steelphone.ui.viewinterface.IAccounterView;
import com.milalin.android.steelphone.utils.AppConstants;
import com.milalin.android.steelphone.utils.ResponseUtils;
import com.milalin.android.steelphone.utils.SpUtils;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.ToastUtils;
import com.milalin.android.steelphone.utils.log.Logger2;
import com.milalin.android.steelphone.utils.crypto.CryptoUtils;
import com.milalin.android.steelphone.view.activity.RegisterActivityOne;
import com.milalin.android.steelphone.view.activity.RetrievePasswordActivity;
import com.milalin.android.steelphone.view.activity.WebViewActivity;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 登录
 */
@NBSInstrumented
public class LoginActivity extends BaseActivity implements IAccounterView, TraceFieldInterface {

    /**
     * Tag passed to requestData by attemptLogin.
     */
    private static final int INITIAL_INDEX = 0;

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.ed_name)
    EditText edName;
    @BindView(R.id.ed_password)
    EditText edPassword;
    @BindView(R.id.tv_forgetpassword)
    TextView tvForgetpassword;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_phoneregister)
    TextView tvPhoneregister;
    @BindView(R.id.rl_f)
    RelativeLayout rlF;
    @BindView(R.id.rl_s)
    RelativeLayout rlS;
    @BindView(R.id.ll_loading)
    LinearLayout llLoading;
    @BindView(R.id.rememberpassword)
    AppCompatCheckBox rememberpassword;
    @BindView(R.id.ll_aboutdoft)
    LinearLayout llAboutdoft;
    @BindView(R.id.iv_delete)
    ImageView imDelete;

    /**
     * Created once in initViews; every login request and the cancellation in onDestroy go through
     * it.
     */
    private AccounterPresenter presenter;
    /**
     * phoneNumber holds digits without the display spaces and password the encoded form; both are
     * set just before a request, and login() reads phoneNumber back to save it.
     */
    private String phoneNumber = "", password = "";
    /**
     * deviceId and channelId are filled once in initViews and the push values on each
     * attemptLogin; onLoginUserEvent sends whatever they hold at that moment, which is empty
     * before any attempt.
     */
    private String pushToken = "", pushClientId = "", deviceId = "", channelId = "";
    /**
     * Consecutive password mismatches for the number in lastPhoneNumber; the recovery dialog
     * appears once this exceeds 2.
     */
    private int failedLoginCount = 0;
    /**
     * Both hold the field text with its spaces: currentPhoneNumber follows every edit, and
     * lastPhoneNumber is the number the failure count belongs to.
     */
    private String lastPhoneNumber = "", currentPhoneNumber = "";
    /**
     * Read from the launch bundle and forwarded with the main-page refresh event after login.
     */
    private String source = "";

    @Override
    protected boolean isBackEnabled() {
        return false;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return super.isSwipeBackEnabled();
    }

    /**
     * A null bundle leaves source empty, and a missing key also yields empty through the default.
     */
    @Override
    protected void readSourceArgument(Bundle bundle) {
        if (null != bundle)
            source = bundle.getString("source", "");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    /**
     * The base activity receives this container as its loading view.
     */
    @Override
    protected View getLoadingView() {
        return llLoading;
    }

    @Override
    protected void initViews() {
        // Guarded so a second initViews call keeps the existing presenter and its requests.
        if (null == presenter)
            presenter = new AccounterPresenterImpl(this);

        tvTitle.setText("登录");
        rlS.setVisibility(View.GONE);

        // Looked up once; each later login request reuses these values.
        deviceId = ResponseUtils.getDeviceId(this);
        channelId = ResponseUtils.getInstance().getChannelId(this);

        //加载保存的登录手机号，明文加载，格式化过
        String tempPhoneNumber = SpUtils.getString(context, "com.milalin.android.steelphone.loginphone");
        // Inserts a space before the 4th and 8th digit: for 13812345678, length 4 turns '1381'
        // into '138 1', length 9 turns '138 12345' into '138 1234 5', ending as '138 1234 5678'.
        // This is done by hand because the watcher below is not attached yet, so setText here is
        // not reformatted.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tempPhoneNumber.length(); i++) {
            sb.append(tempPhoneNumber.charAt(i));
            if ((sb.length() == 4) || (sb.length() == 9)) {
                sb.insert(sb.length() - 1, ' ');
            }
        }
        edName.setText(sb.toString());
        // Both start as the saved number, so a mismatch on the prefilled number counts toward the
        // same run instead of resetting it.
        lastPhoneNumber = sb.toString();
        currentPhoneNumber = sb.toString();

        // The delete icon is shown only while the field has text.
        if (!StringUtils.isEmpty(edName.getText().toString()))
            imDelete.setVisibility(View.VISIBLE);
        else
            imDelete.setVisibility(View.GONE);

        // An empty or unset remember flag means the box is ticked; login() writes an empty flag
        // when it is ticked and "false" when not.
        if (StringUtils.isEmpty(SpUtils.getString(context, "com.milalin.android.steelphone.userrememberpassword"))) {
            rememberpassword.setChecked(true);
        } else {
            rememberpassword.setChecked(false);
        }
        // Prefills the saved password only when one was stored.
        if (!StringUtils.isEmpty(SpUtils.getString(context, "com.milalin.android.steelphone.usernopassword"))) {
            edPassword.setText(SpUtils.getString(context, "com.milalin.android.steelphone.usernopassword"));
        }

        // Reformats every edit into the 3-4-4 layout; the setText calls inside run this watcher
        // again with the already formatted text.
        edName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field ends here and leaves it empty.
                if (null == s || s.length() == 0) return;

                // Keeps every non-space character plus whatever sits at index 3 or 8, the
                // separator slots, and adds a space whenever the rebuilt text reaches length 4 or
                // 9 without one in the slot.
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < s.length(); i++) {
                    if (i == 3 || i == 8 || s.charAt(i) != ' ') {
                        sb.append(s.charAt(i));
                        if ((sb.length() == 4) || (sb.length() == 9)) {
                            if (sb.charAt(sb.length() - 1) != ' ') {
                                sb.insert(sb.length() - 1, ' ');//在空格位置插入空格
                            }
                        }
                    }
                }
                // Removing one character at index 4 or 9, the first digit after a separator, would
                // leave that separator dangling, so it is dropped too and the cursor moves back
                // onto it: deleting the '1' from '138 1' leaves '138 ', which becomes '138' with
                // the cursor at 3.
                if (before == 1 && (start == 4 || start == 9)) {
                    sb.deleteCharAt(start - 1);
                    edName.setText(sb.toString());
                    edName.setSelection(start - 1);
                }

                // Any other change that broke the layout writes the formatted text back. The
                // cursor goes one past the edit, plus one on a pure insertion to step over an
                // added space: typing '1' at index 3 of '138' gives '138 1' with the cursor at
                // 3+1+1 = 5.
                if (!sb.toString().equals(s.toString()) && before != 1) {
                    int index = start + 1;
                    if (before == 0) {
                        index++;
                    }
                    edName.setText(sb.toString());
                    edName.setSelection(index);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Kept up to date for showFailedError, which compares it with lastPhoneNumber.
                currentPhoneNumber = s.toString();

                if (!StringUtils.isEmpty(s.toString()))
                    imDelete.setVisibility(View.VISIBLE);
                else
                    imDelete.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void showFailedError(String errorInfo) {
        Logger2.debug(errorInfo + lastPhoneNumber + currentPhoneNumber);
        // Only this exact server message takes part in the failure count; every other error is
        // just shown as a toast.
        if (!StringUtils.isEmpty(errorInfo) && errorInfo.equals("密码不匹配！")) {
            // A number other than the one being counted starts a new run at zero and becomes the
            // counted number.
            if (!lastPhoneNumber.equals(currentPhoneNumber)) {
                failedLoginCount = 0;
                lastPhoneNumber = edName.getText().toString();
            }
            // The first three mismatches show a toast and raise the count to 1, 2 and 3; the
            // fourth opens the recovery dialog, and so does each later one, since the count no
            // longer rises on this branch.
            if (failedLoginCount > 2) {
                TwoButtonDialogFragment twoButtonDialogFragment = TwoButtonDialogFragment.newInstance("密码不匹配，是否找回密码？", "重新填写", "找回密码", getResources().getColor(R.color.leftColor), getResources().getColor(R.color.rightColor));
                twoButtonDialogFragment.setOnButtonClickListener(new TwoButtonDialogFragment.OnButtonClickListener() {
                    @Override
                    public void onLeftClick(MaterialDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightClick(MaterialDialog dialog) {
                        // Strips the display spaces so the recovery screen gets bare digits;
                        // unlike openForgetPassword, no mobile-number check is made here.
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < edName.getText().toString().length(); i++) {
                            if (edName.getText().toString().charAt(i) != ' ') {
                                sb.append(edName.getText().toString().charAt(i));
                            }
                        }
                        String callPhone = sb.toString();
                        Bundle bundle = new Bundle();
                        bundle.putString("phonenumber", callPhone);
                        openActivity(RetrievePasswordActivity.class, bundle);
                        dialog.dismiss();
                    }
                });
                twoButtonDialogFragment.show(getSupportFragmentManager(), TAG);
            } else {
                showToast(errorInfo);
                failedLoginCount++;
            }
        } else {
            showToast(errorInfo);
        }
        // Runs on every error path, the dialog branch included.
        hideProgress();
    }

    @Override
    protected void onNetStatusChanged(NetUtils.NetType type) {

    }

    @Override
    protected void onNetRetry() {

    }

    @Override
    public void requestData(int mResTag) {
        // Sends the values attemptLogin just stored in the fields, so they must be set before this
        // call.
        presenter.login(password, phoneNumber, pushToken, pushClientId, deviceId, channelId);
    }

    @OnClick({R.id.rl_back, R.id.rl_f, R.id.tv_login, R.id.ll_aboutdoft, R.id.ll_phone, R.id.iv_delete, R.id.tv_forgetpassword, R.id.tv_phoneregister})
    @Instrumented
    public void onClick(View v) {
        // The tracing enter call here is paired with the exit call after the switch.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_f:
                // Dials the service number taken from string resources.
                ResponseUtils.getInstance().callPhone(context, getResources().getString(R.string.kefu_tel));
                break;
            case R.id.tv_login:
                attemptLogin();
                break;
            case R.id.ll_aboutdoft:
                // The page URL is the stored domain prefix plus a fixed path; with no stored
                // domain, only the path is used.
                WebInfoEntity webInfoEntity = new WebInfoEntity();
                webInfoEntity.setTitle("关于软件");
                webInfoEntity.setType("-1");
                webInfoEntity.setUrl(SpUtils.getStringOrDefault(context, "com.milalin.android.steelphone.domainurl", "") + "/v4/help/soft.html");
                Bundle bundle = new Bundle();
                bundle.putSerializable("webinfo", webInfoEntity);
                openActivity(WebViewActivity.class, bundle);
                break;
            case R.id.ll_phone:
                // Dials a number written directly in the code.
                ResponseUtils.getInstance().callPhone(context, "400-000-0000");
                break;
            case R.id.iv_delete:
                // Clearing the text also runs the watcher, which returns early on empty text.
                edName.setText("");
                imDelete.setVisibility(View.GONE);
                break;
            case R.id.tv_forgetpassword:
                // An analytics event is logged before the recovery screen opens.
                MobclickAgent.onEvent(context, "fpwd_start");
                openForgetPassword();
                break;
            case R.id.tv_phoneregister:
                MobclickAgent.onEvent(context, "signup_start");
                launchActivity(RegisterActivityOne.class);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 登录
     */
    private void attemptLogin() {
        // Strips the display spaces so '138 1234 5678' is checked and sent as '13812345678'.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < edName.getText().toString().length(); i++) {
            if (edName.getText().toString().charAt(i) != ' ') {
                sb.append(edName.getText().toString().charAt(i));
            }
        }
        phoneNumber = sb.toString();
        // The number is checked before the password; either failure shows a notice and sends no
        // request.
        if (!StringUtils.isMobileNumber(phoneNumber)) {
            NoticeDialogFragment.newInstance("请输入正确的手机号码", true).show(getSupportFragmentManager(), "");
        } else if (StringUtils.isEmpty(edPassword.getText().toString())) {
            NoticeDialogFragment.newInstance("密码不能为空", true).show(getSupportFragmentManager(), "");
        } else {
            //用户名登录，先存储需要加载的手机号，输入框中的密码
            password = CryptoUtils.encode(edPassword.getText().toString());
            // The push token comes only from preferences; the client id comes from the push SDK
            // and falls back to the stored one when that is empty.
            pushToken = SpUtils.getStringOrDefault(context, "com.milalin.android.steelphone.userpushtoken", "");
            pushClientId = PushManager.getInstance().getClientid(context);
            //个推获取不到
            if (StringUtils.isEmpty(pushClientId)) {
                pushClientId = SpUtils.getStringOrDefault(context, "com.milalin.android.steelphone.userpushcid", "");
            }
            // Every request field is set by now, and requestData reads them.
            requestData(INITIAL_INDEX);
        }
    }

    /**
     * 忘记密码
     */
    private void openForgetPassword() {
        // Same space stripping as attemptLogin; only a valid mobile number opens the recovery
        // screen, passed under "phonenumber".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < edName.getText().toString().length(); i++) {
            if (edName.getText().toString().charAt(i) != ' ') {
                sb.append(edName.getText().toString().charAt(i));
            }
        }
        String callPhone = sb.toString();
        if (!StringUtils.isMobileNumber(callPhone)) {
            showToast("请输入正确的注册手机号码");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("phonenumber", callPhone);
            openActivity(RetrievePasswordActivity.class, bundle);
        }
    }

    @Override
    public void getValidateCode(BaseEntity entity) {

    }

    @Override
    public void checkValidateCode(BaseEntity entity) {

    }

    @Override
    public void register(BaseEntity entity) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void login(LoginEntity entity) {
        // Hides the progress first, then stores the remember choice: a ticked box saves an empty
        // flag and the typed password text, an unticked one saves "false" and clears the saved
        // text, matching what initViews reads back.
        hideProgress();

        if(rememberpassword.isChecked()){
            //保留密码
            SpUtils.putString(context, "com.milalin.android.steelphone.userrememberpassword", "");
            SpUtils.putString(context, "com.milalin.android.steelphone.usernopassword", edPassword.getText().toString());
        } else {
            SpUtils.putString(context, "com.milalin.android.steelphone.userrememberpassword", "false");
            SpUtils.putString(context, "com.milalin.android.steelphone.usernopassword", "");
        }
        //保存登录手机号，明文保存
        SpUtils.putString(context, "com.milalin.android.steelphone.loginphone", phoneNumber);
        // The number saved just above is the spaceless one from the request, and initViews formats
        // it again on the next launch. It also serves as the analytics profile id. saveLoginInfo
        // copies it into loginName, so that save must come after it.
        MobclickAgent.onProfileSignIn(phoneNumber);
        //保存登录信息
        saveLoginInfo(entity);
        //登录成功后通知刷新主页
        EventBus.getDefault().post(new EBRefreshMainEntity(AppConstants.moduleNames[0],source));
        //登录成功后刷新价格预测更新
        EventBus.getDefault().post(new EBPriceUpdateVipEntity());
        // A login score that is empty or "0" closes the screen with a welcome toast; any other
        // value shows the points dialog and leaves the activity open here.
        String msg = entity.getLoginScore();

        if (StringUtils.isEmpty(msg) || msg.equals("0")) {
            ToastUtils.getInstance().showToast(context, "登录成功，欢迎您回来");
            finish();
        } else {
            LotteryNoticeDialogFragment.newInstance("每日登录", "积分+" + msg + " 快去积分商城逛逛吧").show(getSupportFragmentManager(), "LoginActivity");
        }
        // Runs on both branches, since finish() does not return from this method.
        GrowingIO.getInstance().setCS1("user_id", entity.getUserId());
    }

    /**
     * 保存登录信息
     */
    private void saveLoginInfo(LoginEntity entity) {
        // Writes each account field from the response under its own key; loginName is read back
        // from the loginphone key, which login() writes before calling this.
        SpUtils.putString(context, "com.milalin.android.steelphone.userid", entity.getUserId());
        // the program's screens (the pay screen's requests) read these as the logged-in user
        SpUtils.putString(context, "com.milalin.android.steelphone.login", "true");
        SpUtils.putString(context, "com.milalin.android.steelphone.loginName", SpUtils.getString(context, "com.milalin.android.steelphone.loginphone"));
        SpUtils.putString(context, "com.milalin.android.steelphone.encuserid", entity.getEncUserId());
        SpUtils.putString(context, "com.milalin.android.steelphone.marketBreedVersion", entity.getMarketBreedVersion());
        SpUtils.putString(context, "com.milalin.android.steelphone.gqBreedVersion", entity.getGqBreedVersion());
        SpUtils.putString(context, "com.milalin.android.steelphone.userecellphone", entity.getEncCellphone());
        SpUtils.putString(context, "com.milalin.android.steelphone.adminName", entity.getAdminName());
        SpUtils.putString(context, "com.milalin.android.steelphone.adminPhone", entity.getAdminPhone());
        SpUtils.putString(context, "com.milalin.android.steelphone.faceIco", entity.getFaceIco());
        SpUtils.putString(context, "com.milalin.android.steelphone.showqr", entity.getShowQr());
    }

    @Override
    public void getPassword(BaseEntity entity) {

    }

    @Override
    public void updatePassword(BaseEntity entity) {

    }

    @Override
    protected void onStart() {
        // The state monitor is told before super.onStart. Registration is guarded because EventBus
        // rejects registering the same subscriber twice, and onStart can run many times.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters and asks the presenter to cancel its pending requests before
        // super.onDestroy, so no further bus events are delivered to this activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (null != presenter) {
            presenter.cancelRequests();
        }
        super.onDestroy();
    }

    @Subscribe
    public void onLoginUserEvent(LoginUserEntity loginUserEntity) {
        // Logs in at once with credentials posted on the bus, skipping attemptLogin's checks. The
        // password arrives already encoded and is sent as is; the number is shown formatted 3-4-4
        // but sent as received.
        password = loginUserEntity.getPassword();//加载加密后的密码
        phoneNumber = loginUserEntity.getCellphone();
        if (!StringUtils.isEmpty(phoneNumber)) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < phoneNumber.length(); i++) {
                sb.append(phoneNumber.charAt(i));
                if ((sb.length() == 4) || (sb.length() == 9)) {
                    sb.insert(sb.length() - 1, ' ');//在空格位置插入空格
                }
            }
            edName.setText(sb.toString());
        }
        edPassword.setText(loginUserEntity.getNopassword());
        // Stores the encoded password under userpassword only while the box is ticked; initViews
        // reads a different key.
        if(rememberpassword.isChecked()) {
            //保留密码
            SpUtils.putString(context, "com.milalin.android.steelphone.userpassword", password);
        }
        presenter.login(password, phoneNumber, pushToken, pushClientId, deviceId, channelId);
    }

    @Subscribe
    public void onPhoneNumberEvent(EBPhoneNumberEntity ebPhoneNumberEntity) {
        // Logs the last requested number, not the incoming one; the watcher reformats the new text
        // as it is set.
        Logger2.debug(phoneNumber);
        edName.setText(ebPhoneNumberEntity.getPhonenumber());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracing starts only after super.onCreate has run.
        NBSTraceEngine.startTracing(this.getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Reports the post-create event to the tracing engine before the base class runs.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        // Reports the post-resume event to the tracing engine before the base class runs.
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStop() {
        // The state monitor is told of the stop before super.onStop, mirroring onStart.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
