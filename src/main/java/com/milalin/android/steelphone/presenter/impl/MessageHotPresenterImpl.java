/*
 * Builds a form map for each request from the arguments plus the view's user id and machine code.
 * It sends the map through the API service created from the inherited retrofit instance and routes
 * each accepted reply to its own load method on the view. A rejected reply or a network failure
 * goes to showFailedError instead. The three paged requests (recommend, search and breed) each ask
 * for a fixed size of "20". List requests show the loading indicator, while subscribe and
 * unsubscribe show the progress indicator.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.GetRecommendSmsEntity;
import com.milalin.android.steelphone.bean.GetSearchSmsEntity;
import com.milalin.android.steelphone.presenter.IMessageHotPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IMessageViewHot;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter for the recommended, searched and per-breed SMS lists and for subscribing and
 * unsubscribing packs. Each request kind keeps its latest Call in a field for cancelRequest.
 * smsGetBreedSms keeps its call in breedSmsCall, apart from the one held by smsRecommend.
 */
public class MessageHotPresenterImpl extends BasePresenterImpl implements IMessageHotPresenter {

    /**
     * Each field holds only the latest call of its kind, so a second request made before the first
     * returns replaces it, and only the newer one can then be cancelled.
     */
    private Call<GetRecommendSmsEntity> getRecommendSmsEntityCall = null;
    private Call<GetRecommendSmsEntity> breedSmsCall = null;
    private Call<GetSearchSmsEntity> searchSms = null;
    /**
     * Subscribe and unsubscribe keep separate fields, so cancelRequest can reach both when both
     * are pending.
     */
    private Call<BaseEntity> baseEntityCall = null;
    private Call<BaseEntity> unSubSms = null;
    private IMessageViewHot messageView;


    public MessageHotPresenterImpl(IMessageViewHot messageView) {
        super(messageView);
        this.messageView = messageView;
    }

    /**
     * The page number is sent as text, so page 2 becomes "2", next to the fixed page size "20".
     */
    @Override
    public void smsRecommend(int page) {
        messageView.showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("size", "20");
        map.put("userId", messageView.getUserId_2());
        map.put("machineCode", messageView.getMachineCode());

        getRecommendSmsEntityCall = retrofit.create(ApiConstantes.class).smsRecommend(map);
        getRecommendSmsEntityCall.enqueue(new Callback<GetRecommendSmsEntity>() {
            @Override
            public void onResponse(Call<GetRecommendSmsEntity> call, Response<GetRecommendSmsEntity> response) {
                messageView.hideLoading();
                messageView.hideProgress();
                // The body is forwarded only when Tools.checkResult accepts the HTTP code and the
                // body, and otherwise Tools.getWarning builds the message from the same pair.
                if (Tools.checkResult(response.code(), response.body())) {
                    messageView.loadRecommendSmsList(response.body());
                } else {
                    messageView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            // A network error lands here, and so does a pending call cancelled by cancelRequest,
            // and the view shows the throwable's message.
            @Override
            public void onFailure(Call<GetRecommendSmsEntity> call, Throwable e) {
                messageView.hideLoading();
                messageView.showFailedError(e.getMessage());
            }
        });
    }

    /**
     * The keywords are put into the map exactly as given, next to the page and the fixed size
     * "20".
     */
    @Override
    public void smsSearch(String keywords, int page) {
        messageView.showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("keywords", keywords);
        map.put("page", String.valueOf(page));
        map.put("size", "20");
        map.put("userId", messageView.getUserId_2());
        map.put("machineCode", messageView.getMachineCode());

        searchSms = retrofit.create(ApiConstantes.class).smsSearch(map);
        searchSms.enqueue(new Callback<GetSearchSmsEntity>() {
            @Override
            public void onResponse(Call<GetSearchSmsEntity> call, Response<GetSearchSmsEntity> response) {
                messageView.hideLoading();
                messageView.hideProgress();
                if (Tools.checkResult(response.code(), response.body())) {
                    messageView.loadsearchSmsList(response.body());
                } else {
                    messageView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetSearchSmsEntity> call, Throwable e) {
                messageView.hideLoading();
                messageView.hideProgress();
                messageView.showFailedError(e.getMessage());
            }
        });
    }

    /**
     * Shows the progress indicator rather than the loading one, and both callbacks hide both
     * indicators, so whichever is showing gets cleared.
     */
    @Override
    public void smsSub(String packId) {
        messageView.showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("packId", packId);
        map.put("userId", messageView.getUserId_2());
        map.put("machineCode", messageView.getMachineCode());

        baseEntityCall = retrofit.create(ApiConstantes.class).smsSub(map);
        baseEntityCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                messageView.hideLoading();
                messageView.hideProgress();
                if (Tools.checkResult(response.code(), response.body())) {
                    // The whole reply body goes to the view, so it can read the server's answer to
                    // the subscription.
                    messageView.loadSubSms(response.body());
                } else {
                    messageView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable e) {
                messageView.hideLoading();
                messageView.hideProgress();
                messageView.showFailedError(e.getMessage());
            }
        });
    }

    @Override
    public void smsUnSub(String packId) {
        // Works like smsSub but against the unsubscribe endpoint, and it keeps its call in
        // unSubSms so that a pending subscribe is not overwritten.
        messageView.showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("packId", packId);
        map.put("userId", messageView.getUserId_2());
        map.put("machineCode", messageView.getMachineCode());

        unSubSms = retrofit.create(ApiConstantes.class).smsUnSub(map);
        unSubSms.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                messageView.hideLoading();
                messageView.hideProgress();
                if (Tools.checkResult(response.code(), response.body())) {
                    // The view gets the reply body through loadUnSms, which is separate from
                    // loadSubSms, so the two outcomes can be told apart.
                    messageView.loadUnSms(response.body());
                } else {
                    messageView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable e) {
                messageView.hideLoading();
                messageView.hideProgress();
                messageView.showFailedError(e.getMessage());
            }
        });
    }

    /**
     * No indicator is shown before this request, yet both are hidden on reply, so an indicator
     * opened by the caller is closed here.
     */
    @Override
    public void smsGetBreedSms(String breedId, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("breedId", breedId);
        map.put("page", String.valueOf(page));
        map.put("size", "20");
        map.put("userId", messageView.getUserId_2());
        map.put("machineCode", messageView.getMachineCode());

        // Held apart from the call made by smsRecommend, so cancelRequest reaches both.
        breedSmsCall = retrofit.create(ApiConstantes.class).smsGetBreedSms(map);
        breedSmsCall.enqueue(new Callback<GetRecommendSmsEntity>() {
            @Override
            public void onResponse(Call<GetRecommendSmsEntity> call, Response<GetRecommendSmsEntity> response) {
                messageView.hideLoading();
                messageView.hideProgress();
                if (Tools.checkResult(response.code(), response.body())) {
                    // The reply has the same type as the recommend list but goes to
                    // loadMessageByBreed, so the view can keep per-breed results apart.
                    messageView.loadMessageByBreed(response.body());
                } else {
                    messageView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetRecommendSmsEntity> call, Throwable e) {
                messageView.hideLoading();
                messageView.hideProgress();
                messageView.showFailedError(e.getMessage());
            }
        });
    }

    @Override
    public void cancelRequest() {
        if (getRecommendSmsEntityCall != null) {
            getRecommendSmsEntityCall.cancel();
        }
        if (breedSmsCall != null) {
            breedSmsCall.cancel();
        }
        if (baseEntityCall != null) {
            baseEntityCall.cancel();
        }
        if (searchSms != null) {
            searchSms.cancel();
        }
        if (unSubSms != null) {
            unSubSms.cancel();
        }
    }
}
