/*
 * One void request keyed by a specsId String, plus cancelRequest.
 */
package com.milalin.android.steelphone.ao;

/**
 * Requests of MarketChartAOImpl.
 */
public interface IMarketChartAO {

    void getMarketChart(String specsId);

    void cancelRequest();
}
