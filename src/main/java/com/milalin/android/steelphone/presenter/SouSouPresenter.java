/*
 * Loads a list of channels for the view with one request carrying the view's userId and
 * machineCode. loadSouSouChannels shows loading, enqueues the call built by ServiceFactory's
 * ApiService, and hides loading in both callbacks before handing the body to the view or reporting
 * an error. cancel() stops the latest request; loading again replaces the stored call.
 */
package com.milalin.android.steelphone.presenter;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.SouSouChannelEntity;
import com.milalin.android.steelphone.presenter.ISouSouPresenter;
import com.milalin.android.steelphone.ui.viewinterface.ISousouView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import android.support.v4.util.ArrayMap;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SouSouPresenter extends BasePresenterImpl implements ISouSouPresenter {
    private ISousouView view;
    private Call<SouSouChannelEntity> call;

    public SouSouPresenter(ISousouView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void loadSouSouChannels() {
        view.showLoading();
        Map<String, String> map = new ArrayMap<>();
        map.put("userId", view.getUserId_2());
        map.put("machineCode", view.getMachineCode());
        call = ServiceFactory.create(ApiService.class).getSouSouChannels(map);
        call.enqueue(new Callback<SouSouChannelEntity>() {
            @Override
            public void onResponse(Call<SouSouChannelEntity> call, Response<SouSouChannelEntity> response) {
                // Loading is hidden before the outcome is checked, so the indicator clears even
                // when the view then shows an error.
                view.hideLoading();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.getSouSouChannel(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<SouSouChannelEntity> call, Throwable t) {
                view.hideLoading();
                view.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}
