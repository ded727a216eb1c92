/*
 * Receives market chart data for the user id the screen supplies.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.GetMarketChartEntity;

public interface IMarketChartView extends IBaseView {
    String getUserId();
    void loadChartData(GetMarketChartEntity getMarketChartEntity);
}
