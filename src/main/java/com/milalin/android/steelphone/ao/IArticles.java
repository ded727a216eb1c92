/*
 * Three void requests, two taking a full url and saveComment taking four Strings, plus
 * cancelRequest.
 */
package com.milalin.android.steelphone.ao;

/**
 * Requests of ArticlesImpl.
 */
public interface IArticles {

    void getArticles(String url);

    void saveComment(String type, String objectId, String content, String channel);

    void getArticleDetail(String url);

    void cancelRequest();
}
