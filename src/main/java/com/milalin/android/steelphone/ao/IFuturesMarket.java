/*
 * Same shape as IFuturesDetail: one void request that takes a url, and cancelRequest.
 */
package com.milalin.android.steelphone.ao;

/**
 * Requests of FuturesMarketImpl.
 */
public interface IFuturesMarket {

    void getFutureMarketData(String url);

    void cancelRequest();
}
