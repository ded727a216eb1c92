/*
 * Runs the account requests (validation code fetch and check, registration, password recovery,
 * login and password change) as asynchronous Retrofit calls whose results go back to an
 * IAccounterView. Each method shows progress, builds a string map of form parameters, adds the
 * view's machine code and, for most, its user id, stores the Call in its own field and enqueues
 * it. Each callback hides progress first, then passes the body to the matching view method when
 * Tools.checkResult accepts the status code and body, or shows the text from Tools.getWarning
 * otherwise; transport failures show the throwable's message. cancelRequest cancels whichever
 * stored calls exist.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.LoginEntity;
import com.milalin.android.steelphone.presenter.IAccountcenterPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IAccounterView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountcenterPresenterImpl extends BasePresenterImpl implements IAccountcenterPresenter {
    private String TAG = getClass().getSimpleName();

    /**
     * Each of the five requests keeps its own call, so cancelRequest reaches every one of them.
     */
    private Call<BaseEntity> baseActivityCall;
    private Call<BaseEntity> checkCodeCall;
    private Call<BaseEntity> registerCall;
    private Call<BaseEntity> getPasswordCall;
    private Call<BaseEntity> updatePasswordCall;
    /**
     * The same view object handed to the base constructor, held with its account-specific type so
     * the callbacks can call getValidateCode, login, register and the rest.
     */
    private IAccounterView iAccounterView;

    /**
     * Login has its own Call type because its reply parses into LoginEntity rather than
     * BaseEntity; cancelRequest cancels it as well.
     */
    private Call<LoginEntity> loginEntityCall;

    public AccountcenterPresenterImpl(IAccounterView iAccountView) {
        super(iAccountView);
        this.iAccounterView = iAccountView;
    }

    /**
     * Sends validateCodeKey with the view's user id and machine code; on success the whole
     * BaseEntity goes to view.getValidateCode.
     */
    @Override
    public void getValidateCode(String validateCodeKey) {
        iAccounterView.showProgress();
        Map<String, String> params = new HashMap<String, String>();
        params.put("validateCodeKey", validateCodeKey);
        params.put("userId", iAccounterView.getUserId_2());
        params.put("machineCode", iAccounterView.getMachineCode());
        // The field holds only the latest call of this kind, and that one is what cancelRequest
        // will cancel.
        baseActivityCall = retrofit.create(ApiConstantes.class).userValidateCodeGet(params);
        baseActivityCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                // Progress is hidden before the result check so the indicator clears whether the
                // reply is accepted or rejected.
                iAccounterView.hideProgress();
                // checkResult judges the HTTP code and the parsed body together; a reply it
                // rejects is turned into message text by getWarning from the same two values.
                if (Tools.checkResult(response.code(), response.body())) {
                    iAccounterView.getValidateCode(response.body());
                } else {
                    iAccounterView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                // Network errors end here, and so does a call cancelled by cancelRequest; the raw
                // exception message is shown, and Throwable.getMessage can be null.
                iAccounterView.hideProgress();
                iAccounterView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * Sends the code the user typed together with the cellphone it was sent to; the reply body is
     * forwarded to view.checkValidateCode.
     */
    @Override
    public void checkValidateCode(String cellphone , String validateCode) {
        iAccounterView.showProgress();
        Map<String, String> params = new HashMap<String, String>();
        params.put("validateCode", validateCode);
        params.put("cellphone", cellphone);
        params.put("userId", iAccounterView.getUserId_2());
        params.put("machineCode", iAccounterView.getMachineCode());
        checkCodeCall = retrofit.create(ApiConstantes.class).userValidateCodeCheck(params);
        checkCodeCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                iAccounterView.hideProgress();
                if (Tools.checkResult(response.code(), response.body())) {
                    iAccounterView.checkValidateCode(response.body());
                } else {
                    iAccounterView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                iAccounterView.hideProgress();
                iAccounterView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * Registration sends cellphone, validateCode, name and password with user id and machine code;
     * no field is checked locally, so the server alone decides whether they are valid.
     */
    @Override
    public void register(String cellphone, String validateCode ,  String name , String password) {
        iAccounterView.showProgress();
        Map<String, String> params = new HashMap<String, String>();
        params.put("cellphone", cellphone);
        params.put("validateCode", validateCode);
        params.put("name", name);
        params.put("password", password);
        params.put("userId", iAccounterView.getUserId_2());
        params.put("machineCode", iAccounterView.getMachineCode());
        registerCall = retrofit.create(ApiConstantes.class).userRegister(params);
        registerCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                iAccounterView.hideProgress();
                if (Tools.checkResult(response.code(), response.body())) {
                    iAccounterView.register(response.body());
                } else {
                    iAccounterView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                iAccounterView.hideProgress();
                iAccounterView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * Password recovery sends the cellphone with captchaSn and validCode; unlike the other account
     * requests it adds only the machine code and no userId.
     */
    @Override
    public void getPassword(String cellphone, String captchaSn, String validCode) {
        iAccounterView.showProgress();
        Map<String, String> params = new HashMap<String, String>();
        params.put("cellphone", cellphone);
        params.put("captchaSn", captchaSn);
        params.put("validCode", validCode);
        params.put("machineCode" , iAccounterView.getMachineCode());
        getPasswordCall = retrofit.create(ApiConstantes.class).userPasswordGet(params);
        getPasswordCall.enqueue(new Callback<BaseEntity>() {

            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                iAccounterView.hideProgress();
                if (Tools.checkResult(response.code(), response.body())) {
                    iAccounterView.getPassword(response.body());
                } else {
                    iAccounterView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                iAccounterView.hideProgress();
                iAccounterView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * Login sends password, cellphone, token, machine info and software version plus the device
     * machine code; no userId is sent.
     */
    @Override
    public void login(String cpassword, String ccellphone, String ctoken, String cmachineInfo, String csoftVersion){
        iAccounterView.showProgress();
        Map<String, String> params = new HashMap<String, String>();
        params.put("password", cpassword);
        params.put("cellphone", ccellphone);
        params.put("token", ctoken);
        params.put("machineInfo" , cmachineInfo);
        params.put("softVersion" , csoftVersion);
        params.put("machineCode" , iAccounterView.getMachineCode());
        // ostype is always sent as the constant "1", whatever the arguments.
        params.put("ostype", "1");
        loginEntityCall = retrofit.create(ApiConstantes.class).userLogin(params);
        // The callback is typed for LoginEntity, so a successful login hands view.login a
        // LoginEntity rather than a BaseEntity.
        loginEntityCall.enqueue(new Callback<LoginEntity>() {
            @Override
            public void onResponse(Call<LoginEntity> call, Response<LoginEntity> response) {
                iAccounterView.hideProgress();
                if (Tools.checkResult(response.code(), response.body())) {
                    iAccounterView.login(response.body());
                } else {
                    iAccounterView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<LoginEntity> call, Throwable t) {
                iAccounterView.hideProgress();
                iAccounterView.showFailedError(t.getMessage());
            }

        });

    }

    /**
     * Sends old and new password with user id and machine code; the view's updatePassword receives
     * the reply body only when checkResult accepts it.
     */
    @Override
    public void updatePassword(String ooldPassword, String newPassword) {
        iAccounterView.showProgress();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", iAccounterView.getUserId_2());
        params.put("oldPassword", ooldPassword);
        params.put("newPassword", newPassword);
        params.put("machineCode", iAccounterView.getMachineCode());
        updatePasswordCall = retrofit.create(ApiConstantes.class).updatePassword(params);
        updatePasswordCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                iAccounterView.hideProgress();
                if (Tools.checkResult(response.code(), response.body())) {
                    iAccounterView.updatePassword(response.body());
                } else {
                    iAccounterView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                iAccounterView.hideProgress();
                iAccounterView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * Cancels each of the six stored calls that has been created; a field still null means that
     * request never ran. Cancelling a call that already finished has no effect, while an in-flight
     * call reports through onFailure, which still hides progress and shows an error.
     */
    @Override
    public void cancelRequest() {
        if (baseActivityCall != null) {
            baseActivityCall.cancel();
        }
        if (checkCodeCall != null) {
            checkCodeCall.cancel();
        }
        if (registerCall != null) {
            registerCall.cancel();
        }
        if (getPasswordCall != null) {
            getPasswordCall.cancel();
        }
        if (updatePasswordCall != null) {
            updatePasswordCall.cancel();
        }
        if (loginEntityCall != null) {
            loginEntityCall.cancel();
        }
    }
}
