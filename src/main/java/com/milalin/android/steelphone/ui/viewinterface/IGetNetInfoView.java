package com.milalin.android.steelphone.ui.viewinterface;

import android.content.Context;

/**
 * The racing probe's view: the view callbacks a presenter may call, the device facts it may ask
 * for, and the two probe results (getRacingC when the C host answered, getRacingNC when the NC
 * host answered).
 */
public interface IGetNetInfoView {
    void requestData(int i);
    void showLoading();
    void hideLoading();
    void showProgress();
    void hideProgress();
    void showFailedError(String s);
    void toToast(String s);
    void showNoticeDialog(String s);
    void showEmpty();
    void showEmpty(String s, int i);
    void hideEmpty();
    void showNetError();
    String getUserId_2();
    String getMachineCode();
    String getIp();
    String getOperator();
    String getNetWork();
    String getScreenSize();
    boolean checkLogin();
    Context getCtx();
    void getRacingC();
    void getRacingNC();
}
