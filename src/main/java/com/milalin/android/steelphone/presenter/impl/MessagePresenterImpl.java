/*
 * Sends the message-list and pack-subscription requests through the base presenter's retrofit and
 * routes each answer to the NewMeaaageView. Every request carries the view's userId_2 and machine
 * code. An answer that passes Tools.checkResult goes to the matching view method; an error status
 * or body goes to showFailedError with Tools.getWarning's text, and a transport failure goes there
 * with the exception's message. Only the list request shows and hides the loading indicator. The
 * last call of each kind is kept in a field so that detachView can cancel it.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.NewmeaaageEntity;
import com.milalin.android.steelphone.ui.viewinterface.NewMeaaageView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter of the new-messages list: a page of the packs' newest messages, and subscribing to a
 * pack or ending its subscription from a row.
 */
public class MessagePresenterImpl extends BasePresenterImpl implements SubscribePresenter {

    private NewMeaaageView messageView;
    /**
     * Replaced by each loadMessages call, so detachView cancels only the newest list request.
     */
    private Call<NewmeaaageEntity> messagesCall;
    /**
     * Shared by subscribe and unsubscribe: the later call overwrites the earlier one, and only
     * that later call can be cancelled by detachView.
     */
    private Call<BaseEntity> subCall;

    public MessagePresenterImpl(NewMeaaageView view) {
        super(view);
        messageView = view;
    }

    /**
     * page and size are sent exactly as given; nothing here checks or parses them, so the caller
     * chooses both.
     */
    public void loadMessages(String page, String size) {
        messageView.showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("page", page);
        map.put("size", size);
        map.put("userId", messageView.getUserId_2());
        map.put("machineCode", messageView.getMachineCode());
        messagesCall = retrofit.create(ApiConstantes.class).smsNewSms(map);
        messagesCall.enqueue(new Callback<NewmeaaageEntity>() {
            @Override
            public void onResponse(Call<NewmeaaageEntity> call, Response<NewmeaaageEntity> response) {
                // Hidden before the result is checked, so both branches clear the indicator, as
                // onFailure does too.
                messageView.hideLoading();
                if (Tools.checkResult(response.code(), response.body())) {
                    messageView.newMessage(response.body());
                } else {
                    messageView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<NewmeaaageEntity> call, Throwable t) {
                messageView.hideLoading();
                messageView.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void subscribe(String packId) {
        // subscribe shows no loading indicator, so neither of its callbacks hides one.
        subCall = retrofit.create(ApiConstantes.class).smsSub(packParams(packId));
        subCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                if (Tools.checkResult(response.code(), response.body())) {
                    messageView.loadSubSms(response.body());
                } else {
                    messageView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                messageView.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void unsubscribe(String packId) {
        subCall = retrofit.create(ApiConstantes.class).smsUnSub(packParams(packId));
        subCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                if (Tools.checkResult(response.code(), response.body())) {
                    messageView.loadUnSms(response.body());
                } else {
                    messageView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                messageView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * Builds a fresh map on each call, so subscribe and unsubscribe send the same three keys
     * without sharing state.
     */
    private Map<String, String> packParams(String packId) {
        Map<String, String> map = new HashMap<>();
        map.put("packId", packId);
        map.put("userId", messageView.getUserId_2());
        map.put("machineCode", messageView.getMachineCode());
        return map;
    }

    /** The screen is going: its pending requests are cancelled. */
    public void detachView() {
        if (messagesCall != null) {
            messagesCall.cancel();
        }
        if (subCall != null) {
            subCall.cancel();
        }
    }
}
