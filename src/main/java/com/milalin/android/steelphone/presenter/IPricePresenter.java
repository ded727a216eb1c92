/*
 * Presenter contract for querying markets with nine string filter, sort and search parameters,
 * plus a lookup keyed by breed id.
 */
package com.milalin.android.steelphone.presenter;

public interface IPricePresenter extends IBasePresenter {
    /**
     * 市场行情：查询市场
     */

    void marketGetMarket(String xpathAreaId,String xpathBreedId,String xpathType,String sort,String order,String lastUpdate,String searchType,String searchKeywords,String xpathDetail);

    public void getXpic(String xpathBreedId);

}
