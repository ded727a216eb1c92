/*
 * Loads the information channel list for an IInfoView. It shows loading and sends machineCode and
 * userId in a parameter map through Retrofit. On completion it hides loading and either passes the
 * channel entity to loadTab or reports an error message. The current Call is stored so
 * cancelRequest can stop it. Only hideLoading is called when the request ends.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.GetChannelEntity;
import com.milalin.android.steelphone.presenter.IInfoPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IInfoView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 咨询频道交互层
 */
public class InfoPresenterImpl extends BasePresenterImpl implements IInfoPresenter {

    //咨询频道网络操作
    private Call<GetChannelEntity> channelEntityCall;

    //咨询频道界面
    private IInfoView infoView;

    /**
     * Instantiates a new Info presenter.
     *
     * @param infoView the info view
     */
    public InfoPresenterImpl(IInfoView infoView) {
        super(infoView);
        this.infoView = infoView;
    }

    /**
     * 获取咨询频道
     */
    @Override
    public void channelZixun() {

        // Paired with the hideLoading call in each of the two callbacks below.
        infoView.showLoading();
        Map<String, String> param = new HashMap<>();

        param.put("machineCode", infoView.getMachineCode());
        param.put("userId", infoView.getUserId_2());


        // Overwrites any earlier Call, so only the latest channel request can be cancelled.
        channelEntityCall = retrofit.create(ApiConstantes.class).channelZixun(param);

        channelEntityCall.enqueue(new Callback<GetChannelEntity>() {
            @Override
            public void onResponse(Call<GetChannelEntity> call, Response<GetChannelEntity> response) {

                infoView.hideLoading();

                // The body reaches loadTab only when Tools.checkResult accepts the status code and
                // body; otherwise the warning text comes from Tools.getWarning with the same
                // inputs.
                if (Tools.checkResult(response.code(), response.body())) {
                    infoView.loadTab(response.body());
                } else {
                    infoView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetChannelEntity> call, Throwable t) {

                infoView.hideLoading();
                // Network failures hand the throwable's message, possibly null, directly to the
                // view.
                infoView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * 取消网络操作
     */
    @Override
    public void cancelRequest() {
        // Guards against cancelRequest being called before channelZixun has created a Call.
        if (channelEntityCall != null) {
            channelEntityCall.cancel();
        }
    }
}
