/*
 * Declares a breed lookup by parent id, a market breed list, and reading and clearing breed logs.
 */
package com.milalin.android.steelphone.presenter;

/**
 * Description: 品种
 */
public interface IGetBreedPresenter extends IBasePresenter {
    void getBreedByParentId(String parentBreedId);
    void marketBreed();
    void marketBreedLogs();
    void marketBreedLogsClear();
}
