/*
 * Serves one view with paged or summary data for three kinds of record, choosing the endpoint from
 * the couponType fixed at construction. Each load method shows the loading indicator and builds a
 * form map with userId and machineCode from the view. It then stores an asynchronous Retrofit call
 * in its own field and enqueues it. The callback hides the indicator and either hands the body to
 * a view method or shows an error text. cancelRequests cancels whichever of the two stored calls
 * exist. couponType must not be null, because every load calls equals on it.
 */
package com.milalin.android.steelphone.presenter.impl;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.CashScordCouponPublicEntity;
import com.milalin.android.steelphone.ui.viewinterface.ICashScordCouponPublicView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 优惠券/积分共用presenter
 */
public class CashCouponPublicPresenter extends BasePresenterImpl
        implements com.milalin.android.steelphone.presenter.CashCouponPublicPresenter {
    private ICashScordCouponPublicView view;
    private Call<CashScordCouponPublicEntity> listCall;
    private Call<CashScordCouponPublicEntity> summaryCall;
    /**
     * Selects the endpoints: "1" and "2" are matched exactly, and any other value falls through to
     * the coupon endpoints.
     */
    private String couponType;

    public CashCouponPublicPresenter(ICashScordCouponPublicView view, String couponType) {
        super(view);
        this.view = view;
        this.couponType = couponType;
    }

    /**
     * 列表
     */
    @Override
    public void loadCouponPage(String page) {
        view.showLoading();
        Map<String, String> params = new ArrayMap<>();

        // Page size is fixed at 20, and page is forwarded as given, with no parsing or range
        // check.
        params.put("size", "20");
        params.put("page", page);
        params.put("userId", view.getUserId_2());
        params.put("machineCode", view.getMachineCode());

        // The same three-way test is repeated in onResponse, so the body reaches the view method
        // that matches the endpoint called; for example, couponType "2" queries score details and
        // delivers them through getScoreDetail.
        if (couponType.equals("1")) {
            listCall = retrofit.create(ApiService.class).queryPayInpourPage(params);
        } else if (couponType.equals("2")) {
            listCall = retrofit.create(ApiService.class).queryScoreDetailPage(params);
        } else  {
            listCall = retrofit.create(ApiService.class).queryCouponDetailPage(params);
        }

        listCall.enqueue(new Callback<CashScordCouponPublicEntity>() {
            @Override
            public void onResponse(Call<CashScordCouponPublicEntity> call,
                                   Response<CashScordCouponPublicEntity> response) {
                view.hideLoading();
                // ResponseUtils judges success from both the HTTP code and the body, and it builds
                // the error text from the same pair.
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    if (couponType.equals("1")) {
                        view.getPayInpourData(response.body());
                    } else if (couponType.equals("2")) {
                        view.getScoreDetail(response.body());
                    } else {
                        view.getCouponDetail(response.body());
                    }
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }

            }

            @Override
            public void onFailure(Call<CashScordCouponPublicEntity> call, Throwable t) {
                view.hideLoading();
                // Network failures end here with the throwable's message, and under Retrofit so do
                // calls stopped by cancelRequests.
                view.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * 概览数据
     */
    @Override
    public void loadPayInpourData() {
        view.showLoading();
        Map<String, String> params = new ArrayMap<>();
        params.put("userId", view.getUserId_2());
        params.put("machineCode", view.getMachineCode());

        // Only "2" has its own summary endpoint; "1" and every other value use the coupon summary,
        // and every summary result goes through getPayInpourData.
        if (couponType.equals("2")) {
            summaryCall = retrofit.create(ApiService.class).queryScoreSummary(params);
        } else {
            summaryCall = retrofit.create(ApiService.class).queryCouponSummary(params);
        }
        // This uses its own reference, so the page request's reference is kept and
        // cancelRequests stops both calls.
        summaryCall.enqueue(new Callback<CashScordCouponPublicEntity>() {
            @Override
            public void onResponse(Call<CashScordCouponPublicEntity> call,
                                   Response<CashScordCouponPublicEntity> response) {
                view.hideLoading();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.getPayInpourData(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<CashScordCouponPublicEntity> call, Throwable t) {
                view.hideLoading();
                view.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancelRequests() {
        // Each field holds only the last call of its kind, so an earlier call replaced by a repeat
        // load is not cancelled here.
        if (listCall != null) {
            listCall.cancel();
        }
        if (summaryCall != null) {
            summaryCall.cancel();
        }
    }
}
