/*
 * Single callback receiving the Fg market entity, plus the user id getter.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.FgMarketEntity;

public interface IFgMarketView extends IBaseView {
    String getUserId();
    void getFgMarket(FgMarketEntity fgMarketEntity);
}
