/*
 * Declares paged reply loading for a thread, adding a favorite by object type, id and title,
 * removing one by id, and cancelling.
 */
package com.milalin.android.steelphone.presenter;

public interface CommunityPageDetailPresenter {
    void loadReplies(String threadId, int page);
    void addFavorite(String objectType, String objectId, String objectTitle);
    void removeFavorite(String id);
    void cancelRequests();
}
