/*
 * Receives a topic page entity; the screen supplies the user id.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.QueryTopicPageEntity;

public interface IQueryTopicPageView extends IBaseView {
    String getUserId();
    void queryTopicPage(QueryTopicPageEntity queryTopicPageEntity);
}
