/*
 * A view contract with a single callback that receives a WeekArticleEntity; unlike its neighbours,
 * it asks for no user id.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.WeekArticleEntity;

public interface IWeekArticleView extends IBaseView {
    void getWeekArticle(WeekArticleEntity weekArticleEntity);
}
