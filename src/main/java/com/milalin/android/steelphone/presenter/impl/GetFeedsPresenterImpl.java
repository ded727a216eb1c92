/*
 * Supplies the feed screen with two independent data sets, the message feed list and banner
 * adverts, both requested with the view's userId and machineCode. Each response is checked with
 * Tools.checkResult and then delivered to loadFeeds or loadBanner. Rejected results and failures
 * go to showFailedError. Only the feed request touches the indicators; the advert request runs
 * without one. Both calls are stored so cancelRequest can cancel them.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.GetAdvEntity;
import com.milalin.android.steelphone.bean.getFeedsEntity;
import com.milalin.android.steelphone.presenter.IGetFeedsPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IGetFeedsView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 返回feeds相关的数据
 */

public class GetFeedsPresenterImpl extends BasePresenterImpl implements IGetFeedsPresenter {
    /**
     * Holds the pending messageFeedList call for cancelRequest and is replaced on each invocation.
     */
    private Call<getFeedsEntity> feedsSmsEntity = null;
    private IGetFeedsView mGetFeedsView = null;
    private Call<GetAdvEntity> mGetAdvEntityCall;


    public GetFeedsPresenterImpl(IGetFeedsView mGetFeedsView) {
        super(mGetFeedsView);
        this.mGetFeedsView = mGetFeedsView;
    }


    @Override
    public void messageFeedList() {
        mGetFeedsView.showLoading();
        Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("userId", mGetFeedsView.getUserId_2());
        parameter.put("machineCode", mGetFeedsView.getMachineCode());
        feedsSmsEntity = retrofit.create(ApiConstantes.class).messageFeedList(parameter);
        feedsSmsEntity.enqueue(new Callback<getFeedsEntity>() {
            @Override
            public void onResponse(Call<getFeedsEntity> call, Response<getFeedsEntity> response) {
                // Both the loading and the progress indicator are hidden, here and in onFailure,
                // on every outcome of the feed request.
                mGetFeedsView.hideLoading();
                mGetFeedsView.hideProgress();
                if (Tools.checkResult(response.code(), response.body())) {
                    mGetFeedsView.loadFeeds(response.body());
                } else {
                    mGetFeedsView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<getFeedsEntity> call, Throwable t) {
                mGetFeedsView.hideLoading();
                mGetFeedsView.hideProgress();
                mGetFeedsView.showFailedError(t.getMessage());
            }
        });

    }

    /**
     * Requests adverts for the given type and id without an indicator. A rejected result or
     * failure still reaches showFailedError, so a failed banner raises a message just as the feed
     * list does.
     */
    @Override
    public void getAdv(String type, String id) {

        Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("type", type);
        parameter.put("id", id);
        parameter.put("machineCode", mGetFeedsView.getMachineCode());
        parameter.put("userId", mGetFeedsView.getUserId_2());
        mGetAdvEntityCall = retrofit.create(ApiConstantes.class).getAdv(parameter);
        mGetAdvEntityCall.enqueue(new Callback<GetAdvEntity>() {
            @Override
            public void onResponse(Call<GetAdvEntity> call, Response<GetAdvEntity> response) {
                if (Tools.checkResult(response.code(), response.body())) {
                    mGetFeedsView.loadBanner(response.body());
                } else {
                    mGetFeedsView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetAdvEntity> call, Throwable t) {
                mGetFeedsView.showFailedError(t.getMessage());
            }

        });


    }

    /**
     * Cancels whichever of the two stored calls exist; each field holds only the most recent
     * request of its kind.
     */
    @Override
    public void cancelRequest() {
        if (feedsSmsEntity != null) {
            feedsSmsEntity.cancel();
        }
        if (mGetAdvEntityCall != null) {
            mGetAdvEntityCall.cancel();
        }

    }


}
