/*
 * Receives a page of community replies, and a bare success signal after a batch delete.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.QueryBbsReplyPageEntity;

public interface IMyCommunityReplyView extends IBaseView {
    String getUserId();
    void loadListData(QueryBbsReplyPageEntity queryBbsReplyPageEntity);
    void batchDelSuccess();
}
