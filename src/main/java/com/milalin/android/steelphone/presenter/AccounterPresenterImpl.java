/*
 * Drives the account screens' server calls: requesting a validation code, checking it,
 * registering, retrieving and changing a password, and logging in. Each public method shows the
 * view's progress indicator and builds a string form map from its arguments plus identifiers read
 * from the view. It then enqueues a Retrofit call whose callback hides the indicator and passes
 * the body to the matching view method, or an error text to showFailedError. The five BaseEntity
 * requests share the loginCall field and login uses loginCallWithEntity, so cancelRequests reaches
 * only the latest call held in each field.
 */
package com.milalin.android.steelphone.presenter;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.LoginEntity;
import com.milalin.android.steelphone.presenter.AccounterPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IAccounterView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 账户逻辑处理实现类
 */
public class AccounterPresenterImpl extends BasePresenterImpl implements AccounterPresenter {

    /**
     * Kept with its own type beside the reference passed to the base class, so the callbacks can
     * call IAccounterView methods such as getUserId_2 and getValidateCode.
     */
    private IAccounterView view2;//回调接口
    /**
     * Shared by requestValidateCode, checkCode, register, retrievePassword and changePassword;
     * each start overwrites it, so after two quick requests only the second can be cancelled.
     */
    private Call<BaseEntity> loginCall;
    /**
     * Only login writes this field, because its call returns LoginEntity instead of BaseEntity.
     */
    private Call<LoginEntity> loginCallWithEntity;
    private String tag = getClass().getSimpleName();

    public AccounterPresenterImpl(IAccounterView view2) {
        super(view2);
        this.view2 = view2;
    }

    @Override
    public void requestValidateCode(String cellphone) {
        // Both callbacks hide the indicator, so every reply or failure balances this showProgress.
        view2.showProgress();
        Map<String, String> map = new ArrayMap<>();
        // The phone number travels under validateCodeKey here, while checkCode and register send
        // it as cellphone.
        map.put("validateCodeKey", cellphone);
        map.put("userId", view2.getUserId_2());
        map.put("machineCode", view2.getMachineCode());
        // This is the only request in this class that adds a fixed protocolVersion.
        map.put("protocolVersion", "4.3.0");
        loginCall = ServiceFactory.create(ApiService.class).getValidateCode(map);
        loginCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                // Retrofit delivers callbacks on the Android main thread by default, so the view
                // can be touched directly here.
                view2.hideProgress();
                // Receiving a response is not enough. ResponseUtils.isSuccess decides from
                // response.code() and the body whether it counts as success.
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view2.getValidateCode(response.body());
                } else {
                    // For a non-2xx status Retrofit leaves body() null, so getErrorMessage then
                    // works from the status code and a null body.
                    view2.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                view2.hideProgress();
                // Transport errors such as a lost connection land here; getMessage can return
                // null, so showFailedError may receive null.
                view2.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void checkCode(String cellphone, String validateCode) {
        view2.showProgress();
        Map<String, String> map = new ArrayMap<>();
        // The code and phone go out with the same userId and machineCode as requestValidateCode,
        // but without a protocolVersion.
        map.put("validateCode", validateCode);
        map.put("cellphone", cellphone);
        map.put("userId", view2.getUserId_2());
        map.put("machineCode", view2.getMachineCode());
        loginCall = ServiceFactory.create(ApiService.class).checkValidateCode(map);
        loginCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                view2.hideProgress();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view2.checkValidateCode(response.body());
                } else {
                    view2.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                view2.hideProgress();
                view2.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void register(String cellphone, String validateCode, String name, String password) {
        view2.showProgress();
        Map<String, String> map = new ArrayMap<>();
        map.put("cellphone", cellphone);
        map.put("validateCode", validateCode);
        map.put("name", name);
        map.put("password", password);
        map.put("userId", view2.getUserId_2());
        // Arguments go into the map unchanged, so an empty name or password is sent as an empty
        // field.
        map.put("machineCode", view2.getMachineCode());
        loginCall = ServiceFactory.create(ApiService.class).register(map);
        loginCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                view2.hideProgress();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view2.register(response.body());
                } else {
                    view2.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                view2.hideProgress();
                view2.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void retrievePassword(String cellphone, String captchaSn, String validCode) {
        view2.showProgress();
        Map<String, String> map = new ArrayMap<>();
        // Unlike the other requests, this one sends no userId and names its code field validCode,
        // with a captchaSn beside it.
        map.put("cellphone", cellphone);
        map.put("captchaSn", captchaSn);
        map.put("validCode", validCode);
        map.put("machineCode", view2.getMachineCode());
        loginCall = ServiceFactory.create(ApiService.class).getPassword(map);
        loginCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                view2.hideProgress();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view2.getPassword(response.body());
                } else {
                    view2.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                view2.hideProgress();
                view2.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void login(String password, String cellphone, String token, String cId, String machineInfo, String softVersion) {
        view2.showProgress();
        Map<String, String> map = new ArrayMap<>();
        map.put("password", password);
        map.put("cellphone", cellphone);
        map.put("token", token);
        map.put("cId", cId);
        map.put("machineInfo", machineInfo);
        map.put("softVersion", softVersion);
        map.put("machineCode", view2.getMachineCode());
        // ostype is a fixed string, and the device details below (ip, operator, network,
        // screenSize) are read from the view at call time.
        map.put("ostype", "1");
        map.put("ip", view2.getIp());
        map.put("operator", view2.getOperator());
        map.put("network", view2.getNetWork());
        map.put("screenSize", view2.getScreenSize());
        loginCallWithEntity = ServiceFactory.create(ApiService.class).login(map);
        loginCallWithEntity.enqueue(new Callback<LoginEntity>() {
            @Override
            public void onResponse(Call<LoginEntity> call, Response<LoginEntity> response) {
                view2.hideProgress();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    // Success hands a LoginEntity to view2.login rather than a BaseEntity.
                    view2.login(response.body());
                } else {
                    view2.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<LoginEntity> call, Throwable t) {
                view2.hideProgress();
                view2.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * The user is identified by view2.getUserId_2(). No cellphone is sent.
     */
    @Override
    public void changePassword(String oldPassword, String newPassword) {
        view2.showProgress();
        Map<String, String> map = new ArrayMap<>();
        map.put("userId", view2.getUserId_2());
        map.put("oldPassword", oldPassword);
        map.put("newPassword", newPassword);
        map.put("machineCode", view2.getMachineCode());
        loginCall = ServiceFactory.create(ApiService.class).updatePassword(map);
        loginCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                view2.hideProgress();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view2.updatePassword(response.body());
                } else {
                    view2.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                view2.hideProgress();
                view2.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancelRequests() {
        // The null checks cover kinds of request that were never started. Retrofit reports a
        // cancelled call through onFailure, so hideProgress still runs and showFailedError gets
        // the cancellation message.
        if (loginCall != null) {
            loginCall.cancel();
        }
        if (loginCallWithEntity != null) {
            loginCallWithEntity.cancel();
        }
    }
}
