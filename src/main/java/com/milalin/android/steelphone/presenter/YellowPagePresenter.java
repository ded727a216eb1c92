/*
 * Drives a directory screen through an IYellowPageView: paged directory search, one member's
 * record, a member's spot listings, adding and removing favorites, adding a contact person and
 * banner adverts. Each method stores its Retrofit call in the field for its kind and enqueues it.
 * The callbacks judge the reply with ResponseUtils and pass the body to a matching view method or
 * an error text to showFailedError. Every request except loadBanner shows loading first and hides
 * it in both callbacks. The user id always comes from getUserId_2, and cancelRequest cancels
 * whichever of the seven stored calls exist.
 */
package com.milalin.android.steelphone.presenter;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.CreateFavoriteEntity;
import com.milalin.android.steelphone.bean.GetAdvEntity;
import com.milalin.android.steelphone.bean.MembersEntity;
import com.milalin.android.steelphone.bean.SpotsEntity;
import com.milalin.android.steelphone.bean.YellowPageEntity;
import com.milalin.android.steelphone.presenter.IYellowPagePresenter;
import com.milalin.android.steelphone.ui.viewinterface.IYellowPageView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * -----黄页相关信息实现类-----
 */
public class YellowPagePresenter extends BasePresenterImpl implements YellowPageContract {
    /**
     * There is one field per request kind, and repeating a request overwrites its field, so only
     * the newest call of each kind can be cancelled.
     */
    private Call<YellowPageEntity> yellowPageCall;
    private Call<MembersEntity> membersCall;
    private Call<SpotsEntity> spotsCall;
    /**
     * Held by removeFavorite; createLinkman keeps its own call in linkmanCall, so cancelRequest
     * reaches both.
     */
    private Call<BaseEntity> baseCall;
    private Call<BaseEntity> linkmanCall;
    private Call<GetAdvEntity> advCall;
    private Call<CreateFavoriteEntity> favoriteCall;
    /**
     * Typed as IYellowPageView so the callbacks reach the directory-specific view methods and
     * getUserId_2.
     */
    private IYellowPageView view;
    public YellowPagePresenter(IYellowPageView view) {
        super(view);
        this.view = view;
    }
    /**
     * Filters by city, mainIndustrys, mgModel and keyword. The page already arrives as a String
     * and is sent unchanged, with the size fixed at 20; the reply body goes to queryYellowPage.
     */
    @Override
    public void loadYellowPage(String city, String mainIndustrys, String mgModel, String keyword, String page) {
        view.showLoading();
        Map<String,String> map = new ArrayMap<>();
        map.put("city",city);
        map.put("mainIndustrys",mainIndustrys);
        map.put("mgModel", mgModel);
        map.put("keyword",keyword);
        map.put("page",page);
        map.put("size","20");
        map.put("machineCode",view.getMachineCode());
        map.put("userId",view.getUserId_2());//用户id
        yellowPageCall = ServiceFactory.create(ApiService.class).queryYellowPage(map);
        yellowPageCall.enqueue(new Callback<YellowPageEntity>() {
            @Override
            public void onResponse(Call<YellowPageEntity> call, Response<YellowPageEntity> response) {
                // Loading is hidden before the result check, so it clears on success and on
                // rejection alike; every loading-aware callback below follows the same order.
                view.hideLoading();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.queryYellowPage(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<YellowPageEntity> call, Throwable t) {
                view.hideLoading();
                view.showFailedError(t.getMessage());
            }
        });
    }
    /**
     * Fetches one member record by id and passes it to getMemberById; no page or size is sent.
     */
    @Override
    public void loadMemberById(String id) {
        view.showLoading();
        Map<String,String> map = new ArrayMap<>();
        map.put("id",id);
        map.put("userId",view.getUserId_2());//用户id
        map.put("machineCode",view.getMachineCode());
        membersCall = ServiceFactory.create(ApiService.class).getMemberById(map);
        membersCall.enqueue(new Callback<MembersEntity>() {
            @Override
            public void onResponse(Call<MembersEntity> call, Response<MembersEntity> response) {
                view.hideLoading();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.getMemberById(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }
            @Override
            public void onFailure(Call<MembersEntity> call, Throwable t) {
                view.hideLoading();
                view.showFailedError(t.getMessage());
            }
        });
    }
    /**
     * Pages through one member's spot listings, 20 per page, and hands the reply body to
     * queryYellowPagedata.
     */
    @Override
    public void loadSpots(String memberId, String page) {
        view.showLoading();
        Map<String,String> map = new ArrayMap<>();
        map.put("memberId",memberId);
        map.put("page",page);
        map.put("size","20");
        map.put("machineCode",view.getMachineCode());
        map.put("userId",view.getUserId_2());//用户id
        spotsCall = ServiceFactory.create(ApiService.class).querySpots(map);
        spotsCall.enqueue(new Callback<SpotsEntity>() {
            @Override
            public void onResponse(Call<SpotsEntity> call, Response<SpotsEntity> response) {
                view.hideLoading();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.queryYellowPagedata(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }
            @Override
            public void onFailure(Call<SpotsEntity> call, Throwable t) {
                view.hideLoading();
                view.showFailedError(t.getMessage());
            }
        });
    }
    /**
     * Records a favorite described by object type, id, title and breed id; the
     * CreateFavoriteEntity reply goes to createFavoriteData.
     */
    @Override
    public void createFavorite(String objectType, String objectId, String objectTitle, String breedId) {
        view.showLoading();
        Map<String,String> map = new ArrayMap<>();
        map.put("objectType",objectType);
        map.put("objectId",objectId);
        map.put("objectTitle",objectTitle);
        map.put("breedId",breedId);
        map.put("machineCode",view.getMachineCode());
        map.put("userId",view.getUserId_2());//用户id
        favoriteCall = ServiceFactory.create(ApiService.class).createFavorite(map);
        favoriteCall.enqueue(new Callback<CreateFavoriteEntity>() {
            @Override
            public void onResponse(Call<CreateFavoriteEntity> call, Response<CreateFavoriteEntity> response) {
                view.hideLoading();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.createFavoriteData(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<CreateFavoriteEntity> call, Throwable t) {
                view.hideLoading();
                view.showFailedError(t.getMessage());
            }
        });
    }
    /**
     * Removes one favorite by its id and hands the BaseEntity reply to removeFavoriteData.
     */
    @Override
    public void removeFavorite(String id) {
        view.showLoading();
        Map<String,String> map = new ArrayMap<>();
        map.put("id",id);
        map.put("machineCode",view.getMachineCode());
        map.put("userId",view.getUserId_2());//用户id
        baseCall = ServiceFactory.create(ApiService.class).removeFavorite(map);
        baseCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                view.hideLoading();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.removeFavoriteData(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }
            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                view.hideLoading();
                view.showFailedError(t.getMessage());
            }
        });

    }
    /**
     * Adds a contact person with name, phone, position, department, email and remark to the member
     * given by memberId; its reply goes to the view's createLinkman.
     */
    @Override
    public void createLinkman(String memberId, String name, String phone, String position, String department, String email, String remark) {
        view.showLoading();
        // Arguments are positional here rather than in a map, so their order must match the
        // ApiService.createLinkman parameter list: the user id first, memberId near the end and
        // the machine code last.
        linkmanCall = ServiceFactory.create(ApiService.class).createLinkman(view.getUserId_2(),name,phone,position,department,email,remark,memberId, view.getMachineCode());
        linkmanCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                view.hideLoading();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.createLinkman(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }
            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                view.hideLoading();
                view.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * Builds the same banner request as the article list presenter but takes the user id from
     * getUserId_2. It shows no loading indicator, so its callbacks hide none, and rejected replies
     * and failures both go to showFailedError.
     */
    @Override
    public void loadBanner(String type ,String id) {
        Map<String,String> map = new ArrayMap<>();
        map.put("type",type);
        map.put("id", id);
        map.put("machineCode",view.getMachineCode());
        map.put("userId",view.getUserId_2());//用户id
        advCall = ServiceFactory.create(ApiService.class).getAdv(map);
        advCall.enqueue(new Callback<GetAdvEntity>() {
            @Override
            public void onResponse(Call<GetAdvEntity> call, Response<GetAdvEntity> response) {
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.loadBanner(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }
            @Override
            public void onFailure(Call<GetAdvEntity> call, Throwable t) {
                view.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * Each null check skips a request kind that never started on this presenter. A cancelled call
     * then reports through its onFailure callback, which hides loading where that request showed
     * it and shows the message.
     */
    @Override
    public void cancelRequest() {
        if (yellowPageCall != null) yellowPageCall.cancel();
        if (membersCall != null) membersCall.cancel();
        if (spotsCall != null) spotsCall.cancel();
        if (baseCall != null) baseCall.cancel();
        if (linkmanCall != null) linkmanCall.cancel();
        if (advCall != null) advCall.cancel();
        if (favoriteCall != null) favoriteCall.cancel();
    }
}
