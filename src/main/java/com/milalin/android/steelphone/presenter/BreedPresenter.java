/*
 * Declares loading the channels of one breed id, and cancelling.
 */
package com.milalin.android.steelphone.presenter;

public interface BreedPresenter {
    void loadBreedChannels(String breedId);
    void cancel();
}
