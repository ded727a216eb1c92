/*
 * Fetches the article hot-search keywords for an IHotSearch view through one asynchronous Retrofit
 * request. It shows a loading state first and hides both the loading and progress indicators in
 * each callback. It then hands the parsed entity or an error message to the view. The latest
 * request is kept in a field so cancelRequest can stop it.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.HotEntity;
import com.milalin.android.steelphone.presenter.IHotPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IHotSearch;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 文章搜索热词交互层
 */
public class HotSearchPresenterImpl extends BasePresenterImpl implements IHotPresenter {

    //网络操作
    private Call<HotEntity> entity = null;

    //界面绑定
    private IHotSearch messageView = null;


    /**
     * Instantiates a new Hot search presenter.
     *
     * @param iView the message view
     */
    public HotSearchPresenterImpl(IHotSearch iView) {
        super(iView);
        messageView = iView;
    }

    /**
     * 文章搜索热词
     */
    @Override
    public void articleHotKey() {

        // Loading is shown before the request is queued, and both onResponse and onFailure hide it
        // again.
        messageView.showLoading();

        Map<String, String> param = new HashMap<>();
        param.put("userId", messageView.getUserId_2());
        param.put("machineCode", messageView.getMachineCode());

        // Each call replaces the stored Call, so cancelRequest only reaches the most recent
        // request; an earlier one still in flight keeps running and can still update the view.
        entity = retrofit.create(ApiConstantes.class).articleHotKey(param);

        entity.enqueue(new Callback<HotEntity>() {
            @Override
            public void onResponse(Call<HotEntity> call, Response<HotEntity> response) {

                messageView.hideLoading();
                //加载隐藏
                messageView.hideProgress();

                // A response is delivered only when Tools.checkResult accepts both the HTTP status
                // code and the body; otherwise Tools.getWarning turns the same pair into the text
                // shown to the user.
                if (Tools.checkResult(response.code(), response.body())) {

                    messageView.loadHotSearchList(response.body());
                } else {
                    messageView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<HotEntity> call, Throwable t) {
                messageView.hideLoading();
                //加载隐藏
                messageView.hideProgress();

                // Network failures pass the throwable's message straight to the view, and
                // Throwable.getMessage can be null.
                messageView.showFailedError(t.getMessage());

            }
        });
    }

    /**
     * 取消网络操作
     */
    @Override
    public void cancelRequest() {
        // The field is null until articleHotKey has run once, so cancelling before any request
        // does nothing.
        if (entity != null) {
            entity.cancel();
        }
    }
}
