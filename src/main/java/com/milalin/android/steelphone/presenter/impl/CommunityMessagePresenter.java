/*
 * Loads pages of replies addressed to the current user and passes each page to the view.
 * loadReplyPage shows the loading indicator and sends page, a fixed size of 20, userId and
 * machineCode. It stores the Retrofit call in replyCall so that cancelRequests can stop it. Both
 * callbacks hide the progress and loading indicators before reporting the data or an error.
 */
package com.milalin.android.steelphone.presenter.impl;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.QueryBbsReplyPageToMeEntity;
import com.milalin.android.steelphone.ui.viewinterface.ICommunityMessageView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 社区 - 消息
 */
public class CommunityMessagePresenter extends BasePresenterImpl implements com.milalin.android.steelphone.presenter.CommunityMessagePresenter {

    private ICommunityMessageView view;
    /**
     * Each load overwrites this field, so it holds only the newest request.
     */
    Call<QueryBbsReplyPageToMeEntity> replyCall;

    public CommunityMessagePresenter(ICommunityMessageView view) {
        super(view);
        this.view = view;
    }

    /**
     * 我的消息-回复我的列表
     *
     * @param page 页数
     */
    @Override
    public void loadReplyPage(int page) {
        view.showLoading();
        Map<String, String> params = new ArrayMap<>();

        // page is sent as decimal text, with no lower bound checked; for example, 2 gives "2".
        params.put("page", String.valueOf(page));
        params.put("size", "20");
        params.put("userId", view.getUserId_2());
        params.put("machineCode", view.getMachineCode());
        replyCall = retrofit.create(ApiService.class).queryBbsReplyPageToMe(params);
        replyCall.enqueue(new Callback<QueryBbsReplyPageToMeEntity>() {
            @Override
            public void onResponse(Call<QueryBbsReplyPageToMeEntity> call,
                                   Response<QueryBbsReplyPageToMeEntity> response) {
                view.hideProgress();
                view.hideLoading();
                // Both the success test and the error text come from ResponseUtils, applied to the
                // HTTP code and the body.
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.loadListData(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<QueryBbsReplyPageToMeEntity> call, Throwable t) {
                view.hideProgress();
                view.hideLoading();
                view.showFailedError(t.getMessage());
            }
        });

    }

    @Override
    public void cancelRequests() {
        if (replyCall != null) {
            replyCall.cancel();
        }
    }

}
