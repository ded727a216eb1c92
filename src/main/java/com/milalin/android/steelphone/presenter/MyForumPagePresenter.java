/*
 * Drives the list of the user's own forum threads: pages through them and deletes one by id. Each
 * method adds the view's user id and machine code to its parameter map and enqueues an ApiService
 * call created through ServiceFactory. Callbacks hide both indicators, then hand the body to the
 * view on success or an error text to showFailedError. The latest request of each kind is stored
 * so that cancelAll can stop it.
 */
package com.milalin.android.steelphone.presenter;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.QueryMyForumThreadEntity;
import com.milalin.android.steelphone.presenter.IMyForumPagePresenter;
import com.milalin.android.steelphone.ui.viewinterface.IMyCommunityForumPageView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyForumPagePresenter extends BasePresenterImpl implements IMyForumPagePresenter {
    /**
     * Null until the first page load, then the newest page request; older ones are no longer
     * reachable for cancelling.
     */
    private Call<QueryMyForumThreadEntity> forumThreadListCall;
    private Call<BaseEntity> deleteCall;
    private IMyCommunityForumPageView forumPageView;

    public MyForumPagePresenter(IMyCommunityForumPageView forumPageView) {
        super(forumPageView);
        this.forumPageView = forumPageView;
    }

    @Override
    public void loadForumThreadPage(int page) {
        forumPageView.showLoading();
        Map<String, String> map = new ArrayMap<>();
        map.put("page", String.valueOf(page));
        map.put("size", "20");
        map.put("userId", forumPageView.getUserId());
        map.put("machineCode", forumPageView.getMachineCode());
        forumThreadListCall = ServiceFactory.create(ApiService.class).queryMyForumThread(map);
        forumThreadListCall.enqueue(new Callback<QueryMyForumThreadEntity>() {
            @Override
            public void onResponse(Call<QueryMyForumThreadEntity> call, Response<QueryMyForumThreadEntity> response) {
                forumPageView.hideLoading();
                forumPageView.hideProgress();
                // The success test is left to ResponseUtils, using the HTTP code and the body; the
                // body is null when Retrofit gets a non-2xx response.
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    forumPageView.loadListData(response.body());
                } else {
                    forumPageView.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<QueryMyForumThreadEntity> call, Throwable throwable) {
                forumPageView.hideLoading();
                forumPageView.hideProgress();
                forumPageView.showFailedError(throwable.getMessage());
            }
        });
    }

    @Override
    public void deleteForumThread(String id) {
        Map<String, String> map = new ArrayMap<>();
        map.put("id", id);
        map.put("userId", forumPageView.getUserId());
        map.put("machineCode", forumPageView.getMachineCode());
        deleteCall = ServiceFactory.create(ApiService.class).deleteMyForumThread(map);
        deleteCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                forumPageView.hideLoading();
                forumPageView.hideProgress();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    // The view's batchDelSuccess is called with no body, so removing the thread
                    // from the list is up to the view.
                    forumPageView.batchDelSuccess();
                } else {
                    forumPageView.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable throwable) {
                forumPageView.hideLoading();
                forumPageView.hideProgress();
                forumPageView.showFailedError(throwable.getMessage());
            }
        });
    }

    @Override
    public void cancelAll() {
        if (forumThreadListCall != null) {
            forumThreadListCall.cancel();
        }
        if (deleteCall != null) {
            deleteCall.cancel();
        }
    }
}
