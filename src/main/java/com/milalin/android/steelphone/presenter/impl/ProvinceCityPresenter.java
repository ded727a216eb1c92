/*
 * Loads region data for a province and city picker, and submits a clear request that carries type,
 * source and channel. loadProvinceAndCity passes userId, machineCode, level and a fixed protocol
 * version straight to the API method rather than through a map. clearData builds a form map that
 * also carries a fixed protocolVersion. The two calls live in separate fields, so both may be in
 * flight at once and cancelRequests cancels each one that exists.
 */
package com.milalin.android.steelphone.presenter.impl;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.GetProvinceAndCityEntity;
import com.milalin.android.steelphone.ui.viewinterface.IChooseProvinceAndCityView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 地区列表
 */
public class ProvinceCityPresenter extends BasePresenterImpl
        implements com.milalin.android.steelphone.presenter.ProvinceCityPresenter {

    private IChooseProvinceAndCityView view;
    private Call<GetProvinceAndCityEntity> provinceCall;
    private Call<BaseEntity> baseCall;

    public ProvinceCityPresenter(IChooseProvinceAndCityView view) {
        super(view);
        this.view = view;
    }

    /**
     * 获取城市列表
     *
     * @param level 级别
     */
    @Override
    public void loadProvinceAndCity(String level) {
        // Only the loading indicator is used here, and the callbacks hide it on every outcome.
        view.showLoading();

        // level is passed through unchanged, and the fixed protocol version here is the same one
        // that clearData sends.
        provinceCall = retrofit.create(ApiService.class).getProvinceAndCity(
                view.getUserId_2(), view.getMachineCode(), level,
                "4.4.1");
        provinceCall.enqueue(new Callback<GetProvinceAndCityEntity>() {
            @Override
            public void onResponse(Call<GetProvinceAndCityEntity> call, Response<GetProvinceAndCityEntity> response) {
                view.hideLoading();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.loadListData(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetProvinceAndCityEntity> call, Throwable t) {
                view.hideLoading();
                view.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * 提交城市选择相关数据
     *
     * @param type      类型
     * @param source    来源
     * @param channelId 频道id
     */
    @Override
    public void clearData(String type, String source, String channelId) {
        // Uses the progress indicator, unlike the list load, so its callbacks hide progress only.
        view.showProgress();
        Map<String, String> params = new ArrayMap<>();

        // type, source and channelId are sent exactly as given, and a successful result body goes
        // to clearSuccess.
        params.put("type", type);
        params.put("source", source);
        params.put("userId", view.getUserId_2());
        params.put("machineCode", view.getMachineCode());
        params.put("channelId", channelId);
        params.put("protocolVersion", "4.4.1");
        baseCall = retrofit.create(ApiService.class).clearData(params);
        baseCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                view.hideProgress();
                // ResponseUtils decides success from the code and the body; when it fails, its
                // error text is shown instead.
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.clearSuccess(response.body());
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
    public void cancelRequests() {
        // Each field holds only its latest call, so earlier calls replaced by repeated loads are
        // not cancelled here.
        if (provinceCall != null) {
            provinceCall.cancel();
        }
        if (baseCall != null) {
            baseCall.cancel();
        }
    }
}
