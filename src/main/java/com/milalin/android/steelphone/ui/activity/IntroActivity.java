/*
 * Runs the launch screen: it resets the stored login state, shows a server advert, tries a silent
 * login with saved credentials, and then opens either a guide or the main screen. initData starts
 * a two-second countdown, creates the IntroContract presenter and requests the banner.
 * initLoginInfo then requests a login only when both a saved account and a phone exist. A received
 * banner is shown, reveals the skip text and replaces the countdown with a six-second one, while a
 * tap on the image opens the advert's page. The countdown's end or a skip tap picks the next
 * screen with a version check.
 */
package com.milalin.android.steelphone.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.igexin.sdk.PushManager;
import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.bean.GetAdvEntity;
import com.milalin.android.steelphone.bean.LoginEntity;
import com.milalin.android.steelphone.bean.WebInfoEntity;
import com.milalin.android.steelphone.presenter.IntroContract;
import com.milalin.android.steelphone.presenter.IntroPresenter;
import com.milalin.android.steelphone.ui.view.netstatus.NetUtils;
import com.milalin.android.steelphone.ui.viewinterface.IIntroView;
import com.milalin.android.steelphone.utils.ResponseUtils;
import com.milalin.android.steelphone.utils.SimCardInfo;
import com.milalin.android.steelphone.utils.SpUtils;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.ToastUtils;
import com.milalin.android.steelphone.utils.crypto.CryptoUtils;
import com.milalin.android.steelphone.view.activity.GuideActivity;
import com.milalin.android.steelphone.view.activity.WebViewActivity;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

/**
 * 启动页，展示广告并自动登录
 */
@NBSInstrumented
public class IntroActivity extends BaseActivity implements IIntroView ,TraceFieldInterface{
    /**
     * Request kinds for requestData; any value other than FLAG_ADVERT is treated as a login.
     */
    private static final int FLAG_ADVERT = 0; //获取广告
    private static final int FLAG_LOGIN = 1; //登录

    @BindView(R.id.iv_intro)
    ImageView mIvIntro;
    @BindView(R.id.tv_into)
    TextView mTvInto;

    private IntroContract presenter;
    /**
     * Holds the last non-empty banner response; it stays null until loadBanner gets at least one
     * advert, which keeps the image tap inert.
     */
    private GetAdvEntity advEntity;

    /**
     * The login fields below stay empty unless initLoginInfo finds both a saved account and a
     * phone; requestData(FLAG_LOGIN) sends whatever they hold.
     */
    private String userAccount = "";
    private String loginPhone = "";
    private String pushToken = "";//推送token
    private String pushClientId = "";//推送clientid
    private String deviceId = "";//设备id
    private String deviceChannel = "";//渠道
    /**
     * The saved account after CryptoUtils.encrypt; the login request sends this, not the plain
     * account.
     */
    private String encryptedAccount = "";

    /**
     * Version name saved under apptempversion; when it differs from the running version name, the
     * guide screen opens instead of the main screen.
     */
    private String tempVersion = "";

    /**
     * Only one countdown is live at a time: loadBanner cancels the two-second one before starting
     * the six-second one, and a skip tap or onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;


    @Override
    protected boolean isNetCheckEnabled() {
        return super.isNetCheckEnabled();
    }

    @Override
    protected boolean isTitleBarVisible() {
        return false;
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_intro;
    }

    @Override
    protected View getRootView() {
        return mIvIntro;
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops its onFinish from opening another screen after this one is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Cancels any pending banner or login request and drops the presenter.
        if (presenter != null){
            presenter.cancelRequest();
            presenter = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {
        //隐藏跳过按钮
        mTvInto.setVisibility(View.GONE);
        try {
            // Reading the SIM operator may throw; the error is only printed, and start-up
            // continues without updating the stored operator.
            SimCardInfo info = new SimCardInfo(getApplicationContext());
            SpUtils.putString(getApplicationContext(), "sim_card_info_operator", info.getOperator());
        }catch (Exception e){
            e.printStackTrace();
        }
        // Clears the stored user id, the login flag, the QR flag and the analytics identities before
        // auto-login, so a failed login leaves no earlier user's id. The domain url is reset from
        // resources on every start.
        GrowingIO.getInstance().setCS1("user_id", null);
        SpUtils.putString(getApplicationContext(), "com.milalin.android.steelphone.userid", "");
        SpUtils.putString(getApplicationContext(), "com.milalin.android.steelphone.login", "");
        SpUtils.putString(getApplicationContext(), "com.milalin.android.steelphone.domainurl",getResources().getString(R.string.domain_url));
        SpUtils.putString(getApplicationContext(), "com.milalin.android.steelphone.showqr", "");
        //清除友盟的登录
        MobclickAgent.onProfileSignOff();
        tempVersion = SpUtils.getStringOrDefault(getApplicationContext(), "com.milalin.android.steelphone.apptempversion", "");
        // Default countdown of 2000 ms with a tick every 1000 ms. It picks the next screen unless
        // a banner arrives first. Each tick shows whole seconds left; for example, 1998 ms left
        // shows 1.
        countDownTimer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long l) {
                mTvInto.setText("点击跳过 " + l / 1000);
            }

            @Override
            public void onFinish() {
                // For example, a stored 2.0 against a running 2.1 opens GuideActivity, and equal
                // names open MainActivity; the skip tap and the six-second timer repeat this
                // check.
                if (!tempVersion.equals(ResponseUtils.getInstance().getVersionName(context))) {
                    openActivity(GuideActivity.class);
                    finish();
                } else {
                    openActivity(MainActivity.class);
                    finish();
                }
            }
        };
        countDownTimer.start();

        // The presenter must exist before requestData, which calls it without a guard.
        if (presenter == null) {
            presenter = new IntroPresenter(IntroActivity.this);
        }
        // The banner request is sent first; initLoginInfo may then send the login.
        requestData(FLAG_ADVERT);
        initLoginInfo();
    }

    private void initLoginInfo() {
        userAccount = SpUtils.getString(context, "com.milalin.android.steelphone.usernopassword");
        loginPhone = SpUtils.getString(context, "com.milalin.android.steelphone.loginphone");

        // Without both values no login is sent, and the user stays signed out as initData left it.
        if (StringUtils.isEmpty(userAccount) || StringUtils.isEmpty(loginPhone)) {
            return;
        }
        encryptedAccount = CryptoUtils.encrypt(userAccount);

        pushToken = SpUtils.getStringOrDefault(context, "com.milalin.android.steelphone.userpushtoken", "");
        // The push SDK's client id is preferred; the stored userpushcid is used only when the SDK
        // returns an empty id.
        pushClientId = PushManager.getInstance().getClientid(context);
        if (StringUtils.isEmpty(pushClientId))
            pushClientId = SpUtils.getStringOrDefault(context, "com.milalin.android.steelphone.userpushcid", "");
        deviceId = ResponseUtils.getDeviceId(this);
        deviceChannel = ResponseUtils.getInstance().getChannel(this);

        // Must come last, because the login request reads every field set above.
        this.requestData(FLAG_LOGIN);
    }

    @Override
    protected void onNetStatusChanged(NetUtils.NetType type) {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void requestData(int falg) {
        if (falg == FLAG_ADVERT)//获取广告图
        {
            presenter.loadBanner("1", "");
        } else {
            presenter.login(encryptedAccount, loginPhone, pushToken, pushClientId, deviceId, deviceChannel);
        }
    }

    @OnClick({R.id.iv_intro, R.id.tv_into})
    @Instrumented
    public void onClick(View view) {
        // This enter call is matched by onClickEventExit on every return path, including the early
        // return for a missing advert.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.iv_intro:
                // The checks run in order so none dereferences null: no response, no list, an
                // empty list, or a first advert with an empty src each leave the tap ignored.
                if (advEntity == null || advEntity.getAdv() == null || advEntity.getAdv().size() <= 0||StringUtils.isEmpty(advEntity.getAdv().get(0).getSrc())) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // Only the first advert is used: its src becomes the page url, its id and title
                // are copied, and the type is set to 4.
                Intent intent = new Intent(context, WebViewActivity.class);
                WebInfoEntity infoEntity=new WebInfoEntity();
                infoEntity.setId(advEntity.getAdv().get(0).getId());
                infoEntity.setTitle(advEntity.getAdv().get(0).getTitle());
                infoEntity.setUrl(advEntity.getAdv().get(0).getSrc());
                infoEntity.setType("4");
                intent.putExtra("webinfo",infoEntity);
                context.startActivity(intent);
                finish();
                break;
            case R.id.tv_into:
                // The timer is cancelled first so its onFinish cannot open a second screen after
                // this tap has opened one.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                if (!tempVersion.equals(ResponseUtils.getInstance().getVersionName(context))) {
                    openActivity(GuideActivity.class);
                    finish();
                } else {
                    openActivity(MainActivity.class);
                    finish();
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void startFadeInAnimation() {
        // Fades the skip text from transparent to opaque over 2000 ms; the listener callbacks do
        // nothing.
        Animation animation = new AlphaAnimation(0, 1);
        animation.setDuration(2000);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });

        // The null check covers a call before binding or after unbind cleared the field.
        if (mTvInto != null) mTvInto.setAnimation(animation);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so back cannot leave the launch screen; other keys
        // go to the base handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**************************************************************************************************************
     * View interface
     **************************************************************************************************************/
    @Override
    public void loadBanner(GetAdvEntity advEntity) {
        // An empty or missing advert list returns before anything changes, so the two-second timer
        // keeps running and the skip text stays hidden.
        if (advEntity.getAdv() == null || advEntity.getAdv().size() == 0)
            return;
        this.advEntity = advEntity;
        // The image comes from the first advert's url, while a tap opens its src; an empty url
        // shows plain white instead.
        String url = advEntity.getAdv().get(0).getUrl();
        if (StringUtils.isEmpty(url)) {
            mIvIntro.setImageResource(R.color.white);
        } else {
            // RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4, halving the bitmap's
            // memory; white covers both loading and failure.
            Picasso.with(context)
                    .load(url).config(Bitmap.Config.RGB_565)
                    .placeholder(R.color.white)
                    .error(R.color.white)
                    .into(mIvIntro);
        }

        // The skip text becomes visible only once a banner has been accepted.
        if (mTvInto != null) mTvInto.setVisibility(View.VISIBLE);

        // Cancelling before replacing keeps a single timer; otherwise the two-second one would
        // still fire and open the next screen as well.
        if (countDownTimer != null) countDownTimer.cancel();
        // Six seconds with one-second ticks; for example, 5990 ms left shows 5.
        countDownTimer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long l) {
                mTvInto.setText("点击跳过 " + l / 1000);
            }

            @Override
            public void onFinish() {
                if (!tempVersion.equals(ResponseUtils.getInstance().getVersionName(context))) {
                    openActivity(GuideActivity.class);
                    finish();
                } else {
                    openActivity(MainActivity.class);
                    finish();
                }
            }
        };
        countDownTimer.start();
    }

    @Override
    public void login(LoginEntity loginEntity) {
        // loginScore is a string: empty or 0 shows the welcome-back toast, and any other value is
        // shown as points earned, so 5 gives the first-login message with 5 points.
        String loginScore = loginEntity.getLoginScore();

        if (StringUtils.isEmpty(loginScore) || loginScore.equals("0"))
            ToastUtils.getInstance().show(context, "登录成功，欢迎您回来");
        else
            ToastUtils.getInstance().show(context, "登录成功！这是您今日首次登录，获得" + loginScore + "积分！");

        saveLoginInfo(loginEntity);

        //友盟自动登录的时候添加用户账号标记
        MobclickAgent.onProfileSignIn(loginPhone);
        // Sets the GrowingIO user_id that initData cleared to null at start-up.
        GrowingIO.getInstance().setCS1("user_id", loginEntity.getUserId());
    }

    private void saveLoginInfo(LoginEntity entity) {
        // Overwrites the values initData emptied at start-up; userid, login and showqr now hold
        // the logged-in user's data.
        SpUtils.putString(context, "com.milalin.android.steelphone.userid", entity.getUserId());
        // the program's screens (the pay screen's requests) read these as the logged-in user
        SpUtils.putString(context, "com.milalin.android.steelphone.login", "true");
        // loginName is the saved phone read in initLoginInfo, not a value from the response.
        SpUtils.putString(context, "com.milalin.android.steelphone.loginName", loginPhone);
        SpUtils.putString(context, "com.milalin.android.steelphone.encuserid", entity.getEncUserId());
        SpUtils.putString(context, "com.milalin.android.steelphone.marketBreedVersion", entity.getMarketBreedVersion());
        SpUtils.putString(context, "com.milalin.android.steelphone.gqBreedVersion", entity.getGqBreedVersion());
        SpUtils.putString(context, "com.milalin.android.steelphone.userecellphone", entity.getEncCellphone());
        SpUtils.putString(context, "com.milalin.android.steelphone.adminName", entity.getAdminName());
        SpUtils.putString(context, "com.milalin.android.steelphone.adminPhone", entity.getAdminPhone());
        SpUtils.putString(context, "com.milalin.android.steelphone.showqr", entity.getShowQr());
    }

    @Override
    public void showFailedError(String message) {
        // Presenter errors go to the showToast override below.
        showToast(message);
    }

    @Override
    protected void showToast(String message) {
        // Empty messages and a missing context are dropped silently, so no blank toast is shown.
        if (StringUtils.isEmpty(message) || context == null) return;
        ToastUtils.getInstance().show(context, message);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Starts the trace for this class once the base onCreate has run.
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // The state monitor is told of start and stop before the base callbacks run.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
