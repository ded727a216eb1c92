/*
 * Declares one call, getMarketChart, which takes a breed id string.
 */
package com.milalin.android.steelphone.presenter;

/***统计图
 */
public interface IMarketChartPresenter extends IBasePresenter {
    void getMarketChart(String breedId);
}
