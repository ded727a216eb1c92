/*
 * Contract for a presenter that pages forum threads, deletes one by id, and cancels.
 */
package com.milalin.android.steelphone.presenter;

public interface IMyForumPagePresenter {
    void loadForumThreadPage(int page);
    void deleteForumThread(String id);
    void cancelAll();
}
