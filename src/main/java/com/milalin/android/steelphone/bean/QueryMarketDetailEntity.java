/*
 * Gives the market detail's articles as ArticlesEntity items; null if the reply has none.
 */
package com.milalin.android.steelphone.bean;

import java.util.List;

/**
 * Reply of market/detail.htm.
 */
public class QueryMarketDetailEntity extends BaseEntity {

    private List<ArticlesEntity> articles;

    public List<ArticlesEntity> getArticles() {
        return articles;
    }
}
