/*
 * One void request that is given a complete url, plus cancelRequest.
 */
package com.milalin.android.steelphone.ao;

/**
 * Requests of FuturesDetailImpl.
 */
public interface IFuturesDetail {

    void getFuturesDetailData(String url);

    void cancelRequest();
}
