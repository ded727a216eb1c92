/*
 * Declares loading breeds, publish logs and one breed by id, clearing the breed cache by type,
 * source and channel id, and cancelling.
 */
package com.milalin.android.steelphone.presenter;

public interface GetBreedPresenter {
    void loadBreeds();
    void cleanBreedCache(String type, String source, String channelId);
    void loadPublishBreedLogs();
    void loadSingleBreed(String id);
    void cancel();
}
