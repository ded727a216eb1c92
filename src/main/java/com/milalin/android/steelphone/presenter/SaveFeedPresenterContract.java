/*
 * Contract for a presenter that saves feed content and images for an object in a channel, with
 * cancel.
 */
package com.milalin.android.steelphone.presenter;

import java.util.List;

public interface SaveFeedPresenterContract {
    void saveFeed(String contentType, String objectType, String objectId, String channelId, String content, List<String> images);
    void cancel();
}
