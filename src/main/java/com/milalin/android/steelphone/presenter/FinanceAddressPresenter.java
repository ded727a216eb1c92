/*
 * Declares saving, listing, deleting and resetting addresses by id, and cancelling the requests
 * these start.
 */
package com.milalin.android.steelphone.presenter;

public interface FinanceAddressPresenter {
    void saveFinanceAddress(String id, String receiver, String address, String postcode, String linkPhone);
    void loadFinanceAddressList();
    void deleteFinanceAddress(String id);
    void resetFinanceAddress(String id);
    void cancelRequests();
}
