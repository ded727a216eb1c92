/*
 * Queries, creates and deletes entries through the breedSubQuery, breedSubCreate and
 * breedSubDelete endpoints. Each goes through an asynchronous Retrofit call built from a string
 * map that always includes the view's user id and machine code. Results count only when
 * Tools.checkResult approves the HTTP code and body. The query hands its QueryEntity to loadQuery,
 * while create and delete report bare success. The three calls live in fields so cancelRequest can
 * cancel them. The query pairs showLoading with hideLoading; create and delete call hideProgress
 * in their callbacks without showing it here, so any progress display for them is started by the
 * view.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.QueryEntity;
import com.milalin.android.steelphone.presenter.ICustomBreedPresenter;
import com.milalin.android.steelphone.ui.viewinterface.ICustomBreedView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomBreedPresenterImpl extends BasePresenterImpl implements ICustomBreedPresenter {

    private ICustomBreedView customBreedView;

    private Call<QueryEntity> queryEntityCall;

    private Call<BaseEntity> subCreateCall;

    private Call<BaseEntity> subDeleteCall;

    public CustomBreedPresenterImpl(ICustomBreedView iCustomBreedView) {
        super(iCustomBreedView);
        this.customBreedView = iCustomBreedView;
    }


    /**
     * Takes no arguments, because the entries are identified only by the user id and machine code.
     */
    @Override
    public void breedSubQuery() {
        customBreedView.showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("userId", customBreedView.getUserId_2());
        map.put("machineCode", customBreedView.getMachineCode());

        queryEntityCall = retrofit.create(ApiConstantes.class).breedSubQuery(map);

        queryEntityCall.enqueue(new Callback<QueryEntity>() {
            @Override
            public void onResponse(Call<QueryEntity> call, Response<QueryEntity> response) {
                // Loading is hidden in both callbacks before branching, so the indicator clears on
                // success, on rejection and on transport failure alike.
                customBreedView.hideLoading();
                if (Tools.checkResult(response.code(), response.body())) {
                    customBreedView.loadQuery(response.body());
                } else {
                    customBreedView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<QueryEntity> call, Throwable t) {
                customBreedView.hideLoading();
                customBreedView.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void breedSubCreate(String breedId, String breed) {
        Map<String, String> map = new HashMap<>();
        map.put("breedId", breedId);
        map.put("breed", breed);
        map.put("userId", customBreedView.getUserId_2());
        map.put("machineCode", customBreedView.getMachineCode());

        subCreateCall = retrofit.create(ApiConstantes.class).breedSubCreate(map);

        subCreateCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                customBreedView.hideProgress();
                if (Tools.checkResult(response.code(), response.body())) {
                    customBreedView.createSuccess();
                } else {
                    customBreedView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                customBreedView.hideProgress();
                customBreedView.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void breedSubDelete(String subId) {
        Map<String, String> map = new HashMap<>();
        map.put("subId", subId);
        map.put("userId", customBreedView.getUserId_2());
        map.put("machineCode", customBreedView.getMachineCode());


        subDeleteCall = retrofit.create(ApiConstantes.class).breedSubDelete(map);

        subDeleteCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                customBreedView.hideProgress();
                if (Tools.checkResult(response.code(), response.body())) {
                    customBreedView.deleteSuccess();
                } else {
                    customBreedView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                customBreedView.hideProgress();
                customBreedView.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancelRequest() {
        // Each field holds only its latest call, so earlier create or delete calls issued in quick
        // succession are not reached here.
        if (queryEntityCall != null) queryEntityCall.cancel();
        if (subCreateCall != null) subCreateCall.cancel();
        if (subDeleteCall != null) subDeleteCall.cancel();
    }
}
