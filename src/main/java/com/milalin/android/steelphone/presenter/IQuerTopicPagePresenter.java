/*
 * Presenter contract that queries one topic page, identified by an object id.
 */
package com.milalin.android.steelphone.presenter;

public interface IQuerTopicPagePresenter extends IBasePresenter {

    void querTopicPage(String objectId);


}
