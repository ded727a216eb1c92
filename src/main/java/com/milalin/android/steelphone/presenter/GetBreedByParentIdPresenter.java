/*
 * Declares loading the breed list, breed logs and the children of a parent breed id, clearing the
 * breed cache, and cancelling.
 */
package com.milalin.android.steelphone.presenter;

public interface GetBreedByParentIdPresenter {
    void requestBreedList();
    void requestBreedLogs();
    void requestBreedByParentId(String breedId);
    void cleanBreedCache();
    void cancelRequests();
}
