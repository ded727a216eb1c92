/*
 * Fetches the home screen's bottom icons and the advertising tied to those icons for an
 * IHomePageView, each through its own asynchronous Retrofit call. Neither request touches a
 * loading or progress indicator. Their callbacks only hand an accepted body to the view or pass an
 * error message to showFailedError. Neither method reads state set by the other, and each stores
 * its call so cancel() can stop the latest of each kind.
 */
package com.milalin.android.steelphone.presenter.impl;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.BottomIcoEntity;
import com.milalin.android.steelphone.bean.GetVersionBottomIcoAdvEntity;
import com.milalin.android.steelphone.ui.viewinterface.IHomePageView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * des:首页
 */

public class HomePagePresenterImpl extends BasePresenterImpl implements com.milalin.android.steelphone.presenter.HomePagePresenter {
    private IHomePageView homePageView;
    private Call<BottomIcoEntity> bottomIcoCall;
    private Call<GetVersionBottomIcoAdvEntity> bottomIcoAdvCall;


    public HomePagePresenterImpl(IHomePageView view) {
        super(view);
        this.homePageView = view;
    }


    /**
     * des:获取底部icon对应的广告
     */
    @Override
    public void loadBottomIcoAdv(String type, String id, String marketType) {
        Map<String, String> map = new ArrayMap<>();
        map.put("type", type);
        map.put("id", id);
        map.put("clientType", "0");// 0 安卓
        map.put("marketType",marketType);
        // This request takes the user id from getUserId_2, and sends marketType and the fixed
        // clientType alongside type and id.
        map.put("userId", homePageView.getUserId_2());
        map.put("machineCode", homePageView.getMachineCode());

        bottomIcoAdvCall = retrofit.create(ApiService.class).getBottomIcoAdv(map);
        bottomIcoAdvCall.enqueue(new Callback<GetVersionBottomIcoAdvEntity>() {
            @Override
            public void onResponse(Call<GetVersionBottomIcoAdvEntity> call, Response<GetVersionBottomIcoAdvEntity> response) {
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    // Advertising results are delivered through loadListData, not a
                    // banner-specific method.
                    homePageView.loadListData(response.body());
                } else {
                    homePageView.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetVersionBottomIcoAdvEntity> call, Throwable t) {
                // A transport failure only shows its message. No indicator needs clearing because
                // none was shown.
                homePageView.showFailedError(t.getMessage());
            }
        });
    }


    @Override
    public void loadBottomIco() {
        Map<String,String> map = new ArrayMap<>();
        // Only the machine code is sent: no user id, type or id is included in this request.
        map.put("machineCode", homePageView.getMachineCode());
        bottomIcoCall = retrofit.create(ApiService.class).getBottomIco(map);
        bottomIcoCall.enqueue(new Callback<BottomIcoEntity>() {
            @Override
            public void onResponse(Call<BottomIcoEntity> call, Response<BottomIcoEntity> response) {
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    homePageView.loadBottomIco(response.body());
                } else {
                    homePageView.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BottomIcoEntity> call, Throwable t) {
                homePageView.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancel() {
        // Each call is checked for null because cancel() may run before either load has started.
        if(bottomIcoAdvCall != null){
            bottomIcoAdvCall.cancel();
        }
        if (bottomIcoCall != null) {
            bottomIcoCall.cancel();
        }

    }
}
