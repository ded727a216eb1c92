package com.milalin.android.steelphone.presenter;

/**
 * createFavorite here takes a uid, unlike ICommunityPageDetailPresenter.createFavorite.
 */
public interface IArticleDetailPresenter extends IBasePresenter {
    void articleDetail(String userId,String articleId);
    /**
     * 收藏
     * @param type
     * @param uid
     * @param id
     * @param title
     */
    void createFavorite(String type,String uid, String id, String title);
    /**
     * 取消收藏
     * @param keyid
     */
    void removeFavorite(String keyid);

}
