/*
 * Contract for subscribing to a message package by its ID.
 */
package com.milalin.android.steelphone.presenter;

public interface IMessageLoadPresenter extends IBasePresenter {
    //短信服务订阅
    void smsSub(String packId);

}
