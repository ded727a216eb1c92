/*
 * Declares favorite operations: paged loads of pages, lists, prices and yellow pages with the page
 * as a string, creating, removing by id or by object, and cancelling.
 */
package com.milalin.android.steelphone.presenter;

public interface FavoritesContract {
    void loadFavoritePage(String page);
    void loadFavoriteList(String page);
    void createFavorite(String objectType, String objectId, String objectTitle);
    void removeFavorite(String id);
    void loadFavoritePricePage(String objectType, String objectId, String page);
    /**
     * Takes objectId before objectType, the reverse of the order in createFavorite and the paged
     * load methods.
     */
    void removeFavoriteByObject(String objectId, String objectType);
    void loadFavoriteYellowPage(String objectType, String objectId, String page);
    void cancelRequests();
}
