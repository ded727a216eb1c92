package com.milalin.android.steelphone.presenter;

/**
 * Description:我的论坛--消息
 */
public interface ICommunityMessagePresenter extends IBasePresenter {
    /**
     * 我的论坛--消息
     *
     * @param pageNo
     */
    void forumNoticeList(int pageNo);
}
