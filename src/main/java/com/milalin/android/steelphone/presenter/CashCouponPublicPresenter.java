/*
 * Declares loading coupon pages and summary data, and cancelling both requests.
 */
package com.milalin.android.steelphone.presenter;

public interface CashCouponPublicPresenter {
    void loadCouponPage(String page);
    void loadPayInpourData();
    void cancelRequests();
}
