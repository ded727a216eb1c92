/*
 * Declares one load method per data block: notices, ad articles, banners, prices, volumes, the
 * index list, hot articles, breeds and version, plus cancelRequests. The paged loads take an int
 * page.
 */
package com.milalin.android.steelphone.mvp;

public interface IndexContract {
    void loadVolumeXpicNotice();
    void loadAdvArticles(String adtype, String customerid, int page);
    void loadPriceData();
    void loadBannerData(String adtype, String customerid);
    void loadVolumeData();
    void loadIndexList();
    void loadHotArticles(int page);
    void loadSubBreeds();
    void loadSonBreeds(String breedId);
    void loadBannerAds(String type, String area);
    void loadIndexNotice();
    void loadVersion(String marketType);
    void cancelRequests();
}
