/*
 * Callbacks for a Gq detail screen: the detail entity, favorite add and remove results, and the
 * result of creating a linkman each come through their own method.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.CreateFavoriteEntity;
import com.milalin.android.steelphone.bean.GqDetailEntity;

public interface IGetGqDetailView extends IBaseView {
    String getUserId();
    void getGqDetail(GqDetailEntity gqDetailEntity);
    void createFavoriteData(CreateFavoriteEntity createFavoriteEntity);
    void removeFavoriteData(BaseEntity baseEntity);
    void createLinkman(BaseEntity baseEntity);
}
