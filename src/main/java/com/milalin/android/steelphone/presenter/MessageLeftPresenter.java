/*
 * Drives the subscribed-messages screen by loading the user's subscription list, loading a banner
 * advert and unsubscribing from a pack. Each method builds a parameter map that always carries the
 * view's user id and machine code, then enqueues an ApiService call created through
 * ServiceFactory. The callback sends a successful body to the view, or an error text to
 * showFailedError. Requests are kept in fields so that cancelAll can stop whatever is in flight.
 */
package com.milalin.android.steelphone.presenter;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.GetAdvEntity;
import com.milalin.android.steelphone.bean.GetSubscriptionSmsEntity;
import com.milalin.android.steelphone.presenter.IMessageLeftPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IMessageLeftView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageLeftPresenter extends BasePresenterImpl implements MessageLeftContract {
    /**
     * Each Call field holds the latest request of its kind, or null if that request was never
     * made; cancelAll reads these fields.
     */
    private Call<GetSubscriptionSmsEntity> subscriberCall = null;
    private Call<BaseEntity> pendingCall = null;
    private Call<GetAdvEntity> advertCall = null;
    private Call<BaseEntity> unsubscribeCall = null;
    /**
     * Held with its concrete view type so the callbacks can call loadSubscriberList, loadBanner
     * and unSubSuccess, which the superclass does not know about.
     */
    private IMessageLeftView leftView = null;

    public MessageLeftPresenter(IMessageLeftView leftView) {
        super(leftView);
        this.leftView = leftView;
    }

    @Override
    public void loadSubscriberList() {
        leftView.showLoading();
        Map<String, String> map = new ArrayMap<>();
        map.put("userId", leftView.getUserId());
        map.put("machineCode", leftView.getMachineCode());
        subscriberCall = ServiceFactory.create(ApiService.class).getSubscriptionSms(map);
        subscriberCall.enqueue(new Callback<GetSubscriptionSmsEntity>() {
            @Override
            public void onResponse(Call<GetSubscriptionSmsEntity> call, Response<GetSubscriptionSmsEntity> response) {
                leftView.hideLoading();
                leftView.hideProgress();
                // The HTTP code and body both go to ResponseUtils, which makes the success
                // decision; when Retrofit has no body for a non-2xx response, null is passed.
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    leftView.loadSubscriberList(response.body());
                } else {
                    leftView.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetSubscriptionSmsEntity> call, Throwable throwable) {
                leftView.hideLoading();
                leftView.hideProgress();
                leftView.showFailedError(throwable.getMessage());
            }
        });
    }

    @Override
    public void loadAdvert(String type, String id) {
        Map<String, String> map = new ArrayMap<>();
        map.put("type", type);
        map.put("id", id);
        map.put("userId", leftView.getUserId());
        map.put("machineCode", leftView.getMachineCode());
        advertCall = ServiceFactory.create(ApiService.class).getAdv(map);
        advertCall.enqueue(new Callback<GetAdvEntity>() {
            @Override
            public void onResponse(Call<GetAdvEntity> call, Response<GetAdvEntity> response) {
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    leftView.loadBanner(response.body());
                } else {
                    leftView.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetAdvEntity> call, Throwable throwable) {
                leftView.showFailedError(throwable.getMessage());
            }
        });
    }

    @Override
    public void unsubscribePack(String packId) {
        leftView.showProgress();
        Map<String, String> map = new ArrayMap<>();
        map.put("packId", packId);
        map.put("userId", leftView.getUserId());
        map.put("machineCode", leftView.getMachineCode());
        unsubscribeCall = ServiceFactory.create(ApiService.class).unsubscribeSms(map);
        unsubscribeCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                leftView.hideLoading();
                leftView.hideProgress();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    // Success is signalled without the body, so the view must refresh or drop the
                    // pack itself.
                    leftView.unSubSuccess();
                } else {
                    leftView.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable throwable) {
                leftView.hideLoading();
                leftView.hideProgress();
                leftView.showFailedError(throwable.getMessage());
            }
        });
    }

    @Override
    public void cancelAll() {
        if (subscriberCall != null) subscriberCall.cancel();
        if (pendingCall != null) pendingCall.cancel();
        if (advertCall != null) advertCall.cancel();
        if (unsubscribeCall != null) unsubscribeCall.cancel();
    }
}
