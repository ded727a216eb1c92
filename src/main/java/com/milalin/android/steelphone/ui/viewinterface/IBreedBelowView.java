/*
 * Callbacks for a breed list screen: it receives breed and advertisement data, and is told when a
 * create or delete succeeded.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.BreedBelowEntity;
import com.milalin.android.steelphone.bean.GetAdvEntity;

public interface IBreedBelowView extends IBaseView {
    String getUserId();
    void getBreedBelowDatas(BreedBelowEntity breedBelowEntity);
    void getAdvDatas(GetAdvEntity getAdvEntity);
    void createSuccess();
    void deleteSuccess();
}
