/*
 * Requests one page of push messages of a given type and hands the typed result, or an error
 * message, to the view. The page number travels as the caller's string, while the page size is
 * fixed, so every caller gets the same batch size. Loading is shown before sending and hidden in
 * both callbacks. The single call field lets cancel stop the latest request.
 */
package com.milalin.android.steelphone.presenter;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.QueryPushMessagesEntity;
import com.milalin.android.steelphone.presenter.PushMessagesPresenterContract;
import com.milalin.android.steelphone.ui.viewinterface.IQuerPushMessagesView;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PushMessagesPresenter extends BasePresenterImpl implements PushMessagesPresenterContract {

    private IQuerPushMessagesView messagesView;
    private Call<QueryPushMessagesEntity> pushCall;

    public PushMessagesPresenter(IQuerPushMessagesView view) {
        super(view);
        messagesView = view;
    }

    @Override
    public void queryPushMessages(String type, String page) {
        messagesView.showLoading();
        Map<String, String> params = new ArrayMap<>();
        params.put("type",type);
        params.put("page",page);
        // Fixed at 20; changing it here changes how many messages each page holds for every
        // caller, and page offsets shift with it.
        params.put("size","20");
        params.put("machineCode",messagesView.getMachineCode());
        params.put("userId",messagesView.getUserId());
        pushCall = ServiceFactory.create(ApiService.class).queryPushMessages(params);
        pushCall.enqueue(new Callback<QueryPushMessagesEntity>() {
            @Override
            public void onResponse(Call<QueryPushMessagesEntity> call, Response<QueryPushMessagesEntity> response) {
                // Hidden before the success check, so the indicator closes even when the body is
                // rejected.
                messagesView.hideLoading();
                if(com.milalin.android.steelphone.utils.ResponseUtils.isSuccess(response.code(),response.body())){
                    messagesView.querPushMessagesData(response.body());
                }else{
                    messagesView.showFailedError(com.milalin.android.steelphone.utils.ResponseUtils.getErrorMessage(response.code(),response.body()));
                }
            }

            @Override
            public void onFailure(Call<QueryPushMessagesEntity> call, Throwable throwable) {
                messagesView.hideLoading();
                messagesView.showFailedError(throwable.getMessage());
            }
        });
    }

    @Override
    public void cancel() {
        // Null until the first query, so cancelling earlier does nothing.
        if(pushCall != null){
            pushCall.cancel();
        }
    }
}
