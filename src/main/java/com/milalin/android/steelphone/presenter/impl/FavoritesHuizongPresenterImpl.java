/*
 * Manages a paged favorites list through IFavoritesPricePresenter and its view: favoritePriceList
 * fetches one page, and removeFavorite deletes an entry by id. Both build a string map carrying
 * the view's user id and machine code, enqueue a Retrofit call, and show loading before it and
 * hide it in every callback. The body goes to the view when Tools.checkResult accepts the HTTP
 * code and body, and Tools.getWarning's text or the exception message goes to it otherwise. The
 * two calls are stored so cancelRequest can cancel them.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.FavoritesCollectEntity;
import com.milalin.android.steelphone.presenter.IFavoritesPricePresenter;
import com.milalin.android.steelphone.ui.viewinterface.IFavoritesPriceView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavoritesHuizongPresenterImpl extends BasePresenterImpl implements IFavoritesPricePresenter {

    private IFavoritesPriceView favoritesPriceView;

    private Call<FavoritesCollectEntity> favoritesCollectEntityCall;

    private Call<BaseEntity> baseEntityCall;

    public FavoritesHuizongPresenterImpl(IFavoritesPriceView iFavoritesPriceView) {
        super(iFavoritesPriceView);
        this.favoritesPriceView = iFavoritesPriceView;
    }

    /**
     * page arrives as a string and is sent unchanged, unlike the int page of the thread reply
     * list. size is fixed at 20.
     */
    @Override
    public void favoritePriceList(String page) {
        favoritesPriceView.showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("page", page);
        map.put("size", "20");
        map.put("userId", favoritesPriceView.getUserId_2());
        map.put("machineCode", favoritesPriceView.getMachineCode());

        favoritesCollectEntityCall = retrofit.create(ApiConstantes.class).favoritePriceList(map);

        favoritesCollectEntityCall.enqueue(new Callback<FavoritesCollectEntity>() {
            @Override
            public void onResponse(Call<FavoritesCollectEntity> call, Response<FavoritesCollectEntity> response) {
                favoritesPriceView.hideLoading();
                if (Tools.checkResult(response.code(), response.body())) {
                    favoritesPriceView.favoritesPrice(response.body());
                } else {
                    favoritesPriceView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<FavoritesCollectEntity> call, Throwable t) {
                favoritesPriceView.hideLoading();
                favoritesPriceView.showFailedError(t.getMessage());
            }
        });
    }

    //删除收藏
    @Override
    public void removeFavorite(String id) {
        favoritesPriceView.showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("userId", favoritesPriceView.getUserId_2());
        map.put("machineCode", favoritesPriceView.getMachineCode());
        // Uses the same favoriteRemove endpoint as the thread detail screen. Here it shows loading
        // instead of progress and hands the response body back through removeFavoriteData.
        baseEntityCall = retrofit.create(ApiConstantes.class).favoriteRemove(map);

        baseEntityCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                // Loading is cleared before branching in both callbacks, so a rejected or failed
                // removal does not leave the indicator up.
                favoritesPriceView.hideLoading();
                if (Tools.checkResult(response.code(), response.body())) {
                    favoritesPriceView.removeFavoriteData(response.body());
                } else {
                    favoritesPriceView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                favoritesPriceView.hideLoading();
                favoritesPriceView.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancelRequest() {
        // Either field may still be null if its method never ran, and cancelling a finished call
        // has no effect.
        if (favoritesCollectEntityCall != null) favoritesCollectEntityCall.cancel();
        if (baseEntityCall != null) baseEntityCall.cancel();
    }
}
