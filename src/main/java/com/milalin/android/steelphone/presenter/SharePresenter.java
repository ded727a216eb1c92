/*
 * Reports a share action to the server and passes the reply to the view. share builds its
 * parameters from the caller's arguments, two blank channel keys and the view's userId and
 * machineCode, then enqueues the request built by ServiceFactory's ApiService. Whether progress is
 * hidden depends on the outcome and on shareChannel. cancel() stops the latest request.
 */
package com.milalin.android.steelphone.presenter;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.LotteryEntity;
import com.milalin.android.steelphone.presenter.ISharePresenter;
import com.milalin.android.steelphone.ui.viewinterface.IShareView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import android.support.v4.util.ArrayMap;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description :分享 的管理员
 */

public class SharePresenter extends BasePresenterImpl implements ShareContract {
    private IShareView view;
    /**
     * Holds only the latest share request; sharing again replaces it.
     */
    private Call<LotteryEntity> call;

    public SharePresenter(IShareView view) {
        super(view);
        this.view = view;
    }

    /**
     * shareChannel is final so the anonymous callback can still read it after share returns.
     */
    @Override
    public void share(String shortCompanyName, String objectId, String objectName, String type, final String shareChannel) {
        Map<String, String> map = new ArrayMap<>();
        map.put("objectId", objectId);
        map.put("objectName", objectName);
        map.put("type", type);
        map.put("shareChannel", shareChannel);
        map.put("shortCompanyName", shortCompanyName);
        map.put("channelId", "");
        map.put("channelName", "");
        map.put("userId", view.getUserId_2());
        map.put("machineCode", view.getMachineCode());
        call = ServiceFactory.create(ApiService.class).share(map);
        call.enqueue(new Callback<LotteryEntity>() {
            @Override
            public void onResponse(Call<LotteryEntity> call, Response<LotteryEntity> response) {
                // 分享渠道含 "6" 时不关闭进度框
                if (!shareChannel.contains("6")) {
                    view.hideProgress();
                }
                // The result is reported whether or not progress was hidden above.
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.shareSuccess(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            // This presenter never shows the progress indicator itself. On network failure it
            // hides the one the caller showed.
            @Override
            public void onFailure(Call<LotteryEntity> call, Throwable t) {
                // Unlike onResponse, failure hides progress for every channel, including values
                // containing "6".
                view.hideProgress();
                view.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}
