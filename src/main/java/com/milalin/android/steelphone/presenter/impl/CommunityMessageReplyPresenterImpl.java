/*
 * Posts a reply to a forum thread. forumCreateReply puts the thread id, content and reply id into
 * one map with the view's user id and machine code, shows the progress indicator and enqueues the
 * call. The callback hides progress, then calls the parameterless sendSuccess or shows a warning
 * or the failure message. cancelRequest stops the latest reply call.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.presenter.ICommunityMessageReplyPresenter;
import com.milalin.android.steelphone.ui.viewinterface.ICommunityMessageReplyView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description：CommunityMessageReplyPresenterImpl 回复通知
 */

public class CommunityMessageReplyPresenterImpl extends BasePresenterImpl implements ICommunityMessageReplyPresenter {
    private ICommunityMessageReplyView communityMessageReplyView;
    private Call<BaseEntity> createReplyCall;

    public CommunityMessageReplyPresenterImpl(ICommunityMessageReplyView communityMessageReplyView) {
        super(communityMessageReplyView);
        this.communityMessageReplyView = communityMessageReplyView;
    }

    /**
     * The single replyId argument is sent under the key replyIds, exactly as passed.
     */
    @Override
    public void forumCreateReply(String threadId, String content, String replyId) {
        communityMessageReplyView.showProgress();
        Map<String,String> map=new HashMap<>();
        map.put("threadId", threadId);
        map.put("content", content);
        map.put("replyIds", replyId);
        map.put("userId", communityMessageReplyView.getUserId_2());
        map.put("machineCode", communityMessageReplyView.getMachineCode());
        createReplyCall=retrofit.create(ApiConstantes.class).forumCreateReply(map);
        createReplyCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                communityMessageReplyView.hideProgress();
                if (Tools.checkResult(response.code(), response.body())) {
                    // The response body is checked but not forwarded; the view only learns that
                    // the reply was accepted.
                    communityMessageReplyView.sendSuccess();
                } else {
                    communityMessageReplyView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                communityMessageReplyView.hideProgress();
                communityMessageReplyView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * Only the most recent reply call is held; the null check covers the case where no reply was
     * ever sent.
     */
    @Override
    public void cancelRequest() {
        if (createReplyCall != null) {
            createReplyCall.cancel();
        }
    }
}
