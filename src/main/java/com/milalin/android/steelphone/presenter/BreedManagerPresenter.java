/*
 * Declares loading unsubscribed and subscribed breeds, subscribing one breed by id and name or a
 * batch given as one subId string, and cancelling.
 */
package com.milalin.android.steelphone.presenter;

public interface BreedManagerPresenter {
    void loadUnsubBreeds();
    void loadSubedBreeds();
    void createSub(String breedId, String name);
    void createSubBatch(String subId);
    void cancel();
}
