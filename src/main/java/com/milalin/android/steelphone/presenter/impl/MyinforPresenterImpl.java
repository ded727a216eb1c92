/*
 * Serves a personal-info screen through four independent requests: loading the profile, updating
 * nickname, sex, birthday and address, uploading an avatar image, and fetching banner entries by
 * type and id. Each request adds the view's user id and machine code, goes through ApiConstantes
 * on the inherited retrofit instance, and is enqueued, with its Call stored in a field of its own.
 * The profile load uses the loading indicator, the update and upload use the progress indicator,
 * and the banner fetch shows neither. Callbacks hand accepted bodies to matching IMyinforView
 * methods and otherwise show an error message.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.GetAdvEntity;
import com.milalin.android.steelphone.bean.MyInfoEnity;
import com.milalin.android.steelphone.presenter.IMyInforPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IMyinforView;
import com.milalin.android.steelphone.utils.Tools;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyinforPresenterImpl extends BasePresenterImpl implements IMyInforPresenter {
    /**
     * Provides user id and machine code for every request and receives each result through a
     * method named after the request.
     */
    private IMyinforView myinforView;
    /**
     * Latest profile request, kept so cancelRequest can stop it.
     */
    private Call<MyInfoEnity> myInfoEnityCall;
    /**
     * Used by uploadFaceIco. updateMyInfo keeps its own call in updateInfoCall.
     */
    private Call<BaseEntity> baseEntityCall;
    private Call<BaseEntity> updateInfoCall;
    /**
     * Latest banner request; its callbacks do not touch any indicator.
     */
    private Call<GetAdvEntity> mGetAdvEntityCall;

    public MyinforPresenterImpl(IMyinforView myinforView) {
        super(myinforView);
        this.myinforView = myinforView;
    }

    @Override
    public void myInfo() {
        // This request is paired with hideLoading only, unlike the update and upload, which use
        // the progress indicator.
        myinforView.showLoading();
        Map<String, String> parameters = new HashMap<>();
        parameters.put("userId", myinforView.getUserId_2());
        parameters.put("machineCode", myinforView.getMachineCode());
        myInfoEnityCall = retrofit.create(ApiConstantes.class).userInfoMy(parameters);
        myInfoEnityCall.enqueue(new Callback<MyInfoEnity>() {
            @Override
            public void onResponse(Call<MyInfoEnity> call, Response<MyInfoEnity> response) {
                myinforView.hideLoading();
                if (Tools.checkResult(response.code(), response.body())) {
                    myinforView.myInfo(response.body());
                } else {
                    myinforView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<MyInfoEnity> call, Throwable t) {
                myinforView.hideLoading();
                myinforView.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void updateMyInfo(String nickName, String sex, String birthday, String address) {
        // Shows progress rather than loading; both callbacks clear it with hideProgress.
        myinforView.showProgress();
        Map<String, String> parameters = new HashMap<>();
        parameters.put("nickName", nickName);
        parameters.put("sex", sex);
        parameters.put("birthday", birthday);
        parameters.put("address", address);
        parameters.put("userId", myinforView.getUserId_2());
        parameters.put("machineCode", myinforView.getMachineCode());
        updateInfoCall = retrofit.create(ApiConstantes.class).userInfoUpdate(parameters);
        updateInfoCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                myinforView.hideProgress();
                if (Tools.checkResult(response.code(), response.body())) {
                    // The server's BaseEntity is passed on unchanged; the submitted fields are not
                    // applied to any local state here.
                    myinforView.updateMyInfo(response.body());
                } else {
                    myinforView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                myinforView.hideProgress();
                myinforView.showFailedError(t.getMessage());
            }
        });
    }


    @Override
    public void uploadFaceIco(List<String> imagePath) {
        myinforView.showProgress();
        // Only the first path is used, so an empty list makes get(0) throw
        // IndexOutOfBoundsException before any request is sent or any callback runs.
        HashMap<String, RequestBody> params = new HashMap<>(imagePath.size());
        // OkHttp streams the file when it writes the request body, not at this point, so read
        // errors arrive later through onFailure.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), new File(imagePath.get(0)));
        // The key holds more than the field name: for the path /a/b.png it becomes faceIcoFile";
        // filename="/a/b.png.jpg, which places a quoted filename attribute inside the part header.
        params.put("faceIcoFile\"; filename=\"" + imagePath.get(0) + ".jpg", requestBody);
        // For this endpoint the user id and machine code travel as separate arguments rather than
        // as entries in the map.
        baseEntityCall = retrofit.create(ApiConstantes.class).userUploadFaceIco(params, myinforView.getUserId_2(), myinforView.getMachineCode());
        baseEntityCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                myinforView.hideProgress();
                if (Tools.checkResult(response.code(), response.body())) {
                    myinforView.uploadFaceIco(response.body());
                } else {
                    myinforView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                myinforView.hideProgress();
                myinforView.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void getAdv(String type, String id) {
        // No indicator is shown for this request, so the screen stays usable while banners load.
        Map<String, String> parameters = new HashMap<>();
        parameters.put("type", type);
        parameters.put("id", id);
        parameters.put("machineCode", myinforView.getMachineCode());
        parameters.put("userId", myinforView.getUserId_2());
        mGetAdvEntityCall = retrofit.create(ApiConstantes.class).getAdv(parameters);
        mGetAdvEntityCall.enqueue(new Callback<GetAdvEntity>() {
            @Override
            public void onResponse(Call<GetAdvEntity> call, Response<GetAdvEntity> response) {
                if (Tools.checkResult(response.code(), response.body())) {
                    myinforView.loadBanner(response.body());
                } else {
                    myinforView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetAdvEntity> call, Throwable t) {
                // A failed banner fetch still reaches the user as an error message, just as the
                // other requests do.
                myinforView.showFailedError(t.getMessage());
            }
        });

    }

    /**
     * Each field is null until its request has been made. updateInfoCall covers the update and
     * baseEntityCall covers the upload.
     */
    @Override
    public void cancelRequest() {
        // Cancelling a call that has already finished has no effect, so calling this repeatedly
        // does no harm.
        if (myInfoEnityCall != null) {
            myInfoEnityCall.cancel();
        }
        if (baseEntityCall != null) {
            baseEntityCall.cancel();
        }
        if (updateInfoCall != null) {
            updateInfoCall.cancel();
        }
        if (mGetAdvEntityCall != null) {
            mGetAdvEntityCall.cancel();
        }
    }
}
