/*
 * Declares a paged, ordered thread list per forum and a separate forumThreadHot.
 */
package com.milalin.android.steelphone.presenter;

/**
 * Description:论坛列表页接口
 */
public interface ICommunityListPresenter extends IBasePresenter {
    void forumThreadList(String forumId, String orderBy, int pageNo);

    void forumThreadHot();

}
