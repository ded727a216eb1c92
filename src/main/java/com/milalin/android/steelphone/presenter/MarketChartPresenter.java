/*
 * Fetches chart data for one table id and hands it to an IMarketChartView. loadChart shows the
 * loading indicator and sends tableId together with the view's user id and machine code. Both
 * callbacks hide the indicator before delivering the body to loadChartData or passing an error
 * message to showFailedError. cancelRequests stops the chart call that was started last.
 */
package com.milalin.android.steelphone.presenter;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.GetMarketChartEntity;
import com.milalin.android.steelphone.mvp.MarketChartContract;
import com.milalin.android.steelphone.ui.viewinterface.IMarketChartView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MarketChartPresenter extends BasePresenterImpl implements MarketChartContract {
    private IMarketChartView view;
    /**
     * Only the latest chart request is kept; a second loadChart replaces the reference to the
     * first, which can then no longer be cancelled here.
     */
    private Call<GetMarketChartEntity> chartCall;


    public MarketChartPresenter(IMarketChartView imarketChartView) {
        super(imarketChartView);
        this.view = imarketChartView;
    }

    @Override
    public void loadChart(String tableId) {
        view.showLoading();
        Map<String, String> map = new ArrayMap<>();
        map.put("tableId", tableId);
        map.put("userId", view.getUserId());
        map.put("machineCode", view.getMachineCode());
        chartCall = ServiceFactory.get(ApiService.class).getMarketChart(map);
        chartCall.enqueue(new Callback<GetMarketChartEntity>() {
            @Override
            public void onResponse(Call<GetMarketChartEntity> call, Response<GetMarketChartEntity> response) {
                // Hiding happens first in both callbacks, so the indicator does not stay up once
                // either callback runs, whatever the outcome.
                view.hideLoading();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.loadChartData(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetMarketChartEntity> call, Throwable t) {
                view.hideLoading();
                view.showFailedError(t.getMessage());
            }
        });
    }


    @Override
    public void cancelRequests() {
        if (chartCall != null) {
            chartCall.cancel();
        }
    }
}
