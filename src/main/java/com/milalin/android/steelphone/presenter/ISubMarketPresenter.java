/*
 * Presenter contract for sub-markets: create one under a breed with a name and remark, and query
 * those for a breed and area.
 */
package com.milalin.android.steelphone.presenter;

public interface ISubMarketPresenter extends IBasePresenter {
    /**
     * 市场行情：新建子市场
     */
    void createSubMarket(String breedId, String remark, String subMarketName);

    /**
     * 查询子市场
     * @param breedId
     * @param xpathAreaId
     */
    void querySubMarket(String breedId, String xpathAreaId);
}
