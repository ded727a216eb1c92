/*
 * Response bean for a paged article list, holding the same four paging strings as the other list
 * beans, each read through StringUtils.toNumberText, and a list of ArticlesEntity.
 */
package com.milalin.android.steelphone.bean;

import com.milalin.android.steelphone.utils.StringUtils;

import java.util.List;

public class WeekArticleEntity extends BaseEntity{

    private String page;
    private String size;
    private String count;
    private String pagenum;
    /**
     * Stored and returned by reference and null until setArticles runs, while each String getter
     * here passes through StringUtils.
     */
    private List<ArticlesEntity> articles;

    public String getPage() {
        return StringUtils.toNumberText(page);
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getSize() {
        return StringUtils.toNumberText(size);
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getCount() {
        return StringUtils.toNumberText(count);
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getPagenum() {
        return StringUtils.toNumberText(pagenum);
    }

    public void setPagenum(String pagenum) {
        this.pagenum = pagenum;
    }

    public List<ArticlesEntity> getArticles() {
        return articles;
    }

    public void setArticles(List<ArticlesEntity> articles) {
        this.articles = articles;
    }
}
