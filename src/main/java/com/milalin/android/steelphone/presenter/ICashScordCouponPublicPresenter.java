/*
 * Declares two calls: getPayInpour for a user id, and getScoreRule.
 */
package com.milalin.android.steelphone.presenter;

public interface ICashScordCouponPublicPresenter extends IBasePresenter {
    void getPayInpour(String userId);
    void getScoreRule();
}
