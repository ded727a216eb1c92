/*
 * Lists and creates sub-markets of a table through two requests built by ServiceFactory's
 * ApiService. loadSubMarkets sends tableId and marketId, createSubMarket sends tableId, name and
 * unionKey, and both add userId and machineCode from the view. Every callback of both requests
 * hides loading and progress before handing the body to the view or reporting an error through
 * showFailedError. The two Calls live in separate fields, so cancel() stops the latest of each.
 */
package com.milalin.android.steelphone.presenter;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.QuerySubMarketEntity;
import com.milalin.android.steelphone.presenter.ISubMarketPresenter;
import com.milalin.android.steelphone.ui.viewinterface.ISubMarketView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import android.support.v4.util.ArrayMap;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubMarketPresenter extends BasePresenterImpl implements SubMarketContract {
    private ISubMarketView view;
    /**
     * Separate fields let a create run while a list load is pending; each new call replaces only
     * its own field.
     */
    private Call<QuerySubMarketEntity> subMarketCall;
    private Call<BaseEntity> createCall;

    public SubMarketPresenter(ISubMarketView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void loadSubMarkets(String tableId, String marketId) {
        // Only the list load shows loading; the hide calls in its callbacks undo it.
        view.showLoading();
        Map<String, String> map = new ArrayMap<>();
        map.put("tableId", tableId);
        map.put("marketId", marketId);
        map.put("userId", view.getUserId_2());
        map.put("machineCode", view.getMachineCode());
        subMarketCall = ServiceFactory.create(ApiService.class).getSubMarkets(map);
        subMarketCall.enqueue(new Callback<QuerySubMarketEntity>() {
            @Override
            public void onResponse(Call<QuerySubMarketEntity> call, Response<QuerySubMarketEntity> response) {
                view.hideLoading();
                view.hideProgress();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.loadListData(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<QuerySubMarketEntity> call, Throwable t) {
                view.hideLoading();
                view.hideProgress();
                view.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void createSubMarket(String tableId, String name, String unionKey) {
        // No indicator is shown here, yet both callbacks hide loading and progress, clearing
        // whatever the caller showed before creating.
        Map<String, String> map = new ArrayMap<>();
        map.put("tableId", tableId);
        map.put("name", name);
        map.put("unionKey", unionKey);
        map.put("userId", view.getUserId_2());
        map.put("machineCode", view.getMachineCode());
        createCall = ServiceFactory.create(ApiService.class).createSubMarket(map);
        createCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                view.hideLoading();
                view.hideProgress();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    // Only the create result reaches the view; this method does not call
                    // loadSubMarkets, so the list stays as it was.
                    view.createSubSuccess(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                view.hideLoading();
                view.hideProgress();
                view.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancel() {
        if (subMarketCall != null) {
            subMarketCall.cancel();
        }

        if (createCall != null) {
            createCall.cancel();
        }
    }
}
