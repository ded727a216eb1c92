/*
 * Declares breed list fetches, a publish-log fetch, and a removeLog keyed by breed, product and
 * name.
 */
package com.milalin.android.steelphone.presenter;

public interface IGetGqBreedPresenter extends IBasePresenter {

    void getGqBreeds();

    void getGqSigleBreeds(String breeId);
    void getGqPublishBreedLogs();
    void removeLog(String breedId,String productId,String breeName);
}
