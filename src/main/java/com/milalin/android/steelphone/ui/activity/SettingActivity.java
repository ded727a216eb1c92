/*
 * Runs the settings screen: initViews reads the store channel from manifest metadata, shows the
 * version and cache size, and creates the presenter and disk cache helper, while onResume
 * refreshes the text size label from preferences. Every bound row's click arrives at onClick,
 * which opens another screen, shows a confirm dialog, or calls requestData, which hands logout or
 * the version check to the presenter. The presenter answers through logout, getVersion or
 * showFailedError, and onDestroy cancels it. The lifecycle overrides at the end only report to a
 * tracing agent around the base call.
 */
package com.milalin.android.steelphone.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.EBE.EBRefreshMainEntity;
import com.milalin.android.steelphone.bean.VersionEntity;
import com.milalin.android.steelphone.bean.WebInfoEntity;
import com.milalin.android.steelphone.analytics.AppCacheTable;
import com.milalin.android.steelphone.presenter.ISettingPresenter;
import com.milalin.android.steelphone.presenter.SettingPresenter;
import com.milalin.android.steelphone.ui.fragment.dialog.TwoButtonDialogFragment;
import com.milalin.android.steelphone.ui.view.BrowserLayout;
import com.milalin.android.steelphone.ui.view.netstatus.NetUtils;
import com.milalin.android.steelphone.ui.viewinterface.ISetingView;
import com.milalin.android.steelphone.utils.AppConstants;
import com.milalin.android.steelphone.utils.ExitAppUtils;
import com.milalin.android.steelphone.utils.CacheManager;
import com.milalin.android.steelphone.utils.ResponseUtils;
import com.milalin.android.steelphone.utils.SpUtils;
import com.milalin.android.steelphone.utils.ToastUtils;
import com.milalin.android.steelphone.utils.UpdateManager;
import com.milalin.android.steelphone.utils.cache.DiskCacheHelper;
import com.milalin.android.steelphone.view.activity.ChangePasswordActivity;
import com.milalin.android.steelphone.view.activity.WebViewActivity;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class SettingActivity extends BaseActivity implements
        ISetingView, TraceFieldInterface {
    /**
     * Created once in initViews and reused; requestData depends on it being set by then, while
     * onDestroy checks for null.
     */
    private ISettingPresenter settingPresenter;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R.id.tv_title)
    AppCompatTextView mTvTitle;
    /**
     * requestData sends code 0 to logout and treats any other number, including 1, as a version
     * check.
     */
    private static final int REQUEST_LOGOUT = 0;
    private static final int REQUEST_UPDATE = 1;

    /**
     * Store channel from the UMENG_CHANNEL metadata, sent with the version check; it stays empty
     * when the key is missing or the package lookup fails.
     */
    private String channelName = "";
    @BindView(R.id.iv_f)
    ImageView mIvF;
    @BindView(R.id.iv_redball)
    ImageView mIvRedball;
    @BindView(R.id.rl_f)
    RelativeLayout mRlF;
    @BindView(R.id.iv_s)
    ImageView mIvS;
    @BindView(R.id.rl_s)
    RelativeLayout mRlS;
    @BindView(R.id.tv_cache)
    TextView mTvCache;
    @BindView(R.id.rl_cleanCache)
    RelativeLayout mRlCleanCache;
    @BindView(R.id.rl_evaluate)
    RelativeLayout mRlEvaluate;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.rl_update)
    RelativeLayout mRlUpdate;
    @BindView(R.id.rl_about)
    RelativeLayout mRlAbout;
    @BindView(R.id.btn_logout)
    Button mBtnLogout;

    @Override
    protected boolean isDrawerEnabled() {
        return super.isDrawerEnabled();
    }

    /**
     * The toolbar is off because this screen writes its own title into mTvTitle in initViews.
     */
    @Override
    protected boolean shouldShowToolbar() {
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected View getFocusView() {
        return mBtnLogout;
    }

    /**
     * Runs on every return to the screen, so a size picked in the text size screen opened from
     * onClick shows here straight away.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // With no stored value the default NORMAL is used, so a fresh install shows the standard
        // label.
        textSizeType = SpUtils.getInt(mContext, "com.milalin.android.steelphone.typesize", BrowserLayout.NORMAL);
        if (textSizeType == BrowserLayout.SMALL) {
            tvTextsize.setText("小号");
        } else if (textSizeType == BrowserLayout.NORMAL) {
            tvTextsize.setText("标准");
        } else if (textSizeType == BrowserLayout.LARGE) {
            tvTextsize.setText("大号");
        } else {
            tvTextsize.setText("特大");
        }
    }

    @Override
    protected void initViews() {
        mTvTitle.setText("设置");
        // The second row is hidden every time, and rl_s is not among the ids bound to onClick.
        mRlS.setVisibility(View.GONE);

        // GET_META_DATA is needed for metaData to be filled in; getString with a default gives an
        // empty channel when the key is absent.
        try {
            channelName = getPackageManager().getApplicationInfo(
                    getPackageName(), PackageManager.GET_META_DATA).metaData
                    .getString("UMENG_CHANNEL", "");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            channelName = "";
        }

        mTvVersion.setText(ResponseUtils.getInstance().getVersionName(mContext));
        // Computing the cache size may throw, and the label is blanked instead of letting
        // initViews fail.
        try {
            mTvCache.setText(CacheManager.getInstance().getTotalCacheSize(mContext));
        } catch (Exception e) {
            e.printStackTrace();
            mTvCache.setText("");
        }
        // Both null checks keep an existing presenter and helper if initViews runs again.
        if (settingPresenter == null) {
            settingPresenter = new SettingPresenter(this);
        }
        if (cacheHelper == null) {
            cacheHelper = DiskCacheHelper.getInstance(mContext);
        }
    }

    @Override
    protected void onNetworkChanged(NetUtils.NetType netType) {

    }

    @Override
    protected void initListeners() {

    }

    /**
     * Presenter callback after logout succeeds: it signs off the analytics profile, blanks the
     * stored login keys and the QR flag, posts an EventBus refresh for the first module name,
     * clears the analytics user id, and closes this screen.
     */
    @Override
    public void logout(BaseEntity entity) {
        ToastUtils.getInstance().showToast(mContext, "您已退出登录！");
        MobclickAgent.onProfileSignOff();
        // Keys are overwritten with empty strings, not removed, so later reads see an empty value
        // rather than a missing one.
        SpUtils.putString(mContext, "com.milalin.android.steelphone.usernopassword", "");
        SpUtils.putString(mContext, "com.milalin.android.steelphone.userid", "");
        SpUtils.putString(mContext, "com.milalin.android.steelphone.login", "");
        SpUtils.putString(mContext, "com.milalin.android.steelphone.showqr", "");
        EventBus.getDefault().post(new EBRefreshMainEntity(AppConstants.moduleNames[0]));
        GrowingIO.getInstance().setCS1("user_id", null);
        finish();
    }

    /**
     * Presenter callback with the server's version info. Plain string equality against the
     * installed version name decides: equal names give a toast; any difference, for example server
     * 1.2.1 against installed 1.2.0, opens the update dialog.
     */
    @Override
    public void getVersion(final VersionEntity version) {

        if (version.getCurVer().equals(
                ResponseUtils.getInstance().getVersionName(mContext))) {
            showToast("当前已是最新版本！");
        } else {
            final String forceUpdate = version.getForceUpdate();
            String forceButtonText = null;
            // Only the exact string "true" makes the update mandatory; in that case the negative
            // button is labelled for exiting and closes the whole app instead of only the dialog.
            if (forceUpdate.equals("true")) {
                forceButtonText = "退出应用";
            } else {
                forceButtonText = "暂不更新";
            }
            final TwoButtonDialogFragment fragment = TwoButtonDialogFragment.newInstance("更新内容", version.getUpdateInfo(), "立即更新", forceButtonText, false);
            fragment.setOnButtonClickListener(new TwoButtonDialogFragment.OnButtonClickListener() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    try {
                        // new Handler() is tied to the current thread's looper, so the download
                        // starts after this click callback returns; errors inside the runnable are
                        // only logged, and the outer catch covers only the posting.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    UpdateManager.getInstance().downloadApk(mContext, version.getCurVerUrl(),
                                            version.getCurVer(), forceUpdate);
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        showToast("下载文件异常，请检查网络");
                        if (forceUpdate.equals("true")) {
                            ExitAppUtils.getInstance().exit();
                        }
                    }
                }

                @Override
                public void onNegative(MaterialDialog dialog) {
                    dialog.dismiss();
                    if (forceUpdate.equals("true")) {
                        ExitAppUtils.getInstance().exit();
                    }
                }
            });
            // Non-cancelable, so back or outside taps cannot skip a forced update; only the two
            // buttons close it.
            fragment.setCancelable(false);
            // If show throws, the toast sends the user to the app store to update instead.
            try {
                fragment.show(getSupportFragmentManager(), TAG);
            } catch (Exception e) {
                e.printStackTrace();
                showToast("检测更新组件异常，重新尝试如还有问题，请到应用市场更新最新版本");
            }
        }
    }

    /**
     * Uses the presenter built in initViews; the channel name goes with the version check so the
     * server can answer per store.
     */
    @Override
    public void requestData(int requestNum) {
        if (requestNum == REQUEST_LOGOUT) {
            settingPresenter.logout();
        } else {
            settingPresenter.checkVersion(channelName);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Every bound id lands here. tv_title has no case and falls through to default, so its clicks
     * do nothing beyond the trace calls. No case returns early, so onClickEventExit always pairs
     * with the enter call.
     */
    @OnClick({R.id.rl_back, R.id.tv_title, R.id.rl_f, R.id.rl_typesize, R.id.changemima, R.id.rl_cleanCache, R.id.rl_evaluate, R.id.rl_update, R.id.rl_about, R.id.btn_logout})
    @Instrumented
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        VdsAgent.onClick(this, view);
        switch (view.getId()) {

            case R.id.rl_back: {
                finish();
            }
            break;
            case R.id.rl_f:
                // Dials the support number taken from string resources.
                ResponseUtils.getInstance().callPhone(mContext, getResources().getString(R.string.kefu_tel));
                break;
            case R.id.rl_typesize: {
                openActivity(TypeSizeActivity.class);
            }
            break;
            case R.id.changemima: {
                openActivity(ChangePasswordActivity.class);
            }
            break;
            case R.id.rl_cleanCache: {
                // Confirmation comes first; the positive branch blanks cached preferences, deletes
                // all AppCacheTable rows, clears file caches and the disk cache helper, then
                // refreshes the size label.
                final TwoButtonDialogFragment fragment = TwoButtonDialogFragment.newSimpleInstance("确定要清除缓存吗？", "确定", "取消", true);
                fragment.setOnButtonClickListener(new TwoButtonDialogFragment.OnButtonClickListener() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        clearCachedPreferences();
                        Delete.table(AppCacheTable.class, new SQLOperator[0]);
                        CacheManager.getInstance().clearAllCache(mContext);
                        try {
                            // The size is read again after clearing so the label shows what
                            // remains.
                            mTvCache.setText(CacheManager.getInstance().getTotalCacheSize(mContext));
                            cacheHelper.clearCache();
                        } catch (Exception e) {
                            e.printStackTrace();
                            mTvCache.setText("");
                        }
                        dialog.dismiss();
                        showToast("已清空应用缓存！");
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                });
                fragment.show(getSupportFragmentManager(), TAG);
            }
            break;
            case R.id.rl_evaluate: {
                try {
                    // Any installed store app can handle a market: URI; with none installed,
                    // startActivity throws ActivityNotFoundException, which ends up as the toast
                    // below.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("没有找到可用的应用市场！");
                }
            }
            break;
            case R.id.rl_update:
                requestData(REQUEST_UPDATE);
                break;

            case R.id.rl_about: {
                // Builds the entity that WebViewActivity receives serialized under the webinfo
                // key.
                WebInfoEntity webInfoEntity = new WebInfoEntity();
                webInfoEntity.setTitle("宏远介绍");
                webInfoEntity.setType("-18");
                webInfoEntity.setUrl("http://m.company.example/about/index.html");
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("webinfo", webInfoEntity);
                openActivityWithBundle(WebViewActivity.class, mBundle);
            }
            break;
            case R.id.btn_logout: {
                final TwoButtonDialogFragment fragment = TwoButtonDialogFragment.newSimpleInstance("确定要退出登录？", "确定", "取消", true);
                fragment.setOnButtonClickListener(new TwoButtonDialogFragment.OnButtonClickListener() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // The request goes out before the dialog is dismissed; the logout callback
                        // later finishes this activity.
                        requestData(REQUEST_LOGOUT);
                        dialog.dismiss();

                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                });
                fragment.show(getSupportFragmentManager(), TAG);
            }
            break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Blanks cached content held in preferences: banner, tips, breed versions, filter breeds and
     * cities, search history, price history picks and the QR flag. The user id and login keys are
     * untouched, so clearing the cache leaves the user logged in.
     */
    private void clearCachedPreferences() {
        SpUtils.putString(mContext, "com.milalin.android.steelphone.shouyebanner", "");
        SpUtils.putString(mContext, "com.milalin.android.steelphone.gqtips", "");
        SpUtils.putString(mContext, "com.milalin.android.steelphone.marketBreedVersion", "");
        SpUtils.putString(mContext, "com.milalin.android.steelphone.gqBreedVersion", "");
        SpUtils.putString(mContext, "com.milalin.android.steelphone.gqfilterbreedes", "");
        SpUtils.putString(mContext, "com.milalin.android.steelphone.yellowfilterbreedes", "");
        SpUtils.putString(mContext, "com.milalin.android.steelphone.gqfiltercitys", "");
        SpUtils.putString(mContext, "com.milalin.android.steelphone.yellowfiltercitys", "");
        SpUtils.putString(mContext, "com.milalin.android.steelphone.indexsearch", "");
        SpUtils.putString(mContext, "com.milalin.android.steelphone.shequsearch", "");
        SpUtils.putString(mContext, "com.milalin.android.steelphone.pricehistorybreedid", "");
        SpUtils.putString(mContext, "com.milalin.android.steelphone.pricehistorybreedname", "");
        SpUtils.putString(mContext, "com.milalin.android.steelphone.pricehistorycityid", "");
        SpUtils.putString(mContext, "com.milalin.android.steelphone.pricehistorycityname", "");
        SpUtils.putString(mContext, "com.milalin.android.steelphone.showqr", "");
    }

    @Override
    public void showFailedError(String msg) {
        showToast(msg);
    }

    @Override
    protected void onDestroy() {
        // The presenter is cancelled before the base teardown runs.
        if (settingPresenter != null) {
            settingPresenter.cancel();
        }
        super.onDestroy();
    }

    @BindView(R.id.sc_rotate)
    SwitchCompat scRotate;

    @BindView(R.id.tv_textsize)
    TextView tvTextsize;
    /**
     * Fetched in initViews and cleared from the clean cache dialog.
     */
    private DiskCacheHelper cacheHelper;
    /**
     * Last value read from preferences in onResume; used only to choose the size label.
     */
    private int textSizeType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracing starts after the base onCreate returns.
        com.networkbench.agent.impl.instrumentation.NBSTraceEngine.startTracing(this.getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // Start and stop are reported to the state monitor before the base call runs.
        com.networkbench.agent.impl.background.NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        com.networkbench.agent.impl.background.NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }


}
