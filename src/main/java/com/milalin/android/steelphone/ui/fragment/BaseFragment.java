package com.milalin.android.steelphone.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.milalin.android.steelphone.ui.activity.BaseActivity;
import com.milalin.android.steelphone.utils.ToastUtil;
import com.milalin.android.steelphone.utils.Tools;

/**
 * The base of the other version's fragments: it inflates the fragment's layout, binds its views
 * with ButterKnife (unbound when the view is destroyed) and tells the fragment when the user sees
 * it (as a page of a pager).
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    protected Context context;
    /** The page's name and category for statistics. */
    protected String pageName = "";
    protected String categoryName = "";
    private Unbinder unbinder;
    private boolean seen;
    /** The views are bound: a first showing before this waits for it. */
    private boolean prepared;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getBundleExtras(getArguments());
            readArguments(getArguments());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getContentViewLayoutID(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewsAndEvents();
        initPresenter();
        initView();
        initData(savedInstanceState);
        initData();
        prepared = true;
        if (seen && getUserVisibleHint()) {
            firstShown();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            onUserInvisible();
            onInvisible();
        } else if (seen) {
            onUserVisible();
            onVisible();
        } else {
            seen = true;
            if (prepared) {
                firstShown();
            }
        }
    }

    /** The first time the user sees the fragment with its views bound (a pager shows a page before its views exist). */
    private void firstShown() {
        onFirstUserVisible();
        onVisible();
        loadFirstData();
    }

    /** The fragment's layout (fragments name it by one of these two methods). */
    protected int getContentViewLayoutID() {
        return getLayoutId();
    }

    protected int getLayoutId() {
        return 0;
    }

    /** Creates the fragment's presenter, before initView (h9: MessageNewFragment, MessageFilterFragement). */
    protected void initPresenter() {
    }

    /** Sets the bound views up and starts the first request, after initPresenter. */
    protected void initView() {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    /** The view that holds the fragment's content, or null. */
    protected View getContentView() {
        return null;
    }

    protected void openActivity(Class<?> cls) {
        readyGo(cls);
    }

    protected void openActivity(Class<?> cls, Bundle bundle) {
        readyGo(cls, bundle);
    }

    /** Reads the fragment's arguments (called only when it has some). */
    protected void readArguments(Bundle bundle) {
    }

    /** Called after initViewsAndEvents, once the views are bound. */
    protected void initData() {
    }

    /** The first time the user sees the fragment (as a page of a pager). */
    protected void loadFirstData() {
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    protected View getRootView() {
        return null;
    }

    protected String getPageName() {
        return pageName;
    }

    protected String getPageKey() {
        return "";
    }

    protected String getBreedId() {
        return "";
    }

    protected String getCategoryName() {
        return categoryName;
    }

    /** A list that came back empty: the fragment says there is nothing to show. */
    public void showEmpty() {
        showToast(getString(com.milalin.android.steelphone.R.string.ui_empty));
    }

    public void hideEmpty() {
    }

    /** Reads the fragment's arguments (called only when it has some). */
    protected void getBundleExtras(Bundle extras) {
    }

    /** Called once the layout is inflated and its views are bound. */
    protected void initViewsAndEvents() {
    }

    /** The part of the layout that holds the fragment's content, or null. */
    protected View getLoadingTargetView() {
        return null;
    }

    protected void onFirstUserVisible() {
    }

    protected void onUserVisible() {
    }

    protected void onUserInvisible() {
    }

    /** Fragments that load data start their request for the given tag here. */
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

    /** The host screen shows the progress (when it is one of the other version's screens). */
    public void showProgress() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgress();
        }
    }

    public void hideProgress() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideProgress();
        }
    }

    protected void showToast(String message) {
        ToastUtil.getToastUtil().showToast(mContext, message);
    }

    protected void readyGo(Class<?> cls) {
        readyGo(cls, null);
    }

    protected void readyGo(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(mContext, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /** The logged-in user's id, empty when nobody is logged in. */
    protected String getCurrentUserId() {
        return Tools.getTools().getUserId(mContext);
    }

    public String getUserId() {
        return getCurrentUserId();
    }

    public String getUserId_2() {
        return getCurrentUserId();
    }

    public String getMachineCode() {
        return Tools.getDeviceId(mContext);
    }
}
