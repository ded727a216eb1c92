/*
 * Callbacks for a sub market screen: query results load, and creating a subscription returns a
 * base entity.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.QuerySubMarketEntity;

public interface ISubMarketView extends IBaseView {
    void loadListData(QuerySubMarketEntity querySubMarketEntity);
    void createSubSuccess(BaseEntity baseEntity);
}
