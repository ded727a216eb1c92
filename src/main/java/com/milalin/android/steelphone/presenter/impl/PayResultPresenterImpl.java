/*
 * Asks the server to verify a payment by its out-trade number and shows the result in an
 * IPayResultView. The request carries the trade number, user id and machine code, is built from
 * ApiConstantes on the inherited retrofit instance, and is enqueued under the loading indicator.
 * Both callbacks hide loading, after which either loadPayResut receives an accepted body or
 * showFailedError shows the warning or throwable message.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.VerifyOrderEntity;
import com.milalin.android.steelphone.presenter.IPayResultPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IPayResultView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayResultPresenterImpl extends BasePresenterImpl implements IPayResultPresenter {
    private IPayResultView mPayResultView;
    /**
     * Latest verification call; it is null until financePayVerifyOrder runs, and a new call
     * replaces it.
     */
    private Call<VerifyOrderEntity> mVerifyOrderEntityCall;

    public PayResultPresenterImpl(IPayResultView iPayResultView) {
        super(iPayResultView);
        this.mPayResultView = iPayResultView;
    }

    @Override
    public void financePayVerifyOrder(String outTradeNo) {
        mPayResultView.showLoading();
        Map<String, String> parameters = new HashMap<>();
        // The key is outTradeNO, with a capital final O, so its spelling differs from the
        // parameter name; it is sent exactly as written.
        parameters.put("outTradeNO", outTradeNo);
        parameters.put("userId", mPayResultView.getUserId_2());
        parameters.put("machineCode", mPayResultView.getMachineCode());
        mVerifyOrderEntityCall = retrofit.create(ApiConstantes.class).financePayVerifyOrder(parameters);
        mVerifyOrderEntityCall.enqueue(new Callback<VerifyOrderEntity>() {
            @Override
            public void onResponse(Call<VerifyOrderEntity> call, Response<VerifyOrderEntity> response) {
                mPayResultView.hideLoading();
                if (Tools.checkResult(response.code(), response.body())) {
                    // The body reaches the view only when Tools.checkResult accepts both the code
                    // and the body.
                    mPayResultView.loadPayResut(response.body());
                } else {
                    mPayResultView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<VerifyOrderEntity> call, Throwable t) {
                // A cancellation made by cancelRequest also arrives here, so the view can receive
                // an error message after leaving the screen.
                mPayResultView.hideLoading();
                mPayResultView.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancelRequest() {
        // Does nothing if no verification request has been made yet.
        if (mVerifyOrderEntityCall != null) {
            mVerifyOrderEntityCall.cancel();
        }
    }
}
