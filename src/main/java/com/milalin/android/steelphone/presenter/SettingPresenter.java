/*
 * Handles two settings actions, signing out and checking the app version, each as a request built
 * by ServiceFactory's ApiService. Both send userId and machineCode from the view, show progress
 * before enqueueing and hide it first in every callback. A response that ResponseUtils accepts
 * goes to the view as a body; anything else ends in showFailedError. The two Calls sit in separate
 * fields, so cancel() stops the latest of each.
 */
package com.milalin.android.steelphone.presenter;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.VersionEntity;
import com.milalin.android.steelphone.presenter.ISettingPresenter;
import com.milalin.android.steelphone.ui.viewinterface.ISetingView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import android.support.v4.util.ArrayMap;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingPresenter extends BasePresenterImpl implements ISettingPresenter {
    private ISetingView view;
    /**
     * Separate fields keep a pending logout and a pending version check independent; repeating
     * either replaces only its own call.
     */
    private Call<BaseEntity> logoutCall;
    private Call<VersionEntity> versionCall;

    public SettingPresenter(ISetingView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void logout() {
        // view.logout receives the body only when ResponseUtils accepts the response; on a server
        // error or network failure the view gets just an error message.
        view.showProgress();
        Map<String, String> map = new ArrayMap<>();
        map.put("userId", view.getUserId_2());
        map.put("machineCode", view.getMachineCode());
        logoutCall = ServiceFactory.create(ApiService.class).logout(map);
        logoutCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                view.hideProgress();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.logout(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                view.hideProgress();
                view.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void checkVersion(String marketType) {
        view.showProgress();
        Map<String, String> map = new ArrayMap<>();
        // clientType is the constant "0" for every check; only marketType varies with the caller.
        map.put("clientType", "0");
        map.put("userId", view.getUserId_2());
        map.put("machineCode", view.getMachineCode());
        map.put("marketType", marketType);
        versionCall = ServiceFactory.create(ApiService.class).getVersion(map);
        versionCall.enqueue(new Callback<VersionEntity>() {
            @Override
            public void onResponse(Call<VersionEntity> call, Response<VersionEntity> response) {
                view.hideProgress();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    // The whole body goes to getVersion; deciding whether an update exists is left
                    // to the view.
                    view.getVersion(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<VersionEntity> call, Throwable t) {
                view.hideProgress();
                view.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancel() {
        if (logoutCall != null) {
            logoutCall.cancel();
        }

        if (versionCall != null) {
            versionCall.cancel();
        }
    }
}
