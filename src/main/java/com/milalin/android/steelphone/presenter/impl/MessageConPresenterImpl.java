/*
 * Fetches one SMS pack's content and tells the server that a pack's notice was read. Each request
 * sends a form map holding the pack id, the view's user id and its machine code. The map goes
 * through the API service created from the inherited retrofit instance. Replies that pass
 * Tools.checkResult go to the view, and anything else reaches showFailedError. Both Calls are kept
 * in fields so that cancelRequest can stop whichever ones exist.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.GetSmsContentEntity;
import com.milalin.android.steelphone.presenter.IMessageConPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IMessageViewCon;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageConPresenterImpl extends BasePresenterImpl implements IMessageConPresenter {

    /**
     * Holds only the latest content request, because each smsContent call overwrites it, so an
     * earlier call that is still pending can no longer be cancelled.
     */
    private Call<GetSmsContentEntity> getSmsContentEntityCall = null;

    private IMessageViewCon messageView = null;

    private Call<BaseEntity> baseEntityCall = null;

    /**
     * The view also goes to the base class, because the retrofit instance used by both requests is
     * not declared here.
     */
    public MessageConPresenterImpl(IMessageViewCon messageView) {
        super(messageView);
        this.messageView = messageView;
    }

    @Override
    public void smsContent(String packId) {
        // The loading indicator shown here is hidden in both callbacks, and hideProgress runs
        // there too, so a progress dialog opened by the caller is also closed.
        messageView.showLoading();

        Map<String, String> map = new HashMap<>();
        map.put("packId", packId);
        map.put("userId", messageView.getUserId_2());
        map.put("machineCode", messageView.getMachineCode());

        getSmsContentEntityCall = retrofit.create(ApiConstantes.class).smsContent(map);
        getSmsContentEntityCall.enqueue(new Callback<GetSmsContentEntity>() {
            @Override
            public void onResponse(Call<GetSmsContentEntity> call, Response<GetSmsContentEntity> response) {
                messageView.hideLoading();
                messageView.hideProgress();
                // Tools.checkResult judges the HTTP code and the body together, and on rejection
                // Tools.getWarning turns that same pair into the text shown to the user.
                if (Tools.checkResult(response.code(), response.body())) {
                    messageView.loadGetSmsConList(response.body());
                } else {
                    messageView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetSmsContentEntity> call, Throwable e) {
                messageView.hideLoading();
                messageView.hideProgress();
                messageView.showFailedError(e.getMessage());
            }
        });
    }

    @Override
    public void smsNoticeRead(String packId) {
        // Runs without any indicator and hides nothing in its callbacks, so only the outcome
        // reaches the view.
        Map<String, String> map = new HashMap<>();
        map.put("packId", packId);
        map.put("userId", messageView.getUserId_2());
        map.put("machineCode", messageView.getMachineCode());

        baseEntityCall = retrofit.create(ApiConstantes.class).smsNoticeRead(map);
        baseEntityCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                if (Tools.checkResult(response.code(), response.body())) {
                    messageView.loadnoticeSms(response.body());
                } else {
                    messageView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable e) {
                messageView.showFailedError(e.getMessage());
            }
        });
    }

    @Override
    public void cancelRequest() {
        // A null field means that kind of request was never started, and Retrofit allows cancel on
        // a call that has already finished.
        if (getSmsContentEntityCall != null) {
            getSmsContentEntityCall.cancel();
        }

        if (baseEntityCall != null) {
            baseEntityCall.cancel();
        }
    }
}
