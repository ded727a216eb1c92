/*
 * Fetches paged price lists and advertisement banners for an IGetPriceListView through the
 * inherited retrofit instance. Each method puts its arguments and the view's user id and machine
 * code into a map, enqueues the call and keeps the handle in its own field, which cancelRequest
 * cancels. getPrice wraps its request in showLoading/hideLoading. getAdv shows no indicator and
 * reports only the banner or an error, and its handle is kept apart, so it can run while a price
 * page is loading.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.GetAdvEntity;
import com.milalin.android.steelphone.bean.GetPriceListEntity;
import com.milalin.android.steelphone.presenter.IGetpricePresenter;
import com.milalin.android.steelphone.ui.viewinterface.IGetPriceListView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetpricePresenterImpl extends BasePresenterImpl implements IGetpricePresenter {

    private Call<GetPriceListEntity> getPriceListEntityCall;
    private Call<GetAdvEntity> mGetAdvEntityCall;
    private IGetPriceListView getPriceListView;

    public GetpricePresenterImpl(IGetPriceListView view) {
        super(view);
        this.getPriceListView = view;
    }

    /**
     * breedId is forwarded unchanged, and the page is sent as a string with a fixed size of 20.
     * For example, page 1 sends "page"="1" and "size"="20", and the body reaches the view through
     * getPriceList.
     */
    @Override
    public void getPrice(String breedId, int page) {
        getPriceListView.showLoading();
        Map<String, String> strMap = new HashMap<>();
        strMap.put("breedId", breedId);
        strMap.put("page", String.valueOf(page));
        strMap.put("size", "20");
        strMap.put("userId", getPriceListView.getUserId_2());
        strMap.put("machineCode", getPriceListView.getMachineCode());
        getPriceListEntityCall = retrofit.create(ApiConstantes.class).priceGetPrice(strMap);
        getPriceListEntityCall.enqueue(new Callback<GetPriceListEntity>() {
            @Override
            public void onResponse(Call<GetPriceListEntity> call, Response<GetPriceListEntity> response) {
                // Hiding comes before the branch so that the indicator is cleared on both the
                // accepted and the rejected path.
                getPriceListView.hideLoading();
                if (Tools.checkResult(response.code(), response.body())) {
                    getPriceListView.getPriceList(response.body());
                } else {
                    getPriceListView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetPriceListEntity> call, Throwable t) {
                getPriceListView.hideLoading();
                getPriceListView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * Shows no loading indicator, so a slow banner request leaves the screen free to use. type and
     * id are forwarded unchanged.
     */
    @Override
    public void getAdv(String type, String id) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("id", id);
        map.put("userId", getPriceListView.getUserId_2());
        map.put("machineCode", getPriceListView.getMachineCode());
        mGetAdvEntityCall = retrofit.create(ApiConstantes.class).getAdv(map);
        mGetAdvEntityCall.enqueue(new Callback<GetAdvEntity>() {
            @Override
            public void onResponse(Call<GetAdvEntity> call, Response<GetAdvEntity> response) {
                if (Tools.checkResult(response.code(), response.body())) {
                    getPriceListView.loadBanner(response.body());
                } else {
                    // A banner failure uses the same showFailedError as a price list failure, so
                    // the view cannot tell which request produced the message.
                    getPriceListView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetAdvEntity> call, Throwable t) {
                getPriceListView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * Cancels the latest price and banner requests. Each null check covers a method that has not
     * been called yet.
     */
    @Override
    public void cancelRequest() {
        if (getPriceListEntityCall != null) {
            getPriceListEntityCall.cancel();
        }
        if (mGetAdvEntityCall != null) {
            mGetAdvEntityCall.cancel();
        }
    }
}
