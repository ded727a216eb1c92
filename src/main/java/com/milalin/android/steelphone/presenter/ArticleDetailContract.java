/*
 * Declares loading an article by type and id, adding or removing a favorite, recording a read, and
 * cancelling.
 */
package com.milalin.android.steelphone.presenter;

public interface ArticleDetailContract {
    void loadArticle(String type, String id);
    void addFavorite(String objectType, String objectId, String objectTitle, String breedId);
    void removeFavorite(String id);
    void recordRead(String articleId);
    void cancel();
}
