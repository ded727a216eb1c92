/*
 * Submits one report about a member, carrying a member id, a name and a types string, and tells
 * the IYellowErrorFeedView whether it went through. submitFeedback shows the progress indicator
 * rather than the loading state, and both callbacks hide it. An accepted reply only triggers
 * feedYellowError; the BaseEntity body is not passed on.
 */
package com.milalin.android.steelphone.presenter;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.presenter.IYellowErrorFeedPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IYellowErrorFeedView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * -----意见反馈信息实现类-----
 */

public class YellowErrorFeedPresenter extends BasePresenterImpl implements IYellowErrorFeedPresenter {

    private IYellowErrorFeedView view;
    /**
     * Holds the newest submission so cancelRequest can stop it; a second submit replaces the
     * reference.
     */
    private Call<BaseEntity> call;

    public YellowErrorFeedPresenter(IYellowErrorFeedView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void submitFeedback(String memberId, String memberName, String types) {
        view.showProgress();

        Map<String, String> map = new ArrayMap<>();
        map.put("memberId", memberId);
        map.put("memberName", memberName);
        map.put("types", types);
        map.put("userId", view.getUserId());
        map.put("machineCode", view.getMachineCode());

        call = ServiceFactory.create(ApiService.class).feedYellowError(map);

        call.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                view.hideProgress();

                // Success depends on both the HTTP code and the body. On rejection, the same two
                // values go to ResponseUtils.getErrorMessage to make the text that is shown.
                if(ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.feedYellowError();
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                // Progress is hidden on transport failure or cancellation as well, so the
                // indicator never stays up after the call ends.
                view.hideProgress();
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
