package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.GetMarketChartEntity;

public interface IMarketChartView extends IBaseView {
    void loadChartData(GetMarketChartEntity getMarketChartEntity);
}
