/*
 * Fetches pop-up content of a given type and shows it through the view. Unlike the other requests
 * here, only type is sent, with no userId or machineCode. The loading indicator is shown before
 * the request and hidden in both callbacks. The body goes to view.getPopUp when
 * ResponseUtils.isSuccess accepts it.
 */
package com.milalin.android.steelphone.presenter;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.PopUpEntity;
import com.milalin.android.steelphone.presenter.GetPopUpPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IGetPopUpView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetPopUpPresenterImpl extends BasePresenterImpl implements
        GetPopUpPresenter {
    private Call<PopUpEntity> popUpCall;
    private IGetPopUpView view;

    public GetPopUpPresenterImpl(IGetPopUpView view) {
        super(view);
        this.view = view;
    }

    /**
     * Each call replaces popUpCall, so only the latest pop-up request can be cancelled.
     */
    @Override
    public void loadPopUp(String type) {
        view.showLoading();
        Map<String, String> map = new ArrayMap<>();
        // type is the only parameter; it is sent as given, even if null.
        map.put("type", type);
        popUpCall = ServiceFactory.create(ApiService.class).getPopUp(map);
        popUpCall.enqueue(new Callback<PopUpEntity>() {
            @Override
            public void onResponse(Call<PopUpEntity> call,
                                   Response<PopUpEntity> response) {
                view.hideLoading();
                if (ResponseUtils.isSuccess(
                        response.code(),response.body())) {
                    view.getPopUp(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(
                            response.code(),response.body()));
                }
            }
            @Override
            public void onFailure(Call<PopUpEntity> call, Throwable t) {
                view.hideLoading();
                view.showFailedError(t.getMessage());
            }
        });

    }


    /**
     * cancel() stops the last pop-up request if one was ever made.
     */
    @Override
    public void cancel() {
        // Cancel any pending request
        if (popUpCall != null)
            popUpCall.cancel();
    }

}
