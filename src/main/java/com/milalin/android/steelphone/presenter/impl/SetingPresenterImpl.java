/*
 * Handles the two server requests of the settings screen: logging out and checking the app
 * version. logout and version each show the progress indicator and send the view's user id and
 * machine code; version also sends a fixed clientType. Each then enqueues an asynchronous call
 * whose callbacks hide progress before reporting a result or an error. Both requests share one
 * progress indicator, so if both run together, the first to complete hides it while the other is
 * still pending. cancelRequest cancels both stored calls.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.VersionEntity;
import com.milalin.android.steelphone.presenter.ISetingPresenter;
import com.milalin.android.steelphone.ui.viewinterface.ISetingView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetingPresenterImpl extends BasePresenterImpl implements ISetingPresenter {

    private ISetingView setingView;
    /**
     * Latest version-check call, separate from the logout call so each can be cancelled.
     */
    private Call<VersionEntity> mVersionEntityCall;
    /**
     * Latest logout call; overwritten by each logout.
     */
    private Call<BaseEntity> baseEntityCall;

    public SetingPresenterImpl(ISetingView setingView) {
        super(setingView);
        this.setingView = setingView;
    }

    @Override
    public void logout() {
        setingView.showProgress();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("userId", setingView.getUserId_2());
        paramMap.put("machineCode", setingView.getMachineCode());
        baseEntityCall = retrofit.create(ApiConstantes.class).userLogout(paramMap);
        baseEntityCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                setingView.hideProgress();
                // The view receives the logout body only after Tools.checkResult accepts it; this
                // presenter clears no local state itself.
                if (Tools.checkResult(response.code(), response.body())) {
                    setingView.logout(response.body());
                } else {
                    setingView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                setingView.hideProgress();
                setingView.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void version() {
        setingView.showProgress();
        Map<String, String> paramMap = new HashMap<>();
        // clientType is sent as the literal "0" on every version check.
        paramMap.put("clientType", "0");
        paramMap.put("userId", setingView.getUserId_2());
        paramMap.put("machineCode", setingView.getMachineCode());
        mVersionEntityCall = retrofit.create(ApiConstantes.class).version(paramMap);
        mVersionEntityCall.enqueue(new Callback<VersionEntity>() {
            @Override
            public void onResponse(Call<VersionEntity> call, Response<VersionEntity> response) {
                setingView.hideProgress();
                // Only an accepted status code and body reach getVersion; otherwise
                // Tools.getWarning supplies the text.
                if (Tools.checkResult(response.code(), response.body())) {
                    setingView.getVersion(response.body());
                } else {
                    setingView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<VersionEntity> call, Throwable t) {
                // Reached for network errors and Retrofit cancellations alike, so progress is
                // always hidden.
                setingView.hideProgress();
                setingView.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancelRequest() {
        // The two calls are independent, so each is null-checked and cancelled separately.
        if (baseEntityCall != null) {
            baseEntityCall.cancel();
        }
        if (mVersionEntityCall != null) {
            mVersionEntityCall.cancel();
        }
    }
}
