/*
 * One void request paged by pageNum and pageSize Strings, plus cancelRequest.
 */
package com.milalin.android.steelphone.ao;

/**
 * Requests of NewsListAOImpl.
 */
public interface INewsListAO {

    void getLatestNews(String pageNum, String pageSize);

    void cancelRequest();
}
