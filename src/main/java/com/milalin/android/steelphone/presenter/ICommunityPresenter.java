/*
 * Declares forumSign, a forum notice fetch, and getAdv, which takes position and channel strings.
 */
package com.milalin.android.steelphone.presenter;

/**
 * Description:论坛主页面接口
 */
public interface ICommunityPresenter extends IBasePresenter {


    void forumSign();

    //获取论坛page公告
    void getForumNotice();

    //获取弹框广告
    void getAdv(String position, String channel);
}
