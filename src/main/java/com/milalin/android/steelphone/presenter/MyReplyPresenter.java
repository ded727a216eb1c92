/*
 * Drives the list of the user's forum replies: pages through them and deletes one by id. Each
 * method puts the view's user id and machine code into its parameter map and enqueues an
 * ApiService call created through ServiceFactory. Callbacks clear the progress and then the
 * loading indicator, then pass the body to the view or an error text to showFailedError. Both
 * requests are stored so that cancelAll can stop them.
 */
package com.milalin.android.steelphone.presenter;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.QueryBbsReplyPageEntity;
import com.milalin.android.steelphone.presenter.IMyReplyPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IMyCommunityReplyView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyReplyPresenter extends BasePresenterImpl implements IMyReplyPresenter {
    /**
     * Holds the newest page request only; a repeat loadReplyPage replaces it.
     */
    private Call<QueryBbsReplyPageEntity> replyListCall;
    private Call<BaseEntity> deleteCall;
    private IMyCommunityReplyView replyView;

    public MyReplyPresenter(IMyCommunityReplyView replyView) {
        super(replyView);
        this.replyView = replyView;
    }

    @Override
    public void loadReplyPage(int page) {
        replyView.showLoading();
        Map<String, String> map = new ArrayMap<>();
        map.put("page", String.valueOf(page));
        map.put("size", "20");
        map.put("userId", replyView.getUserId());
        map.put("machineCode", replyView.getMachineCode());
        replyListCall = ServiceFactory.create(ApiService.class).queryBbsReplyPage(map);
        replyListCall.enqueue(new Callback<QueryBbsReplyPageEntity>() {
            @Override
            public void onResponse(Call<QueryBbsReplyPageEntity> call, Response<QueryBbsReplyPageEntity> response) {
                replyView.hideProgress();
                replyView.hideLoading();
                // ResponseUtils decides success from the HTTP code and body; on non-2xx responses
                // Retrofit supplies a null body.
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    replyView.loadListData(response.body());
                } else {
                    replyView.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<QueryBbsReplyPageEntity> call, Throwable throwable) {
                replyView.hideProgress();
                replyView.hideLoading();
                replyView.showFailedError(throwable.getMessage());
            }
        });
    }

    @Override
    public void deleteReply(String id) {
        replyView.showLoading();
        Map<String, String> map = new ArrayMap<>();
        map.put("id", id);
        map.put("userId", replyView.getUserId());
        map.put("machineCode", replyView.getMachineCode());
        deleteCall = ServiceFactory.create(ApiService.class).deleteBbsReply(map);
        deleteCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                replyView.hideProgress();
                replyView.hideLoading();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    // Success is signalled without the body, so the view has to drop the reply or
                    // reload.
                    replyView.batchDelSuccess();
                } else {
                    replyView.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable throwable) {
                replyView.hideProgress();
                replyView.hideLoading();
                replyView.showFailedError(throwable.getMessage());
            }
        });
    }

    @Override
    public void cancelAll() {
        if (replyListCall != null) {
            replyListCall.cancel();
        }
        if (deleteCall != null) {
            deleteCall.cancel();
        }
    }
}
