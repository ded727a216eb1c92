/*
 * Declares one no-argument call, channelZixun, beside the inherited cancelRequest().
 */
package com.milalin.android.steelphone.presenter;

public interface IInfoPresenter extends IBasePresenter {
    void channelZixun();

}
