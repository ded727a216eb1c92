/*
 * Sends a packId with the view's user id and machine code to the smsNoticeRead endpoint. It passes
 * the reply to loadnoticeSms, or an error message to showFailedError. No loading indicator is
 * involved at any point. The single call is kept in a field so cancelRequest can stop it.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.presenter.IPushDetailPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IPushView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PushDetailPresenterImpl extends BasePresenterImpl implements IPushDetailPresenter {

    /**
     * Holds only the latest call; a second smsNoticeRead replaces it, leaving the earlier call out
     * of cancelRequest's reach.
     */
    private Call<BaseEntity> mSmsNoticeCall;
    private IPushView mPushView;

    public PushDetailPresenterImpl(IPushView view) {
        super(view);
        mPushView = view;
    }

    @Override
    public void smsNoticeRead(String packId) {
        Map<String, String> params = new HashMap<>();
        params.put("packId", packId);
        params.put("userId",mPushView.getUserId_2());
        params.put("machineCode",mPushView.getMachineCode());
        mSmsNoticeCall = retrofit.create(ApiConstantes.class).smsNoticeRead(params);
        mSmsNoticeCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                // The reply is a plain BaseEntity, passed on only when Tools.checkResult accepts
                // the status code and body.
                if (Tools.checkResult(response.code(),response.body())) {
                    mPushView.loadnoticeSms(response.body());
                }else{
                    mPushView.showFailedError(Tools.getWarning(response.code(),response.body()));
                }
            }

            @Override public void onFailure(Call<BaseEntity> call, Throwable t) {
                mPushView.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancelRequest() {
        if (mSmsNoticeCall != null) {
            mSmsNoticeCall.cancel();
        }
    }
}
