/*
 * Sends the user's favorites requests to the backend through Retrofit and hands each result to an
 * IFavoritesView. Every request method takes the same path: show loading, build a string map that
 * always carries userId and machineCode read from the view, create the call through
 * ServiceFactory, keep it in a field and enqueue it. Both callbacks hide loading first. A response
 * that ResponseUtils.isSuccess accepts goes to one of the view's data methods; a rejected response
 * or a transport failure goes to showFailedError. cancelRequests cancels whatever calls the fields
 * hold at that moment, so it only reaches requests that have already been started.
 */
package com.milalin.android.steelphone.presenter;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.CreateFavoriteEntity;
import com.milalin.android.steelphone.bean.FavoritesEntity;
import com.milalin.android.steelphone.bean.FavoritesYellowEntity;
import com.milalin.android.steelphone.presenter.IFavoritesPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IFavoritesView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description : 收藏接口实现类
 *
 */
public class FavoritesPresenter extends BasePresenterImpl implements FavoritesContract {

    /**
     * Typed as IFavoritesView so the callbacks can reach its favorites methods such as
     * queryFavoritePageData; it is set once, in the constructor.
     */
    private IFavoritesView view = null;

    /**
     * Shared by loadFavoritePage and loadFavoriteList. Each one overwrites
     * it, so cancelRequests reaches only the one started last.
     */
    private Call<FavoritesEntity> favoritesCall;

    /**
     * Set only by loadFavoritePricePage; a second price request replaces it, and the earlier call
     * can then no longer be cancelled.
     */
    private Call<FavoritesEntity> priceCall;

    /**
     * Held by removeFavorite; removeFavoriteByObject keeps its own call in removeByObjectCall.
     */
    private Call<BaseEntity> baseCall;

    private Call<BaseEntity> removeByObjectCall;

    /**
     * Holds the last call started by createFavorite; like the other fields, each new call
     * overwrites it.
     */
    private Call<CreateFavoriteEntity> createCall;

    /**
     * Holds the last call started by loadFavoriteYellowPage, whose result type differs from the
     * other page queries.
     */
    private Call<FavoritesYellowEntity> yellowCall;


    /**
     * The same view goes to super and to this field. Every request method calls view at once, so
     * the view must be usable from construction on.
     */
    public FavoritesPresenter(IFavoritesView view) {

        super(view);
        this.view = view;
    }

    /**
     * Requests one page of favorites, passing page through as text without checks. With page "2"
     * the map holds page=2, size=20, userId, machineCode and protocolVersion=4.4.0. The result
     * reaches the view through queryFavoritePageData, the same method loadFavoriteList uses, so
     * the view cannot tell the two apart by callback.
     */
    @Override
    public void loadFavoritePage(String page) {

        view.showLoading();

        // 查询参数
        Map<String, String> params = new ArrayMap<>();
        params.put("page", page);
        // The page size is fixed at 20 items per request; callers choose only the page.
        params.put("size", "20");
        params.put("userId", view.getUserId());
        params.put("machineCode", view.getMachineCode());
        // Only the page and list queries send protocolVersion; the price, yellow, create and
        // remove requests leave it out.
        params.put("protocolVersion", "4.4.0");

        // The call object is kept so that cancelRequests can stop it while it is in flight.
        favoritesCall = ServiceFactory.create(ApiService.class).getFavoritePage(params);

        favoritesCall.enqueue(new Callback<FavoritesEntity>() {
            @Override
            public void onResponse(Call<FavoritesEntity> call, Response<FavoritesEntity> response) {

                // Loading is hidden before the branch, so it is cleared on success and on
                // rejection alike.
                view.hideLoading();

                // 返回成功
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.queryFavoritePageData(response.body());

                }
                // 返回失败
                else {
                    // The error text comes from ResponseUtils, built from the same code and body
                    // that failed the check.
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<FavoritesEntity> call, Throwable t) {

                // Retrofit calls onFailure for transport errors and also for cancelled calls, so
                // cancelRequests ends here too and shows t.getMessage().
                view.hideLoading();

                // 网络错误
                view.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * Differs from loadFavoritePage only in its endpoint, getFavoriteList; the parameters, page
     * size and queryFavoritePageData callback are the same.
     */
    @Override
    public void loadFavoriteList(String page) {

        view.showLoading();

        // 查询参数
        Map<String, String> params = new ArrayMap<>();
        params.put("page", page);
        params.put("size", "20");
        params.put("userId", view.getUserId());
        params.put("machineCode", view.getMachineCode());
        params.put("protocolVersion", "4.4.0");

        favoritesCall = ServiceFactory.create(ApiService.class).getFavoriteList(params);

        favoritesCall.enqueue(new Callback<FavoritesEntity>() {
            @Override
            public void onResponse(Call<FavoritesEntity> call, Response<FavoritesEntity> response) {

                view.hideLoading();

                // 返回成功
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.queryFavoritePageData(response.body());

                }
                // 返回失败
                else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<FavoritesEntity> call, Throwable t) {

                view.hideLoading();

                // 网络错误
                view.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * Adds an item to the favorites. objectType, objectId and objectTitle are sent as given, with
     * no page or protocolVersion, and the returned CreateFavoriteEntity is passed to
     * createFavoriteData.
     */
    @Override
    public void createFavorite(String objectType, String objectId, String objectTitle) {

        view.showLoading();

        // 请求参数
        Map<String, String> params = new ArrayMap<>();
        params.put("objectType", objectType);
        params.put("objectId", objectId);
        params.put("objectTitle", objectTitle);
        params.put("userId", view.getUserId());
        params.put("machineCode", view.getMachineCode());

        createCall = ServiceFactory.create(ApiService.class).createFavorite(params);

        createCall.enqueue(new Callback<CreateFavoriteEntity>() {
            @Override
            public void onResponse(Call<CreateFavoriteEntity> call,
                    Response<CreateFavoriteEntity> response) {

                view.hideLoading();

                // 返回成功
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.createFavoriteData(response.body());
                }
                // 返回失败
                else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<CreateFavoriteEntity> call, Throwable t) {

                view.hideLoading();

                // 网络错误
                view.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * Deletes a favorite by its own id. On success the BaseEntity goes to removeFavoriteData,
     * which removeFavoriteByObject also uses.
     */
    @Override
    public void removeFavorite(String id) {

        view.showLoading();

        // 查询参数
        Map<String, String> params = new ArrayMap<>();
        params.put("id", id);
        params.put("userId", view.getUserId());
        params.put("machineCode", view.getMachineCode());

        baseCall = ServiceFactory.create(ApiService.class).removeFavorite(params);

        baseCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {

                view.hideLoading();

                // 返回成功
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.removeFavoriteData(response.body());
                }
                // 返回失败
                else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {

                view.hideLoading();

                // 网络错误
                view.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * Pages through favorites filtered by objectType and objectId, 20 per page, and delivers the
     * result to queryFavoritePricePage rather than queryFavoritePageData.
     */
    @Override
    public void loadFavoritePricePage(String objectType, String objectId, String page) {

        view.showLoading();

        // 查询参数
        Map<String, String> params = new ArrayMap<>();
        params.put("objectType", objectType);
        params.put("objectId", objectId);
        params.put("page", page);
        params.put("size", "20");
        params.put("userId", view.getUserId());
        params.put("machineCode", view.getMachineCode());

        // Held in its own field, so a page or list call in favoritesCall stays reachable.
        priceCall = ServiceFactory.create(ApiService.class).getFavoritePricePage(params);

        priceCall.enqueue(new Callback<FavoritesEntity>() {
            @Override
            public void onResponse(Call<FavoritesEntity> call,
                                       Response<FavoritesEntity> response) {

                view.hideLoading();

                // 返回成功
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.queryFavoritePricePage(response.body());

                }
                // 返回失败
                else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<FavoritesEntity> call, Throwable t) {

                view.hideLoading();

                // 网络错误
                view.showFailedError(t.getMessage());
            }

        });

    }

    /**
     * Deletes the favorite that matches an object rather than a favorite id. Its parameters come
     * in as objectId then objectType, the reverse of the other methods, so callers must keep that
     * order.
     */
    @Override
    public void removeFavoriteByObject(String objectId, String objectType) {

        view.showLoading();

        // 查询参数
        Map<String, String> params = new ArrayMap<>();
        params.put("objectId", objectId);
        params.put("objectType", objectType);
        params.put("userId", view.getUserId());
        params.put("machineCode", view.getMachineCode());

        removeByObjectCall = ServiceFactory.create(ApiService.class).removeFavoriteByObject(params);

        removeByObjectCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {

                view.hideLoading();

                // 返回成功
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.removeFavoriteData(response.body());
                }
                // 返回失败
                else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {

                view.hideLoading();

                // 网络错误
                view.showFailedError(t.getMessage());
            }
        });

    }

    /**
     * Builds the same request as loadFavoritePricePage but calls getFavoriteYellowPage and expects
     * a FavoritesYellowEntity, which goes to queryFavoriteYellowPage.
     */
    @Override
    public void loadFavoriteYellowPage(String objectType, String objectId, String page) {

        view.showLoading();

        // 查询参数
        Map<String, String> params = new ArrayMap<>();
        params.put("objectType", objectType);
        params.put("objectId", objectId);
        params.put("page", page);
        params.put("size", "20");
        params.put("userId", view.getUserId());
        params.put("machineCode", view.getMachineCode());

        yellowCall = ServiceFactory.create(ApiService.class).getFavoriteYellowPage(params);

        yellowCall.enqueue(new Callback<FavoritesYellowEntity>() {
            @Override
            public void onResponse(Call<FavoritesYellowEntity> call,
                    Response<FavoritesYellowEntity> response) {

                view.hideLoading();

                // 返回成功
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.queryFavoriteYellowPage(response.body());
                }
                // 返回失败
                else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<FavoritesYellowEntity> call, Throwable t) {

                view.hideLoading();

                // 网络错误
                view.showFailedError(t.getMessage());
            }
        });

    }

    /**
     * Cancels each stored call that is not null; a field stays null until its method has run once.
     * The fields are never cleared, so later calls to this method cancel the same call objects
     * again.
     */
    @Override
    public void cancelRequests() {

        if (favoritesCall != null) {
            favoritesCall.cancel();
        }

        if (priceCall != null) {
            priceCall.cancel();
        }

        if (baseCall != null) {
            baseCall.cancel();
        }

        if (removeByObjectCall != null) {
            removeByObjectCall.cancel();
        }

        if (createCall != null) {
            createCall.cancel();
        }

        if (yellowCall != null) {
            yellowCall.cancel();
        }

    }

}
