/*
 * getTHJZBMarket, which IFerroalloysAO also declares, plus cancelRequest.
 */
package com.milalin.android.steelphone.ao;

/**
 * Requests of IronBidsAOImpl.
 */
public interface IronBidsAO {

    void getTHJZBMarket();

    void cancelRequest();
}
