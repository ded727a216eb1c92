/*
 * Loads pages of notices for the view's user. forumNoticeList sends a page number with a fixed
 * size of 20, plus the view's user id and machine code. The asynchronous result goes to
 * loadListData; a rejection or network failure goes to showFailedError. Both callbacks hide the
 * progress and loading indicators first, and cancelRequest stops the latest call.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.QueryBbsReplyPageToMeEntity;
import com.milalin.android.steelphone.presenter.ICommunityMessagePresenter;
import com.milalin.android.steelphone.ui.viewinterface.ICommunityMessageView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description：CommunityMessagePresenterImpl 通知
 */

public class CommunityMessagePresenterImpl extends BasePresenterImpl implements ICommunityMessagePresenter {
    /**
     * Holds only the latest page request, so a call started by an earlier forumNoticeList
     * invocation can no longer be cancelled.
     */
    Call<QueryBbsReplyPageToMeEntity> queryBbsReplyPageToMeEntityCall;
    private ICommunityMessageView communityMessageView;

    public CommunityMessagePresenterImpl(ICommunityMessageView communityMessageView) {
        super(communityMessageView);
        this.communityMessageView = communityMessageView;
    }

    /**
     * For page 3 the map holds page=3, size=20, userId and machineCode.
     */
    @Override
    public void forumNoticeList(int page) {
        communityMessageView.showLoading();
        Map<String,String> map=new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("size", "20");
        map.put("userId", communityMessageView.getUserId_2());
        map.put("machineCode", communityMessageView.getMachineCode());
        queryBbsReplyPageToMeEntityCall=retrofit.create(ApiConstantes.class).forumNoticeList(map);
        queryBbsReplyPageToMeEntityCall.enqueue(new Callback<QueryBbsReplyPageToMeEntity>() {
            @Override
            public void onResponse(Call<QueryBbsReplyPageToMeEntity> call, Response<QueryBbsReplyPageToMeEntity> response) {
                // Only showLoading is called before the request, but progress is hidden too, so
                // any progress indicator shown for this load is also cleared.
                communityMessageView.hideProgress();
                communityMessageView.hideLoading();
                if (Tools.checkResult(response.code(),response.body())) {
                    communityMessageView.loadListData(response.body());
                } else {
                    communityMessageView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<QueryBbsReplyPageToMeEntity> call, Throwable t) {
                communityMessageView.hideProgress();
                communityMessageView.hideLoading();
                communityMessageView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * The null check lets this run before any page has been requested.
     */
    @Override
    public void cancelRequest() {
        if (queryBbsReplyPageToMeEntityCall != null) {
            queryBbsReplyPageToMeEntityCall.cancel();
        }
    }
}
