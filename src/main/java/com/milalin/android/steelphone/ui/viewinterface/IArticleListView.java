/*
 * Callbacks for an article list screen: channel lists and search results share one entity type but
 * arrive through separate methods, beside Xpic data and a banner.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.GetAdvEntity;
import com.milalin.android.steelphone.bean.GetArticleByChannelEntity;
import com.milalin.android.steelphone.bean.GetXpicEntity;

public interface IArticleListView extends IBaseView {
    String getUserId();
    void loadListData(GetArticleByChannelEntity getArticleByChannelEntity);
    void loadSearchData(GetArticleByChannelEntity getArticleByChannelEntity);
    void loadXpic(GetXpicEntity getXpicEntity);
    /**
     * Short messages go to a toast, apart from the error path in IBaseView.
     */
    void toToast(String msg);
    void loadBanner(GetAdvEntity getAdvEntity);
}
