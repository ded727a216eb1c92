/*
 * Loads one page of a member's supply-and-demand main page for an IGqMainPageView through a single
 * asynchronous Retrofit call. The request carries the creator id, member id, page number and
 * source, plus the view's user id and machine code, and sends no page size. Both callbacks hide
 * the loading indicator first. After that, an accepted body goes to the view's GqMainPage method
 * and anything else becomes a showFailedError message. The latest call is stored so cancel() can
 * stop it.
 */
package com.milalin.android.steelphone.presenter.impl;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.GqMainPageEntity;
import com.milalin.android.steelphone.ui.viewinterface.IGqMainPageView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * des:购钢详情
 */

public class GqMainPagePresenterImpl extends BasePresenterImpl implements com.milalin.android.steelphone.presenter.GqMainPagePresenter {
    private IGqMainPageView gqMainPageView;
    private Call<GqMainPageEntity> gqMainPageCall;

    public GqMainPagePresenterImpl(IGqMainPageView view) {
        super(view);
        this.gqMainPageView = view;
    }

    @Override
    public void loadGqMainPage(String gqCreateId, String memberId, int page, String source) {
        gqMainPageView.showLoading();
        Map<String, String> map = new ArrayMap<>();
        map.put("gqCreateId", gqCreateId);
        map.put("memberId", memberId);
        // page is sent as decimal text, so page 1 becomes "1".
        map.put("page", String.valueOf(page));
        map.put("source", source);
        map.put("userId", gqMainPageView.getUserId());
        map.put("machineCode", gqMainPageView.getMachineCode());

        gqMainPageCall = retrofit.create(ApiService.class).getGqMainPage(map);
        gqMainPageCall.enqueue(new Callback<GqMainPageEntity>() {
            @Override
            public void onResponse(Call<GqMainPageEntity> call, Response<GqMainPageEntity> response) {
                gqMainPageView.hideLoading();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    gqMainPageView.GqMainPage(response.body());
                } else {
                    gqMainPageView.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GqMainPageEntity> call, Throwable t) {
                gqMainPageView.hideLoading();
                gqMainPageView.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancel() {
        // Null before the first load, so cancel() at that point does nothing.
        if (gqMainPageCall != null) {
            gqMainPageCall.cancel();
        }
    }
}
