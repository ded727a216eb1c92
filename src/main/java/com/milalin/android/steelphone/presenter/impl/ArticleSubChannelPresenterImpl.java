/*
 * Loads the child channels of a parent channel from one of two endpoints. Both methods send the
 * same three parameters, show a loading indicator and deliver the result to loadChannel, so the
 * view cannot tell which endpoint answered. They share a single call field, so starting either
 * request replaces the other's reference, and cancelRequest then reaches only the most recent one.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.GetChannelEntity;
import com.milalin.android.steelphone.presenter.IArticleSubChannelPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IArticleSubChannelView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("ALL")
public class ArticleSubChannelPresenterImpl extends BasePresenterImpl implements IArticleSubChannelPresenter {

    /**
     * Receives the loading state, the channel lists and the error messages.
     */
    private IArticleSubChannelView articleSubChannelView;
    /**
     * Shared by both requests and overwritten by whichever starts last.
     */
    private Call<GetChannelEntity> getChannelEntityCall;

    public ArticleSubChannelPresenterImpl(IArticleSubChannelView articleSubChannelView) {
        super(articleSubChannelView);
        this.articleSubChannelView = articleSubChannelView;
    }

    /**
     * 获取资讯频道
     *
     * @param channelId 上级频道id
     */
    @Override
    public void channelGetSon(String channelId) {
        // Paired with hideLoading in both callbacks, so the indicator clears whatever the outcome.
        articleSubChannelView.showLoading();
        //参数
        Map<String, String> param = new HashMap<>();
        //频道id
        param.put("channelId", channelId);
        //用户id
        param.put("userId", articleSubChannelView.getUserId_2());
        //机器码
        param.put("machineCode", articleSubChannelView.getMachineCode());
        // Stored before enqueueing so a cancel issued right after this call still reaches the
        // request.
        getChannelEntityCall = retrofit.create(ApiConstantes.class).channelGetSon(param);
        getChannelEntityCall.enqueue(new Callback<GetChannelEntity>() {
            @Override
            public void onResponse(Call<GetChannelEntity> call, Response<GetChannelEntity> response) {
                articleSubChannelView.hideLoading();
                // On rejection, the view gets the message that Tools.getWarning builds from the
                // same code and body.
                if (Tools.checkResult(response.code(), response.body())) {
                    //加载频道
                    articleSubChannelView.loadChannel(response.body());
                } else {
                    articleSubChannelView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetChannelEntity> call, Throwable t) {
                // Also runs when the call is cancelled, so a cancel shows an error message too.
                articleSubChannelView.hideLoading();
                articleSubChannelView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * 学院获取品种下的分类
     *
     * @param channelId 上级频道id
     */
    @Override
    public void schoolGetBreedChannel(String channelId) {
        // Same parameters and handling as channelGetSon; only the endpoint differs.
        articleSubChannelView.showLoading();
        //参数
        Map<String, String> param = new HashMap<>();
        //频道id
        param.put("channelId", channelId);
        //用户id
        param.put("userId", articleSubChannelView.getUserId_2());
        //机器码
        param.put("machineCode", articleSubChannelView.getMachineCode());
        // Replaces any earlier call reference, whether it came from this method or from
        // channelGetSon.
        getChannelEntityCall = retrofit.create(ApiConstantes.class).schoolBreedChannelChild(param);
        getChannelEntityCall.enqueue(new Callback<GetChannelEntity>() {
            @Override
            public void onResponse(Call<GetChannelEntity> call, Response<GetChannelEntity> response) {
                articleSubChannelView.hideLoading();
                if (Tools.checkResult(response.code(), response.body())) {
                    //加载频道
                    articleSubChannelView.loadChannel(response.body());
                } else {
                    articleSubChannelView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetChannelEntity> call, Throwable t) {
                articleSubChannelView.hideLoading();
                articleSubChannelView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * 取消请求
     */
    @Override
    public void cancelRequest() {
        // Only the call currently held in the field is cancelled.
        if (null != getChannelEntityCall) {
            getChannelEntityCall.cancel();
        }
    }
}
