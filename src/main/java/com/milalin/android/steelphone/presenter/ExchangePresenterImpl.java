/*
 * Loads one page of exchange records at a time through a Retrofit request. The parsed
 * GetExchangeEntity, or an error message, goes to the IExchangeView, and the loading indicator
 * stays up until the answer arrives. cancelRequests stops the latest page request.
 */
package com.milalin.android.steelphone.presenter;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.GetExchangeEntity;
import com.milalin.android.steelphone.presenter.ExchangePresenter;
import com.milalin.android.steelphone.ui.viewinterface.IExchangeView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExchangePresenterImpl extends BasePresenterImpl implements ExchangePresenter {
    private IExchangeView view = null;
    /**
     * Holds only the latest page request; calling loadExchanges again before the previous page
     * returns leaves the earlier call running and out of reach of cancelRequests.
     */
    private Call<GetExchangeEntity> exchangeCall = null;
    public ExchangePresenterImpl(IExchangeView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void loadExchanges(int page) {
        view.showLoading();
        Map<String, String> paramsMap = new ArrayMap<>();
        // Pages are requested with a fixed size of 20; for example, page 2 goes out as page="2",
        // size="20".
        paramsMap.put("page",String.valueOf(page));
        paramsMap.put("size", "20");
        paramsMap.put("userId", view.getUserId());
        paramsMap.put("machineCode", view.getMachineCode());
        exchangeCall = ServiceFactory.create(ApiService.class).getExchange(paramsMap);
        exchangeCall.enqueue(new Callback<GetExchangeEntity>() {
            @Override
            public void onResponse(Call<GetExchangeEntity> call, Response<GetExchangeEntity> response) {
                view.hideLoading();
                if(ResponseUtils.isSuccessful(response.code(),response.body())){
                    // Each page goes to loadListData on its own; how pages are combined is decided
                    // by the view.
                    view.loadListData(response.body());
                }else{
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(),response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetExchangeEntity> call, Throwable t) {
                view.hideLoading();
                view.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancelRequests() {
        // exchangeCall is null until the first page request, so cancelling before that does
        // nothing.
        if(exchangeCall!=null){
            exchangeCall.cancel();
        }
    }
}
