/*
 * Contract for a presenter that loads a price chart by mcode, plus articles, dealers and dealer
 * recommendations, with cancel.
 */
package com.milalin.android.steelphone.presenter;

public interface PriceDetailContract {
    void loadChart(String mcode);
    void loadArticleList(String tId, String mId, String code);
    void loadDealersList(String s);
    void loadDealerRecommends(String warehouseType);
    void cancel();
}
