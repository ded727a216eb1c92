/*
 * Contract for a presenter that loads breed knowledge and an advertisement, with cancel.
 */
package com.milalin.android.steelphone.presenter;

public interface ISchoolPresenter {
    void loadBreedKnowledge();
    void loadAdvertisement(String type, String id);
    void cancel();
}
