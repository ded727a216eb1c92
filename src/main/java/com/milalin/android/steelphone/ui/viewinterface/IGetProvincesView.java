/*
 * Callbacks for a province screen: the city list arrives in a provinces entity, and a clear
 * returns a base entity.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.GetProvincesEntity;

public interface IGetProvincesView extends IBaseView {
    String getUserId();
    void loadCityList(GetProvincesEntity getProvincesEntity);
    void clearSuccess(BaseEntity baseEntity);
}
