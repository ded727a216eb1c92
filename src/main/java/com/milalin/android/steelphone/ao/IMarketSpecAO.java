/*
 * Both requests take a tableId String, and logids is a single String rather than a list.
 */
package com.milalin.android.steelphone.ao;

/**
 * Requests of MarketSpecAOImpl.
 */
public interface IMarketSpecAO {

    void getMarketSpec(String tableId);

    void subscriptionMarket(String tableId, String logids);

    void cancelRequest();
}
