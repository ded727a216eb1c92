/*
 * Declares loading breeds and ads, creating a breed by id and name, deleting one by sub id and
 * name, and cancelling.
 */
package com.milalin.android.steelphone.presenter;

public interface BreedBelowPresenter {
    void loadBreedBelow();
    void loadAdv(String type, String id);
    void createBreed(String breedId, String name);
    void deleteBreed(String subId, String name);
    void cancel();
}
