/*
 * Callbacks for a province and city picker: it receives the list data, and a base entity after a
 * clear request.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.GetProvinceAndCityEntity;

public interface IChooseProvinceAndCityView extends IBaseView {
    void loadListData(GetProvinceAndCityEntity getProvinceAndCityEntity);
    void clearSuccess(BaseEntity baseEntity);
}
