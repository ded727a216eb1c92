/*
 * Declares paged loading of favorites with a string page, removal by id, and cancelling.
 */
package com.milalin.android.steelphone.presenter;

public interface FavoritesPricePresenter {
    void loadFavorites(String page);
    void removeFavorite(String id);
    void cancelRequests();
}
