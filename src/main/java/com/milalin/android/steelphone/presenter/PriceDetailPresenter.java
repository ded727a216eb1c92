/*
 * Loads the average-price detail screen through four independent asynchronous requests: index
 * chart data for an mcode, the market article list, a dealer list and dealer recommendations by
 * warehouse type. The chart and article requests put userId and machineCode in a query map, while
 * the two dealer requests pass them as separate arguments. Every callback hides the shared loading
 * indicator, then sends accepted bodies to the matching IPriceDetailView method and anything else
 * to showFailedError. cancel stops whichever of the four stored calls were started.
 */
package com.milalin.android.steelphone.presenter;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.bean.GetDealersEntity;
import com.milalin.android.steelphone.bean.IndexEntity;
import com.milalin.android.steelphone.bean.QueryMarketDetailEntity;
import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.presenter.IPriceDetailPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IPriceDetailView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description: 均价详情
 */

public class PriceDetailPresenter extends BasePresenterImpl implements PriceDetailContract {
    /**
     * dealersCall and recommendsCall hold the two dealer requests, while the chart and article
     * requests each keep their own field.
     */
    private IPriceDetailView view;
    /**
     * Overwritten on each loadChart, so only the newest chart request can be cancelled.
     */
    private Call<IndexEntity> indexCall;
    private Call<QueryMarketDetailEntity> detailCall;
    private Call<GetDealersEntity> dealersCall;
    private Call<GetDealersEntity> recommendsCall;

    public PriceDetailPresenter(IPriceDetailView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void loadChart(String mcode) {
        // Each of the four requests calls showLoading and hideLoading for itself, so with several
        // in flight every completion calls hideLoading regardless of the others still running.
        view.showLoading();
        Map<String, String> map = new ArrayMap<>();
        map.put("mcode", mcode);
        map.put("userId", view.getUserId());
        map.put("machineCode", view.getMachineCode());
        indexCall = ApiClient.create(ApiService.class).getIndex(map);
        indexCall.enqueue(new Callback<IndexEntity>() {
            @Override
            public void onResponse(Call<IndexEntity> call, Response<IndexEntity> response) {
                view.hideLoading();
                // A chart result reaches loadChartData only when ResponseUtils accepts the code
                // and body; otherwise its error text is shown.
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.loadChartData(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<IndexEntity> call, Throwable t) {
                view.hideLoading();
                view.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void loadArticleList(String tId, String mId, String code) {
        view.showLoading();
        Map<String, String> map = new ArrayMap<>();
        // tId, mId and code are forwarded unchanged under those exact keys; none are checked here.
        map.put("tId", tId);
        map.put("mId", mId);
        map.put("code", code);
        map.put("userId", view.getUserId());
        map.put("machineCode", view.getMachineCode());
        detailCall = ApiClient.create(ApiService.class).getMarketDetail(map);
        detailCall.enqueue(new Callback<QueryMarketDetailEntity>() {
            @Override
            public void onResponse(Call<QueryMarketDetailEntity> call, Response<QueryMarketDetailEntity> response) {
                view.hideLoading();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.loadArticleList(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<QueryMarketDetailEntity> call, Throwable t) {
                // Cancelling detailCall also ends here, hiding the indicator and showing an error.
                view.hideLoading();
                view.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void loadDealersList(String s) {
        view.showLoading();
        // The dealer request takes positional arguments instead of a map, with s first, then
        // userId and machineCode.
        dealersCall = ApiClient.create(ApiService.class).getDealersList(s, view.getUserId(), view.getMachineCode());
        dealersCall.enqueue(new Callback<GetDealersEntity>() {
            @Override
            public void onResponse(Call<GetDealersEntity> call, Response<GetDealersEntity> response) {
                view.hideLoading();
                // The dealer list is delivered only for an accepted code and body.
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.loadDealersList(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetDealersEntity> call, Throwable t) {
                // Failure hides the indicator first, so it does not stay visible after a lost
                // connection.
                view.hideLoading();
                view.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void loadDealerRecommends(String warehouseType) {
        view.showLoading();
        // Both dealer requests use the same loading indicator, so with both in flight the first
        // to finish hides it.
        recommendsCall = ApiClient.create(ApiService.class).getDealerRecommends(warehouseType, view.getUserId(), view.getMachineCode());
        recommendsCall.enqueue(new Callback<GetDealersEntity>() {
            @Override
            public void onResponse(Call<GetDealersEntity> call, Response<GetDealersEntity> response) {
                view.hideLoading();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    // Recommendations come back as the same GetDealersEntity type as the dealer
                    // list but go to getDealerRecomdsList, keeping the two lists apart in the
                    // view.
                    view.getDealerRecomdsList(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetDealersEntity> call, Throwable t) {
                // Like the dealer list, a failed or cancelled recommendation request shows its
                // throwable message.
                view.hideLoading();
                view.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancel() {
        // Each field is checked on its own, so any subset of started requests is cancelled and
        // untouched ones are skipped.
        if (dealersCall != null) {
            dealersCall.cancel();
        }
        if (recommendsCall != null) {
            recommendsCall.cancel();
        }
        if (detailCall != null) {
            detailCall.cancel();
        }
        if (indexCall != null) {
            indexCall.cancel();
        }
    }
}
