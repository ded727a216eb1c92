/*
 * Subscribes the user to a message package and reports the outcome to the view. smsSub shows a
 * progress indicator and sends packId as a query option, along with the view's user ID and machine
 * code. It enqueues the call through the inherited retrofit instance, and the callback clears both
 * indicators before handing back the body or an error string. The stored call lets cancelRequest
 * abort the latest subscription request.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.presenter.IMessageLoadPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IMessageViewLoad;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageLoadPresenterImpl extends BasePresenterImpl implements IMessageLoadPresenter {

    private IMessageViewLoad messageView = null;
    /**
     * Replaced on every smsSub call, so only the newest request can be cancelled.
     */
    private Call<BaseEntity> baseEntityCall = null;

    public MessageLoadPresenterImpl(IMessageViewLoad view) {
        super(view);
        this.messageView = view;
    }

    @Override
    public void cancelRequest() {
        if (baseEntityCall != null) {
            baseEntityCall.cancel();
        }
    }

    @Override
    public void smsSub(String packId) {

        // The progress indicator is shown before the request and hidden again in both callbacks.
        messageView.showProgress();

        Map<String, String> options = new HashMap<>();
        options.put("packId", packId);
        options.put("userId", messageView.getUserId_2());
        options.put("machineCode", messageView.getMachineCode());

        ApiConstantes apiConstantes = retrofit.create(ApiConstantes.class);

        baseEntityCall = apiConstantes.smsSub(options);

        baseEntityCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                messageView.hideLoading();
                messageView.hideProgress();
                // Tools.checkResult judges the HTTP code and body together; otherwise the warning
                // from Tools.getWarning is shown.
                if (Tools.checkResult(response.code(), response.body())) {
                    messageView.loadSubSms(response.body());
                } else {
                    messageView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                messageView.hideLoading();
                messageView.hideProgress();
                messageView.showFailedError(t.getMessage());
            }
        });

    }
}
