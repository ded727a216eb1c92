/*
 * Backs a supply-and-demand detail screen for an IGetGqDetailView: it loads one entry by id, adds
 * it to or removes it from favorites, and saves a contact. Each action builds its parameters with
 * the view's user id and machine code and enqueues a Retrofit call. An accepted body goes to a
 * view method specific to that action; anything else goes to showFailedError as an error message.
 * The detail load uses the loading indicator, while the three write actions use the progress
 * indicator, which both callbacks hide first. Each action keeps its latest call in its own field,
 * and cancel() stops every one of them that has been started.
 */
package com.milalin.android.steelphone.presenter.impl;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.CreateFavoriteEntity;
import com.milalin.android.steelphone.bean.GqDetailEntity;
import com.milalin.android.steelphone.ui.viewinterface.IGetGqDetailView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * des:购钢详情
 */

public class GqDetailPresenterImpl extends BasePresenterImpl implements com.milalin.android.steelphone.presenter.GqDetailPresenter {
    /**
     * favoriteCall carries only addFavorite. baseCall carries removeFavorite and
     * linkmanCall carries createLinkman, so cancel() can reach both.
     */
    private IGetGqDetailView gqDetailView;
    /**
     * Holds the latest detail request; each loadGqDetail replaces it.
     */
    private Call<GqDetailEntity> gqDetailCall;
    private Call<CreateFavoriteEntity> favoriteCall;
    private Call<BaseEntity> baseCall;
    private Call<BaseEntity> linkmanCall;

    public GqDetailPresenterImpl(IGetGqDetailView view) {
        super(view);
        this.gqDetailView = view;
    }

    /**
     * des:购钢详情
     */
    @Override
    public void loadGqDetail(String id) {
        gqDetailView.showLoading();
        Map<String, String> map = new ArrayMap<>();
        map.put("id", id);
        map.put("userId", gqDetailView.getUserId());
        map.put("machineCode", gqDetailView.getMachineCode());

        gqDetailCall = retrofit.create(ApiService.class).getGqDetail(map);
        gqDetailCall.enqueue(new Callback<GqDetailEntity>() {
            @Override
            public void onResponse(Call<GqDetailEntity> call, Response<GqDetailEntity> response) {
                gqDetailView.hideLoading();
                // An accepted body is handed to getGqDetail. A response that ResponseUtils rejects
                // shows the error message it derives from the same code and body.
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    gqDetailView.getGqDetail(response.body());
                } else {
                    gqDetailView.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GqDetailEntity> call, Throwable t) {
                gqDetailView.hideLoading();
                gqDetailView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * 添加到我的收藏
     */
    @Override
    public void addFavorite(String objectType, String objectId, String objectTitle, String breedId) {
        // Progress, not loading, is used for this write, so the detail screen's loading state is
        // left alone.
        gqDetailView.showProgress();
        Map<String, String> map = new ArrayMap<>();
        // objectType and objectId identify what is favorited, and the title and breedId travel
        // with them. The CreateFavoriteEntity that comes back reaches createFavoriteData.
        map.put("objectType", objectType);
        map.put("objectId", objectId);
        map.put("objectTitle", objectTitle);
        map.put("breedId", breedId);
        map.put("userId", gqDetailView.getUserId());
        map.put("machineCode", gqDetailView.getMachineCode());
        favoriteCall = retrofit.create(ApiService.class).addFavorite(map);
        favoriteCall.enqueue(new Callback<CreateFavoriteEntity>() {
            @Override
            public void onResponse(Call<CreateFavoriteEntity> call, Response<CreateFavoriteEntity> response) {
                gqDetailView.hideProgress();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    gqDetailView.createFavoriteData(response.body());
                } else {
                    gqDetailView.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<CreateFavoriteEntity> call, Throwable t) {
                gqDetailView.hideProgress();
                gqDetailView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * des:从收藏夹删除
     */
    @Override
    public void removeFavorite(String id) {
        gqDetailView.showProgress();
        Map<String, String> map = new ArrayMap<>();
        // Removal is keyed by a single id, unlike addFavorite, which sends an object type and
        // object id.
        map.put("id", id);
        map.put("userId", gqDetailView.getUserId());
        map.put("machineCode", gqDetailView.getMachineCode());
        // createLinkman keeps its own call, so this one is not replaced by it.
        baseCall = retrofit.create(ApiService.class).removeFavorite(map);
        baseCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                gqDetailView.hideProgress();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    gqDetailView.removeFavoriteData(response.body());
                } else {
                    gqDetailView.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                gqDetailView.hideProgress();
                gqDetailView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * des:增加联系人
     */
    @Override
    public void createLinkman(String userId, String name, String phone, String company, String address, String email, String remark) {
        gqDetailView.showProgress();

        // Arguments are passed by position rather than in a map. The view's own user id goes first
        // and the machine code last, while the userId argument sits after remark, so the two ids
        // are separate values and must stay in these slots.
        linkmanCall = retrofit.create(ApiService.class).createLinkman(gqDetailView.getUserId(), name, phone, company, address, email, remark, userId, gqDetailView.getMachineCode());
        linkmanCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                gqDetailView.hideProgress();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    gqDetailView.createLinkman(response.body());
                } else {
                    gqDetailView.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                gqDetailView.hideProgress();
                gqDetailView.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancel() {
        // Each field stays null until its action first runs, so these checks skip actions never
        // started. Cancelling a call that has already finished has no effect.
        if (gqDetailCall != null) {
            gqDetailCall.cancel();
        }
        if (favoriteCall != null) {
            favoriteCall.cancel();
        }
        if (baseCall != null) {
            baseCall.cancel();
        }
        if (linkmanCall != null) {
            linkmanCall.cancel();
        }
    }
}
