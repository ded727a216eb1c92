/*
 * Declares paged loading of exchanges by an int page, and cancelling requests.
 */
package com.milalin.android.steelphone.presenter;

public interface ExchangePresenter {
    void loadExchanges(int page);
    void cancelRequests();
}
