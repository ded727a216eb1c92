/*
 * Loads one page of pushed messages of a given type and hands it to the view. queryPushMessages
 * shows the loading indicator and sends type, page, a fixed page size, and the view's machine code
 * and user id. It then hides the indicator and passes the body or an error message on.
 * cancelRequest stops the call kept in the field.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.QueryPushMessagesEntity;
import com.milalin.android.steelphone.presenter.IQuerPushMessagesPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IQuerPushMessagesView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuerPushMessagesPresenterImpl extends BasePresenterImpl implements IQuerPushMessagesPresenter{
    /**
     * Keeps only the latest page request, so fetching another page before the last returns leaves
     * the earlier call out of cancelRequest's reach.
     */
    private Call<QueryPushMessagesEntity> messagesEntityCall;
    private IQuerPushMessagesView messagesView;

    public QuerPushMessagesPresenterImpl(IQuerPushMessagesView view) {
        super(view);
        messagesView = view;
    }

    @Override
    public void queryPushMessages(String type,String page) {
        messagesView.showLoading();
        Map<String,String> params= new HashMap<>();
        params.put("type",type);
        params.put("page",page);
        // Page size is fixed at 20 here, so the caller controls only type and page; both are sent
        // as given strings, with no checking in this method.
        params.put("size","20");
        params.put("machineCode",messagesView.getMachineCode());
        params.put("userId",messagesView.getUserId_2());
        messagesEntityCall = retrofit.create(ApiConstantes.class).messagePushMessagesList(params);
        messagesEntityCall.enqueue(new Callback<QueryPushMessagesEntity>() {
            @Override
            public void onResponse(Call<QueryPushMessagesEntity> call,
                    Response<QueryPushMessagesEntity> response) {
                messagesView.hideLoading();
                // An accepted body goes to querPushMessagesData; a rejected one becomes a message
                // via Tools.getWarning.
                if (Tools.checkResult(response.code(),response.body())){
                    messagesView.querPushMessagesData(response.body());
                }else{
                    messagesView.showFailedError(Tools.getWarning(response.code(),response.body()));
                }
            }

            @Override
            public void onFailure(Call<QueryPushMessagesEntity> call, Throwable t) {
                messagesView.hideLoading();
                messagesView.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancelRequest() {
        if (messagesEntityCall != null){
            messagesEntityCall.cancel();
        }
    }
}
