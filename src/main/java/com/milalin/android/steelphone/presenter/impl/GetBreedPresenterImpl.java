/*
 * Drives the breed screens. Each public method reads the machine code and user id from the view,
 * sends one Retrofit request through the ApiConstantes service and hands the parsed body to a
 * matching view callback. Every response goes through Tools.checkResult first. A rejected result
 * or a transport failure ends in showFailedError, with the text from Tools.getWarning or the
 * throwable's message. marketBreed and getBreedByParentId wrap their request in
 * showLoading/hideLoading, marketBreedLogsClear uses showProgress/hideProgress, and
 * marketBreedLogs shows no indicator. Each request is kept in a field so that cancelRequest can
 * cancel whatever is still stored.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.BreedLogsEntity;
import com.milalin.android.steelphone.bean.GetBreedAndLogsEntity;
import com.milalin.android.steelphone.presenter.IGetBreedPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IGetBreedByParentIdView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 获得品种
 */

public class GetBreedPresenterImpl extends BasePresenterImpl implements IGetBreedPresenter {

    /**
     * The view is the only place results are sent and the source of the machineCode and userId
     * parameters. It is set once in the constructor and read again inside every callback when a
     * response arrives.
     */
    private IGetBreedByParentIdView getBreedByParentIdView = null;
    /**
     * marketBreed and getBreedByParentId each keep their own call, so cancelRequest reaches both.
     */
    private Call<GetBreedAndLogsEntity> getBreedAndLogsEntityCall;
    private Call<GetBreedAndLogsEntity> byParentIdCall;
    /**
     * Held only so cancelRequest can stop a pending log fetch. marketBreedLogs overwrites it on
     * every call, so an earlier request that is still running is no longer reachable for
     * cancellation.
     */
    private Call<BreedLogsEntity> mBreedLogsEntityCall;
    /**
     * Holds the clear-logs request for cancelRequest, replaced on each marketBreedLogsClear call.
     */
    private Call<BaseEntity> baseEntityCall;


    /**
     * The retrofit field used by the methods below is inherited. The typed copy kept here is what
     * exposes the breed callbacks such as loadListData and loadBreedLogs.
     */
    public GetBreedPresenterImpl(IGetBreedByParentIdView getBreedByParentIdView) {
        super(getBreedByParentIdView);
        this.getBreedByParentIdView = getBreedByParentIdView;
    }


    @Override
    public void marketBreed() {
        // The indicator is shown before the request is built, and both callbacks hide it first, so
        // it is cleared on success, on a rejected result and on a network failure alike.
        getBreedByParentIdView.showLoading();
        Map<String, String> parameter = new HashMap<String , String>();
        parameter.put("machineCode", getBreedByParentIdView.getMachineCode());
        parameter.put("userId", getBreedByParentIdView.getUserId_2());
        // Each call builds a new service proxy with retrofit.create and replaces the stored call,
        // so only the latest marketBreed request can be cancelled.
        getBreedAndLogsEntityCall = retrofit.create(ApiConstantes.class).marketBreed(parameter);
        getBreedAndLogsEntityCall.enqueue(new Callback<GetBreedAndLogsEntity>() {
            @Override
            public void onResponse(Call<GetBreedAndLogsEntity> call, Response<GetBreedAndLogsEntity> response) {
                getBreedByParentIdView.hideLoading();
                // Tools.checkResult judges the HTTP status together with the parsed body. Only an
                // accepted body reaches the view; otherwise the warning text built from the same
                // two values is shown.
                if (Tools.checkResult(response.code(),response.body())) {
                    getBreedByParentIdView.loadListData(response.body());
                } else {
                    getBreedByParentIdView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetBreedAndLogsEntity> call, Throwable t) {
                getBreedByParentIdView.hideLoading();
                // A transport error or a cancelled call has no body, so the throwable's message is
                // the only text available here.
                getBreedByParentIdView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * Fetches the breed history for the same machine and user without any indicator and delivers
     * it to loadBreedLogs. Because it has its own call field, it does not disturb a pending
     * marketBreed request.
     */
    @Override
    public void marketBreedLogs() {
        Map<String, String> parameter = new HashMap<String , String>();
        parameter.put("machineCode", getBreedByParentIdView.getMachineCode());
        parameter.put("userId", getBreedByParentIdView.getUserId_2());
        mBreedLogsEntityCall = retrofit.create(ApiConstantes.class).marketBreedLogs(parameter);
        mBreedLogsEntityCall.enqueue(new Callback<BreedLogsEntity>() {
            @Override
            public void onResponse(Call<BreedLogsEntity> call, Response<BreedLogsEntity> response) {
                if (Tools.checkResult(response.code(),response.body())) {
                    getBreedByParentIdView.loadBreedLogs(response.body());
                } else {
                    getBreedByParentIdView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }
            @Override
            public void onFailure(Call<BreedLogsEntity> call, Throwable t) {
                // Errors from this fetch go through the same showFailedError path as the main
                // list, even though no indicator was shown.
                getBreedByParentIdView.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void getBreedByParentId(String parentId) {
        // Uses the same loading indicator as marketBreed, but its own call field, and the result
        // goes to getBreedByParentId rather than loadListData.
        getBreedByParentIdView.showLoading();
        Map<String, String> parameter = new HashMap<String , String>();
        // The parent id is sent under the key breedId, and the lookup goes to breedMarketSelect
        // rather than marketBreed.
        parameter.put("breedId", parentId);
        parameter.put("machineCode", getBreedByParentIdView.getMachineCode());
        parameter.put("userId", getBreedByParentIdView.getUserId_2());
        byParentIdCall = retrofit.create(ApiConstantes.class).breedMarketSelect(parameter);
        byParentIdCall.enqueue(new Callback<GetBreedAndLogsEntity>() {
            @Override
            public void onResponse(Call<GetBreedAndLogsEntity> call, Response<GetBreedAndLogsEntity> response) {
                getBreedByParentIdView.hideLoading();
                if (Tools.checkResult(response.code(),response.body())) {
                    // The body has the same entity type as marketBreed's, but the view receives it
                    // through its getBreedByParentId callback instead of loadListData.
                    getBreedByParentIdView.getBreedByParentId(response.body());
                } else {
                    getBreedByParentIdView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetBreedAndLogsEntity> call, Throwable t) {
                getBreedByParentIdView.hideLoading();
                getBreedByParentIdView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * Clears the breed history for this machine and user. It uses the progress indicator rather
     * than the loading one, and on success passes the server's BaseEntity to cleanBreedCache.
     */
    @Override
    public void marketBreedLogsClear() {
        getBreedByParentIdView.showProgress();
        Map<String, String> parameter = new HashMap<String , String>();
        parameter.put("machineCode", getBreedByParentIdView.getMachineCode());
        parameter.put("userId", getBreedByParentIdView.getUserId_2());
        baseEntityCall = retrofit.create(ApiConstantes.class).marketBreedLogsClear(parameter);
        baseEntityCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                getBreedByParentIdView.hideProgress();
                if (Tools.checkResult(response.code(),response.body())) {
                    getBreedByParentIdView.cleanBreedCache(response.body());
                } else {
                    getBreedByParentIdView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                getBreedByParentIdView.hideProgress();
                getBreedByParentIdView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * Cancels each stored call that has been created. The null checks cover methods that were
     * never invoked, and cancelling a call that has already finished has no effect in Retrofit.
     */
    @Override
    public void cancelRequest() {
        if (getBreedAndLogsEntityCall != null) {
            getBreedAndLogsEntityCall.cancel();
        }
        if (byParentIdCall != null) {
            byParentIdCall.cancel();
        }
        if (mBreedLogsEntityCall != null){
            mBreedLogsEntityCall.cancel();
        }

        if (baseEntityCall != null){
            baseEntityCall.cancel();
        }
    }
}
