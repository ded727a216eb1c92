/*
 * Fetches the channel list for an IInfoView: loadChannel reads the device and user identifiers
 * from the view and sends them with a fixed protocolVersion. It then hands the decoded body to the
 * view's loadTab, or an error message to showFailedError. The pending call is kept in channelCall
 * so that cancelRequest can stop it.
 */
package com.milalin.android.steelphone.presenter;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.GetChannelEntity;
import com.milalin.android.steelphone.presenter.ChannelContract;
import com.milalin.android.steelphone.ui.viewinterface.IInfoView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChannelPresenter extends BasePresenterImpl implements ChannelContract {

    private IInfoView view;
    /**
     * Holds only the latest request; a second loadChannel replaces it, so cancelRequest reaches
     * only that one.
     */
    private Call<GetChannelEntity> channelCall;

    public ChannelPresenter(IInfoView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void loadChannel() {
        view.showLoading();
        Map<String, String> params = new ArrayMap<>();
        params.put("machineCode", view.getMachineCode());
        params.put("userId", view.getUserId_2());
        params.put("protocolVersion", "4.5.0");

        channelCall = ServiceFactory.createService(ApiService.class).getChannel(params);
        channelCall.enqueue(new Callback<GetChannelEntity>() {
            @Override
            public void onResponse(Call<GetChannelEntity> call, Response<GetChannelEntity> response) {
                view.hideLoading();
                // Success is decided from both the HTTP status and the parsed body, and the same
                // pair yields the error text otherwise.
                if(ResponseUtils.isSuccess(response.code(),response.body())){
                    view.loadTab(response.body());
                }else{
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }
            @Override
            public void onFailure(Call<GetChannelEntity> call, Throwable t) {
                // hideLoading runs in both callbacks, so the indicator raised by showLoading does
                // not stay up after a network error.
                view.hideLoading();
                view.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancelRequest() {
        if(channelCall != null) channelCall.cancel();
    }

}
