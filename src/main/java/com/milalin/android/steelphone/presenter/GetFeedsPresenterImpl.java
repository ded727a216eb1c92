/*
 * Fetches the home feed and the banner adverts for the feeds view. loadFeeds shows the loading
 * indicator and hides both the loading and progress indicators when it finishes. The view can
 * therefore show progress itself, for example for a pull refresh, and have it cleared here.
 * loadBanners runs without any indicator and sends type and id with the identity pair. Each
 * request is stored in its own field so cancel() can stop both.
 */
package com.milalin.android.steelphone.presenter;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.GetAdvEntity;
import com.milalin.android.steelphone.bean.getFeedsEntity;
import com.milalin.android.steelphone.presenter.GetFeedsPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IGetFeedsView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetFeedsPresenterImpl extends BasePresenterImpl implements
        GetFeedsPresenter {
    /**
     * Both feedsCall and view start as null explicitly; the constructor sets view, and feedsCall
     * stays null until loadFeeds runs.
     */
    private Call<getFeedsEntity> feedsCall = null;
    private Call<GetAdvEntity> bannerCall;
    private IGetFeedsView view = null;

    public GetFeedsPresenterImpl(IGetFeedsView view) {
        super(view);
        this.view = view;
    }

    /**
     * Only the identity pair is sent; the body goes to view.loadFeeds when ResponseUtils.isSuccess
     * accepts it.
     */
    @Override
    public void loadFeeds() {
        view.showLoading();
        Map<String, String> map = new ArrayMap<>();
        map.put("userId", view.getUserId());
        map.put("machineCode", view.getMachineCode());
        feedsCall = ServiceFactory.create(ApiService.class).getFeeds(map);
        feedsCall.enqueue(new Callback<getFeedsEntity>() {

            @Override
            public void onResponse(Call<getFeedsEntity> call,
                          Response<getFeedsEntity> response) {
                view.hideLoading();
                // Hides progress too, although this method shows only loading, so a progress
                // indicator started elsewhere by the view also clears when the feed arrives.
                view.hideProgress();
                if (ResponseUtils.isSuccess(
                        response.code(),response.body())) {
                    view.loadFeeds(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(
                            response.code(),response.body()));
                }
            }

            @Override
            public void onFailure(Call<getFeedsEntity> call, Throwable t) {
                view.hideLoading();
                view.hideProgress();
                view.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * Loads banners silently: no show/hide calls, so a banner error surfaces only through
     * showFailedError and does not touch the feed's indicators.
     */
    @Override
    public void loadBanners(String type, String id) {
        Map<String, String> map = new ArrayMap<>();
        map.put("type", type);
        map.put("id", id);
        map.put("machineCode", view.getMachineCode());
        map.put("userId", view.getUserId());
        bannerCall = ServiceFactory.create(ApiService.class).getAdv(map);
        bannerCall.enqueue(new Callback<GetAdvEntity>() {

            @Override
            public void onResponse(Call<GetAdvEntity> call,
                          Response<GetAdvEntity> response) {
                // On success the advert entity is handed to view.loadBanner as received, without
                // changes.
                if (ResponseUtils.isSuccess(
                        response.code(),response.body())) {
                    view.loadBanner(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(
                            response.code(),response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetAdvEntity> call, Throwable t) {
                view.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * cancel() stops the feed and banner requests independently; a field still null means its
     * method was never called.
     */
    @Override
    public void cancel() {
        // Cancel any pending requests
        if (feedsCall != null) {
            feedsCall.cancel();
        }
        if (bannerCall != null) {
            bannerCall.cancel();
        }

    }

}
