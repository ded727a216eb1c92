/*
 * Contract for a presenter that loads a paged Gq list filtered by supply type, breed, province,
 * city and search text, also per channel, plus a banner, with cancel.
 */
package com.milalin.android.steelphone.presenter;

public interface GqCenterPresenter {
    void loadGqList(String supplyType, String breedId, String province, String search, int page, String city);
    void loadBanner(String type, String id);
    void loadGqListByChannel(String channelId, String breedName, String supplyType, String breedId, String province, String search, int page, String city);
    void cancel();
}
