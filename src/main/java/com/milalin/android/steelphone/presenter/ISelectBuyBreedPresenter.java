/*
 * Contract for a presenter that loads the breeds to choose from, with cancel.
 */
package com.milalin.android.steelphone.presenter;

public interface ISelectBuyBreedPresenter {
    void loadBreeds();
    void cancel();
}
