/*
 * Fetches the market data shown by an IFgMarketView, sending nothing but the view's user id and
 * machine code. getFgMarket shows loading, stores the enqueued call in fgMarketEntityCall and lets
 * its callbacks hide loading. The callbacks then pass either the checked body to the view's
 * getFgMarket or a warning to showFailedError. cancelRequest cancels whichever call the field last
 * held.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.FgMarketEntity;
import com.milalin.android.steelphone.presenter.IFgmarketPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IFgMarketView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FgmarketPresenterImpl extends BasePresenterImpl implements IFgmarketPresenter {

    private IFgMarketView fgMarketView;
    /**
     * Null until the first getFgMarket; each later call replaces it, so only the newest one can be
     * cancelled.
     */
    private Call<FgMarketEntity> fgMarketEntityCall;

    public FgmarketPresenterImpl(IFgMarketView fgMarketView) {
        super(fgMarketView);
        this.fgMarketView = fgMarketView;
    }

    @Override
    public void getFgMarket() {
        fgMarketView.showLoading();
        Map<String, String> jsonMap = new HashMap<String, String>();
        jsonMap.put("userId", fgMarketView.getUserId_2());
        jsonMap.put("machineCode", fgMarketView.getMachineCode());
        ApiConstantes apiConstantes = retrofit.create(ApiConstantes.class);
        fgMarketEntityCall = apiConstantes.marketFgMarket(jsonMap);
        fgMarketEntityCall.enqueue(new Callback<FgMarketEntity>() {
            @Override
            public void onResponse(Call<FgMarketEntity> call, Response<FgMarketEntity> response) {
                fgMarketView.hideLoading();
                if (Tools.checkResult(response.code(), response.body())) {
                    fgMarketView.getFgMarket(response.body());
                } else {
                    fgMarketView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<FgMarketEntity> call, Throwable throwable) {
                fgMarketView.hideLoading();
                // A cancelled call ends here too through Retrofit's onFailure, so the view still
                // gets hideLoading and the cancellation's message.
                fgMarketView.showFailedError(throwable.getMessage());
            }
        });
    }

    @Override
    public void cancelRequest() {
        // The null check covers a presenter whose getFgMarket never ran.
        if (fgMarketEntityCall != null) {
            fgMarketEntityCall.cancel();
        }
    }

}
