/*
 * Loads price data, a picture entry and a banner for the price screen, each through its own
 * Retrofit call held in a field so cancel can stop all three. queryPrice is the only one that
 * drives the indicators and reports errors. It reads the raw JSON body itself instead of a typed
 * entity, branching on the result value and on errorcode. queryXpic and queryAdv change the view
 * only on success and drop failures.
 */
package com.milalin.android.steelphone.presenter;

import android.support.v4.util.ArrayMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.EBE.EBPriceNoPermissionEntity;
import com.milalin.android.steelphone.bean.GetAdvEntity;
import com.milalin.android.steelphone.bean.GetXpicEntity;
import com.milalin.android.steelphone.presenter.PricePresenterContract;
import com.milalin.android.steelphone.ui.viewinterface.IPriceView;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PricePresenter extends BasePresenterImpl implements PricePresenterContract {

    private IPriceView priceView;
    private Call<JsonObject> priceCall;
    private Call<GetXpicEntity> xpicCall;
    private Call<GetAdvEntity> advCall;

    public PricePresenter(IPriceView view) {
        super(view);
        priceView = view;
    }

    /**
     * Each argument is sent under a key of the same name, followed by the user id and machine code
     * taken from the view.
     */
    @Override
    public void queryPrice(String breedId, String breedName, String cityId, String cityName, String tableId, String marketId, String isSub, String type, String deepBreedId) {
        priceView.showLoading();
        //请求接口
        Map<String, String> params = new ArrayMap<>();
        params.put("breedId", breedId);
        params.put("breedName", breedName);
        params.put("cityId", cityId);
        params.put("cityName", cityName);
        params.put("tableId", tableId);
        params.put("marketId", marketId);
        params.put("isSub", isSub);
        params.put("type", type);
        params.put("deepBreedId", deepBreedId);
        params.put("userId", priceView.getUserId());
        params.put("machineCode", priceView.getMachineCode());
        priceCall = ServiceFactory.create(ApiService.class).getPriceData(params);
        priceCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Both indicators are cleared before any branch, so each outcome leaves the screen
                // without a spinner.
                priceView.hideProgress();
                priceView.hideLoading();
                // Only 200 counts here; any other code, including other 2xx codes, gets a message
                // built from the code alone, with no body passed.
                if(response.code() == 200){
                    // toString yields the JSON text of the value, so {"result":true} gives true
                    // and {"result":"true"} gives "true" with quotes; the contains check below
                    // accepts both, while false or "false" take the error path.
                    String strResult = response.body().get("result").toString();
                    if(com.milalin.android.steelphone.utils.StringUtils.isEmpty(strResult)){
                        priceView.toToast("无数据");
                    }else{
                        //result为false则不展示
                        if(!strResult.contains("true")){
                            //"errorcode":"90010006"
                            if(response.body().get("errorcode").toString().contains("90010006")){
                                // For errorcode 90010006 the app manager is cleared only when it
                                // holds more than one entry; with one or none it is left as it is.
                                if(com.milalin.android.steelphone.utils.BaseAppManager.getInstance().size()>1){
                                    com.milalin.android.steelphone.utils.BaseAppManager.getInstance().clear();
                                }
                            }
                            // This check is independent of the one above, so both branches can run
                            // for one response, and control then still reaches the error message
                            // below.
                            if(response.body().get("errorcode").toString().contains("90010030")){
                                //无访问权限
                                priceView.nonpermissions(new EBPriceNoPermissionEntity(breedId));
                            }
                            // errorstr is shown for every result that is not true, also after the
                            // two errorcode branches. A string value is shown without its JSON quotes.
                            JsonElement errorstr = response.body().get("errorstr");
                            // A missing or JSON-null errorstr falls back to the generic message
                            // for code 200, while objects and arrays are shown as their JSON text.
                            priceView.showFailedError(errorstr == null || errorstr.isJsonNull()
                                    ? com.milalin.android.steelphone.utils.ResponseUtils.getErrorMessage(response.code(), null)
                                    : errorstr.isJsonPrimitive() ? errorstr.getAsString() : errorstr.toString());
                        }else{
                            priceView.loadListData(response.body());
                        }
                    }
                }else{
                    priceView.showFailedError(com.milalin.android.steelphone.utils.ResponseUtils.getErrorMessage(response.code(),null));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable throwable) {
                // Retrofit also reports a cancelled call here, so after cancel the indicators
                // close and the view gets the cancellation message.
                priceView.hideProgress();
                priceView.hideLoading();
                priceView.showFailedError(throwable.getMessage());
            }
        });
    }

    /**
     * No indicator is shown and no error is reported; the view changes only when isSuccess accepts
     * the response.
     */
    @Override
    public void queryXpic(String breedId) {
        Map<String, String> params = new ArrayMap<>();
        params.put("breedId", breedId);
        params.put("userId", priceView.getUserId());
        params.put("machineCode", priceView.getMachineCode());
        xpicCall = ServiceFactory.create(ApiService.class).getXpic(params);
        xpicCall.enqueue(new Callback<GetXpicEntity>() {
            @Override
            public void onResponse(Call<GetXpicEntity> call, Response<GetXpicEntity> response) {
                if(com.milalin.android.steelphone.utils.ResponseUtils.isSuccess(response.code(),response.body())){
                    priceView.loadXpic(response.body());
                }
            }

            // Failures, including cancellation, leave the view unchanged.
            @Override
            public void onFailure(Call<GetXpicEntity> call, Throwable throwable) {

            }
        });
    }

    /**
     * Unlike the other two queries, this request carries no user id or machine code.
     */
    @Override
    public void queryAdv(String pId, String type) {
        Map<String, String> params = new ArrayMap<>();
        params.put("pId", pId);
        params.put("type", type);
        advCall = ServiceFactory.create(ApiService.class).getAdv(params);
        advCall.enqueue(new Callback<GetAdvEntity>() {
            @Override
            public void onResponse(Call<GetAdvEntity> call, Response<GetAdvEntity> response) {
                if(com.milalin.android.steelphone.utils.ResponseUtils.isSuccess(response.code(),response.body())){
                    priceView.loadBanner(response.body());
                }
            }

            @Override
            public void onFailure(Call<GetAdvEntity> call, Throwable throwable) {

            }
        });
    }

    /**
     * Each field stays null until its query has run once, hence one check per call; only the
     * latest call of each kind is stopped.
     */
    @Override
    public void cancel() {
        if(priceCall != null){
            priceCall.cancel();
        }
        if(xpicCall != null){
            xpicCall.cancel();
        }
        if(advCall != null){
            advCall.cancel();
        }
    }
}
