/*
 * Declares paged article list and search calls, a no-argument news call, and getAdv.
 */
package com.milalin.android.steelphone.presenter;

public interface IArticlePresenter extends IBasePresenter {
    void articleList(String channelId, int pageNo);
    void articleSearch(String keyword, String channelId, int pageNo);
    //获取-首页-即时新闻
    void xpicZx();
    //获取弹框广告
    void getAdv(String position, String channel);

}
