/*
 * Presenter contract for loading pushed messages by page; page number and size are strings.
 */
package com.milalin.android.steelphone.presenter;

public interface IQuerPushMessagesPresenter extends IBasePresenter {

    void queryPushMessages(String pageNo, String pageSize);

}
