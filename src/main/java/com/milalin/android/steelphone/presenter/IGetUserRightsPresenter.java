/*
 * Declares a single no-argument call, getUserRights, beside the inherited cancelRequest().
 */
package com.milalin.android.steelphone.presenter;

public interface IGetUserRightsPresenter extends IBasePresenter {
    void getUserRights();
}
