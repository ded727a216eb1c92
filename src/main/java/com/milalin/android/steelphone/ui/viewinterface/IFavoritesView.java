/*
 * Callbacks for a favorites screen that pages through general, price and Yellow favorites and adds
 * or removes entries.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.CreateFavoriteEntity;
import com.milalin.android.steelphone.bean.FavoritesEntity;
import com.milalin.android.steelphone.bean.FavoritesYellowEntity;

public interface IFavoritesView extends IBaseView {
    String getUserId();
    void queryFavoritePageData(FavoritesEntity favoritesEntity);
    void createFavoriteData(CreateFavoriteEntity createFavoriteEntity);
    void removeFavoriteData(BaseEntity baseEntity);
    /**
     * Price pages reuse the general FavoritesEntity, so only the method called tells the two
     * apart.
     */
    void queryFavoritePricePage(FavoritesEntity favoritesEntity);
    void queryFavoriteYellowPage(FavoritesYellowEntity favoritesYellowEntity);
}
