/*
 * Contract for a presenter that loads finance types and breeds and creates a unified order from
 * fees, score, coupon and pay type.
 */
package com.milalin.android.steelphone.presenter;

public interface OnlinePayContract {
    void loadFinanceType();
    void loadBreed(String businessId, String businessTypeId);
    void createUnifiedOrder(String deviceInfo, String attach, String totalFee, String payFee, String score, String coupon, String payType);
    void cancel();
}
