/*
 * Declares loading one exchange's details by id, and cancelling requests.
 */
package com.milalin.android.steelphone.presenter;

public interface ExchangeDetailsPresenter {
    void loadDetails(String id);
    void cancelRequests();
}
