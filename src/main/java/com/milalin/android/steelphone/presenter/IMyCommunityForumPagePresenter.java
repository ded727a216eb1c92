package com.milalin.android.steelphone.presenter;

/**
 * Description:我的论坛--版块贴子
 */
public interface IMyCommunityForumPagePresenter extends IBasePresenter {

    /**
     * 我的论坛--版块贴子
     *
     * @param pageNo
     */
    void forumThreadMy(int pageNo);

    /**
     * 删除贴子
     *
     * @param mMsgId
     */
    void forumThreadDelete(String mMsgId);

}
