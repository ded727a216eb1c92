/*
 * Declares a province and city fetch, and a removeLog keyed by type and breed.
 */
package com.milalin.android.steelphone.presenter;

public interface IChooseProvinceAndCityPresenter extends IBasePresenter{
    public void getProvinceAndCity();
    void removeLog(String type,String breedId);
}
