package com.milalin.android.steelphone.presenter;

/**
 * Description:我的论坛--回复我的
 */
public interface IMyCommunityReplyPresenter extends IBasePresenter {

    /**
     * 我的论坛--回复我的
     *
     * @param pageNo
     */
    void forumReplyMy(int pageNo);

    /**
     * 删除回复
     *
     * @param mMsgId
     */
    void forumReplyDelete(String mMsgId);

}
