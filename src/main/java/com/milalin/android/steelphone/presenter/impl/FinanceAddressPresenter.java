/*
 * Manages a user's delivery addresses through save, list, delete and reset, each sent as one
 * asynchronous Retrofit form request that carries userId and machineCode from the view. The list
 * request is held in cashCouponCall. Save, delete and reset all share baseCall, so starting one of
 * them replaces the reference to the one before. Save and reset use the progress indicator, while
 * list and delete use the loading indicator. Each callback hides the indicator its method showed,
 * then passes the body to a dedicated view method or shows an error text. cancelRequests cancels
 * whichever stored calls exist.
 */
package com.milalin.android.steelphone.presenter.impl;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.CashCouponEntity;
import com.milalin.android.steelphone.ui.viewinterface.ICsahCouponView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 金融 收货地址列表
 */
public class FinanceAddressPresenter extends BasePresenterImpl implements com.milalin.android.steelphone.presenter.FinanceAddressPresenter {

    private ICsahCouponView view;
    /**
     * Holds the latest list request, typed with CashCouponEntity.
     */
    private Call<CashCouponEntity> cashCouponCall;
    /**
     * Shared by save, delete and reset, so only the most recently started of these three can be
     * cancelled through it.
     */
    private Call<BaseEntity> baseCall;

    public FinanceAddressPresenter(ICsahCouponView view) {
        super(view);
        this.view = view;
    }

    /**
     * 保存收货地址
     *
     * @param id        收货地址id
     * @param receiver  收货人
     * @param address   收货地址
     * @param postcode  邮编
     * @param linkPhone 联系电话
     */
    @Override
    public void saveFinanceAddress(String id, String receiver, String address,
                                   String postcode, String linkPhone) {
        view.showProgress();
        Map<String, String> params = new ArrayMap<>();
        // All five address fields are sent unchanged, with no checks here.
        params.put("id", id);
        params.put("receiver", receiver);
        params.put("address", address);
        params.put("postcode", postcode);
        params.put("linkPhone", linkPhone);
        params.put("userId", view.getUserId_2());
        params.put("machineCode", view.getMachineCode());
        baseCall = retrofit.create(ApiService.class).saveFinanceAddress(params);
        baseCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                view.hideProgress();
                // ResponseUtils decides success from the HTTP code and the body; when it fails,
                // its error text is shown instead.
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.saveFinanceAddressData(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                view.hideProgress();
                // Network errors end here with the throwable's message, and under Retrofit so do
                // calls stopped by cancelRequests.
                view.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * 收货地址列表
     */
    @Override
    public void loadFinanceAddressList() {
        // Uses the loading indicator, unlike save, so the callbacks here hide loading rather than
        // progress.
        view.showLoading();
        Map<String, String> params = new ArrayMap<>();
        params.put("userId", view.getUserId_2());
        params.put("machineCode", view.getMachineCode());
        cashCouponCall = retrofit.create(ApiService.class).listFinanceAddress(params);
        cashCouponCall.enqueue(new Callback<CashCouponEntity>() {
            @Override
            public void onResponse(Call<CashCouponEntity> call, Response<CashCouponEntity> response) {
                view.hideLoading();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.listFinanceAddressData(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<CashCouponEntity> call, Throwable t) {
                view.hideLoading();
                view.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * 删除收货地址
     *
     * @param id 收货地址id
     */
    @Override
    public void deleteFinanceAddress(String id) {
        // Delete shows the loading indicator, matching the list load rather than save or reset.
        view.showLoading();
        Map<String, String> params = new ArrayMap<>();
        params.put("id", id);
        params.put("userId", view.getUserId_2());
        params.put("machineCode", view.getMachineCode());
        // Overwrites baseCall, so a save or reset that is still running can no longer be reached
        // by cancelRequests.
        baseCall = retrofit.create(ApiService.class).deleteFinanceAddress(params);
        baseCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                view.hideLoading();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.deleteFinanceAddressData(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                view.hideLoading();
                view.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * 重置收货地址
     */
    @Override
    public void resetFinanceAddress(String id) {
        // Reset sends only the address id plus the user fields and reports back through resetData.
        view.showProgress();
        Map<String, String> params = new ArrayMap<>();
        params.put("id", id);
        params.put("userId", view.getUserId_2());
        params.put("machineCode", view.getMachineCode());
        baseCall = retrofit.create(ApiService.class).resetFinanceAddress(params);
        baseCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                view.hideProgress();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.resetData(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                view.hideProgress();
                view.showFailedError(t.getMessage());
            }
        });
    }


    @Override
    public void cancelRequests() {
        // Each check guards a field that stays null until its first request.
        if (cashCouponCall != null) {
            cashCouponCall.cancel();
        }

        if (baseCall != null) {
            baseCall.cancel();
        }
    }
}
