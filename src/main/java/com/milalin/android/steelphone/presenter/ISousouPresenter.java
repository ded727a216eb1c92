/*
 * Presenter contract with a single argument-free request for the SouSou channels.
 */
package com.milalin.android.steelphone.presenter;

public interface ISousouPresenter extends IBasePresenter {

    /**
     * 获取搜搜列表
     */

    void getSouSouChannel();
}
