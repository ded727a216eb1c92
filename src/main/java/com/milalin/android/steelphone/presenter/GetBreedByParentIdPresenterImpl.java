/*
 * Supplies a breed-selection view with four requests: the breed list, the breeds under a given
 * breedId, the user's breed logs, and clearing the breed cache. Each builds a map of machineCode
 * and userId from the view plus any argument, then enqueues a Retrofit call. The callback passes a
 * successful body to the matching view method, or an error text to showFailedError. The list and
 * parent-id requests toggle the loading indicator, the cache clear toggles the progress indicator,
 * and the logs request toggles neither. Every request keeps its own call field, so cancelRequests
 * can cancel the latest call of each.
 */
package com.milalin.android.steelphone.presenter;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.BreedLogsEntity;
import com.milalin.android.steelphone.bean.GetBreedAndLogsEntity;
import com.milalin.android.steelphone.presenter.GetBreedByParentIdPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IGetBreedByParentIdView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 根据品种ID获取品种层样实现类
 */
public class GetBreedByParentIdPresenterImpl extends BasePresenterImpl implements GetBreedByParentIdPresenter {

    /**
     * Initialised to null here and then set to the constructor's argument, which every request
     * method uses.
     */
    private IGetBreedByParentIdView view6 = null;//回调接口
    /**
     * Holds the list request; the parent-id request keeps its own call in byParentIdCall.
     */
    private Call<GetBreedAndLogsEntity> breedCall;
    private Call<GetBreedAndLogsEntity> byParentIdCall;
    /**
     * Holds the logs call, whose result type BreedLogsEntity differs from that of the list calls.
     */
    private Call<BreedLogsEntity> breedLogsCall;
    /**
     * Holds the cache-clear call, which returns a plain BaseEntity.
     */
    private Call<BaseEntity> cleanCall;

    public GetBreedByParentIdPresenterImpl(IGetBreedByParentIdView view6) {
        super(view6);
        this.view6 = view6;
    }

    @Override
    public void requestBreedList() {
        view6.showLoading();
        Map<String, String> map = new ArrayMap<>();
        map.put("machineCode", view6.getMachineCode());
        map.put("userId", view6.getUserId());
        // Each requestBreedList overwrites breedCall, so only the latest list request stays
        // cancellable.
        breedCall = ServiceFactory.create(ApiService.class).getBreedList(map);
        breedCall.enqueue(new Callback<GetBreedAndLogsEntity>() {
            @Override
            public void onResponse(Call<GetBreedAndLogsEntity> call, Response<GetBreedAndLogsEntity> response) {
                view6.hideLoading();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view6.loadListData(response.body());
                } else {
                    view6.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetBreedAndLogsEntity> call, Throwable t) {
                view6.hideLoading();
                view6.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void requestBreedLogs() {
        // No showLoading here, and neither callback hides it, so the logs can load beside a list
        // request without touching the loading indicator.
        Map<String, String> map = new ArrayMap<>();
        map.put("machineCode", view6.getMachineCode());
        map.put("userId", view6.getUserId());
        // Its result goes to loadBreedLogs.
        breedLogsCall = ServiceFactory.create(ApiService.class).getBreedLogs(map);
        breedLogsCall.enqueue(new Callback<BreedLogsEntity>() {
            @Override
            public void onResponse(Call<BreedLogsEntity> call, Response<BreedLogsEntity> response) {
                // An error still reaches showFailedError, even though no indicator was shown for
                // this request.
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view6.loadBreedLogs(response.body());
                } else {
                    view6.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BreedLogsEntity> call, Throwable t) {
                view6.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void requestBreedByParentId(String breedId) {
        view6.showLoading();
        Map<String, String> map = new ArrayMap<>();
        // breedId is the only value that differs from the list request's map.
        map.put("breedId", breedId);
        map.put("machineCode", view6.getMachineCode());
        map.put("userId", view6.getUserId());
        // Kept apart from breedCall, so a list request still running stays reachable from
        // cancelRequests.
        byParentIdCall = ServiceFactory.create(ApiService.class).getBreedByParentId(map);
        byParentIdCall.enqueue(new Callback<GetBreedAndLogsEntity>() {
            @Override
            public void onResponse(Call<GetBreedAndLogsEntity> call, Response<GetBreedAndLogsEntity> response) {
                view6.hideLoading();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    // Success goes to getBreedByParentId, not loadListData, even though the body
                    // type matches the list request's.
                    view6.getBreedByParentId(response.body());
                } else {
                    view6.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetBreedAndLogsEntity> call, Throwable t) {
                view6.hideLoading();
                view6.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cleanBreedCache() {
        // Uses showProgress rather than showLoading, and both callbacks pair it with hideProgress.
        view6.showProgress();
        Map<String, String> map = new ArrayMap<>();
        map.put("machineCode", view6.getMachineCode());
        map.put("userId", view6.getUserId());
        cleanCall = ServiceFactory.create(ApiService.class).cleanBreedCache(map);
        cleanCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                view6.hideProgress();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    // No list request is started here after the cache is cleared; the view
                    // receives only the BaseEntity body.
                    view6.cleanBreedCache(response.body());
                } else {
                    view6.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                view6.hideProgress();
                view6.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * Cancels the latest call of each kind. The null checks cover kinds that were
     * never requested.
     */
    @Override
    public void cancelRequests() {
        if (breedCall != null) {
            breedCall.cancel();
        }
        if (byParentIdCall != null) {
            byParentIdCall.cancel();
        }
        if (breedLogsCall != null) {
            breedLogsCall.cancel();
        }
        if (cleanCall != null) {
            cleanCall.cancel();
        }
    }
}
