/*
 * Contract for a presenter that queries prices by breed, city, table, market and deep breed, plus
 * Xpic and adverts, with cancel.
 */
package com.milalin.android.steelphone.presenter;

public interface PricePresenterContract {
    void queryPrice(String breedId, String breedName, String cityId, String cityName, String tableId, String marketId, String isSub, String type, String deepBreedId);
    void queryXpic(String breedId);
    void queryAdv(String pId, String type);
    void cancel();
}
