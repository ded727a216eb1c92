/*
 * Declares loading cities and clearing their cache, both keyed by breed id, plus cancel.
 */
package com.milalin.android.steelphone.presenter;

public interface GetCitysPresenter {
    void loadCitys(String breedId);
    void clearCityCache(String breedId);
    void cancel();
}
