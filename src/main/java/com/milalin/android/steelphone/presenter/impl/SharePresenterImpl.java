/*
 * Records a share action on the server and tells the view whether it succeeded. createShare sends
 * the object id and name, the share type and channel, two empty channel fields and the view's
 * identifiers, then enqueues the shareCreate call. The response callback hides progress unless the
 * share channel contains "6", while the failure callback always hides it. cancelRequest cancels
 * the latest share call.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.presenter.ISharePresenter;
import com.milalin.android.steelphone.ui.viewinterface.IShareView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SharePresenterImpl extends BasePresenterImpl implements ISharePresenter {

    private IShareView mShareView;
    private Call<BaseEntity> shareCall;
    public SharePresenterImpl(IShareView shareView) {
        super(shareView);
        this.mShareView = shareView;
    }

    @Override
    public void createShare(String objectId, String objectName, final String type, final String shareChannel) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("objectId", objectId);
        paramMap.put("objectName", objectName);
        paramMap.put("type", type);
        paramMap.put("shareChannel", shareChannel);
        // channelId and channelName are always sent, each as an empty string.
        paramMap.put("channelId", "");
        paramMap.put("channelName", "");
        paramMap.put("userId", mShareView.getUserId_2());
        paramMap.put("machineCode", mShareView.getMachineCode());
        shareCall = retrofit.create(ApiConstantes.class).shareCreate(paramMap);
        shareCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                // contains matches anywhere in the string, so "6", "16" and "61" all leave
                // progress shown after a response.
                if (!shareChannel.contains("6")) {
                    mShareView.hideProgress();
                }
                // shareSuccess is called only when Tools.checkResult accepts the status code and
                // body; it receives no body.
                if(Tools.checkResult(response.code(),response.body())){
                    mShareView.shareSuccess();
                }else{
                    mShareView.showFailedError(Tools.getWarning(response.code(),response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                // Progress is hidden on failure and the error is shown.
                mShareView.hideProgress();
                mShareView.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancelRequest() {
        if (shareCall != null) {
            shareCall.cancel();
        }
    }
}
