/*
 * Declares loading one page of replies and cancelling that request.
 */
package com.milalin.android.steelphone.presenter;

public interface CommunityMessagePresenter {
    void loadReplyPage(int page);
    void cancelRequests();
}
