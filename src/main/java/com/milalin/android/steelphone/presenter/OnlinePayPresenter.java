/*
 * Backs the online payment screen with three independent asynchronous requests: payment finance
 * types, breeds for a business, and a unified order. Each adds the view's userId and machineCode
 * to its query map, passes bodies that ResponseUtils.isSuccess accepts to the matching
 * IOnlinePayView method, and sends anything else to showFailedError. The finance type request uses
 * the loading indicator and the other two the progress indicator, each hidden on both callback
 * paths. Calls are kept in separate fields so cancel can stop whichever were started.
 */
package com.milalin.android.steelphone.presenter;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.bean.BreedByBusIdEntity;
import com.milalin.android.steelphone.bean.FinanceTypeEntity;
import com.milalin.android.steelphone.bean.UnifiedOrderEntity;
import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.presenter.IOnlinePayPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IOnlinePayView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description: 在线支付 Presenter
 */

public class OnlinePayPresenter extends BasePresenterImpl implements OnlinePayContract {
    /**
     * Held with its concrete IOnlinePayView type so screen getters and result callbacks are
     * reachable without casting.
     */
    private IOnlinePayView view;
    private Call<FinanceTypeEntity> financeCall;
    private Call<BreedByBusIdEntity> breedCall;
    private Call<UnifiedOrderEntity> orderCall;

    public OnlinePayPresenter(IOnlinePayView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void loadFinanceType() {
        view.showLoading();
        Map<String, String> map = new ArrayMap<>();
        map.put("userId", view.getUserId());
        map.put("machineCode", view.getMachineCode());
        // A service proxy is built per request, and the Call is stored before enqueue so cancel
        // can reach it while pending.
        financeCall = ApiClient.create(ApiService.class).getFinanceType(map);
        financeCall.enqueue(new Callback<FinanceTypeEntity>() {
            @Override
            public void onResponse(Call<FinanceTypeEntity> call, Response<FinanceTypeEntity> response) {
                view.hideLoading();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.getFinanceType(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<FinanceTypeEntity> call, Throwable t) {
                view.hideLoading();
                view.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void loadBreed(String businessId, String businessTypeId) {
        view.showProgress();
        Map<String, String> map = new ArrayMap<>();
        // businessId is sent under the key breedId, so the server reads it as that parameter, not
        // as businessId.
        map.put("breedId", businessId);
        map.put("businessTypeId", businessTypeId);
        map.put("userId", view.getUserId());
        map.put("machineCode", view.getMachineCode());
        breedCall = ApiClient.create(ApiService.class).getBreedByBusId(map);
        breedCall.enqueue(new Callback<BreedByBusIdEntity>() {
            @Override
            public void onResponse(Call<BreedByBusIdEntity> call, Response<BreedByBusIdEntity> response) {
                view.hideProgress();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.loadBreed(response.body());
                } else {
                    // Same handling as the other calls: the error text comes from ResponseUtils,
                    // using the status code and whatever body is present.
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BreedByBusIdEntity> call, Throwable t) {
                view.hideProgress();
                view.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void createUnifiedOrder(String deviceInfo, String attach, String totalFee, String payFee, String score, String coupon, String payType) {
        view.showProgress();
        // All seven order fields are strings passed through unchanged; amounts such as totalFee
        // and payFee are not parsed or checked here.
        Map<String, String> map = new ArrayMap<>();
        map.put("deviceInfo", deviceInfo);
        map.put("attach", attach);
        map.put("totalFee", totalFee);
        map.put("payFee", payFee);
        map.put("score", score);
        map.put("coupon", coupon);
        map.put("payType", payType);
        map.put("userId", view.getUserId());
        map.put("machineCode", view.getMachineCode());
        orderCall = ApiClient.create(ApiService.class).createUnifiedOrder(map);
        orderCall.enqueue(new Callback<UnifiedOrderEntity>() {
            @Override
            public void onResponse(Call<UnifiedOrderEntity> call, Response<UnifiedOrderEntity> response) {
                view.hideProgress();
                // Only an accepted order reaches getUnifiedOrderSuccess; a rejected one shows the
                // server's message instead.
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.getUnifiedOrderSuccess(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<UnifiedOrderEntity> call, Throwable t) {
                // hideProgress runs before the error, so the indicator clears whether the order
                // request failed or was cancelled.
                view.hideProgress();
                view.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancel() {
        // A later request of the same kind replaces its field, so only the most recent of each is
        // cancelled here.
        if (financeCall != null) {
            financeCall.cancel();
        }
        if (breedCall != null) {
            breedCall.cancel();
        }
        if (orderCall != null) {
            orderCall.cancel();
        }
    }
}
