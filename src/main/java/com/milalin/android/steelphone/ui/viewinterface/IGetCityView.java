/*
 * Receives the cities for a breed, and a bare signal once a clear succeeds.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.GetCitysByBreedEntity;

public interface IGetCityView extends IBaseView {
    String getUserId();
    void loadListData(GetCitysByBreedEntity getCitysByBreedEntity);
    void clearSuccess();
}
