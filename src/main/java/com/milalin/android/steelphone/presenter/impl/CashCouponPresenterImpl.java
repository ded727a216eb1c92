/*
 * Manages the user's finance addresses through four requests: save, list, delete and set as
 * default. Each one sends the user id and machine code along with its own fields and reports the
 * result to a matching view method, or to showFailedError. Save and set-default use the progress
 * indicator, while list and delete use the loading indicator; each indicator is hidden again in
 * both callbacks. Every request kind has its own call field, and a repeated call overwrites its
 * field.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.CashCouponEntity;
import com.milalin.android.steelphone.presenter.ICashCouponPresenter;
import com.milalin.android.steelphone.ui.viewinterface.ICsahCouponView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CashCouponPresenterImpl extends BasePresenterImpl implements ICashCouponPresenter {

    /**
     * Receives the indicators, the results of all four requests and the error messages.
     */
    private ICsahCouponView iCsahCouponView;
    /**
     * Save, delete and set-default each keep their own call, so cancelRequest reaches all three.
     */
    private Call<BaseEntity> baseEntityCall;
    private Call<BaseEntity> deleteCall;
    private Call<BaseEntity> resetCall;
    /**
     * Holds the list request, which is the only call here with a different response type.
     */
    private Call<CashCouponEntity> cashCouponEntityCall;


    public CashCouponPresenterImpl(ICsahCouponView iCsahCouponView) {
        super(iCsahCouponView);
        this.iCsahCouponView = iCsahCouponView;
    }

    @Override
    public void saveFinanceAddress(String id, String receiver, String address, String postcode, String linkPhone) {
        // Uses the progress indicator, which hideProgress clears in both outcomes.
        iCsahCouponView.showProgress();
        Map<String, String> param = new HashMap<>();
        // All five address fields go into the map exactly as given; the id is sent as a plain form
        // field along with the rest.
        param.put("id", id);
        param.put("receiver", receiver);
        param.put("address", address);
        param.put("postcode", postcode);
        param.put("linkPhone", linkPhone);
        param.put("userId", iCsahCouponView.getUserId_2());
        param.put("machineCode", iCsahCouponView.getMachineCode());
        // Stored before enqueueing so cancelRequest can reach it immediately.
        baseEntityCall = retrofit.create(ApiConstantes.class).financeSaveFinanceAddress(param);
        baseEntityCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                iCsahCouponView.hideProgress();
                // Tools.checkResult decides from the HTTP code and body; on rejection,
                // Tools.getWarning builds the message shown.
                if (Tools.checkResult(response.code(), response.body())) {
                    iCsahCouponView.saveFinanceAddressData(response.body());
                } else {
                    iCsahCouponView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                // Also runs when the call is cancelled, so a cancel produces an error message.
                iCsahCouponView.hideProgress();
                iCsahCouponView.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void listFinanceAddress() {
        // Listing uses the loading indicator rather than the progress indicator.
        iCsahCouponView.showLoading();
        Map<String, String> param = new HashMap<>();
        param.put("userId", iCsahCouponView.getUserId_2());
        param.put("machineCode", iCsahCouponView.getMachineCode());
        // The result goes to listFinanceAddressData.
        cashCouponEntityCall = retrofit.create(ApiConstantes.class).financeAddressList(param);
        cashCouponEntityCall.enqueue(new Callback<CashCouponEntity>() {
            @Override
            public void onResponse(Call<CashCouponEntity> call, Response<CashCouponEntity> response) {
                iCsahCouponView.hideLoading();
                if (Tools.checkResult(response.code(), response.body())) {
                    iCsahCouponView.listFinanceAddressData(response.body());
                } else {
                    iCsahCouponView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<CashCouponEntity> call, Throwable t) {
                iCsahCouponView.hideLoading();
                iCsahCouponView.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void deleteFinanceAddress(String id) {
        // Delete also uses the loading indicator, unlike save and set-default.
        iCsahCouponView.showLoading();
        Map<String, String> param = new HashMap<>();
        param.put("id", id);
        param.put("userId", iCsahCouponView.getUserId_2());
        param.put("machineCode", iCsahCouponView.getMachineCode());
        // Has its own field, so a pending save or set-default call is not overwritten by this one.
        deleteCall = retrofit.create(ApiConstantes.class).finanCeaddressDelete(param);
        deleteCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                iCsahCouponView.hideLoading();
                // The result goes to deleteFinanceAddressData.
                if (Tools.checkResult(response.code(), response.body())) {
                    iCsahCouponView.deleteFinanceAddressData(response.body());
                } else {
                    iCsahCouponView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                iCsahCouponView.hideLoading();
                iCsahCouponView.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void reset(String id) {
        // Set-default uses the progress indicator, as save does.
        iCsahCouponView.showProgress();
        Map<String, String> param = new HashMap<>();
        param.put("id", id);
        param.put("userId", iCsahCouponView.getUserId_2());
        param.put("machineCode", iCsahCouponView.getMachineCode());
        // Kept in resetCall, separate from the other BaseEntity calls.
        resetCall = retrofit.create(ApiConstantes.class).financeAddressSetDefault(param);
        resetCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                iCsahCouponView.hideProgress();
                if (Tools.checkResult(response.code(), response.body())) {
                    // The result goes to resetData.
                    iCsahCouponView.resetData(response.body());
                } else {
                    iCsahCouponView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                iCsahCouponView.hideProgress();
                iCsahCouponView.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancelRequest() {
        // Save, delete and set-default each have their own field, so all three are cancelled.
        if (null != cashCouponEntityCall) {
            // The list call is cancelled as well; cancelling a call that has already completed has
            // no effect.
            cashCouponEntityCall.cancel();
        }
        if (null != baseEntityCall) {
            baseEntityCall.cancel();
        }
        if (null != deleteCall) {
            deleteCall.cancel();
        }
        if (null != resetCall) {
            resetCall.cancel();
        }
    }
}
