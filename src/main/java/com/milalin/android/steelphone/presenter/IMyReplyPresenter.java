/*
 * Contract for a presenter that pages replies, deletes one by id, and cancels.
 */
package com.milalin.android.steelphone.presenter;

public interface IMyReplyPresenter {
    void loadReplyPage(int page);
    void deleteReply(String id);
    void cancelAll();
}
