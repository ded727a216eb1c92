/*
 * Posts a new comment or reply. commentReplyCreate packs the topic, channlId, target object and
 * text, together with the view's user id and machine code, into one map. It then enqueues a
 * Retrofit call and reports either the created entity or an error back to the view. The single
 * call is kept so cancelRequest can stop it.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.CreateReplyEntity;
import com.milalin.android.steelphone.presenter.ICreateCommentPresenter;
import com.milalin.android.steelphone.ui.viewinterface.ICreateCommentView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateCommentPresenterImpl extends BasePresenterImpl implements ICreateCommentPresenter {

    private ICreateCommentView createCommentView;

    private Call<CreateReplyEntity> createReplyEntityCall;

    public CreateCommentPresenterImpl(ICreateCommentView iCreateCommentView) {
        super(iCreateCommentView);
        this.createCommentView = iCreateCommentView;
    }

    @Override
    public void commentReplyCreate(String topicId, String channlId, String objectType, String objectId, String objectTitle, String content) {
        createCommentView.showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("topicId", topicId);
        map.put("channlId", channlId);
        map.put("objectType", objectType);
        map.put("objectId", objectId);
        map.put("objectTitle", objectTitle);
        map.put("content", content);
        map.put("userId", createCommentView.getUserId_2());
        map.put("machineCode", createCommentView.getMachineCode());

        createReplyEntityCall = retrofit.create(ApiConstantes.class).commentReplyCreate(map);

        createReplyEntityCall.enqueue(new Callback<CreateReplyEntity>() {
            @Override
            public void onResponse(Call<CreateReplyEntity> call, Response<CreateReplyEntity> response) {
                // Both callbacks clear loading and progress before reporting, so the view keeps no
                // indicator after either an answer or an error.
                createCommentView.hideLoading();
                createCommentView.hideProgress();
                if (Tools.checkResult(response.code(), response.body())) {
                    createCommentView.createSuccess(response.body());
                } else {
                    createCommentView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<CreateReplyEntity> call, Throwable t) {
                createCommentView.hideLoading();
                createCommentView.hideProgress();
                createCommentView.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancelRequest() {
        // The field is null until the first post, and cancelling a post that has already finished
        // does nothing.
        if (createReplyEntityCall != null) createReplyEntityCall.cancel();
    }
}
