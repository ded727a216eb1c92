/*
 * Callbacks for a screen that saves, lists, deletes and resets finance address data; only the list
 * result carries its own entity type.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.CashCouponEntity;

public interface ICsahCouponView extends IBaseView {
    void saveFinanceAddressData(BaseEntity baseEntity);
    void listFinanceAddressData(CashCouponEntity cashCouponEntity);
    void deleteFinanceAddressData(BaseEntity baseEntity);
    void resetData(BaseEntity baseEntity);
}
