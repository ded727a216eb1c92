/*
 * Fetches the full list of breeds and hands it to the view. loadBreeds shows loading, sends
 * userId, machineCode and a fixed protocolVersion through a request built by ServiceFactory's
 * ApiService, and in both callbacks hides loading and progress before reporting the list or an
 * error. cancel() stops the latest request.
 */
package com.milalin.android.steelphone.presenter;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.GetAllBreedsEntity;
import com.milalin.android.steelphone.presenter.ISelectBuyBreedPresenter;
import com.milalin.android.steelphone.ui.viewinterface.ISelectBuyBreedView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import android.support.v4.util.ArrayMap;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectBuyBreedPresenter extends BasePresenterImpl implements ISelectBuyBreedPresenter {
    private ISelectBuyBreedView view;
    /**
     * Holds only the latest request; a repeated load replaces it.
     */
    private Call<GetAllBreedsEntity> call;

    public SelectBuyBreedPresenter(ISelectBuyBreedView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void loadBreeds() {
        view.showLoading();
        Map<String, String> map = new ArrayMap<>();
        map.put("userId", view.getUserId_2());
        map.put("machineCode", view.getMachineCode());
        // The protocol version is a literal here, so changing it means editing this line.
        map.put("protocolVersion", "4.5.0");
        call = ServiceFactory.create(ApiService.class).getAllBreeds(map);
        call.enqueue(new Callback<GetAllBreedsEntity>() {
            @Override
            public void onResponse(Call<GetAllBreedsEntity> call, Response<GetAllBreedsEntity> response) {
                view.hideLoading();
                // hideProgress runs although this method only shows loading, so it also clears a
                // progress indicator the caller showed before loading.
                view.hideProgress();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.loadListData(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetAllBreedsEntity> call, Throwable t) {
                view.hideLoading();
                view.hideProgress();
                view.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}
