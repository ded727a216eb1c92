/*
 * Fetches FgMarket data for one view. requestFgMarket shows the loading indicator and sends
 * userId, machineCode and a fixed protocolVersion. Its callback hides the indicator, then passes
 * the body to getFgMarket or an error text to showFailedError. The call is kept in fgMarketCall so
 * that cancelRequests can cancel the latest one.
 */
package com.milalin.android.steelphone.presenter;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.FgMarketEntity;
import com.milalin.android.steelphone.presenter.FgMarketPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IFgMarketView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * FgMarket 逻辑处理实现类
 */
public class FgMarketPresenterImpl extends BasePresenterImpl implements FgMarketPresenter {

    private IFgMarketView view3;//回调接口
    /**
     * Overwritten on each requestFgMarket, so only the most recent request can be cancelled.
     */
    private Call<FgMarketEntity> fgMarketCall;

    public FgMarketPresenterImpl(IFgMarketView view3) {
        super(view3);
        this.view3 = view3;
    }

    @Override
    public void requestFgMarket() {
        view3.showLoading();
        Map<String, String> map = new ArrayMap<>();
        map.put("userId", view3.getUserId());
        map.put("machineCode", view3.getMachineCode());
        // This fixed protocolVersion differs from the one AccounterPresenterImpl sends with its
        // validation-code request.
        map.put("protocolVersion", "4.4.0");
        fgMarketCall = ServiceFactory.create(ApiService.class).getFgMarket(map);
        fgMarketCall.enqueue(new Callback<FgMarketEntity>() {
            @Override
            public void onResponse(Call<FgMarketEntity> call, Response<FgMarketEntity> response) {
                view3.hideLoading();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view3.getFgMarket(response.body());
                } else {
                    view3.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<FgMarketEntity> call, Throwable t) {
                view3.hideLoading();
                // getMessage may return null, so the view can receive a null error text.
                view3.showFailedError(t.getMessage());
            }

        });
    }

    @Override
    public void cancelRequests() {
        if (fgMarketCall != null) {
            fgMarketCall.cancel();
        }
    }
}
