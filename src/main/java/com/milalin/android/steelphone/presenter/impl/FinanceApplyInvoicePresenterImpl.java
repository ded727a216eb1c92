/*
 * Handles two requests for an invoice screen: submitting an invoice application with title,
 * address id and amount, and fetching the default address. Each method shows loading, builds a map
 * with its own keys plus the view's user id and machine code, stores its call in a dedicated field
 * and enqueues it. Both callbacks hide loading first. They then route a body accepted by
 * Tools.checkResult to the view method of the same name, or a warning to showFailedError. The two
 * calls are independent, so both can be in flight at once and cancelRequest cancels each.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.DefaultEntity;
import com.milalin.android.steelphone.bean.FinanceApplyInvoiceEntity;
import com.milalin.android.steelphone.presenter.IFinanceApplyInvoicePresenter;
import com.milalin.android.steelphone.ui.viewinterface.IFinanceApplyInvoiceView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FinanceApplyInvoicePresenterImpl extends BasePresenterImpl implements IFinanceApplyInvoicePresenter {

    private IFinanceApplyInvoiceView financeApplyInvoiceView;
    /**
     * Separate fields let cancelRequest stop both requests when they overlap; each field holds
     * only its latest call.
     */
    private Call<FinanceApplyInvoiceEntity> financeApplyInvoiceEntityCall;
    private Call<DefaultEntity> defaultEntityCall;

    public FinanceApplyInvoicePresenterImpl(IFinanceApplyInvoiceView financeApplyInvoiceView) {
        super(financeApplyInvoiceView);
        this.financeApplyInvoiceView = financeApplyInvoiceView;
    }

    @Override
    public void financeApplyInvoice(String financeTitle, String addressId, String amount) {
        financeApplyInvoiceView.showLoading();
        Map<String, String> jsonMap = new HashMap<String, String>();
        jsonMap.put("financeTitle", financeTitle);
        jsonMap.put("addressId", addressId);
        jsonMap.put("amount", amount);
        jsonMap.put("userId", financeApplyInvoiceView.getUserId_2());
        jsonMap.put("machineCode", financeApplyInvoiceView.getMachineCode());
        ApiConstantes apiConstantes = retrofit.create(ApiConstantes.class);
        // Replaces any earlier application call, so a second submit before the first answers
        // leaves only the newer one cancellable.
        financeApplyInvoiceEntityCall = apiConstantes.financeInvoiceCreate(jsonMap);
        financeApplyInvoiceEntityCall.enqueue(new Callback<FinanceApplyInvoiceEntity>() {
            @Override
            public void onResponse(Call<FinanceApplyInvoiceEntity> call, Response<FinanceApplyInvoiceEntity> response) {
                financeApplyInvoiceView.hideLoading();
                if (Tools.checkResult(response.code(), response.body())) {
                    financeApplyInvoiceView.financeApplyInvoice(response.body());
                } else {
                    financeApplyInvoiceView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<FinanceApplyInvoiceEntity> call, Throwable throwable) {
                financeApplyInvoiceView.hideLoading();
                financeApplyInvoiceView.showFailedError(throwable.getMessage());
            }
        });
    }

    @Override
    public void getDefault() {
        financeApplyInvoiceView.showLoading();
        Map<String, String> jsonMap = new HashMap<String, String>();
        jsonMap.put("userId", financeApplyInvoiceView.getUserId_2());
        jsonMap.put("machineCode", financeApplyInvoiceView.getMachineCode());
        ApiConstantes apiConstantes = retrofit.create(ApiConstantes.class);
        defaultEntityCall = apiConstantes.financeAddressDefault(jsonMap);
        defaultEntityCall.enqueue(new Callback<DefaultEntity>() {
            @Override
            public void onResponse(Call<DefaultEntity> call, Response<DefaultEntity> response) {
                financeApplyInvoiceView.hideLoading();
                if (Tools.checkResult(response.code(), response.body())) {
                    financeApplyInvoiceView.getDefault(response.body());
                } else {
                    financeApplyInvoiceView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<DefaultEntity> call, Throwable throwable) {
                financeApplyInvoiceView.hideLoading();
                financeApplyInvoiceView.showFailedError(throwable.getMessage());
            }
        });
    }

    @Override
    public void cancelRequest() {
        if (financeApplyInvoiceEntityCall != null) {
            financeApplyInvoiceEntityCall.cancel();
        }
        if (defaultEntityCall != null) {
            defaultEntityCall.cancel();
        }
    }
}
