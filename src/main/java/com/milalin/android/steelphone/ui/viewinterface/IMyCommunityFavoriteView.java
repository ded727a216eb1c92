/*
 * Receives the user's favorite forum page, and a bare success signal after a batch delete.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.QueryFavoriteForumPageEntity;

public interface IMyCommunityFavoriteView extends IBaseView {
    String getUserId();
    void loadListData(QueryFavoriteForumPageEntity queryFavoriteForumPageEntity);
    void batchDelSuccess();
}
