/*
 * Loads the cities for a breed and clears the city cache on the server, reporting back to the
 * view. loadCitys uses the loading indicator and delivers the body to loadListData. clearCityCache
 * uses the progress indicator and only signals clearSuccess, discarding the body. Both send
 * breedId with the machineCode and userId taken from the view. They keep their Retrofit calls in
 * separate fields so cancel() can stop either one.
 */
package com.milalin.android.steelphone.presenter;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.GetCitysByBreedEntity;
import com.milalin.android.steelphone.presenter.GetCitysPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IGetCityView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetCitysPresenterImpl extends BasePresenterImpl implements
        GetCitysPresenter {
    /**
     * Replaced on every loadCitys, so cancel() reaches only the latest city request.
     */
    private Call<GetCitysByBreedEntity> cityCall;
    private Call<BaseEntity> clearCall;
    /**
     * Typed reference to the same view given to super, needed for loadListData and clearSuccess.
     */
    private IGetCityView view;

    public GetCitysPresenterImpl(IGetCityView view) {
        super(view);
        this.view = view;
    }

    /**
     * The breedId is sent as given; the presenter does no checking of it before the request.
     */
    @Override
    public void loadCitys(String breedId) {
        view.showLoading();
        Map<String, String> map = new ArrayMap<>();
        map.put("breedId", breedId);
        map.put("machineCode", view.getMachineCode());
        map.put("userId", view.getUserId());
        cityCall = ServiceFactory.create(ApiService.class).getCitysByBreed(map);
        cityCall.enqueue(new Callback<GetCitysByBreedEntity>() {

            @Override
            public void onResponse(Call<GetCitysByBreedEntity> call,
                          Response<GetCitysByBreedEntity> response) {
                // Hidden first on every response so the indicator never stays up after an HTTP
                // reply, successful or not.
                view.hideLoading();
                if (ResponseUtils.isSuccess(
                        response.code(),response.body())) {
                    view.loadListData(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(
                            response.code(),response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetCitysByBreedEntity> call, Throwable t) {
                view.hideLoading();
                view.showFailedError(t.getMessage());
            }
        });

    }

    /**
     * Sends the same three keys as loadCitys but to clearCitys, and uses the progress indicator
     * instead of the loading one.
     */
    @Override
    public void clearCityCache(String breedId) {
        view.showProgress();
        Map<String, String> map = new ArrayMap<>();
        map.put("breedId", breedId);
        map.put("machineCode", view.getMachineCode());
        map.put("userId", view.getUserId());
        clearCall = ServiceFactory.create(ApiService.class).clearCitys(map);
        clearCall.enqueue(new Callback<BaseEntity>() {

            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                view.hideProgress();
                if (ResponseUtils.isSuccess(
                        response.code(),response.body())) {
                    // Only the fact of success is reported; the BaseEntity body is not passed to
                    // the view.
                    view.clearSuccess();
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(
                            response.code(),response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                view.hideProgress();
                view.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * Null checks cover the case where a method was never called; both calls are cancelled
     * independently.
     */
    @Override
    public void cancel() {
        // Cancel any pending requests
        if (cityCall != null)
            cityCall.cancel();
        if (clearCall != null) {
            clearCall.cancel();
        }

    }

}
