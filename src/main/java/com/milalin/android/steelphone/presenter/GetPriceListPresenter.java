/*
 * Declares paged price list loading per breed id, banner loading, and cancel.
 */
package com.milalin.android.steelphone.presenter;

public interface GetPriceListPresenter {
    void loadPriceList(String breedId, int page);
    void loadBanner(String type, String id);
    void cancel();
}
