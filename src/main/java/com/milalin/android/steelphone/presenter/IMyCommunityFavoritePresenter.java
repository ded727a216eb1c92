/*
 * Declares a paged favorite forum list, queryFavoriteForumPage, and removeFavorite, which takes a
 * keyid string.
 */
package com.milalin.android.steelphone.presenter;

/**
 * Description:我的论坛--我的收藏
 */
public interface IMyCommunityFavoritePresenter extends IBasePresenter {

    /**
     * 我的论坛--我的收藏
     *
     * @param pageNo
     */
    void queryFavoriteForumPage(int pageNo);

    void removeFavorite(String keyid);

}
