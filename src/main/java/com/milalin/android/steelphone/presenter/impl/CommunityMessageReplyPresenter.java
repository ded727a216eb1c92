/*
 * Sends one reply to a community thread. sendReply shows the progress indicator and builds a form
 * map with the thread id, the content passed through ContentEncoder.encode, the reply ids, userId,
 * machineCode and a fixed protocolVersion. It then enqueues the call stored in call. The callbacks
 * hide progress and then either call sendSuccess, which receives no body, or show an error text.
 * cancelRequests cancels the stored call if one was started.
 */
package com.milalin.android.steelphone.presenter.impl;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.ui.viewinterface.ICommunityMessageReplyView;
import com.milalin.android.steelphone.utils.ResponseUtils;
import com.milalin.android.steelphone.utils.codec.ContentEncoder;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 话题回复
 */
public class CommunityMessageReplyPresenter extends BasePresenterImpl
        implements com.milalin.android.steelphone.presenter.CommunityMessageReplyPresenter {

    private ICommunityMessageReplyView view;
    private Call<BaseEntity> call;

    public CommunityMessageReplyPresenter(ICommunityMessageReplyView view) {
        super(view);
        this.view = view;

    }

    /**
     * 话题回复
     *
     * @param threadId 回复哪个话题id
     * @param content  回复内容
     * @param replyIds 话题回复的回复id
     */
    @Override
    public void sendReply(String threadId, String content, String replyIds) {
        view.showProgress();
        Map<String, String> params = new ArrayMap<>();
        params.put("threadId", threadId);
        // Only content is encoded; threadId and replyIds are sent exactly as given.
        params.put("content", ContentEncoder.encode(content));
        params.put("replyIds", replyIds);
        params.put("userId", view.getUserId_2());
        params.put("machineCode", view.getMachineCode());
        params.put("protocolVersion", "4.3.0");

        call = retrofit.create(ApiService.class).replyBbsThread(params);
        call.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                view.hideProgress();
                // ResponseUtils decides from both the HTTP code and the body whether the reply
                // counts as sent.
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.sendSuccess();
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                view.hideProgress();
                view.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancelRequests() {

        // call stays null until sendReply has run once, hence the check.
        if (call != null) {
            call.cancel();
        }
    }
}
