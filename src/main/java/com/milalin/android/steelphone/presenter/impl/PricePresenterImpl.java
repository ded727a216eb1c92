/*
 * Loads market price listings and picture data for a price screen through two Retrofit calls and
 * reports the results to the view. The market request reads the raw JSON object itself instead of
 * a typed entity. It checks the result member and maps two specific error codes to extra actions.
 * The picture request uses the shared Tools.checkResult pattern and never touches a loading
 * indicator. Both calls are kept in fields so cancelRequest can stop them.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.google.gson.JsonObject;
import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.GetXpicEntity;
import com.milalin.android.steelphone.presenter.IPricePresenter;
import com.milalin.android.steelphone.ui.viewinterface.IPriceView;
import com.milalin.android.steelphone.utils.BaseAppManager;
import com.milalin.android.steelphone.utils.StringUtils;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PricePresenterImpl extends BasePresenterImpl implements IPricePresenter {

    private IPriceView priceView;
    /**
     * Typed as JsonObject so the reply's result, errorcode and errorstr members can be read
     * directly instead of through an entity class.
     */
    private Call<JsonObject> marketCall;
    private Call<GetXpicEntity> getXpicEntityCall;

    public PricePresenterImpl(IPriceView view) {
        super(view);
        priceView = view;
    }

    /**
     * All nine filter values are put into the map unchanged, plus user id and machine code; a null
     * argument goes in as a null map value, because this code does not filter it out.
     */
    @Override
    public void marketGetMarket(String breedId, String breedName, String cityId,String cityName,
        String tableId, String marketId, String isSub, String type, String deepBreedId) {
        priceView.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("breedId", breedId);
        params.put("breedName", breedName);
        params.put("cityId", cityId);
        params.put("cityName", cityName);
        params.put("tableId", tableId);
        params.put("marketId", marketId);
        params.put("isSub", isSub);
        params.put("type", type);
        params.put("deepBreedId", deepBreedId);
        params.put("userId",priceView.getUserId_2());
        params.put("machineCode",priceView.getMachineCode());
        marketCall = retrofit.create(ApiConstantes.class).marketGetMarket(params);
        marketCall.enqueue(new Callback<JsonObject>() {
            @Override public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Both hideProgress and hideLoading are called, so either indicator the view may
                // be showing is cleared, although only showLoading is called here.
                priceView.hideProgress();
                priceView.hideLoading();
                int code = response.code();
                // Only HTTP 200 is treated as a reply. Any other status skips reading the body,
                // and Tools.getWarning gets the code with a null body.
                if (code == 200) {
                    // toString gives the element's JSON text, so both a boolean true and the
                    // string "true" pass the contains check below. A blank result shows a no-data
                    // toast instead of loading the list.
                    String strJson = response.body().get("result").toString();
                    if(StringUtils.isBlank(strJson)){
                        priceView.toToast("无数据");
                    } else if (strJson.contains("true")) {
                            priceView.loadListData(response.body());
                    } else {
                        // errorcode is compared with contains, so it matches whether the code
                        // arrives as a number or a quoted string. When it contains 90010006 and
                        // BaseAppManager reports a size above one, clearTaskExceptMain runs before
                        // the error is shown.
                        String error = response.body().get("errorcode").toString();
                        if (error.contains("90010006") && BaseAppManager.getInstance().size() > 1) {
                            BaseAppManager.getInstance().clearTaskExceptMain();
                        }
                        // errorcode 90010030 also calls nonpermissions with errorstr, and
                        // showFailedError below still runs afterwards. The view therefore receives
                        // both calls, in that order.
                        String meServersUnBind = response.body().get("errorcode").toString();
                        if (meServersUnBind.contains("90010030")){
                            priceView.nonpermissions(response.body().get("errorstr").getAsString());
                        }
                        priceView.showFailedError(response.body().get("errorstr").getAsString());
                    }
                } else {
                    priceView.showFailedError(Tools.getWarning(response.code(),null));
                }
            }

            @Override public void onFailure(Call<JsonObject> call, Throwable t) {
                priceView.hideProgress();
                priceView.hideLoading();
                priceView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * Fetches picture data for breedId and passes it to loadXpic. No loading indicator is shown or
     * hidden for this request, so failures surface only through showFailedError.
     */
    @Override
    public void getXpic(String breedId) {
        Map<String, String> params = new HashMap<>();
        params.put("breedId", breedId);
        params.put("userId",priceView.getUserId_2());
        params.put("machineCode",priceView.getMachineCode());
        getXpicEntityCall = retrofit.create(ApiConstantes.class).getXpic(params);
        getXpicEntityCall.enqueue(new Callback<GetXpicEntity>() {
            @Override
            public void onResponse(Call<GetXpicEntity> call, Response<GetXpicEntity> response) {
                if (Tools.checkResult(response.code(),response.body())) {
                    priceView.loadXpic(response.body());
                }else{
                    priceView.showFailedError(Tools.getWarning(response.code(),response.body()));
                }
            }

            @Override public void onFailure(Call<GetXpicEntity> call, Throwable t) {
                priceView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * Stops whichever of the two calls has been started; a field that is still null means that
     * request was never made.
     */
    @Override public void cancelRequest() {
        if (marketCall != null) {
            marketCall.cancel();
        }
        if (getXpicEntityCall != null) {
            getXpicEntityCall.cancel();
        }
    }
}
