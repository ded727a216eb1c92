/*
 * Drives the sub-market screen. querySubMarket fetches the sub-market options for a table and a
 * market, and createSubMarket submits a new sub-market; both are asynchronous Retrofit calls whose
 * results go back to the same ISubMarketView. Each request adds the view's user id and machine
 * code to its parameters. Each callback hides both the loading and progress indicators, then sends
 * the body to a success method on the view or a warning text to showFailedError. The pending calls
 * are kept in fields so cancelRequest can stop them.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.QuerySubMarketEntity;
import com.milalin.android.steelphone.presenter.ISubMarketPresenter;
import com.milalin.android.steelphone.ui.viewinterface.ISubMarketView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubMarketPresenterImpl extends BasePresenterImpl implements ISubMarketPresenter {

    /**
     * View that supplies the identity parameters and receives every result; it is also handed to
     * the base class.
     */
    private ISubMarketView subMarketView;
    /**
     * Holds only the latest query call, because a second query replaces it, so cancelRequest can
     * stop just the most recent one.
     */
    private Call<QuerySubMarketEntity> querySubMarketEntityCall;
    private Call<BaseEntity> createSubMarketEntityCall;

    public SubMarketPresenterImpl(ISubMarketView subMarketView) {
        super(subMarketView);
        this. subMarketView = subMarketView;
    }

    @Override
    public void querySubMarket(String tableId, String marketId) {
        // Shown before the request goes out; both callbacks below hide it again whatever the
        // outcome.
        subMarketView.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("tableId", tableId);
        params.put("marketId", marketId);
        params.put("userId", subMarketView.getUserId_2());
        params.put("machineCode", subMarketView.getMachineCode());

        // A new service proxy is built from the inherited retrofit instance on every call.
        ApiConstantes apiConstantes = retrofit.create(ApiConstantes.class);
        querySubMarketEntityCall = apiConstantes.marketSubOptions(params);
        querySubMarketEntityCall.enqueue(new Callback<QuerySubMarketEntity>() {
            @Override
            public void onResponse(Call<QuerySubMarketEntity> call, Response<QuerySubMarketEntity> response) {
                subMarketView.hideLoading();
                subMarketView.hideProgress();
                // Tools.checkResult decides success from the HTTP status and the parsed body
                // together; otherwise Tools.getWarning turns the same pair into the message shown
                // to the user.
                if(Tools.checkResult(response.code(),response.body())){
                    subMarketView.loadListData(response.body());
                }else{
                    subMarketView.showFailedError(Tools.getWarning(response.code(),response.body()));
                }
            }

            @Override
            public void onFailure(Call<QuerySubMarketEntity> call, Throwable t) {
                subMarketView.hideLoading();
                subMarketView.hideProgress();
                // Transport failures land here, and the throwable's message, which can be null, is
                // passed to the view unchanged.
                subMarketView.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void createSubMarket(String tableId, String name, String unionKey) {
        // Unlike querySubMarket, this method shows no loading indicator first, yet its callbacks
        // still hide both loading and progress.
        Map<String, String> params = new HashMap<>();
        params.put("tableId", tableId);
        params.put("name", name);
        params.put("unionKey", unionKey);
        params.put("userId", subMarketView.getUserId_2());
        params.put("machineCode", subMarketView.getMachineCode());
        ApiConstantes apiConstantes = retrofit.create(ApiConstantes.class);
        // Stored so cancelRequest can reach it; a repeated create replaces the earlier handle.
        createSubMarketEntityCall = apiConstantes.marketSubCreate(params);
        createSubMarketEntityCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                subMarketView.hideLoading();
                subMarketView.hideProgress();
                if(Tools.checkResult(response.code(),response.body())){
                    subMarketView.createSubSuccess(response.body());
                }else{
                    subMarketView.showFailedError(Tools.getWarning(response.code(),response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                subMarketView.hideLoading();
                subMarketView.hideProgress();
                subMarketView.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancelRequest() {
        if(querySubMarketEntityCall != null){
            querySubMarketEntityCall.cancel();
        }
        if(createSubMarketEntityCall != null){
            createSubMarketEntityCall.cancel();
        }
    }

}
