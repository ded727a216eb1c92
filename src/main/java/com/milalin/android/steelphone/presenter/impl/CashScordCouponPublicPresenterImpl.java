/*
 * Loads paged history and rule data for one of three account kinds, picked by a flag fixed at
 * construction. The same flag chooses both the endpoint a request goes to and the view callback
 * that receives the result. getPayInpour and getScoreRule build a parameter map from the view's
 * user id and machine code, then enqueue an asynchronous Retrofit call on the inherited retrofit
 * instance. Each callback hides the loading indicator, then either delivers the body or shows an
 * error. cancelRequest stops whatever call each method last started.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.CashScordCouponPublicEntity;
import com.milalin.android.steelphone.presenter.ICashScordCouponPublicPresenter;
import com.milalin.android.steelphone.ui.viewinterface.ICashScordCouponPublicView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description：代金券积分公用p
 */
public class CashScordCouponPublicPresenterImpl extends BasePresenterImpl implements ICashScordCouponPublicPresenter {
        /**
         * Receives loading state and results, and is asked again for user id and machine code each
         * time a request map is built.
         */
        private ICashScordCouponPublicView publicView;
        /**
         * Must be non-null, because both request methods call equals on it; getScoreRule singles
         * out only "2", so there "1" falls into the same branch as any other value.
         */
        private String flag;//1金融通 2 积分 其他 代金券
        /**
         * getPayInpour and getScoreRule each keep their own call, so cancelRequest reaches both.
         */
        private Call<CashScordCouponPublicEntity> cashCouponEntityCall;
        private Call<CashScordCouponPublicEntity> scoreRuleCall;
        public CashScordCouponPublicPresenterImpl(ICashScordCouponPublicView publicView,String flag){
            super(publicView);
            this.publicView=publicView;
            this.flag=flag;
        }
    /**
     * Each page request sends a fixed size of 20 with the caller's page string unchanged; for flag
     * "2" and page "3" the map holds size=20, page=3, userId and machineCode, goes to
     * userScoreDetailList, and a successful body reaches getScoreDetail.
     */
    @Override
    public void getPayInpour(String page) {
        publicView.showLoading();
        Map<String,String> map=new HashMap<>();
        map.put("size","20");
        map.put("page", page);
        map.put("userId", publicView.getUserId_2());
        map.put("machineCode", publicView.getMachineCode());
        if (flag.equals("1")){//金融通
            cashCouponEntityCall=retrofit. create(ApiConstantes.class).financePayInpourList(map);
        }else if (flag.equals("2")){
            cashCouponEntityCall=retrofit. create(ApiConstantes.class).userScoreDetailList(map);//积分
        }else {//代金券
            cashCouponEntityCall=retrofit. create(ApiConstantes.class).userCouponDetailList(map);
        }
        // The flag is read again inside the callback rather than captured per request; delivery
        // matches the endpoint chosen above because flag is only assigned in the constructor.
        cashCouponEntityCall.enqueue(new Callback<CashScordCouponPublicEntity>() {
            @Override
            public void onResponse(Call<CashScordCouponPublicEntity> call, Response<CashScordCouponPublicEntity> response) {
                publicView.hideLoading();
                // Loading is hidden before the result check, so the indicator clears on both the
                // success and the rejection path.
                if (Tools.checkResult(response.code(),response.body())){
                    if (flag.equals("1")){//金融通
                        publicView.getPayInpourData(response.body());
                    }else if (flag.equals("2")){
                        publicView.getScoreDetail(response.body());
                    }else {
                        publicView.getCouponDetail(response.body());
                    }
                }else {
                    publicView.showFailedError(Tools.getWarning(response.code(),response.body()));
                }
            }

            // Network errors, and calls stopped through cancelRequest, arrive here; the
            // throwable's message is shown as it is.
            @Override
            public void onFailure(Call<CashScordCouponPublicEntity> call, Throwable t) {
                publicView.hideLoading();
                publicView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * Unlike getPayInpour, no page or size is sent; a successful rule response goes to
     * getPayInpourData whatever the flag is.
     */
    @Override
    public void getScoreRule() {
        publicView.showLoading();
        Map<String,String> map=new HashMap<>();
        map.put("userId", publicView.getUserId_2());
        map.put("machineCode", publicView.getMachineCode());
        if (flag.equals("2")){
            scoreRuleCall=retrofit. create(ApiConstantes.class).userScoreRule(map);
        }else {
            scoreRuleCall=retrofit. create(ApiConstantes.class).userCouponRule(map);
        }
        scoreRuleCall.enqueue(new Callback<CashScordCouponPublicEntity>() {
            @Override
            public void onResponse(Call<CashScordCouponPublicEntity> call, Response<CashScordCouponPublicEntity> response) {
                publicView.hideLoading();
                if (Tools.checkResult(response.code(),response.body())){
                    publicView.getPayInpourData(response.body());
                }else {
                    publicView.showFailedError(Tools.getWarning(response.code(),response.body()));
                }
            }

            @Override
            public void onFailure(Call<CashScordCouponPublicEntity> call, Throwable t) {
                publicView.hideLoading();
                publicView.showFailedError(t.getMessage());
            }
        });
    }
    /**
     * Each field holds only the most recent call its method started, so earlier calls from
     * repeated invocations are not reached here; the null checks cover a method that was never
     * invoked.
     */
    @Override
    public void cancelRequest() {
        if (cashCouponEntityCall!=null){
            cashCouponEntityCall.cancel();
        }
        if (scoreRuleCall!=null){
            scoreRuleCall.cancel();
        }
    }
}
