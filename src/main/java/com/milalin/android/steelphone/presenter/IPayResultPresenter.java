/*
 * Presenter contract with one request, financePayVerifyOrder, keyed by an object id.
 */
package com.milalin.android.steelphone.presenter;

public interface IPayResultPresenter extends IBasePresenter{
    void financePayVerifyOrder(String objectId);
}
