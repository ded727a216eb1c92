/*
 * Receives the push messages query result for the user id the screen supplies.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.QueryPushMessagesEntity;

public interface IQuerPushMessagesView extends IBaseView {
    String getUserId();
    void querPushMessagesData(QueryPushMessagesEntity queryPushMessagesEntity);
}
