/*
 * Cancels the user's subscription to a message package and reports the result to the view.
 * smsUnSub shows progress and sends packId with the view's user ID and machine code. It enqueues
 * the request through the inherited retrofit instance and keeps the call so cancelRequest can
 * abort it. Both callbacks hide the indicators first, then deliver the body on success or an error
 * text otherwise.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.presenter.IMesssageUnLoadPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IMessageViewUnLoad;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageUnLoadPresenterImpl extends BasePresenterImpl implements IMesssageUnLoadPresenter {

    private IMessageViewUnLoad messageView;
    /**
     * Holds the latest unsubscribe call; a second smsUnSub made before the first finishes replaces
     * it here.
     */
    private Call<BaseEntity> unSubSms = null;

    public MessageUnLoadPresenterImpl(IMessageViewUnLoad view) {
        super(view);
        messageView = view;
    }

    @Override
    public void cancelRequest() {
        if (unSubSms != null) {
            unSubSms.cancel();
        }
    }

    @Override
    public void smsUnSub(String packId) {

        messageView.showProgress();

        Map<String, String> options = new HashMap<>();
        options.put("packId", packId);
        options.put("userId", messageView.getUserId_2());
        options.put("machineCode", messageView.getMachineCode());

        ApiConstantes apiConstantes = retrofit.create(ApiConstantes.class);

        unSubSms = apiConstantes.smsUnSub(options);

        unSubSms.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                messageView.hideLoading();
                messageView.hideProgress();
                // Tools.checkResult judges the HTTP code and body; on failure Tools.getWarning
                // supplies the message shown.
                if (Tools.checkResult(response.code(), response.body()))
                    messageView.loadUnSms(response.body());
                else
                    messageView.showFailedError(Tools.getWarning(response.code(), response.body()));
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                // A cancelled call also arrives here, so cancelling shows an error through the
                // view.
                messageView.hideLoading();
                messageView.hideProgress();
                messageView.showFailedError(t.getMessage());
            }
        });
    }
}
