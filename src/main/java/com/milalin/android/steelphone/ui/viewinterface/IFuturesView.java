/*
 * Futures tab, market and detail results all share FuturesEntity; the method called says which
 * part to fill.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.FuturesEntity;

public interface IFuturesView extends IBaseView {
    String getUserId();
    void loadFuturesTab(FuturesEntity futuresEntity);
    void loadFuturesMarket(FuturesEntity futuresEntity);
    void loadFuturesDetail(FuturesEntity futuresEntity);
}
