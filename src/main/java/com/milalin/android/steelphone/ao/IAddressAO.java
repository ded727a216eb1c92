/*
 * Two void requests, one of them taking an addressId, plus cancelRequest.
 */
package com.milalin.android.steelphone.ao;

/**
 * Requests of AddressImpl.
 */
public interface IAddressAO {

    void getAddress();

    void deleteAddress(String addressId);

    void cancelRequest();
}
