/*
 * Callbacks for a price list screen: the list and a banner arrive separately, and the screen
 * supplies the user id.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.GetAdvEntity;
import com.milalin.android.steelphone.bean.GetPriceListEntity;

public interface IGetPriceListView extends IBaseView {
    String getUserId();
    void getPriceList(GetPriceListEntity getPriceListEntity);
    void loadBanner(GetAdvEntity getAdvEntity);
}
