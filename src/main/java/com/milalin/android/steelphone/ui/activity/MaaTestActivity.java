/*
 * Network diagnosis screen: it builds a WebView in code, configures it for JavaScript, zoom,
 * caching and storage, exposes a JavaScript bridge, and hands it to Proxy.networkDiagnosis. Below
 * it, a text line shows the user ID, or a not-logged-in label, plus a hotfix patch version when
 * one is stored. The only working control is the back button, and onDestroy detaches and destroys
 * the WebView. The lifecycle overrides at the end only report to the tracing agent and delegate.
 */
package com.milalin.android.steelphone.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.albetor.sdk.proxy.Proxy;
import com.milalin.android.steelphone.R;
import com.milalin.android.steelphone.ui.viewinterface.WebViewInterfaceImpl;
import com.milalin.android.steelphone.utils.SharedPrefUtils;
import com.milalin.android.steelphone.utils.StringUtils;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * 网络诊断页面
 */
@NBSInstrumented
public class MaaTestActivity extends BaseActivity implements TraceFieldInterface {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.ll_web)
    LinearLayout llWeb;
    @BindView(R.id.tv_patchversion)
    TextView tvPatchversion;
    @BindView(R.id.rl_text)
    RelativeLayout rlText;
    @BindView(R.id.tv_inte)
    TextView tvInte;
    @BindView(R.id.rl_f)
    RelativeLayout rlF;

    /**
     * Created in initViews and set to null in onDestroy, which checks for null, so a teardown
     * without initViews is handled.
     */
    WebView webView;

    @Override
    protected void initViews() {
        super.initViews();
        tvInte.setText("");
        tvTitle.setText("网络诊断");

        // Built with the application context, so the view does not hold a reference to this
        // activity.
        webView = new WebView(getApplicationContext());
        // Zero height with weight 1 makes the WebView take whatever space llWeb has left, given a
        // vertical llWeb.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f);
        llWeb.addView(webView, params);
        webView.getSettings().setJavaScriptEnabled(true);
        // Pages loaded in this view reach WebViewInterfaceImpl as the JavaScript object mysteeljs.
        webView.addJavascriptInterface(new WebViewInterfaceImpl(context), "mysteeljs");
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); // 滚动条风格，为0就是不给滚动条一点空间
        // 滚动条在WebView内侧显示；true为在滚动条所在
        // 的那侧滚动区域上显示
        webView.setVerticalScrollbarOverlay(true);
        webView.setHorizontalScrollbarOverlay(false);
        webView.setHorizontalScrollBarEnabled(false); // 设置水平不可用
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings
                .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        webSettings.setJavaScriptEnabled(true); // 设置支持Javascript
        webSettings.setGeolocationEnabled(true); // 开启地理定位
        // Long.MAX_VALUE removes any practical cap on the app cache size.
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        // Mode 0 is private mode; getDir creates each directory if it is missing.
        webSettings.setAppCachePath(context.getDir("appcache", 0).getPath());
        webSettings.setDatabasePath(context.getDir("databases", 0).getPath());
        webSettings.setGeolocationDatabasePath(context.getDir("geolocation", 0)
                .getPath());
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // createInstance has to run before getInstance, which otherwise throws.
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().sync();
        // Called last, so the proxy receives the WebView with all settings and the bridge already
        // applied.
        Proxy.networkDiagnosis(context, webView);

        int patchVersion = SharedPrefUtils.getInt(context, "com.milalin.android.steelphone.hotfix_patch_version", 0);
        StringBuffer sb = new StringBuffer();
        // Example: a user ID "123" with patch version 5 shows "用户ID：123" followed by spaces and
        // "补丁版本：5"; with no stored version, the default 0 adds nothing.
        if (StringUtils.isEmpty(getUserId_2())) {
            sb.append("用户ID：未登录");
        } else {
            sb.append("用户ID：" + getUserId_2());
        }
        if (patchVersion > 0) {
            sb.append("       补丁版本：" + patchVersion);
        }
        tvPatchversion.setText(sb.toString());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_maa_test;
    }


    /**
     * Four views route here, but only rl_back acts; clicks on the other three fall through the
     * switch.
     */
    @OnClick({R.id.rl_text, R.id.tv_inte, R.id.rl_f, R.id.rl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    /**
     * 销毁动作
     */
    @Override
    protected void onDestroy() {
        // The WebView is removed from its parent and stopped before destroy; nulling the field
        // afterwards keeps a repeated call from touching the destroyed view.
        if (llWeb != null)
            llWeb.removeAllViews();
        if (webView != null) {
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        llWeb = null;
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
