package com.milalin.android.steelphone.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalnotro.netmonitorlibrary.netStateLib.NetChangeObserver;
import com.dalnotro.netmonitorlibrary.netStateLib.NetStateReceiver;
import com.milalin.android.steelphone.ui.view.netstatus.NetUtils;
import com.milalin.android.steelphone.utils.BaseAppManager;
import com.milalin.android.steelphone.utils.ToastUtil;
import com.milalin.android.steelphone.utils.Tools;

import org.greenrobot.eventbus.EventBus;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * The base of the other version's screens: it sets the screen's layout, binds its views with
 * ButterKnife (unbound on destroy) and hands the presenters the device and user facts they send.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected final String TAG = getClass().getSimpleName();
    protected final String tag = TAG;
    /** The tag of the screen's picture loads. */
    protected final Object requestTag = this;
    protected Context context;
    protected Context mContext;
    private Unbinder unbinder;
    private ProgressDialog progressDialog;
    /** Passes NetStateReceiver's connectivity changes to the screen's hooks while it lives. */
    private final NetChangeObserver netChangeObserver = new NetChangeObserver() {
        @Override
        public void onNetConnected(NetUtils.NetType type) {
            onNetworkConnected(type);
        }

        @Override
        public void onNetDisconnected() {
            onNetworkDisConnected();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mContext = this;
        BaseAppManager.getInstance().addActivity(this);
        NetStateReceiver.addListener(netChangeObserver);
        readSourceArgument(getIntent().getExtras());
        if (getIntent().getExtras() != null) {
            getBundleExtras(getIntent().getExtras());
        }
        readIntentArgs(getIntent().getExtras());
        setContentView(getLayoutResId());
        unbinder = ButterKnife.bind(this);
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
        initViews();
        initView();
        // The hooks the other version's screens of other generations implement (each a no-op here).
        initViews(savedInstanceState);
        initData(savedInstanceState);
        initData();
        initListeners();
        initViewsAndEvents();
        // The layout may hold this screen's part hidden (a layout shared with another screen).
        View content = getLoadingView();
        if (content != null) {
            content.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        hideProgress();
        if (isBindEventBusHere()) {
            EventBus.getDefault().unregister(this);
        }
        unbinder.unbind();
        NetStateReceiver.removeListener(netChangeObserver);
        BaseAppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /** The screen's layout (screens name it by one of these three methods). */
    protected int getLayoutResId() {
        return getLayoutId() != 0 ? getLayoutId() : getContentViewLayoutID();
    }

    protected int getLayoutId() {
        return 0;
    }

    protected int getContentViewLayoutID() {
        return 0;
    }

    /** The part of the layout that holds the screen's content, or null. */
    protected View getLoadingView() {
        return null;
    }

    /** Called once the layout is set and its views are bound. */
    protected void initViews() {
    }

    protected void initViews(Bundle savedInstanceState) {
    }

    protected void initView() {
    }

    /** Whether the base registers the screen on the EventBus (its @Subscribe methods) for its lifetime. */
    protected boolean isBindEventBusHere() {
        return false;
    }

    /** Whether the screen opens and closes with its own animations; none here. */
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initData() {
    }

    protected void initListeners() {
    }

    protected void initViewsAndEvents() {
    }

    /** Reads the extras the screen was started with (null when there are none). */
    protected void getBundleExtras(Bundle extras) {
    }

    /** The same hook under the name the image preview uses. */
    protected void readIntentArgs(Bundle extras) {
    }

    /** The screen's content view where a screen builds it (none here: the layout id names it). */
    protected View getContentView() {
        return null;
    }

    protected View getRootView() {
        return null;
    }

    protected View getLoadingTargetView() {
        return null;
    }

    protected View getScrollView() {
        return null;
    }

    protected boolean isNetCheckEnabled() {
        return false;
    }

    protected boolean isTitleBarVisible() {
        return false;
    }

    protected boolean isHeaderEnabled() {
        return false;
    }

    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    protected void onNetworkConnected(NetUtils.NetType type) {
    }

    protected void onNetworkChanged(NetUtils.NetType type) {
    }

    protected boolean isDrawerEnabled() {
        return false;
    }

    protected boolean shouldShowToolbar() {
        return false;
    }

    /** The view that takes the focus when the screen opens, or null. */
    protected View getFocusView() {
        return null;
    }

    protected void onNetworkDisConnected() {
    }

    /** The page's statistics code. */
    protected String pageId = "";

    protected String getPageId() {
        return pageId;
    }

    protected String getPageCode() {
        return "";
    }

    protected String getChannelCode() {
        return "";
    }

    /** A list that came back empty: the screen says there is nothing to show. */
    public void showEmpty() {
        showToast(getString(com.milalin.android.steelphone.R.string.ui_empty));
    }

    public void hideEmpty() {
    }

    /** Reads the extras the screen was started with (null when there are none). */
    protected void readSourceArgument(Bundle bundle) {
    }

    protected boolean isBackEnabled() {
        return true;
    }

    protected boolean isSwipeBackEnabled() {
        return false;
    }

    protected void onNetStatusChanged(NetUtils.NetType type) {
    }

    protected void onNetRetry() {
    }

    /** Screens that load data start their request for the given tag here. */
    public void requestData(int tag) {
    }

    public void showFailedError(String message) {
        showToast(message);
    }

    public void showLoading() {
        showProgress();
    }

    public void hideLoading() {
        hideProgress();
    }

    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected void showToast(String message) {
        ToastUtil.getToastUtil().showToast(this, message);
    }

    protected void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    protected void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void openActivityWithBundle(Class<?> cls, Bundle bundle) {
        openActivity(cls, bundle);
    }

    protected void launchActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    protected void readyGo(Class<?> cls) {
        openActivity(cls, null);
    }

    protected void readyGo(Class<?> cls, Bundle bundle) {
        openActivity(cls, bundle);
    }

    /** Whether a user is logged in; if not, the login screen opens. */
    protected boolean checkLogin() {
        if (getCurrentUserId().length() > 0) {
            return true;
        }
        openActivity(LoginActivity.class);
        return false;
    }

    /** The logged-in user's id, empty when nobody is logged in. */
    protected String getCurrentUserId() {
        return Tools.getTools().getUserId(this);
    }

    /**
     * The logged-in user's id that the presenters send (an activity can't have a String getUserId():
     * Context has an int one).
     */
    public String getUserId_2() {
        return getCurrentUserId();
    }

    public String getMachineCode() {
        return Tools.getDeviceId(this);
    }

    /** The device's first IPv4 address that is not the loopback one, or "". */
    public String getIp() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // no interfaces to read
        }
        return "";
    }

    public String getOperator() {
        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        return manager == null ? "" : manager.getNetworkOperatorName();
    }

    /** The active connection's type name ("WIFI", "MOBILE"), or "" where there is none. */
    public String getNetWork() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null || info.getTypeName() == null ? "" : info.getTypeName();
    }

    /** The screen size in pixels, "width*height". */
    public String getScreenSize() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }
}
