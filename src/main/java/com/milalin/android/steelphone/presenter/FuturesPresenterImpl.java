/*
 * Loads futures data for one view through three requests: the tab list, the market for a given
 * requestId, and the detail for a code. Each shows the loading indicator and adds machineCode and
 * userId from the view. On reply it hides the indicator, then passes the FuturesEntity body to
 * loadFuturesTab, loadFuturesMarket or loadFuturesDetail, or an error text to showFailedError. All
 * three share the entity type but keep separate call fields, and cancelRequests cancels them.
 */
package com.milalin.android.steelphone.presenter;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.FuturesEntity;
import com.milalin.android.steelphone.presenter.FuturesPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IFuturesView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 期货界面P层
 */
public class FuturesPresenterImpl extends BasePresenterImpl implements FuturesPresenter {
    /**
     * Typed copy of the view given to the base class, used for the load methods and the identifier
     * getters.
     */
    private IFuturesView view5;//回调接口

    public FuturesPresenterImpl(IFuturesView view5) {
        super(view5);
        this.view5 = view5;
    }

    /**
     * Each request keeps its own call field. Starting a request replaces only its own previous
     * call, so cancelRequests reaches the most recent call of each.
     */
    private Call<FuturesEntity> futuresCall;
    private Call<FuturesEntity> futuresMarketCall;
    private Call<FuturesEntity> futuresDetailCall;

    @Override
    public void requestFutures() {
        view5.showLoading();
        Map<String, String> map = new ArrayMap<>();
        // The tab request takes no input beyond the view's identifiers.
        map.put("machineCode", view5.getMachineCode());
        map.put("userId", view5.getUserId());
        futuresCall = ServiceFactory.create(ApiService.class).getFuturesTab(map);
        futuresCall.enqueue(new Callback<FuturesEntity>() {
            @Override
            public void onResponse(Call<FuturesEntity> call, Response<FuturesEntity> response) {
                view5.hideLoading();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    // loadFuturesTab receives the body only when ResponseUtils.isSuccess accepts
                    // it; otherwise the view gets an error text instead.
                    view5.loadFuturesTab(response.body());
                } else {
                    view5.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<FuturesEntity> call, Throwable t) {
                view5.hideLoading();
                view5.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void requestFuturesMarket(String requestId) {
        view5.showLoading();
        Map<String, String> map = new ArrayMap<>();
        // requestId is put in the map and is also passed as a separate argument to
        // getFuturesMarket.
        map.put("requestId", requestId);
        map.put("machineCode", view5.getMachineCode());
        map.put("userId", view5.getUserId());
        futuresMarketCall = ServiceFactory.create(ApiService.class).getFuturesMarket(requestId, map);
        futuresMarketCall.enqueue(new Callback<FuturesEntity>() {
            @Override
            public void onResponse(Call<FuturesEntity> call, Response<FuturesEntity> response) {
                view5.hideLoading();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    // The market reply has the same FuturesEntity type as the tab reply; only the
                    // view method that receives it differs.
                    view5.loadFuturesMarket(response.body());
                } else {
                    view5.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<FuturesEntity> call, Throwable t) {
                view5.hideLoading();
                view5.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void requestFuturesDetail(String code) {
        view5.showLoading();
        Map<String, String> map = new ArrayMap<>();
        // The detail is chosen by code, not by requestId.
        map.put("code", code);
        map.put("machineCode", view5.getMachineCode());
        map.put("userId", view5.getUserId());
        futuresDetailCall = ServiceFactory.create(ApiService.class).getFuturesDetail(map);
        futuresDetailCall.enqueue(new Callback<FuturesEntity>() {
            @Override
            public void onResponse(Call<FuturesEntity> call, Response<FuturesEntity> response) {
                view5.hideLoading();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    // All three replies share one type, so the callback, not the body, decides
                    // which view method receives it.
                    view5.loadFuturesDetail(response.body());
                } else {
                    view5.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<FuturesEntity> call, Throwable t) {
                view5.hideLoading();
                // Every failure path hides the indicator first, so a dropped connection does not
                // leave the view loading.
                view5.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * Cancels the most recent call of each of the three requests. The null checks cover requests
     * that were never made.
     */
    @Override
    public void cancelRequests() {
        if (futuresCall != null) {
            futuresCall.cancel();
        }
        if (futuresMarketCall != null) {
            futuresMarketCall.cancel();
        }
        if (futuresDetailCall != null) {
            futuresDetailCall.cancel();
        }
    }
}
