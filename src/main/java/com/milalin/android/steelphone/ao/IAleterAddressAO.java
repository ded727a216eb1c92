/*
 * One void request that takes five Strings, including postcode and phone, plus cancelRequest.
 */
package com.milalin.android.steelphone.ao;

/**
 * Requests of AleterAddressImpl.
 */
public interface IAleterAddressAO {

    void aleterAddress(String id, String receiver, String address, String postcode, String linkPhone);

    void cancelRequest();
}
