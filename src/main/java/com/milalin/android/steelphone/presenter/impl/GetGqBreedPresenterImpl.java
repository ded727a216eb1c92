/*
 * Backs the Gq breed screens. It loads the full breed list, a single channel's breeds and the
 * publish-breed history, and it removes a history entry. Each operation is one Retrofit request
 * carrying the view's userId and machineCode. Every response is checked with Tools.checkResult and
 * handed to a matching view callback; otherwise showFailedError gets the text from
 * Tools.getWarning or the throwable's message. List loads use showLoading/hideLoading, removeLog
 * uses showProgress/hideProgress, and the history fetch shows nothing. getGqBreeds and
 * getGqSigleBreeds share one call field, so cancelRequest reaches only whichever of them ran last.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.GetBreedAndLogsEntity;
import com.milalin.android.steelphone.bean.GetGqPublishBreedLogsEntity;
import com.milalin.android.steelphone.presenter.IGetGqBreedPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IGetGqBreedView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 品种presenter层
 */

public class GetGqBreedPresenterImpl extends BasePresenterImpl implements IGetGqBreedPresenter {

    private IGetGqBreedView getGqBreedView = null;
    /**
     * If getGqBreeds is still pending when getGqSigleBreeds starts, or the other way round, the
     * earlier call keeps running but is no longer held here.
     */
    private Call<GetBreedAndLogsEntity> getBreedAndLogsEntityCall;
    private Call<BaseEntity> removeCall;
    private Call<GetGqPublishBreedLogsEntity> getGqPublishBreedLogsEntityCall;

    public GetGqBreedPresenterImpl(IGetGqBreedView getGqBreedView) {
        super(getGqBreedView);
        this.getGqBreedView = getGqBreedView;
    }

    @Override
    public void getGqBreeds() {
        // Both callbacks hide the indicator first, so it goes away on success, rejection or
        // failure.
        getGqBreedView.showLoading();
        Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("userId", getGqBreedView.getUserId_2());
        parameter.put("machineCode", getGqBreedView.getMachineCode());
        // gqBreedList takes no channel filter, and the accepted body goes to loadBreed.
        getBreedAndLogsEntityCall = retrofit.create(ApiConstantes.class).gqBreedList(parameter);
        getBreedAndLogsEntityCall.enqueue(new Callback<GetBreedAndLogsEntity>() {
            @Override
            public void onResponse(Call<GetBreedAndLogsEntity> call, Response<GetBreedAndLogsEntity> response) {
                getGqBreedView.hideLoading();
                if (Tools.checkResult(response.code(), response.body())) {
                    getGqBreedView.loadBreed(response.body());
                } else {
                    getGqBreedView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetBreedAndLogsEntity> call, Throwable t) {
                getGqBreedView.hideLoading();
                getGqBreedView.showFailedError(t.getMessage());
            }
        });

    }

    /**
     * The entry to remove is identified by type, source and channelId, sent together with the user
     * and machine. On success the server's BaseEntity is passed to cleanBreedCache.
     */
    @Override
    public void removeLog(String type, String source, String channelId) {
        getGqBreedView.showProgress();
        Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("type", type);
        parameter.put("source", source);
        parameter.put("channelId", channelId);
        parameter.put("userId", getGqBreedView.getUserId_2());
        parameter.put("machineCode", getGqBreedView.getMachineCode());
        removeCall = retrofit.create(ApiConstantes.class).gqRemoveLog(parameter);
        removeCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                getGqBreedView.hideProgress();
                if (Tools.checkResult(response.code(), response.body())) {
                    getGqBreedView.cleanBreedCache(response.body());
                } else {
                    getGqBreedView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                getGqBreedView.hideProgress();
                getGqBreedView.showFailedError(t.getMessage());
            }
        });

    }

    /**
     * Fetches the publish-breed history without an indicator. A rejected result or a failure still
     * reaches showFailedError.
     */
    @Override
    public void getGqPublishBreedLogs() {
        Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("userId", getGqBreedView.getUserId_2());
        parameter.put("machineCode", getGqBreedView.getMachineCode());
        getGqPublishBreedLogsEntityCall = retrofit.create(ApiConstantes.class).gqPublishBreedLogList(parameter);
        getGqPublishBreedLogsEntityCall.enqueue(new Callback<GetGqPublishBreedLogsEntity>() {
            @Override
            public void onResponse(Call<GetGqPublishBreedLogsEntity> call, Response<GetGqPublishBreedLogsEntity> response) {
                if (Tools.checkResult(response.code(), response.body())) {
                    getGqBreedView.getGqPublishBreedLogs(response.body());
                } else {
                    getGqBreedView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetGqPublishBreedLogsEntity> call, Throwable t) {
                getGqBreedView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * Follows the same flow as getGqBreeds, but filtered by channelId through
     * gqBreedListByChannelId, and the body is delivered to loadSigleBreed.
     */
    @Override
    public void getGqSigleBreeds(String channelId) {

        getGqBreedView.showLoading();
        Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("channelId", channelId);
        parameter.put("userId", getGqBreedView.getUserId_2());
        parameter.put("machineCode", getGqBreedView.getMachineCode());
        getBreedAndLogsEntityCall = retrofit.create(ApiConstantes.class).gqBreedListByChannelId(parameter);
        getBreedAndLogsEntityCall.enqueue(new Callback<GetBreedAndLogsEntity>() {
            @Override
            public void onResponse(Call<GetBreedAndLogsEntity> call, Response<GetBreedAndLogsEntity> response) {
                getGqBreedView.hideLoading();
                if (Tools.checkResult(response.code(), response.body())) {
                    getGqBreedView.loadSigleBreed(response.body());
                } else {
                    getGqBreedView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetBreedAndLogsEntity> call, Throwable t) {
                getGqBreedView.hideLoading();
                getGqBreedView.showFailedError(t.getMessage());
            }
        });

    }

    /**
     * removeCall and the history call are cancelled on their own, while the shared list field
     * cancels only the last list request. The null checks skip requests that were never made.
     */
    @Override
    public void cancelRequest() {
        if (getBreedAndLogsEntityCall != null) {
            getBreedAndLogsEntityCall.cancel();
        }
        if (removeCall != null) {
            removeCall.cancel();
        }
        if (getGqPublishBreedLogsEntityCall != null) {
            getGqPublishBreedLogsEntityCall.cancel();
        }
    }
}
