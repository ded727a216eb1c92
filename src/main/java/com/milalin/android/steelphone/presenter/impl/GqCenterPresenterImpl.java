/*
 * Drives a listing of supply-and-demand entries for an IGqCenterView. It offers a general list
 * filtered by supply type, breed, province, city and search text, a channel-scoped variant of that
 * list, and an advertising banner. Both list loaders store their call in the same gqListCall field
 * and deliver through the same loadListData, so the view handles either kind of page the same way.
 * List callbacks hide both the loading and progress indicators and ignore failures from cancelled
 * calls, while banner callbacks touch no indicator. cancel() stops whichever list call and banner
 * call were stored last.
 */
package com.milalin.android.steelphone.presenter.impl;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.GetAdvEntity;
import com.milalin.android.steelphone.bean.QueryGqListEntity;
import com.milalin.android.steelphone.ui.viewinterface.IGqCenterView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * des:购钢中心
 */

public class GqCenterPresenterImpl extends BasePresenterImpl implements com.milalin.android.steelphone.presenter.GqCenterPresenter {
    private IGqCenterView gqCenterView;
    /**
     * Written by both loadGqList and loadGqListByChannel. Each assignment drops the reference to
     * the previous list call.
     */
    private Call<QueryGqListEntity> gqListCall;
    private Call<GetAdvEntity> bannerCall;

    public GqCenterPresenterImpl(IGqCenterView view) {
        super(view);
        this.gqCenterView = view;
    }

    /**
     * des:获取购钢列表
     */
    @Override
    public void loadGqList(String supplyType, String breedId, String province, String search, int page, String city) {
        gqCenterView.showLoading();
        Map<String, String> map = new ArrayMap<>();
        map.put("city", city);
        map.put("supplyType", supplyType);
        map.put("breedId", breedId);
        map.put("province", province);
        map.put("search", search);
        // Page size is fixed at 20, and page is sent as decimal text.
        map.put("size", "20");
        map.put("page", String.valueOf(page));
        map.put("userId", gqCenterView.getUserId());
        map.put("machineCode", gqCenterView.getMachineCode());
        gqListCall = retrofit.create(ApiService.class).queryGqList(map);
        gqListCall.enqueue(new Callback<QueryGqListEntity>() {
            @Override
            public void onResponse(Call<QueryGqListEntity> call, Response<QueryGqListEntity> response) {
                gqCenterView.hideLoading();
                // Both the loading and the progress indicator are hidden, so whichever one is
                // showing gets cleared before the result is handled.
                gqCenterView.hideProgress();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    gqCenterView.loadListData(response.body());
                } else {
                    gqCenterView.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<QueryGqListEntity> call, Throwable t) {
                // A call stopped by cancel() or by a channel request still arrives here as a
                // failure. Returning early keeps that stale call from hiding indicators a newer
                // request may now own, or from showing an error for a request no longer wanted.
                if (call.isCanceled()) {
                    return;
                }
                gqCenterView.hideLoading();
                gqCenterView.hideProgress();
                gqCenterView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * des:获取广告内容
     */
    @Override
    public void loadBanner(String type, String id) {
        // No indicator is shown for the banner, so an error message is the only visible sign that
        // this load failed.
        Map<String, String> map = new ArrayMap<>();
        map.put("type", type);
        map.put("id", id);
        map.put("userId", gqCenterView.getUserId());
        map.put("machineCode", gqCenterView.getMachineCode());
        bannerCall = retrofit.create(ApiService.class).getBanner(map);
        bannerCall.enqueue(new Callback<GetAdvEntity>() {
            @Override
            public void onResponse(Call<GetAdvEntity> call, Response<GetAdvEntity> response) {
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    gqCenterView.loadBanner(response.body());
                } else {
                    gqCenterView.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetAdvEntity> call, Throwable t) {
                gqCenterView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * des:频道下购钢列表
     */
    @Override
    public void loadGqListByChannel(String channelId, String breedName, String supplyType, String breedId, String province, String search, int page, String city) {
        // Adds channelId, breedName and a fixed protocolVersion to the general list's filters. The
        // reply is still a QueryGqListEntity handled by loadListData.
        gqCenterView.showLoading();
        Map<String, String> map = new ArrayMap<>();
        map.put("city", city);
        map.put("channelId", channelId);
        map.put("breedName", breedName);
        map.put("supplyType", supplyType);
        map.put("breedId", breedId);
        map.put("province", province);
        map.put("search", search);
        map.put("page", String.valueOf(page));
        map.put("size", "20");
        map.put("userId", gqCenterView.getUserId());
        map.put("machineCode", gqCenterView.getMachineCode());
        map.put("protocolVersion", "4.4.1");
        // This overwrites gqListCall, so any list request still running is cancelled first.
        if (gqListCall != null) {
            gqListCall.cancel();
        }
        gqListCall = retrofit.create(ApiService.class).queryGqListByChannel(map);
        gqListCall.enqueue(new Callback<QueryGqListEntity>() {
            @Override
            public void onResponse(Call<QueryGqListEntity> call, Response<QueryGqListEntity> response) {
                gqCenterView.hideLoading();
                gqCenterView.hideProgress();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    gqCenterView.loadListData(response.body());
                } else {
                    gqCenterView.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<QueryGqListEntity> call, Throwable t) {
                // The list call cancelled near the top of this method ends in its own copy of this
                // callback and returns here without touching the view.
                if (call.isCanceled()) {
                    return;
                }
                gqCenterView.hideLoading();
                gqCenterView.hideProgress();
                gqCenterView.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancel() {
        if (gqListCall != null) {
            gqListCall.cancel();
        }
        if (bannerCall != null) {
            bannerCall.cancel();
        }
    }
}
