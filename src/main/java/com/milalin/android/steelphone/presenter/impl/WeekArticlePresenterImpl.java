/*
 * Requests one page of week articles through the base presenter's retrofit, sending the view's
 * user id and machine code, and hands the answer to IWeekArticleView. A result that passes
 * Tools.checkResult goes to getWeekArticle. An error status or body goes to showFailedError with
 * Tools.getWarning's message, and a transport failure goes there with the exception's message.
 * destroy cancels the newest request.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.WeekArticleEntity;
import com.milalin.android.steelphone.presenter.WeekArticlePresenter;
import com.milalin.android.steelphone.ui.viewinterface.IWeekArticleView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 昨日榜单 读者推荐的网络请求
 */
public class WeekArticlePresenterImpl extends BasePresenterImpl implements WeekArticlePresenter {

    private IWeekArticleView weekArticleView;
    /**
     * Overwritten by each load, so destroy cancels only the latest request.
     */
    private Call<WeekArticleEntity> weekArticleEntityCall;

    public WeekArticlePresenterImpl(IWeekArticleView weekArticleView) {
        super(weekArticleView);
        this.weekArticleView = weekArticleView;
    }

    @Override
    public void loadWeekArticle(String page) {
        weekArticleView.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        // Page size is fixed at 20, and page is passed through without being parsed.
        params.put("size", "20");
        params.put("userId", weekArticleView.getUserId_2());
        params.put("machineCode", weekArticleView.getMachineCode());
        weekArticleEntityCall = retrofit.create(ApiConstantes.class).articleWeek(params);
        weekArticleEntityCall.enqueue(new Callback<WeekArticleEntity>() {
            @Override
            public void onResponse(Call<WeekArticleEntity> call, Response<WeekArticleEntity> response) {
                // Hidden before the result is checked, so both branches clear the indicator.
                weekArticleView.hideLoading();
                if (Tools.checkResult(response.code(), response.body())) {
                    weekArticleView.getWeekArticle(response.body());
                } else {
                    weekArticleView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<WeekArticleEntity> call, Throwable t) {
                weekArticleView.hideLoading();
                weekArticleView.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void destroy() {
        // The field is null when destroy runs before any load.
        if (weekArticleEntityCall != null) {
            weekArticleEntityCall.cancel();
        }
    }
}
