/*
 * Single callback that receives a page entity of community replies for display.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.QueryBbsReplyPageToMeEntity;

public interface ICommunityMessageView extends IBaseView {
    void loadListData(QueryBbsReplyPageToMeEntity queryBbsReplyPageToMeEntity);
}
