/*
 * Posts a reply in one Retrofit request and reports the created entity or an error to the
 * ICreateCommentView. The request is built from the caller's nine arguments plus the view's userId
 * and machineCode and a fixed protocolVersion. cancelRequests stops the pending post.
 */
package com.milalin.android.steelphone.presenter;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.CreateReplyEntity;
import com.milalin.android.steelphone.presenter.CreateCommentPresenter;
import com.milalin.android.steelphone.ui.viewinterface.ICreateCommentView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateCommentPresenterImpl extends BasePresenterImpl implements CreateCommentPresenter {
    private ICreateCommentView view;
    private Call<CreateReplyEntity> createCall;


    public CreateCommentPresenterImpl(ICreateCommentView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void createReply(String replyIds, String topicId, String channelId,
                            String objectType, String objectId, String objectTitle, String content,
                            String objectCreateId, String objectCreateTime) {
        // Only showProgress is raised here, yet both callbacks also hide the loading indicator, so
        // a screen showing either indicator ends with both cleared.
        view.showProgress();
        Map<String, String> paramsMap = new ArrayMap<>();
        paramsMap.put("replyIds", replyIds);
        paramsMap.put("topicId", topicId);
        // The channel id goes out under the key channlId; keys are what the server receives, so
        // changing this string changes the request.
        paramsMap.put("channlId", channelId);
        paramsMap.put("objectType", objectType);
        paramsMap.put("objectId", objectId);
        paramsMap.put("objectTitle", objectTitle);
        paramsMap.put("content", content);
        paramsMap.put("objectCreateId", objectCreateId);
        paramsMap.put("objectCreateTime", objectCreateTime);
        paramsMap.put("userId", view.getUserId());
        paramsMap.put("machineCode", view.getMachineCode());
        // A fixed protocolVersion accompanies this request alongside the user's fields.
        paramsMap.put("protocolVersion", "4.4.0");
        createCall = ServiceFactory.create(ApiService.class).createReply(paramsMap);
        createCall.enqueue(new Callback<CreateReplyEntity>() {
            @Override
            public void onResponse(Call<CreateReplyEntity> call, Response<CreateReplyEntity> response) {
                view.hideLoading();
                view.hideProgress();
                if(ResponseUtils.isSuccessful(response.code(),response.body())){
                    // The view receives the parsed CreateReplyEntity only when ResponseUtils
                    // accepts both the status code and the body.
                    view.createSuccess(response.body());
                }else{
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(),response.body()));
                }
            }

            @Override
            public void onFailure(Call<CreateReplyEntity> call, Throwable t) {
                view.hideLoading();
                view.hideProgress();
                view.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancelRequests() {
        // createCall is null until createReply has run once, so cancelling before any post does
        // nothing.
        if(createCall!=null){
            createCall.cancel();
        }
    }
}
