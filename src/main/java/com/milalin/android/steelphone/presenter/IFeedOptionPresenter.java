/*
 * Declares one call, messageFeedOptionList, keyed by a question id string.
 */
package com.milalin.android.steelphone.presenter;

/**
 * Description: 信息反馈狀態列表
 */
public interface IFeedOptionPresenter extends IBasePresenter {
    void messageFeedOptionList(String questionid);
}
