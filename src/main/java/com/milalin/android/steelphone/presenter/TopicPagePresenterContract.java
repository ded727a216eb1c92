/*
 * Contract for a presenter that queries a topic page by page string, with cancel.
 */
package com.milalin.android.steelphone.presenter;

public interface TopicPagePresenterContract {
    void queryTopicPage(String page);
    void cancel();
}
