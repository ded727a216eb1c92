/*
 * Void article and channel requests that take String ids, paging values and a labelId. getsearch
 * passes start and size where getHot passes page and size.
 */
package com.milalin.android.steelphone.ao;

/**
 * Requests of InformationImpl.
 */
public interface IInformationAo {

    void getChannelAO();

    void getHot(String channelId, String sort, String page, String size);

    void getXpicAO(String channelId);

    void getsearch(String channelIda, String title, String start, String size, String labelId);

    void cancelRequest();

    void getMyArticle(String page, String size);

    void getArticleLabel();

    void getArticleLabelByChannelId(String channelId);
}
