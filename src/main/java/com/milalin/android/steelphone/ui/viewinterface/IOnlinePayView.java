/*
 * Callbacks for online payment: finance types, breeds and the unified order result each arrive in
 * their own entity through separate methods.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.BreedByBusIdEntity;
import com.milalin.android.steelphone.bean.FinanceTypeEntity;
import com.milalin.android.steelphone.bean.UnifiedOrderEntity;

public interface IOnlinePayView extends IBaseView {
    String getUserId();
    void getFinanceType(FinanceTypeEntity financeTypeEntity);
    void loadBreed(BreedByBusIdEntity breedByBusIdEntity);
    void getUnifiedOrderSuccess(UnifiedOrderEntity unifiedOrderEntity);
}
