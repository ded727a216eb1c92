/*
 * Receives the all-breeds entity that fills the buy breed picker.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.GetAllBreedsEntity;

public interface ISelectBuyBreedView extends IBaseView {
    void loadListData(GetAllBreedsEntity getAllBreedsEntity);
}
