/*
 * Presenter contract for a market detail query and two dealer queries, each fed a body string.
 */
package com.milalin.android.steelphone.presenter;

public interface IPriceDetailPresenter extends IBasePresenter {
    void queryMarketDetail(String body,String widgetId);


    /**
     * 行情详情：查询毛利
     * @param body
     */
    public void getDealers(String body);


    public void getDealerRecomds(String body);
}
