/*
 * Requests the hot-search list for an IHotSearch view, sending the userId and machineCode taken
 * from the view. The result goes to loadHotSearchList, or an error message goes to
 * showFailedError. Both callbacks clear the loading and progress indicators before reporting, and
 * the pending call is held in hotSearchCall so that cancelRequest can abort it.
 */
package com.milalin.android.steelphone.presenter;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.HotEntity;
import com.milalin.android.steelphone.presenter.HotSearchContract;
import com.milalin.android.steelphone.ui.viewinterface.IHotSearch;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HotSearchPresenter extends BasePresenterImpl implements HotSearchContract {

    private Call<HotEntity> hotSearchCall = null;
    private IHotSearch view = null;

    public HotSearchPresenter(IHotSearch view){
        super(view);
        this.view = view;
    }


    @Override
    public void loadHotSearch() {
        view.showLoading();
        Map<String, String> params = new ArrayMap<>();
        params.put("userId", view.getUserId());
        params.put("machineCode", view.getMachineCode());
        hotSearchCall = ServiceFactory.createService(ApiService.class).getHotSearch(params);
        hotSearchCall.enqueue(new Callback<HotEntity>() {
            @Override
            public void onResponse(Call<HotEntity> call, Response<HotEntity> response) {
                // Both hide calls run whatever the outcome, covering either indicator the view may
                // be showing, even though only showLoading is raised above.
                view.hideLoading();
                view.hideProgress();
                if(ResponseUtils.isSuccess(response.code(), response.body())){
                    view.loadHotSearchList(response.body());
                }else{
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<HotEntity> call, Throwable t) {
                view.hideLoading();
                view.hideProgress();
                view.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancelRequest() {
        // Cancelling a Retrofit call that has already completed has no effect; the null check
        // covers cancelRequest being called before loadHotSearch ever ran.
        if(hotSearchCall != null) hotSearchCall.cancel();
    }
}
