/*
 * Drives an article detail screen through four requests built by ServiceFactory's ApiService:
 * fetching the article, adding a favorite, removing a favorite and recording a read. Each method
 * builds a fresh parameter map from its arguments plus values read from the view, stores the Call
 * in its own field and enqueues it. Results return through the view: a success method when
 * ResponseUtils accepts the response, showFailedError otherwise. Only the two favorite methods
 * bracket their request with showProgress and hideProgress. cancel() stops the latest call held in
 * each of the four fields.
 */
package com.milalin.android.steelphone.presenter;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.CreateFavoriteEntity;
import com.milalin.android.steelphone.bean.GetArticleByIdEntity;
import com.milalin.android.steelphone.presenter.IArticleDetailPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IArticleDetailView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import android.support.v4.util.ArrayMap;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArticleDetailPresenter extends BasePresenterImpl implements ArticleDetailContract {
    /**
     * Kept with its concrete interface type so the callbacks can reach the screen-specific
     * methods; the same object is also handed to the base class.
     */
    private IArticleDetailView view;
    /**
     * Each Call field holds only the most recent request of its kind, so calling the same method
     * again replaces it and cancel() reaches only that latest one.
     */
    private Call<GetArticleByIdEntity> articleCall;
    private Call<CreateFavoriteEntity> favoriteCall;
    private Call<BaseEntity> removeFavoriteCall;
    private Call<BaseEntity> readCall;

    public ArticleDetailPresenter(IArticleDetailView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void loadArticle(String type, String id) {
        // A new map per call, so two requests never share parameters.
        Map<String, String> map = new ArrayMap<>();
        map.put("type", type);
        map.put("id", id);
        // userId and machineCode are read from the view when the request starts, not when the
        // reply arrives.
        map.put("userId", view.getUserId_2());
        map.put("machineCode", view.getMachineCode());
        articleCall = ServiceFactory.create(ApiService.class).getArticleById(map);
        articleCall.enqueue(new Callback<GetArticleByIdEntity>() {
            @Override
            public void onResponse(Call<GetArticleByIdEntity> call, Response<GetArticleByIdEntity> response) {
                // Success needs the status code and body to pass ResponseUtils.isSuccess;
                // otherwise the same helper turns that code and body into the error text.
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.loadDetail(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetArticleByIdEntity> call, Throwable t) {
                view.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void addFavorite(String objectType, String objectId, String objectTitle, String breedId) {
        // Progress shown here is hidden first thing in both callbacks, so every outcome clears it.
        view.showProgress();
        Map<String, String> map = new ArrayMap<>();
        map.put("objectType", objectType);
        map.put("objectId", objectId);
        map.put("objectTitle", objectTitle);
        map.put("userId", view.getUserId_2());
        map.put("machineCode", view.getMachineCode());
        map.put("breedId", breedId);
        favoriteCall = ServiceFactory.create(ApiService.class).createFavorite(map);
        favoriteCall.enqueue(new Callback<CreateFavoriteEntity>() {
            @Override
            public void onResponse(Call<CreateFavoriteEntity> call, Response<CreateFavoriteEntity> response) {
                view.hideProgress();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.favoriteSuccess(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<CreateFavoriteEntity> call, Throwable t) {
                view.hideProgress();
                view.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void removeFavorite(String id) {
        view.showProgress();
        Map<String, String> map = new ArrayMap<>();
        map.put("id", id);
        map.put("userId", view.getUserId_2());
        map.put("machineCode", view.getMachineCode());
        removeFavoriteCall = ServiceFactory.create(ApiService.class).removeFavorite(map);
        removeFavoriteCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                view.hideProgress();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.removeFavoriteSuccess();
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                view.hideProgress();
                // getLocalizedMessage returns the same text as getMessage unless the throwable
                // overrides it.
                view.showFailedError(t.getLocalizedMessage());
            }
        });
    }

    @Override
    public void recordRead(String articleId) {
        Map<String, String> map = new ArrayMap<>();
        map.put("articleId", articleId);
        map.put("machineCode", view.getMachineCode());
        readCall = ServiceFactory.create(ApiService.class).recordRead(map);
        readCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
            }
        });
    }

    @Override
    public void cancel() {
        if (articleCall != null) {
            articleCall.cancel();
        }

        if (favoriteCall != null) {
            favoriteCall.cancel();
        }

        if (removeFavoriteCall != null) {
            removeFavoriteCall.cancel();
        }

        if (readCall != null) {
            readCall.cancel();
        }
    }
}
