/*
 * Loads the message list for the current user and machine code with one enqueued ApiService call,
 * passing a successful BaseEntity to the view or an error text to showFailedError, and lets
 * cancelAll stop the request in flight.
 */
package com.milalin.android.steelphone.presenter;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.presenter.IMessageListPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IMessageView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageListPresenter extends BasePresenterImpl implements IMessageListPresenter {
    private Call<BaseEntity> listCall = null;
    private IMessageView messageView;

    public MessageListPresenter(IMessageView messageView) {
        super(messageView);
        this.messageView = messageView;
    }

    @Override
    public void loadList() {
        Map<String, String> map = new ArrayMap<>();
        map.put("userId", messageView.getUserId());
        map.put("machineCode", messageView.getMachineCode());
        listCall = ServiceFactory.create(ApiService.class).getMessageList(map);
        listCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                // ResponseUtils judges success from the HTTP code and body; Retrofit gives a null
                // body for non-2xx responses.
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    messageView.loadListData(response.body());
                } else {
                    messageView.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable throwable) {
                messageView.showFailedError(throwable.getMessage());
            }
        });
    }

    @Override
    public void cancelAll() {
        if (listCall != null) listCall.cancel();
    }
}
