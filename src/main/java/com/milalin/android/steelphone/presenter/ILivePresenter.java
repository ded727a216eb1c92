/*
 * Declares paged article listing and search per channel. Unlike articleSearch, searchArticleList
 * takes pageNo before channelId.
 */
package com.milalin.android.steelphone.presenter;

/**
 * Description:获取直播
 */
public interface ILivePresenter extends IBasePresenter {
    void articleList(String channelId, int pageNo);

    void searchArticleList(String keyword, int pageNo, String channelId);
    void channelZhibo();
}
