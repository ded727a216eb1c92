/*
 * Drives a forum thread detail screen: it loads pages of replies for a thread and adds or removes
 * a favorite. Each method builds a string map of parameters, enqueues an asynchronous Retrofit
 * call and routes the outcome back to the view. Every request carries the view's getUserId_2 and
 * getMachineCode values. The three calls are kept in fields so cancelRequest can cancel them. Each
 * callback first clears its busy indicators, then passes the body to a success method when
 * Tools.checkResult accepts the status code and body; otherwise it shows Tools.getWarning's text,
 * or the exception message on transport failure.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.CreateFavoriteEntity;
import com.milalin.android.steelphone.bean.QueryBbsReplyPageByTidEntity;
import com.milalin.android.steelphone.presenter.ICommunityPageDetailPresenter;
import com.milalin.android.steelphone.ui.viewinterface.ICommunityPageDetailView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommunityPageDetailPresenterImpl extends BasePresenterImpl implements ICommunityPageDetailPresenter {

    private ICommunityPageDetailView communityPageDetailView;

    /**
     * Holds only the latest reply-list request, because each forumReplyList call overwrites it, so
     * cancelRequest reaches only the most recent one.
     */
    private Call<QueryBbsReplyPageByTidEntity> queryBbsReplyPageByTidEntityCall;

    private Call<CreateFavoriteEntity> createFavoriteEntityCall;

    private Call<BaseEntity> removeFavoriteEntityCall;

    /**
     * The view is handed to the base presenter and also kept here, because every method reads the
     * user id and machine code from it and every callback reports to it.
     */
    public CommunityPageDetailPresenterImpl(ICommunityPageDetailView iCommunityPageDetailView) {
        super(iCommunityPageDetailView);
        this.communityPageDetailView = iCommunityPageDetailView;
    }

    @Override
    public void forumReplyList(String threadId, int page) {
        // Loading shows before the request is built, and both callbacks hide it together with
        // progress. A page load that finishes while a favorite change is pending therefore also
        // clears that change's progress indicator.
        communityPageDetailView.showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("threadId", threadId);
        map.put("page", String.valueOf(page));
        // Page size is fixed at 20, and the int page is sent as text, so page 3 becomes "3".
        map.put("size", "20");
        map.put("userId", communityPageDetailView.getUserId_2());
        map.put("machineCode", communityPageDetailView.getMachineCode());

        queryBbsReplyPageByTidEntityCall = retrofit.create(ApiConstantes.class).forumReplyList(map);

        queryBbsReplyPageByTidEntityCall.enqueue(new Callback<QueryBbsReplyPageByTidEntity>() {
            @Override
            public void onResponse(Call<QueryBbsReplyPageByTidEntity> call, Response<QueryBbsReplyPageByTidEntity> response) {
                communityPageDetailView.hideLoading();
                communityPageDetailView.hideProgress();
                // Success is decided by Tools.checkResult from both the HTTP code and the body.
                // Retrofit leaves the body null for non-2xx codes, and the same pair goes to
                // Tools.getWarning for the error text.
                if (Tools.checkResult(response.code(), response.body())) {
                    communityPageDetailView.loadListData(response.body());
                } else {
                    communityPageDetailView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<QueryBbsReplyPageByTidEntity> call, Throwable t) {
                communityPageDetailView.hideLoading();
                communityPageDetailView.hideProgress();
                // Transport errors land here, and so does a call stopped by cancelRequest, since
                // Retrofit reports cancellation through onFailure. getMessage may be null, and the
                // view then receives null.
                communityPageDetailView.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void createFavorite(String objectType, String objectId, String objectTitle) {
        // Favorite changes use the progress indicator rather than loading, and their callbacks
        // clear only progress.
        communityPageDetailView.showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("objectType", objectType);
        map.put("objectId", objectId);
        map.put("objectTitle", objectTitle);
        map.put("userId", communityPageDetailView.getUserId_2());
        map.put("machineCode", communityPageDetailView.getMachineCode());

        // objectType, objectId and objectTitle are sent unchanged, and the created entity from the
        // response body is handed to favoriteSuccess.
        createFavoriteEntityCall = retrofit.create(ApiConstantes.class).favoriteCreate(map);

        createFavoriteEntityCall.enqueue(new Callback<CreateFavoriteEntity>() {
            @Override
            public void onResponse(Call<CreateFavoriteEntity> call, Response<CreateFavoriteEntity> response) {
                communityPageDetailView.hideProgress();
                if (Tools.checkResult(response.code(), response.body())) {
                    communityPageDetailView.favoriteSuccess(response.body());
                } else {
                    communityPageDetailView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<CreateFavoriteEntity> call, Throwable t) {
                communityPageDetailView.hideProgress();
                communityPageDetailView.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void removeFavorite(String id) {
        communityPageDetailView.showProgress();
        Map<String, String> map = new HashMap<>();
        // id selects the favorite to delete. Success carries no data, so the view only gets
        // removeFavoriteSuccess.
        map.put("id", id);
        map.put("userId", communityPageDetailView.getUserId_2());
        map.put("machineCode", communityPageDetailView.getMachineCode());

        removeFavoriteEntityCall = retrofit.create(ApiConstantes.class).favoriteRemove(map);

        removeFavoriteEntityCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                communityPageDetailView.hideProgress();
                if (Tools.checkResult(response.code(), response.body())) {
                    communityPageDetailView.removeFavoriteSuccess();
                } else {
                    communityPageDetailView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                communityPageDetailView.hideProgress();
                communityPageDetailView.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancelRequest() {
        // Each call field stays null until its method first runs, hence the checks. Cancelling a
        // call that has already finished has no effect in Retrofit.
        if (queryBbsReplyPageByTidEntityCall != null) queryBbsReplyPageByTidEntityCall.cancel();
        if (createFavoriteEntityCall != null) createFavoriteEntityCall.cancel();
        if (removeFavoriteEntityCall != null) removeFavoriteEntityCall.cancel();
    }
}
