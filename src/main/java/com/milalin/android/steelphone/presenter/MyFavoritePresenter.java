/*
 * Drives the user's favorite-forum list: loads it page by page and deletes entries. Both methods
 * send the view's user id and machine code with their own fields and enqueue an ApiService call
 * created through ServiceFactory. Callbacks clear both indicators, then pass the result to the
 * view or an error text to showFailedError. The two requests sit in separate fields so that
 * cancelAll can stop both.
 */
package com.milalin.android.steelphone.presenter;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.QueryFavoriteForumPageEntity;
import com.milalin.android.steelphone.presenter.IMyFavoritePresenter;
import com.milalin.android.steelphone.ui.viewinterface.IMyCommunityFavoriteView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFavoritePresenter extends BasePresenterImpl implements IMyFavoritePresenter {
    /**
     * Holds the latest page request; a new loadFavoritePage overwrites it, so only that request is
     * cancellable.
     */
    private Call<QueryFavoriteForumPageEntity> favoriteListCall;
    private Call<BaseEntity> deleteCall;
    private IMyCommunityFavoriteView favoriteView;

    public MyFavoritePresenter(IMyCommunityFavoriteView favoriteView) {
        super(favoriteView);
        this.favoriteView = favoriteView;
    }

    @Override
    public void loadFavoritePage(int page) {
        favoriteView.showLoading();
        Map<String, String> map = new ArrayMap<>();
        map.put("page", String.valueOf(page));
        map.put("size", "20");
        map.put("userId", favoriteView.getUserId());
        map.put("machineCode", favoriteView.getMachineCode());
        favoriteListCall = ServiceFactory.create(ApiService.class).queryFavoriteForumPage(map);
        favoriteListCall.enqueue(new Callback<QueryFavoriteForumPageEntity>() {
            @Override
            public void onResponse(Call<QueryFavoriteForumPageEntity> call, Response<QueryFavoriteForumPageEntity> response) {
                favoriteView.hideLoading();
                favoriteView.hideProgress();
                // ResponseUtils makes the success decision from both the HTTP code and the body;
                // Retrofit leaves the body null for non-2xx responses.
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    favoriteView.loadListData(response.body());
                } else {
                    favoriteView.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<QueryFavoriteForumPageEntity> call, Throwable throwable) {
                favoriteView.hideLoading();
                favoriteView.hideProgress();
                favoriteView.showFailedError(throwable.getMessage());
            }
        });
    }

    @Override
    public void batchDeleteFavorite(String id) {
        // The progress indicator is used here rather than the loading one; the callbacks hide both
        // either way.
        favoriteView.showProgress();
        Map<String, String> map = new ArrayMap<>();
        map.put("id", id);
        map.put("userId", favoriteView.getUserId());
        map.put("machineCode", favoriteView.getMachineCode());
        deleteCall = ServiceFactory.create(ApiService.class).batchDeleteFavoriteForum(map);
        deleteCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                favoriteView.hideLoading();
                favoriteView.hideProgress();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    // Only a signal is sent on success; the view must remove the deleted entries
                    // or reload a page itself.
                    favoriteView.batchDelSuccess();
                } else {
                    favoriteView.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable throwable) {
                favoriteView.hideLoading();
                favoriteView.hideProgress();
                favoriteView.showFailedError(throwable.getMessage());
            }
        });
    }

    @Override
    public void cancelAll() {
        if (favoriteListCall != null) {
            favoriteListCall.cancel();
        }
        if (deleteCall != null) {
            deleteCall.cancel();
        }
    }
}
