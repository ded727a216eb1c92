/*
 * Sends a JSON log string to the server's app log endpoint and tells an IAppStatisticsView how it
 * went. uploadLog builds the form map and starts an asynchronous Retrofit call. The callback calls
 * uploadSuccess when ResponseUtils.isSuccess accepts the status code and body, and showFailedError
 * on a rejected response or a transport failure. cancelRequests cancels only the call that was
 * stored last.
 */
package com.milalin.android.steelphone.presenter;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.mvp.AppStatisticsContract;
import com.milalin.android.steelphone.ui.viewinterface.IAppStatisticsView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description: app统计上传的日志
 *
 */

public class AppStatisticsPresenter extends BasePresenterImpl implements AppStatisticsContract {
    private IAppStatisticsView view;
    /**
     * Holds only the most recent upload call; a second uploadLog overwrites it, so an earlier
     * upload can no longer be cancelled through this field.
     */
    private Call<BaseEntity> logCall;

    public AppStatisticsPresenter(IAppStatisticsView iAppStatisticsView) {
        super(iAppStatisticsView);
        this.view = iAppStatisticsView;
    }

    /**
     * 上传统计日志
     */
    @Override
    public void uploadLog(String jsonString) {
        // The whole JSON text travels as the single field logData, passed on unchanged; unlike the
        // other presenters, no user id or machine code is added.
        Map<String, String> map = new ArrayMap<>();
        map.put("logData", jsonString);
        logCall = ServiceFactory.get(ApiService.class).uploadAppLog(map);
        logCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.uploadSuccess();
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                view.showFailedError(t.getMessage());
            }
        });
    }


    @Override
    public void cancelRequests() {
        if (logCall != null) {
            logCall.cancel();
        }
    }

}
