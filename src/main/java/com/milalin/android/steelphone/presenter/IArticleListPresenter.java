/*
 * Contract for a presenter that pages a channel's articles, searches them by title, loads a banner
 * and Xpic, and cancels.
 */
package com.milalin.android.steelphone.presenter;

public interface IArticleListPresenter {
    void loadChannelList(String channelId, int page);
    void searchArticles(String title, String channelId, int page);
    void loadXpic();
    void loadBanner(String type, String id);
    void cancelRequest();
}
