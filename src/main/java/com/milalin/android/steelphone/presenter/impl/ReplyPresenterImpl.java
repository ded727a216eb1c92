/*
 * Loads one page of replies for the object named by objectType and objectId, and hands it to the
 * reply view. commentReplyList shows the loading indicator and sends the page number as a string,
 * a fixed size of 20, and the view's machine code and user id. It then enqueues the call
 * asynchronously. Both callbacks hide the loading and progress indicators before reporting data or
 * an error, so whichever indicator the screen used is cleared. cancelRequest stops only the call
 * stored by the most recent commentReplyList.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.QueryReplyPageEntity;
import com.milalin.android.steelphone.presenter.IReplyPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IReplyView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReplyPresenterImpl extends BasePresenterImpl implements IReplyPresenter {

    private IReplyView replyView;
    /**
     * Overwritten on every commentReplyList, so it always refers to the latest page request.
     */
    private Call<QueryReplyPageEntity> queryReplyPageEntityCall;

    public ReplyPresenterImpl(IReplyView iReplyView) {
        super(iReplyView);
        this.replyView = iReplyView;
    }

    @Override
    public void commentReplyList(String objectType, String objectId, int page) {
        replyView.showLoading();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("objectType", objectType);//主题类型
        paramMap.put("objectId", objectId);//主题主键id
        // page arrives as an int and is sent as its decimal string; for example, 3 becomes "3".
        paramMap.put("page", String.valueOf(page));
        paramMap.put("size", "20");
        paramMap.put("machineCode", replyView.getMachineCode());
        paramMap.put("userId", replyView.getUserId_2());
        queryReplyPageEntityCall = retrofit.create(ApiConstantes.class).commentReplyList(paramMap);
        queryReplyPageEntityCall.enqueue(new Callback<QueryReplyPageEntity>() {
            @Override
            public void onResponse(Call<QueryReplyPageEntity> call, Response<QueryReplyPageEntity> response) {
                replyView.hideLoading();
                replyView.hideProgress();
                // Both the status code and the body must pass Tools.checkResult; a rejected
                // response is shown through Tools.getWarning instead of reaching loadListData.
                if (Tools.checkResult(response.code(), response.body())) {
                    //获取评论数据
                    replyView.loadListData(response.body());

                } else {
                    replyView.showFailedError(Tools.getWarning(response.code(), response.body()));

                }
            }

            @Override
            public void onFailure(Call<QueryReplyPageEntity> call, Throwable t) {
                // Retrofit also ends here for a call stopped by cancelRequest, so the indicators
                // are cleared in that case too.
                replyView.hideLoading();
                replyView.hideProgress();
                replyView.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancelRequest() {
        if (queryReplyPageEntityCall != null) {
            queryReplyPageEntityCall.cancel();
        }
    }
}
