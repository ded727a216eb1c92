/*
 * Loads the channel list for the search feature inside the planting school. getSouSouChannel shows
 * loading, sends the view's user id and machine code to schoolSosoChannelList, and enqueues the
 * call. Both callbacks hide loading, then either pass the accepted body to the view or show an
 * error message. The call is stored so cancelRequest can stop the most recent request.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.SouSouChannelEntity;
import com.milalin.android.steelphone.presenter.ISousouPresenter;
import com.milalin.android.steelphone.ui.viewinterface.ISousouView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * description：学校内种植学校的搜搜的频道的网络请求
 */
public class SousouPresenterImpl extends BasePresenterImpl implements ISousouPresenter {

    private ISousouView sousouView;

    /**
     * Overwritten on every getSouSouChannel; null until the first request.
     */
    private Call<SouSouChannelEntity> souChannelEntityCall;

    public SousouPresenterImpl(ISousouView viewInterface) {
        super(viewInterface);
        this.sousouView = viewInterface;
    }

    @Override
    public void getSouSouChannel() {
        sousouView.showLoading();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("userId",sousouView.getUserId_2());
        paramMap.put("machineCode", sousouView.getMachineCode());
        souChannelEntityCall=retrofit.create(ApiConstantes.class).schoolSosoChannelList(paramMap);
        souChannelEntityCall.enqueue(new Callback<SouSouChannelEntity>() {
            @Override
            public void onResponse(Call<SouSouChannelEntity> call, Response<SouSouChannelEntity> response) {
                sousouView.hideLoading();
                // Success requires Tools.checkResult to accept both status code and body;
                // otherwise Tools.getWarning builds the shown message.
                if (Tools.checkResult(response.code(), response.body())) {
                    sousouView.getSouSouChannel(response.body());
                } else {
                    sousouView.showFailedError(Tools.getWarning(response.code(),response.body()));
                }
            }

            @Override
            public void onFailure(Call<SouSouChannelEntity> call, Throwable t) {
                // Also reached for a call cancelled by cancelRequest, since Retrofit reports
                // cancellation through onFailure.
                sousouView.hideLoading();
                sousouView.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancelRequest() {
        if(souChannelEntityCall!=null){
            souChannelEntityCall.cancel();
        }
    }
}
