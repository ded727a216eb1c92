/*
 * Loads region lists and clears logs for an IGetProvincesView over the inherited retrofit
 * instance. getProvinces and yellowGetCitys both store their request in getProvincesEntityCall and
 * both deliver through loadCityList, so the view receives the same entity type whichever one ran.
 * Because they share that field, cancelRequest reaches only whichever of the two was started last.
 * removeLog keeps its own field, uses the progress indicator rather than loading, and passes the
 * response body on to clearSuccess.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.GetProvincesEntity;
import com.milalin.android.steelphone.presenter.IGetProvincesPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IGetProvincesView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetProvincesPresenterImpl extends BasePresenterImpl implements IGetProvincesPresenter {

    /**
     * This handle is shared by getProvinces and yellowGetCitys; starting either one replaces the
     * other's handle.
     */
    private Call<GetProvincesEntity> getProvincesEntityCall;
    private Call<BaseEntity> removeCall;
    private IGetProvincesView getProvincesView;

    public GetProvincesPresenterImpl(IGetProvincesView view) {
        super(view);
        this.getProvincesView = view;
    }

    /**
     * Unlike the other requests here, this one passes its four values to gqGetProvinces as
     * separate arguments rather than as a map. flag and provincesId are forwarded unchanged.
     */
    @Override
    public void getProvinces(String flag, String provincesId) {
        getProvincesView.showLoading();
        getProvincesEntityCall = retrofit.create(ApiConstantes.class).gqGetProvinces(getProvincesView.getUserId_2(), getProvincesView.getMachineCode(), flag, provincesId);
        getProvincesEntityCall.enqueue(new Callback<GetProvincesEntity>() {
            @Override
            public void onResponse(Call<GetProvincesEntity> call, Response<GetProvincesEntity> response) {
                getProvincesView.hideLoading();
                // An accepted response is handed to loadCityList. A rejected one is turned into a
                // message by Tools.getWarning from the same code and body.
                if (Tools.checkResult(response.code(), response.body())) {
                    getProvincesView.loadCityList(response.body());
                } else {
                    getProvincesView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetProvincesEntity> call, Throwable t) {
                getProvincesView.hideLoading();
                getProvincesView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * Sends only the identity values. The result has the same GetProvincesEntity type and goes
     * through the same loadCityList path as getProvinces.
     */
    @Override
    public void yellowGetCitys() {
        getProvincesView.showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("userId", getProvincesView.getUserId_2());
        map.put("machineCode", getProvincesView.getMachineCode());
        getProvincesEntityCall = retrofit.create(ApiConstantes.class).yellowCityList(map);
        getProvincesEntityCall.enqueue(new Callback<GetProvincesEntity>() {
            @Override
            public void onResponse(Call<GetProvincesEntity> call, Response<GetProvincesEntity> response) {
                getProvincesView.hideLoading();
                if (Tools.checkResult(response.code(), response.body())) {
                    getProvincesView.loadCityList(response.body());
                } else {
                    getProvincesView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetProvincesEntity> call, Throwable t) {
                getProvincesView.hideLoading();
                getProvincesView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * type, source and channelId are forwarded unchanged together with the identity values. This
     * request's handle is kept apart from the list request, so the two can be in flight at once.
     */
    @Override
    public void removeLog(String type, String source, String channelId) {
        getProvincesView.showProgress();
        Map<String, String> strMap = new HashMap<>();
        strMap.put("type", type);
        strMap.put("source", source);
        strMap.put("channelId", channelId);
        strMap.put("userId", getProvincesView.getUserId_2());
        strMap.put("machineCode", getProvincesView.getMachineCode());
        removeCall = retrofit.create(ApiConstantes.class).gqRemoveLog(strMap);
        removeCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                getProvincesView.hideProgress();
                if (Tools.checkResult(response.code(), response.body())) {
                    // Unlike the list presenters' action callbacks, the success callback here
                    // receives the response body.
                    getProvincesView.clearSuccess(response.body());
                } else {
                    getProvincesView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                getProvincesView.hideProgress();
                getProvincesView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * Cancels whichever list request was started last and the latest removeLog call. Each null
     * check covers a method that has not run yet.
     */
    @Override
    public void cancelRequest() {
        if (getProvincesEntityCall != null) {
            getProvincesEntityCall.cancel();
        }
        if (removeCall != null) {
            removeCall.cancel();
        }
    }
}
