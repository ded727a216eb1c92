/*
 * Callbacks for a community detail screen: its reply page loads in one entity, adding a favorite
 * returns an entity, and removing one reports bare success.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.CreateFavoriteEntity;
import com.milalin.android.steelphone.bean.QueryBbsReplyPageByTidEntity;

public interface ICommunityPageDetailView extends IBaseView {
    String getUserId();
    void loadListData(QueryBbsReplyPageByTidEntity queryBbsReplyPageByTidEntity);
    void favoriteSuccess(CreateFavoriteEntity createFavoriteEntity);
    void removeFavoriteSuccess();
}
