/*
 * Fetches one exchange record by id through a single Retrofit request and hands the parsed
 * GetExchangeDetailsEntity, or an error message, to the IExchangeDetailsView. The loading
 * indicator stays up until either callback runs. cancelRequests stops the pending fetch.
 */
package com.milalin.android.steelphone.presenter;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.GetExchangeDetailsEntity;
import com.milalin.android.steelphone.presenter.ExchangeDetailsPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IExchangeDetailsView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExchangeDetailsPresenterImpl extends BasePresenterImpl implements ExchangeDetailsPresenter {
    private IExchangeDetailsView view = null;
    /**
     * Stays null until loadDetails first runs, which cancelRequests checks for.
     */
    private Call<GetExchangeDetailsEntity> detailsCall = null;
    public ExchangeDetailsPresenterImpl(IExchangeDetailsView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void loadDetails(String id) {
        // hideLoading runs first in both callbacks, so the indicator is cleared before any data or
        // error reaches the view.
        view.showLoading();
        Map<String, String> paramsMap = new ArrayMap<>();
        paramsMap.put("id", id);
        paramsMap.put("userId", view.getUserId());
        // The record id travels with the same userId and machineCode pair every request here
        // carries.
        paramsMap.put("machineCode", view.getMachineCode());
        detailsCall = ServiceFactory.create(ApiService.class).getExchangeDetails(paramsMap);
        detailsCall.enqueue(new Callback<GetExchangeDetailsEntity>() {
            @Override
            public void onResponse(Call<GetExchangeDetailsEntity> call, Response<GetExchangeDetailsEntity> response) {
                view.hideLoading();
                if(ResponseUtils.isSuccessful(response.code(),response.body())){
                    // On success the whole parsed entity is handed over for display.
                    view.loadDetails(response.body());
                }else{
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(),response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetExchangeDetailsEntity> call, Throwable t) {
                view.hideLoading();
                view.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancelRequests() {
        // Only the latest details request is held, so an earlier one started by a repeated
        // loadDetails call is not cancelled here.
        if(detailsCall!=null){
            detailsCall.cancel();
        }
    }
}
