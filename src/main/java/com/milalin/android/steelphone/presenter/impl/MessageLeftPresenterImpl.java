/*
 * Loads the user's subscribed SMS packs and an advertisement banner, and unsubscribes a pack. Each
 * request sends a form map with the view's user id and machine code through the API service
 * created from the inherited retrofit instance. Replies that pass Tools.checkResult go to the
 * view, and otherwise Tools.getWarning or the throwable's message goes to showFailedError. The
 * subscription list shows the loading indicator, unsubscribing shows the progress indicator, and
 * the banner request shows none. The latest call of each kind is kept for cancelRequest.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.GetAdvEntity;
import com.milalin.android.steelphone.bean.GetSubscriptionSmsEntity;
import com.milalin.android.steelphone.presenter.IMessageLeftPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IMessageLeftView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageLeftPresenterImpl extends BasePresenterImpl implements IMessageLeftPresenter {

    /**
     * Each field keeps only the most recent call of its kind, so repeating a request replaces the
     * call that cancelRequest will stop.
     */
    private Call<GetSubscriptionSmsEntity> getSubscriptionSmsEntity = null;
    private Call<BaseEntity> baseEntityCall = null;
    private Call<GetAdvEntity> mGetAdvEntityCall = null;
    private Call<BaseEntity> unSubSmsCall = null;
    private IMessageLeftView messageView = null;

    public MessageLeftPresenterImpl(IMessageLeftView messageView) {
        super(messageView);
        this.messageView = messageView;
    }

    /**
     * Takes no page argument, so the map carries only the user id and the machine code.
     */
    @Override
    public void smsMysubpack() {
        messageView.showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("userId", messageView.getUserId_2());
        map.put("machineCode", messageView.getMachineCode());

        getSubscriptionSmsEntity = retrofit.create(ApiConstantes.class).smsMysubpack(map);
        getSubscriptionSmsEntity.enqueue(new Callback<GetSubscriptionSmsEntity>() {
            @Override
            public void onResponse(Call<GetSubscriptionSmsEntity> call, Response<GetSubscriptionSmsEntity> response) {
                messageView.hideLoading();
                messageView.hideProgress();
                // The subscription list reaches the view only when Tools.checkResult accepts the
                // HTTP code and the body.
                if (Tools.checkResult(response.code(), response.body())) {
                    messageView.loadSubscriberList(response.body());
                } else {
                    messageView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetSubscriptionSmsEntity> call, Throwable e) {
                messageView.hideLoading();
                messageView.hideProgress();
                messageView.showFailedError(e.getMessage());
            }
        });
    }

    @Override
    public void getAdv(final String type, String id) {

        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("id", id);
        map.put("userId", messageView.getUserId_2());
        map.put("machineCode", messageView.getMachineCode());

        mGetAdvEntityCall = retrofit.create(ApiConstantes.class).getAdv(map);
        mGetAdvEntityCall.enqueue(new Callback<GetAdvEntity>() {
            @Override
            public void onResponse(Call<GetAdvEntity> call, Response<GetAdvEntity> response) {
                if (Tools.checkResult(response.code(), response.body())) {
                    // A rejected banner reply is still reported through showFailedError, the same
                    // way a list failure is reported.
                    messageView.loadBanner(response.body());
                } else {
                    messageView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetAdvEntity> call, Throwable e) {
                messageView.showFailedError(e.getMessage());
            }
        });
    }

    @Override
    public void smsUnSub(String packId) {
        messageView.showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("packId", packId);
        map.put("userId", messageView.getUserId_2());
        map.put("machineCode", messageView.getMachineCode());

        unSubSmsCall = retrofit.create(ApiConstantes.class).smsUnSub(map);
        unSubSmsCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                messageView.hideLoading();
                messageView.hideProgress();
                if (Tools.checkResult(response.code(), response.body())) {
                    // On success the reply body is not forwarded, and the view is only told that
                    // the unsubscribe worked.
                    messageView.unSubSuccess();
                } else {
                    messageView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable e) {
                messageView.hideLoading();
                messageView.hideProgress();
                messageView.showFailedError(e.getMessage());
            }
        });
    }

    @Override
    public void cancelRequest() {
        if (getSubscriptionSmsEntity != null) {
            getSubscriptionSmsEntity.cancel();
        }
        if (baseEntityCall != null) {
            baseEntityCall.cancel();
        }
        if (mGetAdvEntityCall != null) {
            mGetAdvEntityCall.cancel();
        }
        if (unSubSmsCall != null) {
            unSubSmsCall.cancel();
        }
    }
}
