/*
 * Loads the details of one member for an IYellowMemberDetailView. loadYellowMemberDetail shows
 * loading and sends the member id with user and machine identifiers through
 * ApiService.getYellowMemberDetail. On reply it hides loading, then passes the body to
 * getYellowMemberDetail or an error text to showFailedError. cancelRequest stops the stored call.
 */
package com.milalin.android.steelphone.presenter;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.YellowMemberDetailEntity;
import com.milalin.android.steelphone.presenter.IYellowMemberDetailPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IYellowMemberDetailView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YellowMemberDetailPresenter extends BasePresenterImpl implements IYellowMemberDetailPresenter {
    private IYellowMemberDetailView view;
    /**
     * Only the newest detail request is kept, so cancelRequest cannot reach earlier ones still in
     * flight.
     */
    private Call<YellowMemberDetailEntity> call;

    public YellowMemberDetailPresenter(IYellowMemberDetailView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void loadYellowMemberDetail(String memberId) {
        view.showLoading();
        // No protocolVersion entry is sent, unlike the article and subject section requests.
        Map<String, String> map = new ArrayMap<>();
        map.put("memberId", memberId);
        map.put("userId", view.getUserId());
        map.put("machineCode", view.getMachineCode());

        call = ServiceFactory.create(ApiService.class).getYellowMemberDetail(map);
        call.enqueue(new Callback<YellowMemberDetailEntity>() {
            @Override
            public void onResponse(Call<YellowMemberDetailEntity> call, Response<YellowMemberDetailEntity> response) {
                // Loading is hidden before the result check, so it clears whether the body is
                // accepted or rejected.
                view.hideLoading();

                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.getYellowMemberDetail(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<YellowMemberDetailEntity> call, Throwable t) {
                // Transport errors and cancelled calls end here; loading is hidden before the
                // possibly null message is shown.
                view.hideLoading();
                view.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancelRequest() {
        if (call != null) {
            call.cancel();
        }
    }
}
