/*
 * Contract for a presenter that loads a table's sub-markets and creates one, with cancel.
 */
package com.milalin.android.steelphone.presenter;

public interface SubMarketContract {
    void loadSubMarkets(String tableId, String marketId);
    void createSubMarket(String tableId, String name, String unionKey);
    void cancel();
}
