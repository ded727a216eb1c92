/*
 * Declares querying, creating a breed by id and name, deleting by sub id, and cancelling.
 */
package com.milalin.android.steelphone.presenter;

public interface CustomBreedPresenter {
    void loadQuery();
    void createBreed(String breedId, String breed);
    void deleteBreed(String subId);
    void cancelRequests();
}
