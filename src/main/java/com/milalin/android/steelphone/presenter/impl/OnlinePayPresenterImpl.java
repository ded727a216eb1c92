/*
 * Drives an online payment screen with three requests: listing finance types, loading breeds for a
 * breed id and business type id, and creating a unified payment order from fee, score, coupon and
 * pay-type values. Each request merges its arguments with the view's user id and machine code, is
 * created from ApiConstantes on the inherited retrofit instance, and is enqueued. The finance-type
 * load uses the loading indicator, while the other two use progress. Accepted responses go to
 * IOnlinePayView callbacks such as getUnifiedOrderSuccess, failures go to showFailedError, and
 * cancelRequest stops any stored calls.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.BreedByBusIdEntity;
import com.milalin.android.steelphone.bean.FinanceTypeEntity;
import com.milalin.android.steelphone.bean.UnifiedOrderEntity;
import com.milalin.android.steelphone.presenter.IOnlinePayPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IOnlinePayView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnlinePayPresenterImpl extends BasePresenterImpl implements IOnlinePayPresenter {
    /**
     * Source of the user id and machine code, and the destination for every response and error.
     */
    private IOnlinePayView mIOnlinePayView;
    /**
     * Each of these three fields holds the latest call of its kind and stays null until that
     * request has been made once.
     */
    private Call<FinanceTypeEntity> mFinanceTypeEntityCall;
    private Call<BreedByBusIdEntity> mBreedByBusIdEntityCall;
    private Call<UnifiedOrderEntity> mUnifiedOrderEntityCall;

    public OnlinePayPresenterImpl(IOnlinePayView iOnlinePayView) {
        super(iOnlinePayView);
        this.mIOnlinePayView = iOnlinePayView;
    }

    @Override
    public void getFinanceType() {
        // Loading is paired with hideLoading in both callbacks; nothing here shows progress.
        mIOnlinePayView.showLoading();
        Map<String, String> parameters = new HashMap<>();
        parameters.put("userId", mIOnlinePayView.getUserId_2());
        parameters.put("machineCode", mIOnlinePayView.getMachineCode());
        mFinanceTypeEntityCall = retrofit.create(ApiConstantes.class).financeType(parameters);
        mFinanceTypeEntityCall.enqueue(new Callback<FinanceTypeEntity>() {
            @Override
            public void onResponse(Call<FinanceTypeEntity> call, Response<FinanceTypeEntity> response) {
                mIOnlinePayView.hideLoading();
                if (Tools.checkResult(response.code(), response.body())) {
                    mIOnlinePayView.getFinanceType(response.body());
                } else {
                    mIOnlinePayView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }

            }

            @Override
            public void onFailure(Call<FinanceTypeEntity> call, Throwable t) {
                mIOnlinePayView.hideLoading();
                mIOnlinePayView.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void financeBreedByBusId(String breedId, String businessTypeId) {
        // Uses the progress indicator, which both callbacks clear before the result is checked.
        mIOnlinePayView.showProgress();
        Map<String, String> parameters = new HashMap<>();
        parameters.put("breedId", breedId);
        parameters.put("businessTypeId", businessTypeId);
        parameters.put("userId", mIOnlinePayView.getUserId_2());
        parameters.put("machineCode", mIOnlinePayView.getMachineCode());
        // The breed id and business type id are sent exactly as given, alongside the user id and
        // machine code.
        mBreedByBusIdEntityCall = retrofit.create(ApiConstantes.class).financeBreedByBusId(parameters);
        mBreedByBusIdEntityCall.enqueue(new Callback<BreedByBusIdEntity>() {
            @Override
            public void onResponse(Call<BreedByBusIdEntity> call, Response<BreedByBusIdEntity> response) {
                mIOnlinePayView.hideProgress();
                if (Tools.checkResult(response.code(), response.body())) {
                    mIOnlinePayView.loadBreed(response.body());
                } else {
                    mIOnlinePayView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BreedByBusIdEntity> call, Throwable t) {
                mIOnlinePayView.hideProgress();
                mIOnlinePayView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * Every amount arrives as a String and is put into the map verbatim, so totalFee "100" and
     * payFee "80" reach the server as exactly those texts, with no parsing or arithmetic done
     * here.
     */
    @Override
    public void unifiedOrder(String deviceInfo, String attach, String totalFee, String payFee, String score, String coupon, String payType) {
        mIOnlinePayView.showProgress();
        Map<String, String> parameters = new HashMap<>();
        parameters.put("deviceInfo", deviceInfo);
        parameters.put("attach", attach);
        parameters.put("totalFee", totalFee);
        parameters.put("payFee", payFee);
        parameters.put("score", score);
        parameters.put("coupon", coupon);
        parameters.put("payType", payType);
        parameters.put("userId", mIOnlinePayView.getUserId_2());
        // The user id and machine code go in last, after the seven order fields, giving nine
        // entries in total.
        parameters.put("machineCode", mIOnlinePayView.getMachineCode());
        mUnifiedOrderEntityCall = retrofit.create(ApiConstantes.class).financePayUnifiedOrder(parameters);
        mUnifiedOrderEntityCall.enqueue(new Callback<UnifiedOrderEntity>() {
            @Override
            public void onResponse(Call<UnifiedOrderEntity> call, Response<UnifiedOrderEntity> response) {
                mIOnlinePayView.hideProgress();
                if (Tools.checkResult(response.code(), response.body())) {
                    // The order body goes to the view only when checkResult accepts it; what
                    // happens next in the payment flow is up to the view.
                    mIOnlinePayView.getUnifiedOrderSuccess(response.body());
                } else {
                    mIOnlinePayView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<UnifiedOrderEntity> call, Throwable t) {
                mIOnlinePayView.hideProgress();
                mIOnlinePayView.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancelRequest() {
        // Only calls that have been created are cancelled, and a call that has already completed
        // ignores cancel.
        if (mFinanceTypeEntityCall != null) {
            mFinanceTypeEntityCall.cancel();
        }
        if (mBreedByBusIdEntityCall != null) {
            mBreedByBusIdEntityCall.cancel();
        }
        if (mUnifiedOrderEntityCall != null) {
            mUnifiedOrderEntityCall.cancel();
        }
    }
}
