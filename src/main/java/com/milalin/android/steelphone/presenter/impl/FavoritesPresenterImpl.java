/*
 * Runs the favorites requests for one view: paged lists of saved articles, reports, price entries
 * and yellow-page entries, plus adding a favorite and two ways of removing one. Each method shows
 * loading and builds a string map with its own keys plus the view's user id and machine code. It
 * then creates the service from the inherited retrofit instance, stores the call in a field and
 * enqueues it. Both callbacks hide loading first, then send a result that passes Tools.checkResult
 * to the matching view method, or a warning to showFailedError. cancelRequest is the only place
 * the stored calls are used after enqueue.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.CreateFavoriteEntity;
import com.milalin.android.steelphone.bean.FavoritesEntity;
import com.milalin.android.steelphone.bean.FavoritesYellowEntity;
import com.milalin.android.steelphone.presenter.IFavoritesPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IFavoritesView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps no data of its own beyond the view and the calls it has started; each result goes straight
 * to the view.
 */
public class FavoritesPresenterImpl extends BasePresenterImpl implements
        IFavoritesPresenter {
    /**
     * The single target for all seven request methods and their callbacks; it is set once in the
     * constructor.
     */
    private IFavoritesView iFavoritesView;
    /**
     * Shared by the article list, report list and price page requests. Starting one overwrites the
     * reference, so each started call is also kept in favoritesEntityCalls for cancelRequest.
     */
    private Call<FavoritesEntity> favoritesEntityCall;
    /**
     * Grows by one for each article, report or price request and is emptied only in cancelRequest.
     * Calls from earlier pages therefore stay reachable for cancelling after the shared field has
     * moved on to a newer call.
     */
    private final List<Call<FavoritesEntity>> favoritesEntityCalls = new ArrayList<Call<FavoritesEntity>>();
    /**
     * Held by removeFavorite; removeFavoritePrice keeps its own call in removePriceCall.
     */
    private Call<BaseEntity> baseEntityCall;
    /**
     * Kept apart from baseEntityCall, so a price removal and a plain removal can both be cancelled
     * when they overlap.
     */
    private Call<BaseEntity> removePriceCall;
    /**
     * Holds only the most recent createFavorite call. favoritesYellowEntityCall, baseEntityCall
     * and removePriceCall likewise keep just their latest call, so only those are cancelled.
     */
    private Call<CreateFavoriteEntity> createFavoriteEntityCall;
    private Call<FavoritesYellowEntity> favoritesYellowEntityCall;

    /**
     * Passes the view to the base presenter and keeps its own typed reference for the
     * favorites-specific view methods.
     */
    public FavoritesPresenterImpl(IFavoritesView iFavoritesView) {
        super(iFavoritesView);
        this.iFavoritesView = iFavoritesView;
    }

    @Override
    public void favoriteArticleList(String page) {
        // Paired with hideLoading at the start of both callbacks, so the indicator clears whether
        // the request answers or fails. That includes a cancelled call, which Retrofit reports
        // through onFailure.
        iFavoritesView.showLoading();
        Map<String, String> jsonMap = new HashMap<String, String>();
        // The page string is sent as given next to a fixed size of "20"; for page "1" the map
        // holds page=1, size=20, userId and machineCode. Nothing here parses or checks page, so an
        // empty value reaches the server unchanged.
        jsonMap.put("page", page);
        jsonMap.put("size", "20");
        jsonMap.put("userId", iFavoritesView.getUserId_2());
        jsonMap.put("machineCode", iFavoritesView.getMachineCode());
        // The service proxy is built on each request from the inherited retrofit instance; no
        // service object is kept between requests.
        ApiConstantes apiConstantes = retrofit.create(ApiConstantes.class);
        favoritesEntityCall = apiConstantes.favoriteArticleList(jsonMap);
        // The call is stored before enqueue, so cancelRequest can reach it while it is still
        // queued or in flight.
        favoritesEntityCalls.add(favoritesEntityCall);
        favoritesEntityCall.enqueue(new Callback<FavoritesEntity>() {
            @Override
            public void onResponse(Call<FavoritesEntity> call, Response<FavoritesEntity> response) {
                iFavoritesView.hideLoading();
                // Status code and body go to Tools.checkResult, and the same pair goes to
                // Tools.getWarning on the else branch. Each response thus gives the view either
                // data or one message, never both.
                if (Tools.checkResult(response.code(), response.body())) {
                    // Article and report pages arrive through the same view method, so nothing in
                    // the callback tells the view which of the two lists the page belongs to.
                    iFavoritesView.queryFavoritePageData(response.body());
                } else {
                    iFavoritesView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<FavoritesEntity> call, Throwable throwable) {
                iFavoritesView.hideLoading();
                // Shows the throwable's own message, which Java allows to be null.
                iFavoritesView.showFailedError(throwable.getMessage());
            }
        });
    }

    @Override
    public void favoriteReportList(String page) {
        iFavoritesView.showLoading();
        Map<String, String> jsonMap = new HashMap<String, String>();
        jsonMap.put("page", page);
        jsonMap.put("size", "20");
        jsonMap.put("userId", iFavoritesView.getUserId_2());
        jsonMap.put("machineCode", iFavoritesView.getMachineCode());
        ApiConstantes apiConstantes = retrofit.create(ApiConstantes.class);
        // Replaces whatever article or price call the field held; the list still keeps the earlier
        // one for cancelRequest.
        favoritesEntityCall = apiConstantes.favoriteReportList(jsonMap);
        favoritesEntityCalls.add(favoritesEntityCall);
        favoritesEntityCall.enqueue(new Callback<FavoritesEntity>() {
            @Override
            public void onResponse(Call<FavoritesEntity> call, Response<FavoritesEntity> response) {
                iFavoritesView.hideLoading();
                if (Tools.checkResult(response.code(), response.body())) {
                    iFavoritesView.queryFavoritePageData(response.body());
                } else {
                    iFavoritesView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<FavoritesEntity> call, Throwable throwable) {
                iFavoritesView.hideLoading();
                iFavoritesView.showFailedError(throwable.getMessage());
            }
        });
    }

    @Override
    public void createFavorite(String objectType, String objectId, String objectTitle) {
        iFavoritesView.showLoading();
        Map<String, String> jsonMap = new HashMap<String, String>();
        jsonMap.put("objectType", objectType);
        jsonMap.put("objectId", objectId);
        jsonMap.put("objectTitle", objectTitle);
        jsonMap.put("userId", iFavoritesView.getUserId_2());
        jsonMap.put("machineCode", iFavoritesView.getMachineCode());
        ApiConstantes apiConstantes = retrofit.create(ApiConstantes.class);
        // Not added to any list, so a second createFavorite before the first answers leaves only
        // the newer call cancellable.
        createFavoriteEntityCall = apiConstantes.favoriteCreate(jsonMap);
        createFavoriteEntityCall.enqueue(new Callback<CreateFavoriteEntity>() {
            @Override
            public void onResponse(Call<CreateFavoriteEntity> call, Response<CreateFavoriteEntity> response) {
                iFavoritesView.hideLoading();
                if (Tools.checkResult(response.code(), response.body())) {
                    iFavoritesView.createFavoriteData(response.body());
                } else {
                    iFavoritesView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<CreateFavoriteEntity> call, Throwable throwable) {
                iFavoritesView.hideLoading();
                iFavoritesView.showFailedError(throwable.getMessage());
            }
        });
    }

    @Override
    public void removeFavorite(String id) {
        iFavoritesView.showLoading();
        Map<String, String> jsonMap = new HashMap<String, String>();
        jsonMap.put("id", id);
        jsonMap.put("userId", iFavoritesView.getUserId_2());
        jsonMap.put("machineCode", iFavoritesView.getMachineCode());
        ApiConstantes apiConstantes = retrofit.create(ApiConstantes.class);
        baseEntityCall = apiConstantes.favoriteRemove(jsonMap);
        baseEntityCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                iFavoritesView.hideLoading();
                if (Tools.checkResult(response.code(), response.body())) {
                    iFavoritesView.removeFavoriteData(response.body());
                } else {
                    iFavoritesView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable throwable) {
                iFavoritesView.hideLoading();
                iFavoritesView.showFailedError(throwable.getMessage());
            }
        });
    }

    @Override
    public void queryFavoritePricePage(String objectType, String objectId, String page) {
        iFavoritesView.showLoading();
        Map<String, String> jsonMap = new HashMap<String, String>();
        jsonMap.put("objectType", objectType);
        jsonMap.put("objectId", objectId);
        jsonMap.put("page", page);
        jsonMap.put("size", "20");
        jsonMap.put("userId", iFavoritesView.getUserId_2());
        jsonMap.put("machineCode", iFavoritesView.getMachineCode());
        ApiConstantes apiConstantes = retrofit.create(ApiConstantes.class);
        // Same shared field and list as the article and report requests, so the three kinds of
        // page request can be cancelled together.
        favoritesEntityCall = apiConstantes.favoriteMarketList(jsonMap);
        favoritesEntityCalls.add(favoritesEntityCall);
        favoritesEntityCall.enqueue(new Callback<FavoritesEntity>() {
            @Override
            public void onResponse(Call<FavoritesEntity> call, Response<FavoritesEntity> response) {
                iFavoritesView.hideLoading();
                if (Tools.checkResult(response.code(), response.body())) {
                    iFavoritesView.queryFavoritePricePage(response.body());
                } else {
                    iFavoritesView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<FavoritesEntity> call, Throwable throwable) {
                iFavoritesView.hideLoading();
                iFavoritesView.showFailedError(throwable.getMessage());
            }
        });
    }

    @Override
    public void removeFavoritePrice(String objectId, String objectType) {
        iFavoritesView.showLoading();
        Map<String, String> jsonMap = new HashMap<String, String>();
        jsonMap.put("objectId", objectId);
        jsonMap.put("objectType", objectType);
        jsonMap.put("userId", iFavoritesView.getUserId_2());
        jsonMap.put("machineCode", iFavoritesView.getMachineCode());
        ApiConstantes apiConstantes = retrofit.create(ApiConstantes.class);
        removePriceCall = apiConstantes.removeByIdAndType(jsonMap);
        removePriceCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                iFavoritesView.hideLoading();
                if (Tools.checkResult(response.code(), response.body())) {
                    // Success goes to removeFavoriteData, the same view method removeFavorite
                    // uses, so both kinds of removal end in one callback.
                    iFavoritesView.removeFavoriteData(response.body());
                } else {
                    iFavoritesView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable throwable) {
                iFavoritesView.hideLoading();
                iFavoritesView.showFailedError(throwable.getMessage());
            }
        });
    }

    @Override
    public void queryFavoriteYellowPage(String objectType, String objectId, String page) {
        iFavoritesView.showLoading();
        Map<String, String> jsonMap = new HashMap<String, String>();
        jsonMap.put("objectType", objectType);
        jsonMap.put("objectId", objectId);
        jsonMap.put("page", page);
        jsonMap.put("size", "20");
        jsonMap.put("userId", iFavoritesView.getUserId_2());
        jsonMap.put("machineCode", iFavoritesView.getMachineCode());
        ApiConstantes apiConstantes = retrofit.create(ApiConstantes.class);
        favoritesYellowEntityCall = apiConstantes.favoriteYellowPageList(jsonMap);
        favoritesYellowEntityCall.enqueue(new Callback<FavoritesYellowEntity>() {
            @Override
            public void onResponse(Call<FavoritesYellowEntity> call, Response<FavoritesYellowEntity> response) {
                iFavoritesView.hideLoading();
                if (Tools.checkResult(response.code(), response.body())) {
                    iFavoritesView.queryFavoriteYellowPage(response.body());
                } else {
                    iFavoritesView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<FavoritesYellowEntity> call, Throwable throwable) {
                iFavoritesView.hideLoading();
                iFavoritesView.showFailedError(throwable.getMessage());
            }
        });
    }


    @Override
    public void cancelRequest() {
        if (favoritesEntityCall != null) {
            favoritesEntityCall.cancel();
        }
        for (Call<FavoritesEntity> call : favoritesEntityCalls) {
            call.cancel();
        }
        // Clearing drops references to finished calls, so the next list request starts a fresh
        // list.
        favoritesEntityCalls.clear();
        if (baseEntityCall != null) {
            baseEntityCall.cancel();
        }
        if (removePriceCall != null) {
            removePriceCall.cancel();
        }
        if (createFavoriteEntityCall != null) {
            createFavoriteEntityCall.cancel();
        }
        if (favoritesYellowEntityCall != null) {
            favoritesYellowEntityCall.cancel();
        }
    }
}
