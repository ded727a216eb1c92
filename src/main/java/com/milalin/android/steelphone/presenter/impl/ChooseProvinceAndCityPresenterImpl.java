/*
 * Drives a province-and-city picker with two independent requests. One fetches the province and
 * city list and hands it to loadListData. The other sends a remove-log request with a type and
 * source and reports clearSuccess. Both attach the view's user id and machine code, run
 * asynchronously through Retrofit, and turn a rejected response into text with Tools.getWarning
 * for showFailedError. The list request uses the loading indicator and the remove request the
 * progress indicator; each callback first hides the indicator its own method showed, and
 * cancelRequest stops the latest call of each kind.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.GetProvinceAndCityEntity;
import com.milalin.android.steelphone.presenter.IChooseProvinceAndCityPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IChooseProvinceAndCityView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description：ChooseProvinceAndCityPresenterImpl 选择省市
 */

public class ChooseProvinceAndCityPresenterImpl extends BasePresenterImpl implements IChooseProvinceAndCityPresenter {
    private IChooseProvinceAndCityView mChooseProvinceAndCityView;
    private Call<GetProvinceAndCityEntity> mGetProvinceAndCityEntityCall;
    /**
     * Kept apart from the list call so that cancelRequest can stop a pending removal whatever
     * state the list request is in.
     */
    private Call<BaseEntity> removeCall;

    public ChooseProvinceAndCityPresenterImpl(IChooseProvinceAndCityView mChooseProvinceAndCityView) {
        super(mChooseProvinceAndCityView);
        this.mChooseProvinceAndCityView = mChooseProvinceAndCityView;
    }

    /**
     * This endpoint takes user id and machine code as two separate arguments, not as a map.
     */
    @Override
    public void getProvinceAndCity() {
        mChooseProvinceAndCityView.showLoading();
        mGetProvinceAndCityEntityCall = retrofit.create(ApiConstantes.class).gqGetProvinceAndCity(mChooseProvinceAndCityView.getUserId_2(), mChooseProvinceAndCityView.getMachineCode());
        mGetProvinceAndCityEntityCall.enqueue(new Callback<GetProvinceAndCityEntity>() {
            @Override
            public void onResponse(Call<GetProvinceAndCityEntity> call, Response<GetProvinceAndCityEntity> response) {
                mChooseProvinceAndCityView.hideLoading();
                // A response counts as success only when Tools.checkResult accepts both the HTTP
                // code and the body; otherwise the same pair is turned into warning text.
                if (Tools.checkResult(response.code(), response.body())) {
                    mChooseProvinceAndCityView.loadListData(response.body());
                } else {
                    mChooseProvinceAndCityView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetProvinceAndCityEntity> call, Throwable t) {
                mChooseProvinceAndCityView.hideLoading();
                mChooseProvinceAndCityView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * type and source go into the map exactly as passed; the body returned on success is handed to
     * clearSuccess without being inspected here.
     */
    @Override
    public void removeLog(String type, String source) {
        mChooseProvinceAndCityView.showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("source", source);
        map.put("userId", mChooseProvinceAndCityView.getUserId_2());
        map.put("machineCode", mChooseProvinceAndCityView.getMachineCode());
        removeCall = retrofit.create(ApiConstantes.class).gqRemoveLog(map);
        removeCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                mChooseProvinceAndCityView.hideProgress();
                if (Tools.checkResult(response.code(), response.body())) {
                    mChooseProvinceAndCityView.clearSuccess(response.body());
                } else {
                    mChooseProvinceAndCityView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                mChooseProvinceAndCityView.hideProgress();
                mChooseProvinceAndCityView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * The null checks let this run before either request has been started.
     */
    @Override
    public void cancelRequest() {
        if (mGetProvinceAndCityEntityCall != null) {
            mGetProvinceAndCityEntityCall.cancel();
        }
        if (removeCall != null) {
            removeCall.cancel();
        }
    }
}
