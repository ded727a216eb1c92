/*
 * Requests the current user's rights for an IGetUserRightView through one asynchronous Retrofit
 * call, sending the view's user id, machine code and a fixed protocolVersion. The loading
 * indicator is shown before the call and hidden in both callbacks. A response that ResponseUtils
 * accepts goes to getUserRights; otherwise its derived error message, or the failure's message,
 * goes to showFailedError. The call is stored so cancel() can stop the most recent request.
 */
package com.milalin.android.steelphone.presenter.impl;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.UserRightsEntity;
import com.milalin.android.steelphone.ui.viewinterface.IGetUserRightView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * des:获取当前用户权限信息
 */

public class GetUserRightsPresenterImpl extends BasePresenterImpl implements com.milalin.android.steelphone.presenter.GetUserRightsPresenter {
    private IGetUserRightView userRightView;
    private Call<UserRightsEntity> userRightsCall;

    public GetUserRightsPresenterImpl(IGetUserRightView view){
        super(view);
        this.userRightView = view;
    }
    @Override
    public void loadUserRights() {
        userRightView.showLoading();
        Map<String, String> map = new ArrayMap<>();
        map.put("userId", userRightView.getUserId());
        map.put("machineCode", userRightView.getMachineCode());
        map.put("protocolVersion","4.5.0");
        userRightsCall = retrofit.create(ApiService.class).getUserRights(map);
        userRightsCall.enqueue(new Callback<UserRightsEntity>() {
            @Override
            public void onResponse(Call<UserRightsEntity> call, Response<UserRightsEntity> response) {
                userRightView.hideLoading();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    userRightView.getUserRights(response.body());
                } else {
                    userRightView.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<UserRightsEntity> call, Throwable t) {
                userRightView.hideLoading();
                userRightView.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancel() {
        // Null until loadUserRights has run once, so calling cancel() before any load does
        // nothing.
        if (userRightsCall != null){
            userRightsCall.cancel();
        }
    }
}
