/*
 * Declares loading futures, one market by request id, one detail by code, and cancelling requests.
 */
package com.milalin.android.steelphone.presenter;

public interface FuturesPresenter {
    void requestFutures();
    void requestFuturesMarket(String requestId);
    void requestFuturesDetail(String code);
    void cancelRequests();
}
