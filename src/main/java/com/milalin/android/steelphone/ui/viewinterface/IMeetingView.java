/*
 * Receives a meeting page entity; the screen supplies the user id.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.QueryMeetingPageEntity;

public interface IMeetingView extends IBaseView {
    String getUserId();
    void loadListData(QueryMeetingPageEntity queryMeetingPageEntity);
}
