/*
 * Declares one parameterless market request and cancelling pending requests.
 */
package com.milalin.android.steelphone.presenter;

public interface FgMarketPresenter {
    void requestFgMarket();
    void cancelRequests();
}
