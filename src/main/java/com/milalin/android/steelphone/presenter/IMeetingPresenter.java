/*
 * Declares one paged call, queryMeetingPage, which takes an int page index.
 */
package com.milalin.android.steelphone.presenter;

/**
 * Description:会议列表
 */
public interface IMeetingPresenter extends IBasePresenter {
    void queryMeetingPage( int pageIndex);
}
