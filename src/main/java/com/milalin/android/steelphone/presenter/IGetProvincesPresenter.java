/*
 * Declares a province fetch by type and breed, a matching removeLog, and yellowGetCitys.
 */
package com.milalin.android.steelphone.presenter;

public interface IGetProvincesPresenter extends IBasePresenter{
    void getProvinces(String type,String breeId);
    void removeLog(String type,String breeId,String provinceId);
    void yellowGetCitys();
}
