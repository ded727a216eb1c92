/*
 * Confirms a payment by sending its trade number to the order verification request and passing the
 * verified order to IPayResultView, showing the loading indicator until either callback hides it;
 * the Call is kept so cancel can stop it.
 */
package com.milalin.android.steelphone.presenter;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.bean.VerifyOrderEntity;
import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.presenter.IPayResultPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IPayResultView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayResultPresenter extends BasePresenterImpl implements PayResultContract {
    private IPayResultView view;
    private Call<VerifyOrderEntity> verifyCall;

    public PayResultPresenter(IPayResultView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void verifyOrder(String outTradeNo) {
        view.showLoading();
        Map<String, String> map = new ArrayMap<>();
        // The key is outTradeNO with capital NO, so the server receives it under that exact
        // spelling.
        map.put("outTradeNO", outTradeNo);
        map.put("userId", view.getUserId());
        map.put("machineCode", view.getMachineCode());
        verifyCall = ApiClient.create(ApiService.class).verifyOrder(map);
        verifyCall.enqueue(new Callback<VerifyOrderEntity>() {
            @Override
            public void onResponse(Call<VerifyOrderEntity> call, Response<VerifyOrderEntity> response) {
                view.hideLoading();
                // loadPayResut runs only for an accepted code and body; any other outcome reaches
                // the view as failure text.
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.loadPayResut(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<VerifyOrderEntity> call, Throwable t) {
                view.hideLoading();
                // A cancelled verification also ends here and shows an error message.
                view.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancel() {
        // verifyCall stays null until verifyOrder runs, so cancel before then does nothing.
        if (verifyCall != null) {
            verifyCall.cancel();
        }
    }
}
