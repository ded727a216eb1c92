/*
 * Callbacks for a price favorites screen: the collected list arrives in one entity, and removals
 * come back as a base entity.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.FavoritesCollectEntity;

public interface IFavoritesPriceView extends IBaseView {
    String getUserId();
    void favoritesPrice(FavoritesCollectEntity favoritesCollectEntity);
    void removeFavoriteData(BaseEntity baseEntity);
}
