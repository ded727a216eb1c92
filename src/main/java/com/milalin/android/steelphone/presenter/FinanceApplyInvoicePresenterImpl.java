/*
 * Serves the invoice screen with two independent requests: applyInvoice submits a title, address
 * id and amount, and requestDefault fetches the default data. Both show the loading indicator and
 * add userId and machineCode from the view. Every callback hides the indicator before passing the
 * body to financeApplyInvoice or getDefault, or an error text to showFailedError. Each request
 * keeps its own call field, so cancelRequests can cancel the latest of both.
 */
package com.milalin.android.steelphone.presenter;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.DefaultEntity;
import com.milalin.android.steelphone.bean.FinanceApplyInvoiceEntity;
import com.milalin.android.steelphone.presenter.FinanceApplyInvoicePresenter;
import com.milalin.android.steelphone.ui.viewinterface.IFinanceApplyInvoiceView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 财务申请开发票逻辑处理实现类
 */
public class FinanceApplyInvoicePresenterImpl extends BasePresenterImpl implements FinanceApplyInvoicePresenter {

    private IFinanceApplyInvoiceView view4;//回调接口
    /**
     * Holds the latest applyInvoice call; requestDefault uses defaultCall, so the two never
     * overwrite each other.
     */
    private Call<FinanceApplyInvoiceEntity> invoiceCall;
    private Call<DefaultEntity> defaultCall;

    public FinanceApplyInvoicePresenterImpl(IFinanceApplyInvoiceView view4) {
        super(view4);
        this.view4 = view4;
    }

    @Override
    public void applyInvoice(String financeTitle, String dataStr, String amount) {
        view4.showLoading();
        Map<String, String> map = new ArrayMap<>();
        map.put("financeTitle", financeTitle);
        // Whatever the caller passes as dataStr is sent under the key addressId.
        map.put("addressId", dataStr);
        // amount is sent as the caller's string, with no parsing or formatting here.
        map.put("amount", amount);
        map.put("userId", view4.getUserId());
        map.put("machineCode", view4.getMachineCode());
        invoiceCall = ServiceFactory.create(ApiService.class).financeApplyInvoice(map);
        invoiceCall.enqueue(new Callback<FinanceApplyInvoiceEntity>() {
            @Override
            public void onResponse(Call<FinanceApplyInvoiceEntity> call, Response<FinanceApplyInvoiceEntity> response) {
                view4.hideLoading();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view4.financeApplyInvoice(response.body());
                } else {
                    view4.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<FinanceApplyInvoiceEntity> call, Throwable t) {
                view4.hideLoading();
                view4.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void requestDefault() {
        view4.showLoading();
        Map<String, String> map = new ArrayMap<>();
        map.put("userId", view4.getUserId());
        map.put("machineCode", view4.getMachineCode());
        defaultCall = ServiceFactory.create(ApiService.class).getDefault(map);
        defaultCall.enqueue(new Callback<DefaultEntity>() {
            @Override
            public void onResponse(Call<DefaultEntity> call, Response<DefaultEntity> response) {
                view4.hideLoading();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    // Success passes the DefaultEntity body straight to getDefault; this presenter
                    // does nothing more with it.
                    view4.getDefault(response.body());
                } else {
                    view4.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<DefaultEntity> call, Throwable t) {
                view4.hideLoading();
                view4.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancelRequests() {
        // The null checks cover a request that was never started. Cancelling a call that has
        // already finished has no effect in Retrofit.
        if (invoiceCall != null) {
            invoiceCall.cancel();
        }
        if (defaultCall != null) {
            defaultCall.cancel();
        }
    }
}
