/*
 * Drives the hot-message screen, which covers recommended messages, keyword search, per-breed
 * messages, pack subscribe and unsubscribe, and a banner advert. Each public method builds a
 * string parameter map from its arguments plus the view's user id and machine code, creates an
 * ApiService through ServiceFactory, and enqueues the request asynchronously. The Retrofit
 * callback clears the view's indicators and sends the body to a matching view method when
 * ResponseUtils.isSuccess accepts it; otherwise it sends an error text to showFailedError. Each
 * request is stored in its own field so cancelAll can stop it later.
 */
package com.milalin.android.steelphone.presenter;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.GetAdvEntity;
import com.milalin.android.steelphone.bean.GetRecommendSmsEntity;
import com.milalin.android.steelphone.bean.GetSearchSmsEntity;
import com.milalin.android.steelphone.presenter.IMessageHotPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IMessageViewHot;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageHotPresenter extends BasePresenterImpl implements MessageHotContract {
    /**
     * Same object handed to the superclass, kept here with its screen-specific type so the
     * callbacks can call methods such as loadRecommendSmsList.
     */
    private IMessageViewHot hotView;
    /**
     * Each Call field is null until its method first runs, then holds only the newest request of
     * that kind, because a repeat call overwrites the field and leaves the earlier request out of
     * cancelAll's reach.
     */
    private Call<GetRecommendSmsEntity> recommendCall = null;
    private Call<GetRecommendSmsEntity> breedSmsCall = null;
    private Call<GetSearchSmsEntity> searchCall = null;
    private Call<BaseEntity> subscribeCall = null;
    private Call<BaseEntity> unsubscribeCall = null;
    private Call<GetAdvEntity> advertCall = null;

    public MessageHotPresenter(IMessageViewHot hotView) {
        super(hotView);
        this.hotView = hotView;
    }

    @Override
    public void loadRecommendList(int page) {
        hotView.showLoading();
        Map<String, String> map = new ArrayMap<>();
        map.put("page", String.valueOf(page));
        map.put("size", "20");
        map.put("userId", hotView.getUserId());
        map.put("machineCode", hotView.getMachineCode());
        recommendCall = ServiceFactory.create(ApiService.class).getRecommendSms(map);
        recommendCall.enqueue(new Callback<GetRecommendSmsEntity>() {
            @Override
            public void onResponse(Call<GetRecommendSmsEntity> call, Response<GetRecommendSmsEntity> response) {
                hotView.hideLoading();
                hotView.hideProgress();
                // Success is decided by ResponseUtils from both the HTTP code and the parsed body.
                // Retrofit leaves body() null for non-2xx responses, so either branch may pass a
                // null body on to ResponseUtils.
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    hotView.loadRecommendSmsList(response.body());
                } else {
                    hotView.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetRecommendSmsEntity> call, Throwable throwable) {
                hotView.hideLoading();
                // getMessage() can be null for some throwables, in which case showFailedError
                // receives null.
                hotView.showFailedError(throwable.getMessage());
            }
        });
    }

    @Override
    public void searchSms(String keyword, int page) {
        hotView.showLoading();
        Map<String, String> map = new ArrayMap<>();
        map.put("keywords", keyword);
        map.put("page", String.valueOf(page));
        map.put("size", "20");
        map.put("userId", hotView.getUserId());
        map.put("machineCode", hotView.getMachineCode());
        searchCall = ServiceFactory.create(ApiService.class).getSearchSms(map);
        searchCall.enqueue(new Callback<GetSearchSmsEntity>() {
            @Override
            public void onResponse(Call<GetSearchSmsEntity> call, Response<GetSearchSmsEntity> response) {
                hotView.hideLoading();
                hotView.hideProgress();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    // Search results go to loadsearchSmsList, a separate view method from the
                    // recommend list, so the view can tell the two result sets apart.
                    hotView.loadsearchSmsList(response.body());
                } else {
                    hotView.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetSearchSmsEntity> call, Throwable throwable) {
                hotView.hideLoading();
                hotView.hideProgress();
                hotView.showFailedError(throwable.getMessage());
            }
        });
    }

    @Override
    public void subscribePack(String packId) {
        hotView.showProgress();
        Map<String, String> map = new ArrayMap<>();
        // The pack is identified only by packId; no paging fields are sent for this action.
        map.put("packId", packId);
        map.put("userId", hotView.getUserId());
        map.put("machineCode", hotView.getMachineCode());
        subscribeCall = ServiceFactory.create(ApiService.class).subscribeSms(map);
        subscribeCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                hotView.hideLoading();
                hotView.hideProgress();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    // The view receives the raw BaseEntity, so any detail beyond success or
                    // failure is read there.
                    hotView.loadSubSms(response.body());
                } else {
                    hotView.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable throwable) {
                hotView.hideLoading();
                hotView.hideProgress();
                hotView.showFailedError(throwable.getMessage());
            }
        });
    }

    @Override
    public void unsubscribePack(String packId) {
        hotView.showProgress();
        Map<String, String> map = new ArrayMap<>();
        map.put("packId", packId);
        map.put("userId", hotView.getUserId());
        map.put("machineCode", hotView.getMachineCode());
        unsubscribeCall = ServiceFactory.create(ApiService.class).unsubscribeSms(map);
        unsubscribeCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                hotView.hideLoading();
                hotView.hideProgress();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    hotView.loadUnSms(response.body());
                } else {
                    hotView.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable throwable) {
                hotView.hideLoading();
                hotView.hideProgress();
                hotView.showFailedError(throwable.getMessage());
            }
        });
    }

    @Override
    public void loadBreedSms(String breedId, int page) {
        Map<String, String> map = new ArrayMap<>();
        map.put("breedId", breedId);
        map.put("page", String.valueOf(page));
        map.put("size", "20");
        map.put("userId", hotView.getUserId());
        map.put("machineCode", hotView.getMachineCode());
        // Held apart from recommendCall, so cancelAll reaches both the breed and recommend calls.
        breedSmsCall = ServiceFactory.create(ApiService.class).getSmsByBreed(map);
        breedSmsCall.enqueue(new Callback<GetRecommendSmsEntity>() {
            @Override
            public void onResponse(Call<GetRecommendSmsEntity> call, Response<GetRecommendSmsEntity> response) {
                hotView.hideLoading();
                hotView.hideProgress();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    // Breed results use the same entity type as the recommend list but reach the
                    // view through loadMessageByBreed.
                    hotView.loadMessageByBreed(response.body());
                } else {
                    hotView.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetRecommendSmsEntity> call, Throwable throwable) {
                hotView.hideLoading();
                hotView.hideProgress();
                hotView.showFailedError(throwable.getMessage());
            }
        });
    }

    @Override
    public void loadAdvert(String type, String id) {
        Map<String, String> map = new ArrayMap<>();
        map.put("type", type);
        // type and id are passed through unchanged; the view decides which banner slot they
        // select.
        map.put("id", id);
        map.put("userId", hotView.getUserId());
        map.put("machineCode", hotView.getMachineCode());
        advertCall = ServiceFactory.create(ApiService.class).getAdv(map);
        advertCall.enqueue(new Callback<GetAdvEntity>() {
            @Override
            public void onResponse(Call<GetAdvEntity> call, Response<GetAdvEntity> response) {
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    hotView.loadBanner(response.body());
                } else {
                    hotView.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetAdvEntity> call, Throwable throwable) {
                hotView.showFailedError(throwable.getMessage());
            }
        });
    }

    @Override
    public void cancelAll() {
        if (recommendCall != null) recommendCall.cancel();
        if (breedSmsCall != null) breedSmsCall.cancel();
        if (subscribeCall != null) subscribeCall.cancel();
        if (searchCall != null) searchCall.cancel();
        if (unsubscribeCall != null) unsubscribeCall.cancel();
        if (advertCall != null) advertCall.cancel();
    }
}
