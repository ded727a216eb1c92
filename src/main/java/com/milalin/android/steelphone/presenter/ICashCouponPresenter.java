/*
 * Declares a reset by user id, plus list, save and delete calls for finance addresses.
 */
package com.milalin.android.steelphone.presenter;

public interface ICashCouponPresenter extends IBasePresenter {
    void reset(String userId);
    void listFinanceAddress();
    void saveFinanceAddress(String id,String name,String address,String phone,String post);
    void deleteFinanceAddress(String id);
}
