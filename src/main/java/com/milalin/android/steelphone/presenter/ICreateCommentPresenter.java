/*
 * Declares one call, commentReplyCreate, taking six strings from userName through content.
 */
package com.milalin.android.steelphone.presenter;

/**
 * Description:
 *评论
 */
public interface ICreateCommentPresenter extends IBasePresenter {
    void commentReplyCreate(String userName,String userId,String id,String type,String parId,String content);
}
