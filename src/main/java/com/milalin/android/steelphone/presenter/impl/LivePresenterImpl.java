/*
 * Loads the live section: channelZhibo fetches the channel tabs, articleList loads one page of a
 * channel, and searchArticleList loads one page filtered by a title keyword. Every request shows
 * the view's loading indicator and sends the user id and machine code. On reply it hides the
 * indicator and either delivers the body to a view method specific to that request or shows a
 * failure message. Each request kind keeps its own Call field so cancelRequest can stop all three
 * kinds, though repeating a request of one kind replaces the earlier reference.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.GetArticleByChannelEntity;
import com.milalin.android.steelphone.bean.GetChannelEntity;
import com.milalin.android.steelphone.presenter.ILivePresenter;
import com.milalin.android.steelphone.ui.viewinterface.ILiveView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 直播实现类
 */

public class LivePresenterImpl extends BasePresenterImpl implements ILivePresenter {
    /**
     * articleList and searchArticleList each keep their own call, so cancelRequest reaches both.
     * Results are told apart by the separate view callbacks.
     */
    private Call<GetArticleByChannelEntity> mGetArticleByChannelEntityCall;
    private Call<GetArticleByChannelEntity> mSearchArticleCall;
    /**
     * Tab request, stored so cancelRequest can stop it.
     */
    private Call<GetChannelEntity>          mGetChannelEntityCall;
    /**
     * View that receives every result and indicator change; it is set once in the constructor.
     */
    private ILiveView                       liveView;

    public LivePresenterImpl(ILiveView iLiveView) {
        super(iLiveView);
        this.liveView = iLiveView;
    }

    /**
     * 加载直播栏目视图
     */
    @SuppressWarnings("unchecked")
    @Override
    public void channelZhibo() {
        liveView.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("machineCode", liveView.getMachineCode());
        params.put("userId", liveView.getUserId_2());
        // The tab request carries nothing beyond the user id and machine code.
        mGetChannelEntityCall = retrofit.create(ApiConstantes.class)
                .channelZhibo(params);
        mGetChannelEntityCall.enqueue(new Callback<GetChannelEntity>() {
            @Override
            public void onResponse(Call<GetChannelEntity> call, Response<GetChannelEntity> response) {
                liveView.hideLoading();
                if (Tools.checkResult(response.code(), response.body())) {
                    // An accepted body becomes the tab set through loadTab; a rejected one is
                    // turned into a warning by Tools.getWarning from the same code and body.
                    liveView.loadTab(response.body());
                } else {
                    liveView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetChannelEntity> call, Throwable t) {
                liveView.hideLoading();
                liveView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * 加载直播栏目视图数据
     *
     * @param channelId 栏目id
     */
    @SuppressWarnings("unchecked")
    @Override
    public void articleList(String channelId, int page) {
        liveView.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("channelId", channelId);
        // The page is sent as its decimal text, e.g. page 2 becomes "2", and the page size is
        // fixed at 20.
        params.put("page", page + "");
        params.put("size", "20");
        params.put("userId", liveView.getUserId_2());
        params.put("machineCode", liveView.getMachineCode());
        mGetArticleByChannelEntityCall = retrofit.create(ApiConstantes.class)
                .articleList(params);
        mGetArticleByChannelEntityCall.enqueue(new Callback<GetArticleByChannelEntity>() {
            @Override
            public void onResponse(Call<GetArticleByChannelEntity> call, Response<GetArticleByChannelEntity> response) {
                liveView.hideLoading();
                if (Tools.checkResult(response.code(), response.body())) {
                    liveView.loadListData(response.body());
                } else {
                    liveView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetArticleByChannelEntity> call, Throwable t) {
                // A call stopped by cancelRequest also lands here, so the indicator is hidden and
                // the throwable's message is still shown.
                liveView.hideLoading();
                liveView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * 根据关键字搜索直播文章
     *
     * @param channelId 栏目ID
     * @param page      分页加载下标
     * @param title     关键字
     */
    @SuppressWarnings("unchecked")
    @Override
    public void searchArticleList(String channelId, int page, String title) {
        liveView.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("channelId", channelId);
        // Search sends the same fields as articleList plus title, and goes to the articleSearch
        // endpoint instead of articleList.
        params.put("title", title);
        params.put("page", page + "");
        params.put("size", "20");
        params.put("userId", liveView.getUserId_2());
        params.put("machineCode", liveView.getMachineCode());
        mSearchArticleCall = retrofit.create(ApiConstantes.class)
                .articleSearch(params);
        mSearchArticleCall.enqueue(new Callback<GetArticleByChannelEntity>() {
            @Override
            public void onResponse(Call<GetArticleByChannelEntity> call, Response<GetArticleByChannelEntity> response) {
                // List and search share one loading indicator, so when the two overlap, the first
                // reply to arrive hides it while the other is still running.
                liveView.hideLoading();
                if (Tools.checkResult(response.code(), response.body())) {
                    liveView.loadSerachListData(response.body());
                } else {
                    liveView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetArticleByChannelEntity> call, Throwable t) {
                liveView.hideLoading();
                liveView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * 取消加载数据
     */
    @Override
    public void cancelRequest() {
        // 取消直播栏目视图
        if (mGetChannelEntityCall != null) mGetChannelEntityCall.cancel();
        // 取消直播栏目视图加载数据
        if (mGetArticleByChannelEntityCall != null) mGetArticleByChannelEntityCall.cancel();
        // Each field is null until its first request, hence the checks before cancelling.
        if (mSearchArticleCall != null) mSearchArticleCall.cancel();
    }
}
