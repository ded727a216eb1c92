/*
 * Receives the user's forum threads, and a bare success signal after a batch delete.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.QueryMyForumThreadEntity;

public interface IMyCommunityForumPageView extends IBaseView {
    String getUserId();
    void loadListData(QueryMyForumThreadEntity queryMyForumThreadEntity);
    void batchDelSuccess();
}
