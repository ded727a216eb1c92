/*
 * Fetches the current user's own forum replies one page at a time and deletes a single reply,
 * passing results to an IMyCommunityReplyView. Every request combines its own fields with the
 * view's user id and machine code, is built from ApiConstantes on the inherited retrofit instance,
 * and is enqueued asynchronously. Both requests show the loading indicator first, and their
 * callbacks clear progress and loading before branching on Tools.checkResult: accepted bodies go
 * to the view, anything else becomes a Tools.getWarning or throwable message. cancelRequest stops
 * whichever stored calls exist.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.QueryBbsReplyPageEntity;
import com.milalin.android.steelphone.presenter.IMyCommunityReplyPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IMyCommunityReplyView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCommunityReplyPresenterImpl extends BasePresenterImpl implements IMyCommunityReplyPresenter {

    /**
     * The only target for results; it also provides getUserId_2 and getMachineCode for each
     * request.
     */
    private IMyCommunityReplyView myCommunityReplyView;
    /**
     * Only the latest page request is kept, so requesting a new page before the previous one
     * returns leaves the earlier call out of reach of cancelRequest.
     */
    private Call<QueryBbsReplyPageEntity> queryBbsReplyPageEntityCall;
    private Call<BaseEntity> updateBbsReplyCall;

    public MyCommunityReplyPresenterImpl(IMyCommunityReplyView myCommunityReplyView) {
        super(myCommunityReplyView);
        this.myCommunityReplyView = myCommunityReplyView;
    }

    @Override
    public void forumReplyMy(int page) {
        myCommunityReplyView.showLoading();

        Map<String, String> parameters = new HashMap<>();
        parameters.put("page", String.valueOf(page));
        // The page size is always 20; for example, forumReplyMy(2) sends page "2" and size "20".
        parameters.put("size", "20");
        parameters.put("userId", myCommunityReplyView.getUserId_2());
        parameters.put("machineCode", myCommunityReplyView.getMachineCode());

        queryBbsReplyPageEntityCall = retrofit.create(ApiConstantes.class).forumReplyMy(parameters);
        queryBbsReplyPageEntityCall.enqueue(new Callback<QueryBbsReplyPageEntity>() {
            @Override
            public void onResponse(Call<QueryBbsReplyPageEntity> call, Response<QueryBbsReplyPageEntity> response) {
                myCommunityReplyView.hideProgress();
                myCommunityReplyView.hideLoading();

                // A null body from an HTTP error still reaches checkResult, which makes the
                // decision from the code and body together.
                if (Tools.checkResult(response.code(), response.body())) {
                    myCommunityReplyView.loadListData(response.body());
                } else {
                    myCommunityReplyView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<QueryBbsReplyPageEntity> call, Throwable t) {
                myCommunityReplyView.hideProgress();
                myCommunityReplyView.hideLoading();

                // A cancelled call also arrives here through Retrofit's onFailure, so
                // cancelRequest can lead to showFailedError with the cancellation message.
                myCommunityReplyView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * 删除自己的回帖
     *
     * @param id
     */
    @Override
    public void forumReplyDelete(String id) {
        // The loading indicator is raised before the request is built, and both callbacks clear
        // it.
        myCommunityReplyView.showLoading();

        Map<String, String> parameters = new HashMap<>();
        parameters.put("id", id);
        parameters.put("userId", myCommunityReplyView.getUserId_2());
        parameters.put("machineCode", myCommunityReplyView.getMachineCode());
        updateBbsReplyCall = retrofit.create(ApiConstantes.class).forumReplyDelete(parameters);
        updateBbsReplyCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                myCommunityReplyView.hideProgress();
                myCommunityReplyView.hideLoading();

                if (Tools.checkResult(response.code(), response.body())) {
                    // The view is only told that the deletion succeeded; refreshing the reply list
                    // is not done here.
                    myCommunityReplyView.batchDelSuccess();
                } else {
                    myCommunityReplyView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                myCommunityReplyView.hideProgress();
                myCommunityReplyView.hideLoading();

                myCommunityReplyView.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancelRequest() {
        // Each field is null until its first request; cancelling a call that has already finished
        // has no effect.
        if (queryBbsReplyPageEntityCall != null) {
            queryBbsReplyPageEntityCall.cancel();
        }
        if (updateBbsReplyCall != null) {
            updateBbsReplyCall.cancel();
        }
    }
}
