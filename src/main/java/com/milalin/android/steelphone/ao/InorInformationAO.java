/*
 * A single void request with no parameters, alongside cancelRequest.
 */
package com.milalin.android.steelphone.ao;

/**
 * Requests of InorInformationImpl.
 */
public interface InorInformationAO {

    void getTKSZXMarket();

    void cancelRequest();
}
