/*
 * Declares loading questions by type, saving an entry with content, object and channel ids and a
 * list of image paths, and cancelling.
 */
package com.milalin.android.steelphone.presenter;

import java.util.List;

public interface GetQuestionsPresenter {
    void loadQuestions(String type);
    void saveFeed(String contentType, String objectType, String objectId, String channelId, String content, List<String> imagePaths);
    void cancel();
}
