/*
 * Loads the price trend line chart for one table id. getMarketChart shows the loading indicator
 * and sends tableId with the user id and machine code. On reply it hides the indicator and passes
 * an accepted body to loadChartData or a warning to showFailedError. The single Call field lets
 * cancelRequest stop the latest request, and starting another request replaces that reference.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.GetMarketChartEntity;
import com.milalin.android.steelphone.presenter.IMarketChartPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IMarketChartView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * desc   : 价格走势折线图 mvp Impl
 */

public class MarketChartPresenterImpl extends BasePresenterImpl implements IMarketChartPresenter {

    // 价格走势折线图
    private Call<GetMarketChartEntity> getMarketChartEntityCall;
    /**
     * View set in the constructor; all callbacks report to it.
     */
    private IMarketChartView           marketChartView;

    public MarketChartPresenterImpl(IMarketChartView marketChartView) {
        super(marketChartView);
        this.marketChartView = marketChartView;
    }

    /**
     * 获取折线图数据
     *
     * @param tableId 构件ID
     */
    @SuppressWarnings("unchecked")
    @Override
    public void getMarketChart(String tableId) {
        marketChartView.showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("tableId", tableId);
        map.put("userId", marketChartView.getUserId_2());
        map.put("machineCode", marketChartView.getMachineCode());
        // A new ApiConstantes proxy is created from the inherited retrofit instance for each
        // request.
        getMarketChartEntityCall = retrofit.create(ApiConstantes.class)
                .marketChart(map);
        getMarketChartEntityCall.enqueue(new Callback<GetMarketChartEntity>() {
            @Override
            public void onResponse(Call<GetMarketChartEntity> call, Response<GetMarketChartEntity> response) {
                marketChartView.hideLoading();
                // Tools.checkResult judges the HTTP code and body together, and Tools.getWarning
                // builds the message from the same pair when they are rejected.
                if (Tools.checkResult(response.code(), response.body())) {
                    marketChartView.loadChartData(response.body());
                } else {
                    marketChartView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetMarketChartEntity> call, Throwable t) {
                // A call stopped by cancelRequest also arrives here, so the indicator is hidden
                // and the throwable's message is shown.
                marketChartView.hideLoading();
                marketChartView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * 取消网络请求
     */
    @Override
    public void cancelRequest() {
        // 折线图网络请求
        if (getMarketChartEntityCall != null) getMarketChartEntityCall.cancel();
    }
}
