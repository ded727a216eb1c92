/*
 * Drives the user-profile screen: each method sends one asynchronous ApiService request carrying
 * the view's userId and machineCode and reports the result back to the IMyinforView. Callbacks
 * hide the indicator their method showed, pass the body to the matching view method when
 * ResponseUtils.isSuccess accepts the code and body, and otherwise send ResponseUtils' error text
 * or the throwable's message to showFailedError. Each request keeps its Call in its own field;
 * running the same method again overwrites that field, so cancel reaches only the newest call of
 * each kind.
 */
package com.milalin.android.steelphone.presenter;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.GetAdvEntity;
import com.milalin.android.steelphone.bean.MyInfoEnity;
import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.presenter.IMyInfoPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IMyinforView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description: 我的-用户信息
 */

public class MyInfoPresenter extends BasePresenterImpl implements IMyInfoPresenter {
    /**
     * Kept with its concrete type alongside the copy given to super, so the IMyinforView getters
     * and result callbacks can be called directly.
     */
    private IMyinforView view;
    private Call<MyInfoEnity> myInfoCall;
    private Call<BaseEntity> userCall;
    private Call<BaseEntity> faceIcoCall;
    private Call<GetAdvEntity> advCall;

    public MyInfoPresenter(IMyinforView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void loadMyInfo() {
        // showLoading here pairs with hideLoading in both callbacks, whereas the update and upload
        // requests use showProgress and hideProgress.
        view.showLoading();
        Map<String, String> map = new ArrayMap<>();
        map.put("userId", view.getUserId());
        map.put("machineCode", view.getMachineCode());
        myInfoCall = ApiClient.create(ApiService.class).getMyInfo(map);
        myInfoCall.enqueue(new Callback<MyInfoEnity>() {
            @Override
            public void onResponse(Call<MyInfoEnity> call, Response<MyInfoEnity> response) {
                view.hideLoading();
                // Success needs both an accepted status and body; otherwise getErrorMessage builds
                // the text from the code and a body that Retrofit leaves null on non-2xx
                // responses.
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.myInfo(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<MyInfoEnity> call, Throwable t) {
                view.hideLoading();
                // Network errors and cancelled calls both arrive here, so cancel still triggers an
                // error message; getMessage may be null.
                view.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void updateMyInfo(String nickName, String sex, String birthday, String address) {
        view.showProgress();
        Map<String, String> map = new ArrayMap<>();
        // Profile values are sent exactly as passed, with no validation or formatting of sex or
        // birthday here.
        map.put("nickName", nickName);
        map.put("sex", sex);
        map.put("birthday", birthday);
        map.put("address", address);
        map.put("userId", view.getUserId());
        map.put("machineCode", view.getMachineCode());
        // uploadFaceIco stores its call in its own field, so cancel() reaches both requests.
        userCall = ApiClient.create(ApiService.class).updateMyInfo(map);
        userCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                view.hideProgress();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.updateMyInfo(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                view.hideProgress();
                view.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void uploadFaceIco(List<String> itemsList) {
        view.showProgress();
        // Only the first path is read, so a list starting with /sdcard/a.png uploads that file
        // alone; an empty list makes get(0) throw.
        Map<String, RequestBody> params = new ArrayMap<>(itemsList.size());

        RequestBody thumb = RequestBody.create(MediaType.parse("image/png"), new File(itemsList.get(0)));
        // the part name carries the file name into the multipart Content-Disposition header
        params.put("faceIcoFile\"; filename=\""+itemsList.get(0)+".jpg", thumb);

        // userId and machineCode go as separate arguments here rather than in the part map.
        faceIcoCall = ApiClient.create(ApiService.class).uploadFaceIco(params, view.getUserId(), view.getMachineCode());
        faceIcoCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                view.hideProgress();
                if (ResponseUtils.isSuccess(response.code(), response.body())){
                    view.uploadFaceIco(response.body());
                }else{
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                view.hideProgress();
                view.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void loadBanner(String type, String id) {
        // No indicator is shown for the banner, so its callbacks only deliver data or an error.
        Map<String, String> map = new ArrayMap<>();
        map.put("type", type);
        map.put("id", id);
        map.put("machineCode", view.getMachineCode());
        map.put("userId", view.getUserId());
        advCall = ApiClient.create(ApiService.class).getAdv(map);
        advCall.enqueue(new Callback<GetAdvEntity>() {
            @Override
            public void onResponse(Call<GetAdvEntity> call, Response<GetAdvEntity> response) {
                if (ResponseUtils.isSuccess(response.code(), response.body())){
                    view.loadBanner(response.body());
                }else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetAdvEntity> call, Throwable t) {
                view.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancel() {
        // Fields are null until their method first runs, so only started requests are cancelled.
        if (myInfoCall != null) {
            myInfoCall.cancel();
        }
        if (userCall != null) {
            userCall.cancel();
        }
        if (faceIcoCall != null) {
            faceIcoCall.cancel();
        }
        if (advCall != null){
            advCall.cancel();
        }
    }
}
