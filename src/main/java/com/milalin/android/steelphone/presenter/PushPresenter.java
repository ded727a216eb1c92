/*
 * Asks the server to send a notice SMS for one pack id and reports the outcome to the view. No
 * indicator is shown or hidden. The view gets loadnoticeSms on success, or showFailedError with a
 * message otherwise. The call is kept in a field so cancel can stop it.
 */
package com.milalin.android.steelphone.presenter;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.presenter.PushPresenterContract;
import com.milalin.android.steelphone.ui.viewinterface.IPushView;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PushPresenter extends BasePresenterImpl implements PushPresenterContract {

    private IPushView pushView;
    private Call<BaseEntity> sendCall;

    public PushPresenter(IPushView view) {
        super(view);
        pushView = view;
    }



    @Override
    public void sendNotice(String packId) {
        Map<String, String> params = new ArrayMap<>();
        params.put("packId",packId);
        params.put("userId",pushView.getUserId());
        params.put("machineCode",pushView.getMachineCode());
        // Each send replaces sendCall, so a second send before the first reply leaves the first
        // request beyond the reach of cancel.
        sendCall = ServiceFactory.create(ApiService.class).sendNoticeSms(params);
        sendCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                if(com.milalin.android.steelphone.utils.ResponseUtils.isSuccess(response.code(),response.body())){
                    pushView.loadnoticeSms(response.body());
                }else{
                    pushView.showFailedError(com.milalin.android.steelphone.utils.ResponseUtils.getErrorMessage(response.code(),response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable throwable) {
                // Retrofit also reports a cancelled call here, so the view sees the cancellation
                // message in that case.
                pushView.showFailedError(throwable.getMessage());
            }
        });
    }

    @Override
    public void cancel() {
        if(sendCall != null){
            sendCall.cancel();
        }
    }
}
