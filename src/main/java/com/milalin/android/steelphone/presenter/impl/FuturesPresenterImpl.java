/*
 * Each of the three load methods builds a map with its own key plus the view's machine code and
 * user id, then enqueues the service call and stores it. The callbacks hide loading first, then
 * send a body that passes Tools.checkResult to loadFuturesTab, loadFuturesMarket or
 * loadFuturesDetail, or a warning to showFailedError. All three answer with FuturesEntity, so only
 * the view method chosen tells the view which result it received. cancelRequest cancels whichever
 * of the three calls have been started.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.FuturesEntity;
import com.milalin.android.steelphone.presenter.IFuturesPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IFuturesView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads futures tabs, market lists and details. Each has its own call field; all share one view.
 */
public class FuturesPresenterImpl extends BasePresenterImpl implements IFuturesPresenter {

    /**
     * Set once in the constructor and used by every callback.
     */
    private IFuturesView iFuturesView;
    /**
     * One field per method, each holding that method's latest call, so cancelRequest reaches all
     * three.
     */
    private Call<FuturesEntity> futuresEntityCall;
    private Call<FuturesEntity> futuresMarketCall;
    private Call<FuturesEntity> futuresDetailCall;

    public FuturesPresenterImpl(IFuturesView iFuturesView) {
        super(iFuturesView);
        this.iFuturesView = iFuturesView;
    }

    @Override
    public void getFuturesTab() {
        iFuturesView.showLoading();
        Map<String, String> jsonMap = new HashMap<String, String>();
        jsonMap.put("machineCode", iFuturesView.getMachineCode());
        jsonMap.put("userId", iFuturesView.getUserId_2());
        ApiConstantes apiConstantes = retrofit.create(ApiConstantes.class);
        futuresEntityCall = apiConstantes.getFuturesChannel(jsonMap);
        futuresEntityCall.enqueue(new Callback<FuturesEntity>() {
            @Override
            public void onResponse(Call<FuturesEntity> call, Response<FuturesEntity> response) {
                iFuturesView.hideLoading();
                if (Tools.checkResult(response.code(), response.body())) {
                    iFuturesView.loadFuturesTab(response.body());
                } else {
                    iFuturesView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<FuturesEntity> call, Throwable throwable) {
                iFuturesView.hideLoading();
                iFuturesView.showFailedError(throwable.getMessage());
            }
        });
    }

    @Override
    public void getFuturesMarket(String requestId) {
        iFuturesView.showLoading();
        Map<String, String> jsonMap = new HashMap<String, String>();
        jsonMap.put("requestId", requestId);
        jsonMap.put("machineCode", iFuturesView.getMachineCode());
        jsonMap.put("userId", iFuturesView.getUserId_2());
        ApiConstantes apiConstantes = retrofit.create(ApiConstantes.class);
        // requestId is passed twice, as the first argument and as a map entry. For requestId "5"
        // the map holds requestId=5 alongside machineCode and userId.
        futuresMarketCall = apiConstantes.getFuturesMarket(requestId, jsonMap);
        futuresMarketCall.enqueue(new Callback<FuturesEntity>() {
            @Override
            public void onResponse(Call<FuturesEntity> call, Response<FuturesEntity> response) {
                iFuturesView.hideLoading();
                if (Tools.checkResult(response.code(), response.body())) {
                    iFuturesView.loadFuturesMarket(response.body());
                } else {
                    iFuturesView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<FuturesEntity> call, Throwable throwable) {
                iFuturesView.hideLoading();
                iFuturesView.showFailedError(throwable.getMessage());
            }
        });
    }

    @Override
    public void getFuturesDetails(String code) {
        iFuturesView.showLoading();
        Map<String, String> jsonMap = new HashMap<String, String>();
        jsonMap.put("code", code);
        jsonMap.put("machineCode", iFuturesView.getMachineCode());
        jsonMap.put("userId", iFuturesView.getUserId_2());
        ApiConstantes apiConstantes = retrofit.create(ApiConstantes.class);
        // Overwrites the previous detail call, so opening two codes in quick succession leaves
        // only the second one cancellable.
        futuresDetailCall = apiConstantes.futuresDetail(jsonMap);
        futuresDetailCall.enqueue(new Callback<FuturesEntity>() {
            @Override
            public void onResponse(Call<FuturesEntity> call, Response<FuturesEntity> response) {
                iFuturesView.hideLoading();
                if (Tools.checkResult(response.code(), response.body())) {
                    iFuturesView.loadFuturesDetail(response.body());
                } else {
                    iFuturesView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<FuturesEntity> call, Throwable throwable) {
                iFuturesView.hideLoading();
                // Also reached when cancelRequest stops this call, since Retrofit reports
                // cancellation through onFailure.
                iFuturesView.showFailedError(throwable.getMessage());
            }
        });
    }

    @Override
    public void cancelRequest() {
        if (futuresEntityCall != null) {
            futuresEntityCall.cancel();
        }
        if (futuresMarketCall != null) {
            futuresMarketCall.cancel();
        }
        if (futuresDetailCall != null) {
            futuresDetailCall.cancel();
        }
    }
}
