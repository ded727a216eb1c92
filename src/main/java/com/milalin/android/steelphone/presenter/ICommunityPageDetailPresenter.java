package com.milalin.android.steelphone.presenter;

/**
 * Description:版块详情接口
 */
public interface ICommunityPageDetailPresenter extends IBasePresenter {
    /**
     * createFavorite here takes no user id, unlike IArticleDetailPresenter and IGqDetailPresenter.
     */
    void forumReplyList(String forumId, int pageNo);

    /**
     * 收藏
     *
     * @param type
     * @param id
     * @param title
     */
    void createFavorite(String type, String id, String title);

    /**
     * 取消收藏
     *
     * @param keyid
     */
    void removeFavorite(String keyid);
}
