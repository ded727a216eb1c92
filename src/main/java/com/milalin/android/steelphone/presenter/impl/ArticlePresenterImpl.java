/*
 * Drives an article-list screen through four requests (list, search, carousel and ads). Each
 * method builds a string parameter map, adds the user id and machine code taken from the view,
 * creates the call through the retrofit instance built in the base class, and enqueues it. Replies
 * come back on the main thread and are routed to one view method per request, or to an error
 * display. Each request kind keeps its own call field so cancelRequest can abort whatever is still
 * pending. Calling the same method again overwrites its field, so only the latest call of each
 * kind can still be cancelled.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.GetAdvEntity;
import com.milalin.android.steelphone.bean.GetArticleByChannelEntity;
import com.milalin.android.steelphone.bean.GetXpicEntity;
import com.milalin.android.steelphone.presenter.IArticlePresenter;
import com.milalin.android.steelphone.ui.viewinterface.IArticleListView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("ALL")
public class ArticlePresenterImpl extends BasePresenterImpl implements IArticlePresenter {

    /**
     * Same object as the base view passed to super; every callback reports loading state, data and
     * errors to it.
     */
    private IArticleListView articleListView;
    /**
     * One field per request kind; each is null until its method first runs.
     */
    private Call<GetArticleByChannelEntity> getArticleByChannelEntityCall;
    private Call<GetArticleByChannelEntity> searchArticleCall;
    private Call<GetXpicEntity> getXpicEntityCall;
    private Call<GetAdvEntity> mGetAdvEntityCall;


    public ArticlePresenterImpl(IArticleListView articleListView) {
        super(articleListView);
        this.articleListView = articleListView;
    }

    /**
     * 资讯列表
     *
     * @param channelId 频道id
     * @param page      页数
     */
    @Override
    public void articleList(String channelId, int page) {
        // Only list and search show a loading indicator; the carousel and ad requests run silently
        // and never hide one.
        articleListView.showLoading();
        //参数
        Map<String, String> param = new HashMap<>();
        //频道id
        param.put("channelId", channelId);
        //页数
        param.put("page", String.valueOf(page));
        //页长
        param.put("size", "20");
        //用户id
        param.put("userId", articleListView.getUserId_2());
        //机器码
        param.put("machineCode", articleListView.getMachineCode());
        // The page size is fixed at 20, so the caller's page number is the only paging input. The
        // call is stored before it is enqueued so cancelRequest can reach it at once.
        getArticleByChannelEntityCall = retrofit.create(ApiConstantes.class).articleList(param);
        getArticleByChannelEntityCall.enqueue(new Callback<GetArticleByChannelEntity>() {
            @Override
            public void onResponse(Call<GetArticleByChannelEntity> call, Response<GetArticleByChannelEntity> response) {
                // Both indicators are cleared on success and on failure, so whichever one the view
                // put up goes away.
                articleListView.hideLoading();
                articleListView.hideProgress();
                // Tools.checkResult judges the HTTP code and body together; on rejection,
                // Tools.getWarning turns the same pair into the message shown.
                if (Tools.checkResult(response.code(), response.body())) {
                    //加载列表数据
                    articleListView.loadListData(response.body());
                } else {
                    articleListView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetArticleByChannelEntity> call, Throwable t) {
                articleListView.hideLoading();
                articleListView.hideProgress();
                // Reached on network errors and timeouts, and also when cancelRequest cancels this
                // call, so the view may get an error message after a cancel.
                articleListView.showFailedError(t.getMessage());
            }
        });

    }

    /**
     * 资讯搜索
     *
     * @param title     关键字
     * @param channelId 频道ID
     * @param page      页数
     */
    @Override
    public void articleSearch(String title, String channelId, int page) {
        // Same flow as articleList, plus a title keyword; results go to loadSearchData instead of
        // loadListData, although the response type is the same.
        articleListView.showLoading();
        //参数
        Map<String, String> param = new HashMap<>();
        //资讯标题关键字
        param.put("title", title);
        //频道id
        param.put("channelId", channelId);
        //页数
        param.put("page", String.valueOf(page));
        //页长
        param.put("size", "20");
        //用户id
        param.put("userId", articleListView.getUserId_2());
        //机器码
        param.put("machineCode", articleListView.getMachineCode());
        searchArticleCall = retrofit.create(ApiConstantes.class).articleSearch(param);
        searchArticleCall.enqueue(new Callback<GetArticleByChannelEntity>() {
            @Override
            public void onResponse(Call<GetArticleByChannelEntity> call, Response<GetArticleByChannelEntity> response) {
                articleListView.hideLoading();
                articleListView.hideProgress();
                if (Tools.checkResult(response.code(), response.body())) {
                    //加载搜索数据
                    articleListView.loadSearchData(response.body());
                } else {
                    articleListView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetArticleByChannelEntity> call, Throwable t) {
                articleListView.hideLoading();
                articleListView.hideProgress();
                articleListView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * 资讯轮播图
     */
    @Override
    public void xpicZx() {
        // The carousel request carries only the user id and machine code.
        Map<String, String> param = new HashMap<>();
        param.put("userId", articleListView.getUserId_2());
        //机器码
        param.put("machineCode", articleListView.getMachineCode());
        getXpicEntityCall = retrofit.create(ApiConstantes.class).xpicZx(param);
        getXpicEntityCall.enqueue(new Callback<GetXpicEntity>() {
            @Override
            public void onResponse(Call<GetXpicEntity> call, Response<GetXpicEntity> response) {
                if (Tools.checkResult(response.code(), response.body())) {
                    articleListView.loadXpic(response.body());
                } else {
                    articleListView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetXpicEntity> call, Throwable t) {
                // A transport failure here is shown as a toast, while a rejected reply still goes
                // through showFailedError.
                articleListView.toToast(t.getMessage());
            }
        });
    }

    //广告
    @Override
    public void getAdv(String type, String id) {
        // Type and id are passed through unchanged; a successful reply is handed to loadBanner.
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("id", id);
        map.put("userId", articleListView.getUserId_2());
        map.put("machineCode", articleListView.getMachineCode());
        mGetAdvEntityCall = retrofit.create(ApiConstantes.class).getAdv(map);
        mGetAdvEntityCall.enqueue(new Callback<GetAdvEntity>() {
            @Override
            public void onResponse(Call<GetAdvEntity> call, Response<GetAdvEntity> response) {
                if (Tools.checkResult(response.code(), response.body())) {
                    articleListView.loadBanner(response.body());
                } else {
                    articleListView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetAdvEntity> call, Throwable t) {
                articleListView.showFailedError(t.getMessage());

            }
        });
    }

    //取消请求
    @Override
    public void cancelRequest() {
        // Each null check covers a request that was never started. Cancelling a call that has
        // already completed has no effect.
        if (null != getArticleByChannelEntityCall) {
            getArticleByChannelEntityCall.cancel();
        }
        if (null != searchArticleCall) {
            searchArticleCall.cancel();
        }
        if (null != getXpicEntityCall) {
            getXpicEntityCall.cancel();
        }
        if (mGetAdvEntityCall != null) {
            mGetAdvEntityCall.cancel();
        }
    }
}
