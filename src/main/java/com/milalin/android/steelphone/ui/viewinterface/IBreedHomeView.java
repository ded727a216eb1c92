/*
 * Callbacks that fill a breed home screen piece by piece: article list, futures Ncp data, tab
 * entries, and two banners that share one entity type but go to top and middle slots.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.GetAdvEntity;
import com.milalin.android.steelphone.bean.GetArticleByChannelEntity;
import com.milalin.android.steelphone.bean.GetBreedIndexEntity;
import com.milalin.android.steelphone.bean.GetFuturesNcpEntity;

public interface IBreedHomeView extends IBaseView {
    String getUserId();
    void loadListData(GetArticleByChannelEntity getArticleByChannelEntity);
    void loadFuturesNcp(GetFuturesNcpEntity getFuturesNcpEntity);
    void loadTab(GetBreedIndexEntity getBreedIndexEntity);
    void loadBannerTop(GetAdvEntity getAdvEntity);
    void loadBannerMid(GetAdvEntity getAdvEntity);
}
