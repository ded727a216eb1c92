/*
 * Declares sending a reply to a thread and cancelling that request.
 */
package com.milalin.android.steelphone.presenter;

public interface CommunityMessageReplyPresenter {
    void sendReply(String threadId, String content, String replyIds);
    void cancelRequests();
}
