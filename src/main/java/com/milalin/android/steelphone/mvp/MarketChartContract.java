/*
 * Declares loading a chart for one table id, and cancelling requests.
 */
package com.milalin.android.steelphone.mvp;

public interface MarketChartContract {
    void loadChart(String tableId);
    void cancelRequests();
}
