/*
 * Contract for cancelling a subscription to a message package by ID.
 */
package com.milalin.android.steelphone.presenter;

public interface IMesssageUnLoadPresenter extends IBasePresenter {
    //短信服务取消订阅
    void smsUnSub(String packId);
}
