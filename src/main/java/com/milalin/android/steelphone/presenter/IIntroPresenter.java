/*
 * Declares getAdv and a login whose five parameters match IAccountcenterPresenter.login in the
 * same order.
 */
package com.milalin.android.steelphone.presenter;

public interface IIntroPresenter extends IBasePresenter {
    void login(String type, String mobile, String verifyType, String machineCode, String pushToken);

    //获取弹框广告
    void getAdv(String position, String channel);

}
