/*
 * Contract for a presenter that pages recommended or breed messages, searches them, subscribes or
 * unsubscribes a pack, loads an advert, and cancels all.
 */
package com.milalin.android.steelphone.presenter;

public interface MessageHotContract {
    void loadRecommendList(int page);
    void searchSms(String keyword, int page);
    void subscribePack(String packId);
    void unsubscribePack(String packId);
    void loadBreedSms(String breedId, int page);
    void loadAdvert(String type, String id);
    void cancelAll();
}
