/*
 * Loads the cities available for a chosen breed and clears the city history for a breed, reading
 * machineCode and userId from the view for both requests. Responses pass through
 * Tools.checkResult. Accepted ones go to loadListData or clearSuccess; rejected results and
 * transport failures go to showFailedError. The list request is wrapped in showLoading/hideLoading
 * and the clear request in showProgress/hideProgress. Both calls are stored so cancelRequest can
 * stop them.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.GetCitysByBreedEntity;
import com.milalin.android.steelphone.presenter.IGetCityPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IGetCityView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 获得城市
 */

public class GetCityPresenterImpl extends BasePresenterImpl implements IGetCityPresenter {

    /**
     * This view receives every result and error and supplies the machine code and user id. It is
     * set once in the constructor.
     */
    private IGetCityView getCityView = null;
    /**
     * Replaced on each marketCity call, so cancelRequest reaches only the newest city request.
     */
    private Call<GetCitysByBreedEntity> getCitysByBreedEntityCall;
    private Call<BaseEntity> clearCityLogsCall;

    public GetCityPresenterImpl(IGetCityView getCityView) {
        super(getCityView);
        this.getCityView = getCityView;
    }


    @Override
    public void marketCity(String breedId) {
        // Both callbacks hide this indicator first, so it is cleared on success, rejection or
        // failure.
        getCityView.showLoading();
        Map<String, String> parameter = new HashMap<String , String>();
        // The breed id is the only selector; machineCode and userId are added just as in the clear
        // request.
        parameter.put("breedId", breedId);
        parameter.put("machineCode", getCityView.getMachineCode());
        parameter.put("userId", getCityView.getUserId_2());
        getCitysByBreedEntityCall = retrofit.create(ApiConstantes.class).marketCity(parameter);
        getCitysByBreedEntityCall.enqueue(new Callback<GetCitysByBreedEntity>() {
            @Override
            public void onResponse(Call<GetCitysByBreedEntity> call, Response<GetCitysByBreedEntity> response) {
                getCityView.hideLoading();
                if (Tools.checkResult(response.code(),response.body())) {
                    getCityView.loadListData(response.body());
                } else {
                    getCityView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetCitysByBreedEntity> call, Throwable t) {
                getCityView.hideLoading();
                getCityView.showFailedError(t.getMessage());
            }
        });

    }

    /**
     * The argument is sent under breedId, the same key marketCity uses. On success the response
     * body is not passed on; the view only gets clearSuccess.
     */
    @Override
    public void marketCityLogsClear(String breed) {
        getCityView.showProgress();
        Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("breedId", breed);
        parameter.put("machineCode", getCityView.getMachineCode());
        parameter.put("userId", getCityView.getUserId_2());
        clearCityLogsCall = retrofit.create(ApiConstantes.class).marketCityLogsClear(parameter);
        clearCityLogsCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                getCityView.hideProgress();
                if (Tools.checkResult(response.code(), response.body())) {
                    getCityView.clearSuccess();
                } else {
                    getCityView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                getCityView.hideProgress();
                getCityView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * The null checks skip calls that were never started, and cancel on a finished call has no
     * effect.
     */
    @Override
    public void cancelRequest() {
        if (getCitysByBreedEntityCall != null) {
            getCitysByBreedEntityCall.cancel();
        }
        if (clearCityLogsCall != null) {
            clearCityLogsCall.cancel();
        }
    }
}
