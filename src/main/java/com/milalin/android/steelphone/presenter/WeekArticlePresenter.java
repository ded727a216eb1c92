package com.milalin.android.steelphone.presenter;

/**
 * 昨日榜单 读者推荐: one page of the week's most read articles.
 */
public interface WeekArticlePresenter {
    void loadWeekArticle(String page);

    void destroy();
}
