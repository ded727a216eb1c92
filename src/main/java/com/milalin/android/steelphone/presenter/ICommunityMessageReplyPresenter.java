package com.milalin.android.steelphone.presenter;

/**
 * Description:我的论坛--消息回复
 */
public interface ICommunityMessageReplyPresenter extends IBasePresenter {

    /**
     * 我的论坛--消息回复
     *
     * @param threadId 贴子Id
     * @param message  留言内容
     * @param replyId  贴子回复Id
     */
    void forumCreateReply(String threadId, String message, String replyId);
}
