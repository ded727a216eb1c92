/*
 * Fetches the channel tabs for one breed id and hands them to loadTab, showing a loading indicator
 * meanwhile. The single call field lets cancelRequest abort the pending request.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.GetChannelEntity;
import com.milalin.android.steelphone.presenter.IBreedPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IBreedView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("ALL")
public class BreedPresenterImpl extends BasePresenterImpl implements IBreedPresenter {
    private IBreedView breedView;
    private Call<GetChannelEntity> getChannelEntityCall;

    public BreedPresenterImpl(IBreedView breedView) {
        super(breedView);
        this.breedView = breedView;
    }

    //通过品种获取频道
    @Override
    public void channelGetByBreed(String BreedId) {
        // Paired with hideLoading in both callbacks.
        breedView.showLoading();
        //参数
        Map<String, String> param = new HashMap<>();
        //品种id
        param.put("breedId", BreedId);
        //用户id
        param.put("userId", breedView.getUserId_2());
        //机器码
        param.put("machineCode", breedView.getMachineCode());
        // Stored before enqueueing; a repeat call overwrites it, so only the latest request stays
        // cancellable.
        getChannelEntityCall = retrofit.create(ApiConstantes.class).channelGetByBreed(param);
        getChannelEntityCall.enqueue(new Callback<GetChannelEntity>() {
            @Override
            public void onResponse(Call<GetChannelEntity> call, Response<GetChannelEntity> response) {
                breedView.hideLoading();
                // A rejected reply shows the message Tools.getWarning builds from the code and
                // body.
                if (Tools.checkResult(response.code(), response.body())) {
                    breedView.loadTab(response.body());
                } else {
                   breedView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetChannelEntity> call, Throwable t) {
               // Also reached after a cancel, which then surfaces as an error message.
               breedView.hideLoading();
               breedView.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancelRequest() {
        // The null check covers a cancel issued before any request was started.
        if (null != getChannelEntityCall) {
            getChannelEntityCall.cancel();
        }
    }
}
