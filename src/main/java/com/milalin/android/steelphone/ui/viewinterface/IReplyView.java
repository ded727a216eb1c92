/*
 * Receives a reply page entity; the screen supplies the user id.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.QueryReplyPageEntity;

public interface IReplyView extends IBaseView {
    String getUserId();
    void loadListData(QueryReplyPageEntity queryReplyPageEntity);
}
