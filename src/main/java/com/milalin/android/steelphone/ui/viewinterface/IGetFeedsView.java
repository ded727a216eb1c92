/*
 * Callbacks for a feeds screen: the feed entity and a banner load through separate methods.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.GetAdvEntity;
import com.milalin.android.steelphone.bean.getFeedsEntity;

public interface IGetFeedsView extends IBaseView {
    String getUserId();
    void loadFeeds(getFeedsEntity getFeedsEntity);
    void loadBanner(GetAdvEntity getAdvEntity);
}
