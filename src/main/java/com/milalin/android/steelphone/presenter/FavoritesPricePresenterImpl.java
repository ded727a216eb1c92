/*
 * Lists a user's saved favorites page by page and removes single entries, each through a Retrofit
 * request carrying the view's userId and machineCode. Results go to the IFavoritesPriceView. Both
 * operations drive the same loading indicator, shown before the request and hidden first in every
 * callback. The two Call fields keep the latest request of each kind for cancelRequests.
 */
package com.milalin.android.steelphone.presenter;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.FavoritesCollectEntity;
import com.milalin.android.steelphone.presenter.FavoritesPricePresenter;
import com.milalin.android.steelphone.ui.viewinterface.IFavoritesPriceView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavoritesPricePresenterImpl extends BasePresenterImpl implements FavoritesPricePresenter {
    private IFavoritesPriceView view;
    private Call<FavoritesCollectEntity> favoritesCall;
    private Call<BaseEntity> removeCall;

    public FavoritesPricePresenterImpl(IFavoritesPriceView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void loadFavorites(String page) {
        view.showLoading();
        Map<String, String> paramsMap = new ArrayMap<>();
        // The page arrives already as text and is sent unchanged; no number conversion happens
        // here, unlike the int pages used by the other list presenters.
        paramsMap.put("page", page);
        paramsMap.put("size", "20");
        paramsMap.put("userId", view.getUserId());
        paramsMap.put("machineCode", view.getMachineCode());
        // A fixed protocolVersion is sent with the list request but not with removal.
        paramsMap.put("protocolVersion", "4.4.0");
        favoritesCall = ServiceFactory.create(ApiService.class).getFavoritesCollect(paramsMap);
        favoritesCall.enqueue(new Callback<FavoritesCollectEntity>() {
            @Override
            public void onResponse(Call<FavoritesCollectEntity> call, Response<FavoritesCollectEntity> response) {
                view.hideLoading();
                if(ResponseUtils.isSuccessful(response.code(),response.body())){
                    // The whole FavoritesCollectEntity page is handed to the view on success.
                    view.favoritesPrice(response.body());
                }else{
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(),response.body()));
                }
            }

            @Override
            public void onFailure(Call<FavoritesCollectEntity> call, Throwable t) {
                view.hideLoading();
                view.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void removeFavorite(String id) {
        // Removal reuses the loading indicator rather than a separate progress display, so the
        // view sees the same state for listing and removing.
        view.showLoading();
        Map<String, String> paramsMap = new ArrayMap<>();
        paramsMap.put("id", id);
        paramsMap.put("userId", view.getUserId());
        paramsMap.put("machineCode", view.getMachineCode());
        removeCall = ServiceFactory.create(ApiService.class).removeFavorite(paramsMap);
        removeCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                view.hideLoading();
                if(ResponseUtils.isSuccessful(response.code(),response.body())){
                    // The BaseEntity from the server is passed on, unlike the thread detail
                    // screen's removal, which reports success without a body.
                    view.removeFavoriteData(response.body());
                }else{
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(),response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                view.hideLoading();
                view.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancelRequests() {
        // Either field may still be null if its request never ran, so each is checked before
        // cancelling.
        if(favoritesCall!=null){
            favoritesCall.cancel();
        }
        if(removeCall!=null){
            removeCall.cancel();
        }
    }
}
