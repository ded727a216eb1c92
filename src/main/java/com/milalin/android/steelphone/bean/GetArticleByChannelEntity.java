/*
 * Adds one page of articles and the page number, as text, to the base reply; each article is an
 * ArticlesEntity that can be passed on to other screens.
 */
package com.milalin.android.steelphone.bean;

import java.util.List;

/**
 * Reply of article/list.htm, article/search.htm.
 */
public class GetArticleByChannelEntity extends BaseEntity {
    private String pagenum;
    private List<ArticlesEntity> articles;

    public String getPagenum() {
        return pagenum;
    }

    public List<ArticlesEntity> getArticles() {
        return articles;
    }
}
