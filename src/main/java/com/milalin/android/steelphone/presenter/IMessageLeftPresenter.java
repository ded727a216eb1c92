/*
 * Declares smsMysubpack, smsUnSub keyed by packId, and getAdv.
 */
package com.milalin.android.steelphone.presenter;

public interface IMessageLeftPresenter extends IBasePresenter{
    void smsMysubpack();

    void smsUnSub(String packId);


    void getAdv(String position, String channel);
}
