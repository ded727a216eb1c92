/*
 * Serves the yellow-page screen through one IYellowPageView. It searches member listings, loads a
 * member's details and that member's spot listings, adds and removes favorites, creates a contact
 * person and fetches banner adverts. Each request method sends the view's user id and machine code
 * in an asynchronous Retrofit request. Its callbacks pass the parsed body to a method on the view,
 * or a warning text to showFailedError. Most methods show the loading indicator first and hide it
 * in both callbacks, but getAdv does neither. Each Call is stored in a field so cancelRequest can
 * cancel whatever is still pending.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.CreateFavoriteEntity;
import com.milalin.android.steelphone.bean.GetAdvEntity;
import com.milalin.android.steelphone.bean.MembersEntity;
import com.milalin.android.steelphone.bean.SpotsEntity;
import com.milalin.android.steelphone.bean.YellowPageEntity;
import com.milalin.android.steelphone.presenter.IYellowPagePresenter;
import com.milalin.android.steelphone.ui.viewinterface.IYellowPageView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YellowPagePresenterImpl extends BasePresenterImpl implements IYellowPagePresenter {

    private IYellowPageView yellowPageView;
    private Call<YellowPageEntity> yellowPageEntityCall;
    private Call<MembersEntity> membersBeanCall;
    private Call<SpotsEntity> spotsEntityCall;
    /**
     * Shared by removeFavorite and createLinkman; whichever ran last overwrites it, so
     * cancelRequest cancels only that one.
     */
    private Call<BaseEntity> baseEntityCall;
    /**
     * The banner request has its own handle, so fetching adverts never replaces the handle of a
     * listing request.
     */
    private Call<GetAdvEntity> mGetAdvEntityCall;
    private Call<CreateFavoriteEntity> createFavoriteEntityCall;
    public YellowPagePresenterImpl(IYellowPageView yellowPageView) {
        super(yellowPageView);
        this. yellowPageView = yellowPageView;
    }

    @Override
    public void queryYellowPage(String city, String mainIndustrys, String mgModel, String keyword, String page) {
        yellowPageView.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("city", city);
        params.put("mainIndustrys", mainIndustrys);
        params.put("mgModel", mgModel);
        params.put("keyword", keyword);
        params.put("page", page);
        params.put("size", "20");
        // The machine code and user id are read from the view at call time, so they reflect
        // whatever the view returns at that moment.
        params.put("machineCode", yellowPageView.getMachineCode());
        params.put("userId", yellowPageView.getUserId_2());
        ApiConstantes apiConstantes = retrofit.create(ApiConstantes.class);
        yellowPageEntityCall = apiConstantes.yellowQquery(params);
        yellowPageEntityCall.enqueue(new Callback<YellowPageEntity>() {
            @Override
            public void onResponse(Call<YellowPageEntity> call, Response<YellowPageEntity> response) {
                yellowPageView.hideLoading();
                // Success hands the whole YellowPageEntity to the view's method of the same name,
                // which is a separate method on the view.
                if(Tools.checkResult(response.code(),response.body())){
                    yellowPageView.queryYellowPage(response.body());
                }else{
                    yellowPageView.showFailedError(Tools.getWarning(response.code(),response.body()));
                }
            }

            @Override
            public void onFailure(Call<YellowPageEntity> call, Throwable t) {
                // Transport failures end here; the throwable's message, which can be null, is
                // shown unchanged.
                yellowPageView.hideLoading();
                yellowPageView.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void getMemberById(String id) {
        yellowPageView.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("userId", yellowPageView.getUserId_2());
        params.put("machineCode", yellowPageView.getMachineCode());
        ApiConstantes apiConstantes = retrofit.create(ApiConstantes.class);
        membersBeanCall = apiConstantes.yellowDetail(params);
        membersBeanCall.enqueue(new Callback<MembersEntity>() {
            @Override
            public void onResponse(Call<MembersEntity> call, Response<MembersEntity> response) {
                yellowPageView.hideLoading();
                if(Tools.checkResult(response.code(),response.body())){
                    yellowPageView.getMemberById(response.body());
                }else{
                    yellowPageView.showFailedError(Tools.getWarning(response.code(),response.body()));
                }
            }

            @Override
            public void onFailure(Call<MembersEntity> call, Throwable t) {
                yellowPageView.hideLoading();
                yellowPageView.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void getMemberByIddata(String memberId,String page) {
        yellowPageView.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        params.put("page",page);
        params.put("size","20");
        params.put("machineCode", yellowPageView.getMachineCode());
        params.put("userId", yellowPageView.getUserId_2());
        ApiConstantes apiConstantes = retrofit.create(ApiConstantes.class);
        spotsEntityCall = apiConstantes.yellowSpotQuery(params);
        spotsEntityCall.enqueue(new Callback<SpotsEntity>() {
            @Override
            public void onResponse(Call<SpotsEntity> call, Response<SpotsEntity> response) {
                yellowPageView.hideLoading();
                if(Tools.checkResult(response.code(),response.body())){
                    yellowPageView.queryYellowPagedata(response.body());
                }else{
                    yellowPageView.showFailedError(Tools.getWarning(response.code(),response.body()));
                }
            }

            @Override
            public void onFailure(Call<SpotsEntity> call, Throwable t) {
                yellowPageView.hideLoading();
                yellowPageView.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void createFavorite(String objectType, String objectId, String objectTitle, String breedId) {
        yellowPageView.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("objectType", objectType);
        params.put("objectId", objectId);
        params.put("objectTitle", objectTitle);
        params.put("breedId", breedId);
        params.put("machineCode", yellowPageView.getMachineCode());
        params.put("userId", yellowPageView.getUserId_2());
        ApiConstantes apiConstantes = retrofit.create(ApiConstantes.class);
        createFavoriteEntityCall = apiConstantes.favoriteCreate(params);
        createFavoriteEntityCall.enqueue(new Callback<CreateFavoriteEntity>() {
            @Override
            public void onResponse(Call<CreateFavoriteEntity> call, Response<CreateFavoriteEntity> response) {
                yellowPageView.hideLoading();
                // Both outcomes hide loading before reporting, so the indicator does not outlast
                // the request.
                if(Tools.checkResult(response.code(),response.body())){
                    yellowPageView.createFavoriteData(response.body());
                }else {
                    yellowPageView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<CreateFavoriteEntity> call, Throwable t) {
                yellowPageView.hideLoading();
                yellowPageView.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void removeFavorite(String id) {
        yellowPageView.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("machineCode", yellowPageView.getMachineCode());
        params.put("userId", yellowPageView.getUserId_2());
        ApiConstantes apiConstantes = retrofit.create(ApiConstantes.class);
        // Overwrites any handle left by createLinkman.
        baseEntityCall = apiConstantes.favoriteRemove(params);
        baseEntityCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                yellowPageView.hideLoading();
                if(Tools.checkResult(response.code(),response.body())){
                    yellowPageView.removeFavoriteData(response.body());
                }else {
                    yellowPageView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                yellowPageView.hideLoading();
                yellowPageView.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void createLinkman(String id, String name, String phone, String mobile, String fax, String email, String wechat) {
        yellowPageView.showLoading();
        ApiConstantes apiConstantes = retrofit.create(ApiConstantes.class);
        baseEntityCall = apiConstantes.linkmanCreate(yellowPageView.getUserId_2(),name,phone,mobile,fax,email,wechat,id,yellowPageView.getMachineCode());
        baseEntityCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                yellowPageView.hideLoading();
                if(Tools.checkResult(response.code(),response.body())){
                    yellowPageView.createLinkman(response.body());
                }else {
                    yellowPageView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                yellowPageView.hideLoading();
                yellowPageView.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void getAdv(String type, String id) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("id", id);
        params.put("machineCode", yellowPageView.getMachineCode());
        params.put("userId", yellowPageView.getUserId_2());

        ApiConstantes apiConstantes = retrofit.create(ApiConstantes.class);
        mGetAdvEntityCall = apiConstantes.getAdv(params);
        mGetAdvEntityCall.enqueue(new Callback<GetAdvEntity>() {
            @Override
            public void onResponse(Call<GetAdvEntity> call, Response<GetAdvEntity> response) {
                // Banner results go to loadBanner; a rejected banner still reports through
                // showFailedError like any other request.
                if(Tools.checkResult(response.code(),response.body())){
                    yellowPageView.loadBanner(response.body());
                }else{
                    yellowPageView.showFailedError(Tools.getWarning(response.code(),response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetAdvEntity> call, Throwable t) {
                // Only the message is reported; there is no indicator to clear because none was
                // shown.
                yellowPageView.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancelRequest() {
        if(yellowPageEntityCall != null){
            yellowPageEntityCall.cancel();
        }
        if(membersBeanCall != null){
            membersBeanCall.cancel();
        }
        if(spotsEntityCall != null){
            spotsEntityCall.cancel();
        }
        if(baseEntityCall != null){
            baseEntityCall.cancel();
        }
        if(mGetAdvEntityCall != null){
            mGetAdvEntityCall.cancel();
        }
        if(createFavoriteEntityCall != null){
            createFavoriteEntityCall.cancel();
        }
    }
}
