/*
 * Declares creating one reply from reply ids, topic, channel, object details, content, and the
 * object's creator and creation time, plus cancelling.
 */
package com.milalin.android.steelphone.presenter;

public interface CreateCommentPresenter {
    void createReply(String replyIds, String topicId, String channelId, String objectType, String objectId, String objectTitle, String content, String objectCreateId, String objectCreateTime);
    void cancelRequests();
}
