/*
 * Declares paged article loading per channel, plus loading futures, a breed's index and banners,
 * and cancel.
 */
package com.milalin.android.steelphone.presenter;

public interface BreedHomePresenter {
    void loadArticles(String channelId, int page);
    void loadFutures();
    void loadBreedIndex(String breedId);
    void loadBanner(String type, String id);
    void cancel();
}
