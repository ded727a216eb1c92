/*
 * Callbacks for a price detail screen: chart data arrives as IndexEntity, market detail articles
 * in their own entity, and dealer lists and dealer recommendations share GetDealersEntity.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.GetDealersEntity;
import com.milalin.android.steelphone.bean.IndexEntity;
import com.milalin.android.steelphone.bean.QueryMarketDetailEntity;

public interface IPriceDetailView extends IBaseView {
    String getUserId();
    void loadChartData(IndexEntity indexEntity);
    void loadArticleList(QueryMarketDetailEntity queryMarketDetailEntity);
    void loadDealersList(GetDealersEntity getDealersEntity);
    void getDealerRecomdsList(GetDealersEntity getDealersEntity);
}
