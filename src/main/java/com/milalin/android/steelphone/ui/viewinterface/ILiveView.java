/*
 * Callbacks for a live screen: banner, tabs and channel article lists; normal and search lists
 * share one entity type, so only the method called tells them apart.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.GetAdvEntity;
import com.milalin.android.steelphone.bean.GetArticleByChannelEntity;
import com.milalin.android.steelphone.bean.GetChannelEntity;

public interface ILiveView extends IBaseView {
    void loadBanner(GetAdvEntity getAdvEntity);
    void loadTab(GetChannelEntity getChannelEntity);
    void loadListData(GetArticleByChannelEntity getArticleByChannelEntity);
    void loadSerachListData(GetArticleByChannelEntity getArticleByChannelEntity);
}
