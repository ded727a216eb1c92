/*
 * Loads the feedback options for one object type and hands them to an ISuggestView.
 * loadSuggestOptions shows loading, keeps the request in suggestCall and enqueues it. Its
 * callbacks hide loading, then route a response that ResponseUtils accepts to loadSuggest and
 * anything else to showFailedError. cancelRequests stops the request started last.
 */
package com.milalin.android.steelphone.presenter;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.FeedOptionEntity;
import com.milalin.android.steelphone.presenter.ISuggestPresenter;
import com.milalin.android.steelphone.ui.viewinterface.ISuggestView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description : 意见反馈Presenter
 *
 */
public class SuggestPresenter extends BasePresenterImpl implements ISuggestPresenter {

    // 请求的call
    private Call<FeedOptionEntity> suggestCall = null;

    private ISuggestView view = null;

    public SuggestPresenter(ISuggestView view) {

        super(view);

        this.view = view;

    }

    /**
     * typeId is sent under the key objectType, together with userId and machineCode. Each run
     * replaces suggestCall, so only the latest request can be cancelled.
     */
    @Override
    public void loadSuggestOptions(String typeId) {

        view.showLoading();

        // 请求的参数
        Map<String, String> params = new ArrayMap<>();
        params.put("objectType", typeId);
        params.put("userId", view.getUserId());
        params.put("machineCode", view.getMachineCode());

        suggestCall = ServiceFactory.create(ApiService.class).getFeedOptions(params);

        suggestCall.enqueue(new Callback<FeedOptionEntity>() {
            @Override
            public void onResponse(Call<FeedOptionEntity> call,
                    Response<FeedOptionEntity> response) {

                view.hideLoading();

                // 返回成功
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    // 传递数据
                    view.loadSuggest(response.body());
                }
                // 返回失败
                else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            // Transport errors and cancelled calls both arrive here and show the throwable's
            // message.
            @Override
            public void onFailure(Call<FeedOptionEntity> call, Throwable t) {

                view.hideLoading();

                // 网络错误
                view.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancelRequests() {

        // suggestCall is null until loadSuggestOptions has run once.
        if (suggestCall != null) {
            suggestCall.cancel();
        }
    }
}
