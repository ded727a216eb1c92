/*
 * Turns the article page's actions into HTTP calls on ApiService instances from ServiceFactory.
 * Each public method builds a fresh parameter map through params, adds its own keys and passes the
 * Call to send. send records the call, may toggle the loading indicator, and routes a successful
 * body to that method's OnSuccess. The calls list is the shared state that destroy walks to cancel
 * requests.
 */
package com.milalin.android.steelphone.presenter;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.CreateFavoriteEntity;
import com.milalin.android.steelphone.bean.GetArticleByIdEntity;
import com.milalin.android.steelphone.bean.GetArticleContentEntity;
import com.milalin.android.steelphone.bean.GetArticlePraiseEntity;
import com.milalin.android.steelphone.bean.GetReplyEntity;
import com.milalin.android.steelphone.ui.viewinterface.IArticleDetailView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The article page's presenter (NativeWebActivity): each request hands its bean to the view, or
 * its error text to showFailedError. destroy cancels what is still running.
 */
public class ArticlePresenterImpl extends BasePresenterImpl implements ArticlePresenter {
    /**
     * Kept as the concrete view type so the callbacks can call its article-specific methods, such
     * as getContent and loadDetail.
     */
    private IArticleDetailView view;
    /**
     * Holds every Call sent through send, finished or not. Entries leave only through destroy, so
     * the list grows with each request until then.
     */
    private List<Call<?>> calls = new ArrayList<>();

    public ArticlePresenterImpl(IArticleDetailView view) {
        super(view);
        this.view = view;
    }

    /**
     * A new map per request, so keys added by one method never leak into another. Callers then put
     * their own keys, and reusing userId or machineCode as a key would overwrite these values.
     */
    private Map<String, String> params() {
        Map<String, String> map = new ArrayMap<>();
        map.put("userId", view.getUserId_2());
        map.put("machineCode", view.getMachineCode());
        return map;
    }

    /** Sends the call; a successful reply goes to onSuccess, anything else to showFailedError. */
    private <T extends BaseEntity> void send(Call<T> call, final boolean loading, final OnSuccess<T> onSuccess) {
        // Recorded before enqueue so destroy can cancel it even while it is still in flight.
        calls.add(call);
        // Only loadArticleContent passes true; the other requests run without the loading
        // indicator.
        if (loading) {
            view.showLoading();
        }
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // The indicator is hidden before the success check, so it clears on both the
                // success path and the server-error path.
                if (loading) {
                    view.hideLoading();
                }
                // Both the HTTP code and the body go to ResponseUtils, which decides success and,
                // when the reply fails, builds the message shown.
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    onSuccess.onSuccess(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Hidden here too, before the cancel check, so a cancelled call still clears the
                // indicator it raised.
                if (loading) {
                    view.hideLoading();
                }
                // Calls cancelled by destroy are delivered here with isCanceled true. This check
                // keeps a deliberate cancel from surfacing as an error.
                if (!call.isCanceled()) {
                    view.showFailedError(t.getMessage());
                }
            }
        });
    }

    /**
     * Success-only hook: each public method supplies the view call for its body type, while send
     * handles every failure the same way.
     */
    private interface OnSuccess<T> {
        void onSuccess(T body);
    }

    @Override
    public void loadArticleContent(String articleId, String channelId) {
        Map<String, String> map = params();
        map.put("id", articleId);
        map.put("channelId", channelId);
        send(ServiceFactory.create(ApiService.class).getArticleContent(map), true, new OnSuccess<GetArticleContentEntity>() {
            @Override
            public void onSuccess(GetArticleContentEntity body) {
                view.getContent(body);
            }
        });
    }

    @Override
    public void loadArticleDetail(String type, String articleId) {
        Map<String, String> map = params();
        map.put("type", type);
        map.put("id", articleId);
        send(ServiceFactory.create(ApiService.class).getArticleById(map), false, new OnSuccess<GetArticleByIdEntity>() {
            @Override
            public void onSuccess(GetArticleByIdEntity body) {
                view.loadDetail(body);
            }
        });
    }

    @Override
    public void loadReply(String articleId, String channelId, String page) {
        Map<String, String> map = params();
        map.put("id", articleId);
        map.put("channelId", channelId);
        map.put("page", page);
        // Page size is fixed at 20 replies per request; page is passed through as the caller's
        // string.
        map.put("size", "20");
        send(ServiceFactory.create(ApiService.class).getArticleReply(map), false, new OnSuccess<GetReplyEntity>() {
            @Override
            public void onSuccess(GetReplyEntity body) {
                view.getReply(body);
            }
        });
    }

    @Override
    public void praiseReply(String replyId) {
        Map<String, String> map = params();
        map.put("id", replyId);
        send(ServiceFactory.create(ApiService.class).praiseReply(map), false, new OnSuccess<GetArticlePraiseEntity>() {
            @Override
            public void onSuccess(GetArticlePraiseEntity body) {
                view.loadPraise(body);
            }
        });
    }

    @Override
    public void addFavorite(String objectType, String objectId, String objectTitle, String breedId) {
        Map<String, String> map = params();
        map.put("objectType", objectType);
        map.put("objectId", objectId);
        map.put("objectTitle", objectTitle);
        map.put("breedId", breedId);
        send(ServiceFactory.create(ApiService.class).createFavorite(map), false, new OnSuccess<CreateFavoriteEntity>() {
            @Override
            public void onSuccess(CreateFavoriteEntity body) {
                view.favoriteSuccess(body);
            }
        });
    }

    @Override
    public void removeFavorite(String favoriteId) {
        Map<String, String> map = params();
        map.put("id", favoriteId);
        // Typed as plain BaseEntity. removeFavoriteSuccess ignores the body and runs once
        // ResponseUtils accepts the reply.
        send(ServiceFactory.create(ApiService.class).removeFavorite(map), false, new OnSuccess<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity body) {
                view.removeFavoriteSuccess();
            }
        });
    }

    @Override
    public void sendEmail(String articleId, String email, String title) {
        Map<String, String> map = params();
        map.put("id", articleId);
        map.put("email", email);
        map.put("title", title);
        send(ServiceFactory.create(ApiService.class).sendArticleEmail(map), false, new OnSuccess<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity body) {
                view.sendEmail(body);
            }
        });
    }

    @Override
    public void destroy() {
        // Cancels every recorded call, including ones that already finished. Pending ones then
        // reach onFailure with isCanceled true and show no error.
        for (Call<?> call : calls) {
            call.cancel();
        }
        // Emptied afterwards so later requests start a fresh list and a later destroy does not
        // revisit old calls.
        calls.clear();
    }
}
