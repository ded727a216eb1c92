package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.QueryPushMessagesEntity;

public interface IQuerPushMessagesView extends IBaseView {
    void querPushMessagesData(QueryPushMessagesEntity queryPushMessagesEntity);
}
