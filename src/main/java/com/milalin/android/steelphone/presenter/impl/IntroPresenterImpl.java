/*
 * Backs the welcome screen with two independent asynchronous Retrofit requests. One fetches banner
 * data for loadBanner. The other sends login credentials and device details and passes the result
 * to the view's login method. Each request is kept in its own field, and cancelRequest stops
 * whichever of the two exists. Neither request shows or hides a loading indicator. Both report
 * rejected responses via Tools.getWarning and network failures via the exception message through
 * showFailedError.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.GetAdvEntity;
import com.milalin.android.steelphone.bean.LoginEntity;
import com.milalin.android.steelphone.presenter.IIntroPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IIntroView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 欢迎页交互层
 */
public class IntroPresenterImpl extends BasePresenterImpl implements IIntroPresenter {

    //登录操作网络操作
    private Call<LoginEntity> loginEntityCall;

    //获取轮播图网络操作
    private Call<GetAdvEntity> mGetAdvEntityCall;

    //欢迎页界面
    private IIntroView mIntroView;

    /**
     * Instantiates a new Intro presenter.
     *
     * @param mIntroView the m intro view
     */
    public IntroPresenterImpl(IIntroView mIntroView) {
        super(mIntroView);
        this.mIntroView = mIntroView;
    }

    /*
     * 取消网络请求
     */
    @Override
    public void cancelRequest() {

        // The two Calls are checked separately because either may never have been created; for
        // example, if only getAdv ran, loginEntityCall is still null.
        if (mGetAdvEntityCall != null) {
            mGetAdvEntityCall.cancel();
        }
        if (loginEntityCall != null) {
            loginEntityCall.cancel();
        }
    }

    /*
     * 获取轮播图
     */
    @Override
    public void getAdv(String type, String id) {
        //请求数据
        Map<String, String> params = new HashMap<>();
        // type and id go out unchanged, next to the device and user identifiers read from the
        // view.
        params.put("type", type);
        params.put("id", id);
        params.put("machineCode", mIntroView.getMachineCode());
        params.put("userId", mIntroView.getUserId_2());
        // Repeated getAdv calls replace this field, so only the newest banner request can be
        // cancelled.
        mGetAdvEntityCall = retrofit.create(ApiConstantes.class).getAdv(params);

        mGetAdvEntityCall.enqueue(new Callback<GetAdvEntity>() {
            @Override
            public void onResponse(Call<GetAdvEntity> call, Response<GetAdvEntity> response) {

                // Only a response accepted by Tools.checkResult reaches loadBanner; anything else
                // becomes a warning message.
                if (Tools.checkResult(response.code(), response.body())) {
                    //加载轮播图
                    mIntroView.loadBanner(response.body());
                } else {
                    mIntroView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetAdvEntity> call, Throwable t) {
                // No retry is made; the failure message goes straight to the view.
                mIntroView.showFailedError(t.getMessage());
            }
        });

    }

    /*
     * 用户登录操作
     */
    @Override
    public void login(String password, String userName, String channelId, String machineInfo, String sysVersion) {

        Map<String, String> params = new HashMap<>();
        // userName is sent under the cellphone key and channelId under token, so callers must pass
        // arguments in the declared order password, userName, channelId, machineInfo, sysVersion,
        // or values land under the wrong keys.
        params.put("password", password);
        params.put("cellphone", userName);
        params.put("token", channelId);
        params.put("machineInfo", machineInfo);
        params.put("softVersion", sysVersion);
        // ostype is the same fixed string on every login request, unlike the other values, which
        // come from arguments or the view.
        params.put("ostype", "1");
        params.put("machineCode", mIntroView.getMachineCode());
        params.put("userId", mIntroView.getUserId_2());

        // Like the banner request, a second login replaces the stored Call, leaving the first one
        // beyond cancelRequest's reach.
        loginEntityCall = retrofit.create(ApiConstantes.class).userLogin(params);
        loginEntityCall.enqueue(new Callback<LoginEntity>() {

            @Override
            public void onResponse(Call<LoginEntity> call, Response<LoginEntity> response) {

                if (Tools.checkResult(response.code(), response.body())) {
                    // The view's login handler runs only for a response Tools.checkResult accepts;
                    // otherwise the status code and body become a warning.
                    mIntroView.login(response.body());
                } else {
                    mIntroView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<LoginEntity> call, Throwable t) {

                // Login network failures show only the exception message, with no loading state to
                // clear.
                mIntroView.showFailedError(t.getMessage());
            }
        });
    }
}
