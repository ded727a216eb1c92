/*
 * Declares fetching a channel by id and its sub-channels by parent id, plus cancel.
 */
package com.milalin.android.steelphone.presenter;

public interface ArticleSubChannelPresenter {
    void fetchChannel(String id);
    void fetchSubChannel(String parentId);
    void cancel();
}
