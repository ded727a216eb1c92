/*
 * Backs a price-detail screen with three independent Retrofit requests (market detail, dealer list
 * and recommended dealers) and routes each result back to the view. Every request follows one
 * pattern. It shows the loading indicator and builds parameters that always include the view's
 * user id and machine code. It then enqueues asynchronously, hides the indicator and either hands
 * the parsed body to a view method or shows an error string. Each call is kept in its own field so
 * cancelRequest can stop any that were started.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.GetDealersEntity;
import com.milalin.android.steelphone.bean.QueryMarketDetailEntity;
import com.milalin.android.steelphone.presenter.IPriceDetailPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IPriceDetailView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PriceDetailPresenterImpl  extends BasePresenterImpl implements IPriceDetailPresenter {

    /**
     * The same view is also handed to the base class; every callback below reports to it, so it
     * must stay valid until the calls finish or are cancelled.
     */
    private IPriceDetailView priceDetailView;
    /**
     * Each call field holds only the most recent call of its kind; issuing the same request again
     * replaces the reference, so cancelRequest can then reach only the newer call.
     */
    private Call<GetDealersEntity> getDealersEntityCall;
    private Call<GetDealersEntity> getDealerRecomdsCall;
    private Call<QueryMarketDetailEntity> queryMarketDetailEntityCall;

    public PriceDetailPresenterImpl(IPriceDetailView view) {
        super(view);
        priceDetailView = view;
    }

    /**
     * Sends tId and mId with the user id and machine code as one parameter map to marketDetail.
     * When Tools.checkResult accepts the status code and body, the body goes to loadArticleList;
     * otherwise Tools.getWarning turns them into the message for showFailedError.
     */
    @Override
    public void queryMarketDetail(String tId,String mId) {
        priceDetailView.showLoading();
        Map<String,String> params = new HashMap<>();
        params.put("tId",tId);
        params.put("mId",mId);
        params.put("userId",priceDetailView.getUserId_2());
        params.put("machineCode",priceDetailView.getMachineCode());
        queryMarketDetailEntityCall = retrofit.create(ApiConstantes.class).marketDetail(params);
        queryMarketDetailEntityCall.enqueue(new Callback<QueryMarketDetailEntity>() {
            @Override public void onResponse(Call<QueryMarketDetailEntity> call,
                Response<QueryMarketDetailEntity> response) {
                // The indicator is hidden before the result is checked, so it is cleared on both
                // the success and the error branch.
                priceDetailView.hideLoading();
                if (Tools.checkResult(response.code(),response.body())) {
                    priceDetailView.loadArticleList(response.body());
                }else{
                    priceDetailView.showFailedError(Tools.getWarning(response.code(),response.body()));
                }
            }

            // Network errors arrive here, and so does a cancelled call, since Retrofit reports
            // cancellation through onFailure; the throwable's message is shown as is and can be
            // null.
            @Override public void onFailure(Call<QueryMarketDetailEntity> call, Throwable t) {
                priceDetailView.hideLoading();
                priceDetailView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * Unlike queryMarketDetail, this passes tId, user id and machine code to marketDealers as
     * three separate arguments rather than a map; a successful body goes to loadDealersList.
     */
    @Override
    public void getDealers(String tId) {
        priceDetailView.showLoading();
        getDealersEntityCall = retrofit.create(ApiConstantes.class)
                .marketDealers(tId,priceDetailView.getUserId_2(),priceDetailView.getMachineCode());
        getDealersEntityCall.enqueue(new Callback<GetDealersEntity>() {
            @Override public void onResponse(Call<GetDealersEntity> call,
                    Response<GetDealersEntity> response) {
                priceDetailView.hideLoading();
                if (Tools.checkResult(response.code(),response.body())) {
                    priceDetailView.loadDealersList(response.body());
                }else{
                    priceDetailView.showFailedError(Tools.getWarning(response.code(),response.body()));
                }
            }

            @Override public void onFailure(Call<GetDealersEntity> call, Throwable t) {
                priceDetailView.hideLoading();
                priceDetailView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * Same as getDealers against a different endpoint, with the result going to
     * getDealerRecomdsList. It stores its call in its own field, so cancelRequest reaches it as
     * well as the getDealers call.
     */
    @Override
    public void getDealerRecomds(String tId) {
        priceDetailView.showLoading();
        getDealerRecomdsCall = retrofit.create(ApiConstantes.class)
                .getDealersByTid(tId,priceDetailView.getUserId_2(),priceDetailView.getMachineCode());
        getDealerRecomdsCall.enqueue(new Callback<GetDealersEntity>() {
            @Override public void onResponse(Call<GetDealersEntity> call, Response<GetDealersEntity> response) {
                priceDetailView.hideLoading();
                if (Tools.checkResult(response.code(),response.body())) {
                    priceDetailView.getDealerRecomdsList(response.body());
                }else{
                    priceDetailView.showFailedError(Tools.getWarning(response.code(),response.body()));
                }
            }

            @Override public void onFailure(Call<GetDealersEntity> call, Throwable t) {
                priceDetailView.hideLoading();
                priceDetailView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * Cancels whichever of the three calls have been started; the null checks skip kinds that were
     * never requested.
     */
    @Override public void cancelRequest() {
        if (getDealersEntityCall != null) {
            getDealersEntityCall.cancel();
        }
        if (queryMarketDetailEntityCall != null) {
            queryMarketDetailEntityCall.cancel();
        }
        if (getDealerRecomdsCall != null) {
            getDealerRecomdsCall.cancel();
        }
    }
}
