/*
 * Declares loading provinces and a city list by breed id and an ids string, clearing the province
 * cache, and cancel.
 */
package com.milalin.android.steelphone.presenter;

public interface GetProvincesPresenter {
    void loadCityList(String breedId, String ids);
    void loadProvinces();
    void clearProvinceCache(String type, String source, String channelId);
    void cancel();
}
