/*
 * Loads one page of replies, 20 per page, for an object given by type and id, and passes the typed
 * page or an error message to the view. Only showLoading runs before sending, but both callbacks
 * hide loading and progress. The latest call is stored so cancel can stop it.
 */
package com.milalin.android.steelphone.presenter;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.QueryReplyPageEntity;
import com.milalin.android.steelphone.presenter.ReplyPresenterContract;
import com.milalin.android.steelphone.ui.viewinterface.IReplyView;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReplyPresenter extends BasePresenterImpl implements ReplyPresenterContract {

    private IReplyView replyView;
    private Call<QueryReplyPageEntity> replyCall;

    public ReplyPresenter(IReplyView view) {
        super(view);
        replyView = view;
    }

    @Override
    public void queryReplies(String objectType, String objectId, int page) {
        replyView.showLoading();
        Map<String, String> params = new ArrayMap<>();
        params.put("objectType",objectType);
        params.put("objectId",objectId);
        // The int page is turned into text here; page 3 goes out as "3".
        params.put("page",String.valueOf(page));
        params.put("size","20");
        params.put("machineCode",replyView.getMachineCode());
        params.put("userId",replyView.getUserId());
        // This fixed protocolVersion goes with every reply request; SaveFeedPresenter sends a
        // different value for its own request.
        params.put("protocolVersion", "4.4.0");
        replyCall = ServiceFactory.create(ApiService.class).queryReplyPage(params);
        replyCall.enqueue(new Callback<QueryReplyPageEntity>() {
            @Override
            public void onResponse(Call<QueryReplyPageEntity> call, Response<QueryReplyPageEntity> response) {
                // Both indicators are hidden before the success check, so they close whether the
                // body is accepted or rejected.
                replyView.hideLoading();
                replyView.hideProgress();
                if(com.milalin.android.steelphone.utils.ResponseUtils.isSuccess(response.code(),response.body())){
                    replyView.loadListData(response.body());
                }else{
                    replyView.showFailedError(com.milalin.android.steelphone.utils.ResponseUtils.getErrorMessage(response.code(),response.body()));
                }
            }

            @Override
            public void onFailure(Call<QueryReplyPageEntity> call, Throwable throwable) {
                replyView.hideLoading();
                replyView.hideProgress();
                replyView.showFailedError(throwable.getMessage());
            }
        });
    }



    @Override
    public void cancel() {
        // Null until the first query, so an early cancel does nothing.
        if(replyCall != null){
            replyCall.cancel();
        }
    }
}
