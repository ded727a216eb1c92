/*
 * One void request that takes channels, sort and paging as Strings, plus cancelRequest.
 */
package com.milalin.android.steelphone.ao;

/**
 * Requests of OutOreArticlesImpl.
 */
public interface IOUtOreArticlesAO {

    void getOueoreArticledata(String channels, String sort, String pageNum, String pageSize);

    void cancelRequest();
}
