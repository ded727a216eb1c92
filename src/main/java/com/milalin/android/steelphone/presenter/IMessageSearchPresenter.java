/*
 * Contract for searching messages by keyword, one page per call.
 */
package com.milalin.android.steelphone.presenter;

public interface IMessageSearchPresenter extends IBasePresenter {
    //短信搜索
    void smsSearch(String s, int page);
}
