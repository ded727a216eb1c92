/*
 * Loads an article's detail and adds or removes a favorite, sending each request through Retrofit
 * with the view's user id and machine code and returning results to an IArticleDetailView. Each
 * request's Call is kept in its own field so cancelRequest can cancel it. Replies accepted by
 * Tools.checkResult go to the view's matching success method; rejected replies and transport
 * failures go to showFailedError.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.CreateFavoriteEntity;
import com.milalin.android.steelphone.bean.GetArticleByIdEntity;
import com.milalin.android.steelphone.presenter.IArticleDetailPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IArticleDetailView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArticleDetailPresenterImpl extends BasePresenterImpl implements IArticleDetailPresenter {
    private Call<GetArticleByIdEntity> getArticleByIdEntityCall;
    private Call<CreateFavoriteEntity> createFavoriteEntityCall;
    private Call<BaseEntity> removeFavoriteCall;
    /**
     * Held with its article-specific type so the callbacks can reach loadDetail, favoriteSuccess
     * and removeFavoriteSuccess.
     */
    private IArticleDetailView articleDetailView;

    public ArticleDetailPresenterImpl(IArticleDetailView articleDetailView) {
        super(articleDetailView);
        this.articleDetailView = articleDetailView;
    }

    /**
     * Unlike the favorite calls, the detail load shows and hides no progress indicator, so a
     * failure surfaces only through showFailedError.
     */
    @Override
    public void articleDetail(String type, String id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        params.put("id", id);
        params.put("userId", articleDetailView.getUserId_2());
        params.put("machineCode", articleDetailView.getMachineCode());
        getArticleByIdEntityCall = retrofit.create(ApiConstantes.class).articleDetail(params);
        getArticleByIdEntityCall.enqueue(new Callback<GetArticleByIdEntity>() {
            @Override
            public void onResponse(Call<GetArticleByIdEntity> call, Response<GetArticleByIdEntity> response) {
                if (Tools.checkResult(response.code(), response.body())) {
                    articleDetailView.loadDetail(response.body());
                } else {
                    articleDetailView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetArticleByIdEntity> call, Throwable t) {
                articleDetailView.showFailedError(t.getMessage());
            }
        });

    }

    /**
     * The gcBreed argument is sent under the key breedId, while objectType, objectId and
     * objectTitle keep their names; a success passes the CreateFavoriteEntity to favoriteSuccess.
     */
    @Override
    public void createFavorite(String objectType, String objectId, String objectTitle,String gcBreed) {
        articleDetailView.showProgress();
        Map<String, String> params = new HashMap<String, String>();
        params.put("objectType", objectType);
        params.put("objectId", objectId);
        params.put("objectTitle", objectTitle);
        params.put("userId", articleDetailView.getUserId_2());
        params.put("machineCode", articleDetailView.getMachineCode());
        params.put("breedId",  gcBreed);
        createFavoriteEntityCall = retrofit.create(ApiConstantes.class).favoriteCreate(params);
        createFavoriteEntityCall.enqueue(new Callback<CreateFavoriteEntity>() {
            @Override
            public void onResponse(Call<CreateFavoriteEntity> call, Response<CreateFavoriteEntity> response) {
                articleDetailView.hideProgress();
                if (Tools.checkResult(response.code(), response.body())) {
                    articleDetailView.favoriteSuccess(response.body());
                } else {
                    articleDetailView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<CreateFavoriteEntity> call, Throwable t) {
                articleDetailView.hideProgress();
                articleDetailView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * Removes a favorite by its id; on success the view gets only removeFavoriteSuccess with no
     * body, so any data in the reply is not passed on.
     */
    @Override
    public void removeFavorite(String id) {
        articleDetailView.showProgress();
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        params.put("userId", articleDetailView.getUserId_2());
        params.put("machineCode", articleDetailView.getMachineCode());
        removeFavoriteCall = retrofit.create(ApiConstantes.class).favoriteRemove(params);
        removeFavoriteCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                articleDetailView.hideProgress();
                if (Tools.checkResult(response.code(), response.body())) {
                    articleDetailView.removeFavoriteSuccess();
                } else {
                    articleDetailView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                articleDetailView.hideProgress();
                // This failure path uses getLocalizedMessage where the others use getMessage; for
                // a plain Throwable both return the same text unless a subclass overrides it.
                articleDetailView.showFailedError(t.getLocalizedMessage());
            }
        });

    }

    /**
     * Cancels whichever of the three calls has been started; only the latest call per field is
     * reachable, since each method overwrites its field.
     */
    @Override
    public void cancelRequest() {
        if (getArticleByIdEntityCall != null) {
            getArticleByIdEntityCall.cancel();
        }
        if (createFavoriteEntityCall != null) {
            createFavoriteEntityCall.cancel();
        }
        if (removeFavoriteCall != null) {
            removeFavoriteCall.cancel();
        }
    }
}
