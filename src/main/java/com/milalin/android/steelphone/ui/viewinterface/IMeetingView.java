package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.QueryMeetingPageEntity;

public interface IMeetingView extends IBaseView {
    void loadListData(QueryMeetingPageEntity queryMeetingPageEntity);
}
