/*
 * Callbacks for the Gq center: the Gq list query result and a banner load through separate
 * methods.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.GetAdvEntity;
import com.milalin.android.steelphone.bean.QueryGqListEntity;

public interface IGqCenterView extends IBaseView {
    String getUserId();
    void loadListData(QueryGqListEntity queryGqListEntity);
    void loadBanner(GetAdvEntity getAdvEntity);
}
