/*
 * Drives the intro screen's two network requests: loadBanner fetches advertisement data for a type
 * and id, and login posts credentials together with device details gathered from the IIntroView.
 * Each result goes back to the view through loadBanner or login on success, and through
 * showFailedError otherwise. Neither method shows or hides a loading indicator, so any such
 * feedback is left to the view. Each call is stored in its own field, which lets cancelRequest
 * abort whichever of the two is still pending.
 */
package com.milalin.android.steelphone.presenter;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.GetAdvEntity;
import com.milalin.android.steelphone.bean.LoginEntity;
import com.milalin.android.steelphone.presenter.IntroContract;
import com.milalin.android.steelphone.ui.viewinterface.IIntroView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IntroPresenter extends BasePresenterImpl implements IntroContract {


    private Call<GetAdvEntity> advCall;
    private IIntroView view;
    private Call<LoginEntity> loginCall;

    public IntroPresenter(IIntroView view) {
        super(view);
        this.view = view;
    }

    /**
     * Cancels both stored calls independently; only the most recent call of each kind is
     * reachable, because every new request overwrites its field.
     */
    @Override
    public void cancelRequest() {
        if(advCall != null) advCall.cancel();
        if(loginCall != null) loginCall.cancel();
    }


    @Override
    public void loadBanner(String type, String id) {
        // The banner query always carries the device and user identifiers alongside the caller's
        // type and id.
        Map<String, String> map = new ArrayMap<>();
        map.put("type", type);
        map.put("id", id);
        map.put("machineCode", view.getMachineCode());
        map.put("userId", view.getUserId_2());

        advCall = ServiceFactory.createService(ApiService.class).getAdv(map);
        advCall.enqueue(new Callback<GetAdvEntity>() {
            @Override
            public void onResponse(Call<GetAdvEntity> call, Response<GetAdvEntity> response) {
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.loadBanner(response.body());
                } else {
                  view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetAdvEntity> call, Throwable t) {
                view.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void login(String password, String cellphone, String token, String cId, String machineInfo, String softVersion) {
        // The login body merges the caller's six arguments with fixed and view-supplied values.
        // ostype is always the string 1, and ip, operator, network and screenSize are read from
        // the view at the moment of the call.
        Map<String, String> map = new ArrayMap<>();
        map.put("password", password);
        map.put("cellphone", cellphone);
        map.put("token", token);
        map.put("cId", cId);
        map.put("machineInfo",machineInfo);
        map.put("softVersion", softVersion);
        map.put("ostype", "1");
        map.put("machineCode", view.getMachineCode());
        map.put("userId", view.getUserId_2());
        map.put("ip", view.getIp());
        map.put("operator", view.getOperator());
        map.put("network", view.getNetWork());
        map.put("screenSize", view.getScreenSize());
        loginCall = ServiceFactory.createService(ApiService.class).login(map);
        loginCall.enqueue(new Callback<LoginEntity>() {
            @Override
            public void onResponse(Call<LoginEntity> call, Response<LoginEntity> response) {
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.login(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<LoginEntity> call, Throwable t) {
                    // A transport failure reports only the exception message, because no indicator
                    // was raised that would need clearing.
                    view.showFailedError(t.getMessage());
            }
        });
    }
}
