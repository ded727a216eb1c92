/*
 * Declares three calls: a tab fetch, details by key, and market by contract.
 */
package com.milalin.android.steelphone.presenter;

public interface IFuturesPresenter  extends IBasePresenter{
    void getFuturesTab();
    void getFuturesDetails(String key);
    void getFuturesMarket(String contract);
}
