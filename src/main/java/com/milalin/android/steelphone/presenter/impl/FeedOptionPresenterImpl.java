/*
 * Requests the feedback options for an object type and hands them to a suggestion view.
 * messageFeedOptionList shows loading, sends the type with the view's user id and machine code,
 * and keeps the call in feedEntity. The callbacks hide loading, then pass either the checked body
 * to loadSuggest or a warning to showFailedError. cancelRequest cancels only the call that
 * feedEntity currently holds.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.FeedOptionEntity;
import com.milalin.android.steelphone.presenter.IFeedOptionPresenter;
import com.milalin.android.steelphone.ui.viewinterface.ISuggestView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedOptionPresenterImpl extends BasePresenterImpl implements IFeedOptionPresenter {
    /**
     * Starts null, so cancelRequest does nothing before the first request.
     */
    private Call<FeedOptionEntity> feedEntity = null;
    private ISuggestView messageView = null;

    public FeedOptionPresenterImpl(ISuggestView messageView) {
        super(messageView);
        this.messageView = messageView;
    }

    @Override
    public void messageFeedOptionList(String objectType) {
        messageView.showLoading();
        Map<String, String> jsonMap = new HashMap<String, String>();
        jsonMap.put("objectType", objectType);
        jsonMap.put("userId", messageView.getUserId_2());
        jsonMap.put("machineCode", messageView.getMachineCode());

        ApiConstantes request = retrofit.create(ApiConstantes.class);
        // Overwrites the previous call, so repeated requests leave only the newest one
        // cancellable.
        feedEntity = request.messageFeedOptionList(jsonMap);
        feedEntity.enqueue(new Callback<FeedOptionEntity>() {
            @Override
            public void onResponse(Call<FeedOptionEntity> call, Response<FeedOptionEntity> response) {
                messageView.hideLoading();
                if (Tools.checkResult(response.code(), response.body())) {
                    messageView.loadSuggest(response.body());
                } else {
                    messageView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<FeedOptionEntity> call, Throwable throwable) {
                messageView.hideLoading();
                // A call stopped by cancelRequest also lands here, because Retrofit reports
                // cancellation through onFailure.
                messageView.showFailedError(throwable.getMessage());
            }
        });
    }

    @Override
    public void cancelRequest() {
        if (feedEntity != null) {
            feedEntity.cancel();
        }
    }
}
