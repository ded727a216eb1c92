package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.QueryFavoriteForumPageEntity;

public interface IMyCommunityFavoriteView extends IBaseView {
    void loadListData(QueryFavoriteForumPageEntity queryFavoriteForumPageEntity);
    void batchDelSuccess();
}
