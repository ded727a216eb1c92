/*
 * Contract for a presenter that pages favorites and batch-deletes them by id, with cancel.
 */
package com.milalin.android.steelphone.presenter;

public interface IMyFavoritePresenter {
    void loadFavoritePage(int page);
    void batchDeleteFavorite(String id);
    void cancelAll();
}
