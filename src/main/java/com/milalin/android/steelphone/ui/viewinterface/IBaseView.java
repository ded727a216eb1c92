package com.milalin.android.steelphone.ui.viewinterface;

/**
 * What every presenter asks of its screen: who is asking (the user id and the machine code sent
 * with each request), the two waiting indicators, and where an error message goes.
 */
public interface IBaseView {
    String getUserId_2();
    String getMachineCode();
    void showLoading();
    void hideLoading();
    void showProgress();
    void hideProgress();
    void showFailedError(String error);
}
