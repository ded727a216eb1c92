/*
 * Pages through the user's favourite forum posts and removes single favourites. Each request sends
 * a form map through the API service created from the inherited retrofit instance, and every map
 * carries the view's user id and machine code. Replies that pass Tools.checkResult reach the view,
 * and any other reply or failure is shown through showFailedError. Loading a page shows the
 * loading indicator and removing shows the progress indicator, and every callback hides both. The
 * two latest calls are kept so that cancelRequest can stop them.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.QueryFavoriteForumPageEntity;
import com.milalin.android.steelphone.presenter.IMyCommunityFavoritePresenter;
import com.milalin.android.steelphone.ui.viewinterface.IMyCommunityFavoriteView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCommunityFavoritePresenterImpl extends BasePresenterImpl implements IMyCommunityFavoritePresenter {

    /**
     * Each field holds only the most recent call of its kind, because a new request overwrites the
     * reference.
     */
    private Call<QueryFavoriteForumPageEntity> queryFavoriteForumPageEntityCall;
    private Call<BaseEntity> removeFavoriteCall;
    private IMyCommunityFavoriteView myCommunityFavoriteView;

    /**
     * The view is also given to the base class, because the retrofit instance used for both
     * requests is not declared here.
     */
    public MyCommunityFavoritePresenterImpl(IMyCommunityFavoriteView myCommunityFavoriteView){
        super(myCommunityFavoriteView);
        this.myCommunityFavoriteView = myCommunityFavoriteView;
    }

    @Override
    public void queryFavoriteForumPage(int page) {
        myCommunityFavoriteView.showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("size", "20");
        map.put("userId", myCommunityFavoriteView.getUserId_2());
        map.put("machineCode", myCommunityFavoriteView.getMachineCode());

        queryFavoriteForumPageEntityCall = retrofit.create(ApiConstantes.class).favoriteForumList(map);
        queryFavoriteForumPageEntityCall.enqueue(new Callback<QueryFavoriteForumPageEntity>() {
            @Override
            public void onResponse(Call<QueryFavoriteForumPageEntity> call, Response<QueryFavoriteForumPageEntity> response) {
                myCommunityFavoriteView.hideLoading();
                myCommunityFavoriteView.hideProgress();
                if (Tools.checkResult(response.code(), response.body())) {
                    // The whole page entity is handed to the view, which decides how to show it.
                    myCommunityFavoriteView.loadListData(response.body());
                } else {
                    myCommunityFavoriteView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<QueryFavoriteForumPageEntity> call, Throwable e) {
                myCommunityFavoriteView.hideLoading();
                myCommunityFavoriteView.hideProgress();
                myCommunityFavoriteView.showFailedError(e.getMessage());
            }
        });
    }

    @Override
    public void removeFavorite(String id) {
        myCommunityFavoriteView.showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("userId", myCommunityFavoriteView.getUserId_2());
        map.put("machineCode", myCommunityFavoriteView.getMachineCode());

        removeFavoriteCall = retrofit.create(ApiConstantes.class).favoriteRemove(map);
        removeFavoriteCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                myCommunityFavoriteView.hideLoading();
                myCommunityFavoriteView.hideProgress();
                if (Tools.checkResult(response.code(), response.body())) {
                    // Only the success signal is sent, and the reply body is dropped here.
                    myCommunityFavoriteView.batchDelSuccess();
                } else {
                    myCommunityFavoriteView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable e) {
                myCommunityFavoriteView.hideLoading();
                myCommunityFavoriteView.hideProgress();
                myCommunityFavoriteView.showFailedError(e.getMessage());
            }
        });
    }

    @Override
    public void cancelRequest() {
        if (queryFavoriteForumPageEntityCall != null) {
            queryFavoriteForumPageEntityCall.cancel();
        }
        if (removeFavoriteCall != null) {
            removeFavoriteCall.cancel();
        }
    }
}
