/*
 * Presenter contract that requests the attribute options of one breed, by its id.
 */
package com.milalin.android.steelphone.presenter;

public interface IPublishGqAttrPresenter extends IBasePresenter {
    public void getBreedAttrOptions(String breedId);
}
