/*
 * Declares a city fetch by province id and a log clear by type.
 */
package com.milalin.android.steelphone.presenter;

/**
 * Description: 城市列表
 */
public interface IGetCityPresenter extends IBasePresenter {
    void marketCity(String proId);
    void marketCityLogsClear(String type);
}
