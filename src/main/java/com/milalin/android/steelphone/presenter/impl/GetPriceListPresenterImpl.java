/*
 * Fetches a page of historical price entries and an advertising banner for an IGetPriceListView,
 * each through an asynchronous Retrofit call built from a string map that also carries the view's
 * user id and machine code. A body that ResponseUtils accepts goes to the matching view method; a
 * rejected response or a transport failure becomes a showFailedError message. Only the price list
 * request uses the loading indicator. Each load stores its call in a field for cancel(), and a new
 * load replaces the stored reference, so cancel() reaches only the latest call of each kind.
 */
package com.milalin.android.steelphone.presenter.impl;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.GetAdvEntity;
import com.milalin.android.steelphone.bean.GetPriceListEntity;
import com.milalin.android.steelphone.ui.viewinterface.IGetPriceListView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * des:历史行情
 */

public class GetPriceListPresenterImpl extends BasePresenterImpl implements com.milalin.android.steelphone.presenter.GetPriceListPresenter {
    private IGetPriceListView priceListView;
    private Call<GetPriceListEntity> priceListCall;
    private Call<GetAdvEntity> bannerCall;

    public GetPriceListPresenterImpl(IGetPriceListView view){
        super(view);
        this.priceListView = view;
    }
    @Override
    public void loadPriceList(String breedId, int page) {
        // Loading is shown before the request and hidden first in both callbacks, so it is cleared
        // on success, rejection and failure alike.
        priceListView.showLoading();
        Map<String, String> map = new ArrayMap<>();
        map.put("breedId", breedId);
        map.put("page", String.valueOf(page));
        // Page size is fixed at 20, and page is sent as decimal text, so page 2 becomes "2".
        map.put("size", "20");
        map.put("userId", priceListView.getUserId());
        map.put("machineCode", priceListView.getMachineCode());
        map.put("protocolVersion","4.4.0");
        priceListCall = retrofit.create(ApiService.class).getPriceList(map);

        priceListCall.enqueue(new Callback<GetPriceListEntity>() {
            @Override
            public void onResponse(Call<GetPriceListEntity> call, Response<GetPriceListEntity> response) {
                priceListView.hideLoading();
                // Success needs ResponseUtils to accept both the HTTP code and the parsed body.
                // Otherwise the error message it derives from that same pair is shown.
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    priceListView.getPriceList(response.body());
                } else {
                    priceListView.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetPriceListEntity> call, Throwable t) {
                priceListView.hideLoading();
                priceListView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * des:获取广告内容
     */
    @Override
    public void loadBanner(String type, String id) {
        // The banner request shows no indicator, so neither of its callbacks hides one.
        Map<String, String> map = new ArrayMap<>();
        map.put("type", type);
        map.put("id", id);
        map.put("userId", priceListView.getUserId());
        map.put("machineCode", priceListView.getMachineCode());
        bannerCall = retrofit.create(ApiService.class).getBanner(map);
        bannerCall.enqueue(new Callback<GetAdvEntity>() {
            @Override
            public void onResponse(Call<GetAdvEntity> call, Response<GetAdvEntity> response) {
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    priceListView.loadBanner(response.body());
                } else {
                    priceListView.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetAdvEntity> call, Throwable t) {
                priceListView.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancel() {
        if (priceListCall != null){
            priceListCall.cancel();
        }
        if (bannerCall != null){
            bannerCall.cancel();
        }
    }
}
