/*
 * Builds parameter maps for four requests (a channel's article list, an article search, an Xpic
 * image and banner adverts), sends each through an ApiService call from ServiceFactory, and passes
 * the result or error text to the IArticleListView. Each request method stores its Retrofit Call
 * in a field for that kind before enqueuing it. The callbacks judge each reply with
 * ResponseUtils.isSuccess on the HTTP code and body. cancelRequest is the one place these calls
 * are stopped, and it reaches only the newest call of each kind.
 */
package com.milalin.android.steelphone.presenter;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.GetAdvEntity;
import com.milalin.android.steelphone.bean.GetArticleByChannelEntity;
import com.milalin.android.steelphone.bean.GetXpicEntity;
import com.milalin.android.steelphone.presenter.IArticleListPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IArticleListView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArticleListPresenter extends BasePresenterImpl implements IArticleListPresenter {
    private IArticleListView view;
    /**
     * Each field holds one request kind, and a repeated request overwrites its field, so an older
     * call of that kind can no longer be cancelled from here.
     */
    private Call<GetArticleByChannelEntity> channelListCall;
    private Call<GetArticleByChannelEntity> searchCall;
    private Call<GetXpicEntity> xpicCall;
    private Call<GetAdvEntity> advCall;

    public ArticleListPresenter(IArticleListView view) {
        super(view);
        this.view = view;
    }

    /**
     * Shows loading and requests one page of 20 articles for channelId. When the reply arrives, it
     * clears both indicators and gives the body to loadListData or an error text to
     * showFailedError. The page goes as its decimal string, so page 3 is sent as "3".
     */
    @Override
    public void loadChannelList(String channelId, int page) {
        view.showLoading();

        Map<String, String> map = new ArrayMap<>();
        map.put("channelId", channelId);
        map.put("page", String.valueOf(page));
        map.put("size", "20");
        map.put("userId", view.getUserId());//用户id
        map.put("machineCode", view.getMachineCode());
        // The protocol version is sent with list and search requests but not with Xpic or banner
        // requests.
        map.put("protocolVersion", "4.4.0");

        channelListCall = ServiceFactory.create(ApiService.class).getArticleByChannel(map);

        channelListCall.enqueue(new Callback<GetArticleByChannelEntity>() {
            @Override
            public void onResponse(Call<GetArticleByChannelEntity> call, Response<GetArticleByChannelEntity> response) {
                // Both indicators are cleared before the result check, so they go away whether the
                // reply is accepted or rejected.
                view.hideLoading();
                view.hideProgress();
                // Under Retrofit, body() is null for a non-2xx reply, and that null is handed to
                // ResponseUtils unchanged.
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.loadListData(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetArticleByChannelEntity> call, Throwable t) {
                view.hideLoading();
                view.hideProgress();
                view.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * Works the same way as loadChannelList but adds a title filter, and the page of results goes
     * to loadSearchData instead of loadListData.
     */
    @Override
    public void searchArticles(String title, String channelId, int page) {
        view.showLoading();

        Map<String, String> map = new ArrayMap<>();
        map.put("title", title);
        map.put("channelId", channelId);
        map.put("page", String.valueOf(page));
        map.put("size", "20");
        map.put("userId", view.getUserId());//用户id
        map.put("machineCode", view.getMachineCode());
        map.put("protocolVersion", "4.4.0");

        searchCall = ServiceFactory.create(ApiService.class).searchArticles(map);

        searchCall.enqueue(new Callback<GetArticleByChannelEntity>() {
            @Override
            public void onResponse(Call<GetArticleByChannelEntity> call, Response<GetArticleByChannelEntity> response) {
                view.hideLoading();
                view.hideProgress();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.loadSearchData(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetArticleByChannelEntity> call, Throwable t) {
                view.hideLoading();
                view.hideProgress();
                view.showFailedError(t.getMessage());
            }
        });

    }

    /**
     * Sends only the user and machine identifiers and shows no loading indicator, so its callbacks
     * hide nothing. A rejected reply goes to showFailedError, but a transport failure goes to
     * toToast.
     */
    @Override
    public void loadXpic() {
        Map<String, String> map = new ArrayMap<>();
        map.put("userId", view.getUserId());
        map.put("machineCode", view.getMachineCode());
        xpicCall = ServiceFactory.create(ApiService.class).getXpic(map);

        xpicCall.enqueue(new Callback<GetXpicEntity>() {
            @Override
            public void onResponse(Call<GetXpicEntity> call, Response<GetXpicEntity> response) {
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.loadXpic(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetXpicEntity> call, Throwable t) {
                view.toToast(t.getMessage());
            }
        });
    }

    /**
     * Fetches adverts for a type and id pair without touching the indicators; rejected replies and
     * failures both go to showFailedError.
     */
    @Override
    public void loadBanner(String type, String id) {
        Map<String, String> map = new ArrayMap<>();
        map.put("type", type);
        map.put("id", id);
        map.put("userId", view.getUserId());//用户id
        map.put("machineCode", view.getMachineCode());
        advCall = ServiceFactory.create(ApiService.class).getAdv(map);
        advCall.enqueue(new Callback<GetAdvEntity>() {
            @Override
            public void onResponse(Call<GetAdvEntity> call, Response<GetAdvEntity> response) {
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.loadBanner(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetAdvEntity> call, Throwable t) {
                view.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * Null checks skip request kinds that were never started. Cancelling a call that has already
     * finished has no effect in Retrofit.
     */
    @Override
    public void cancelRequest() {
        if (channelListCall != null) {
            channelListCall.cancel();
        }

        if (searchCall != null) {
            searchCall.cancel();
        }

        if (xpicCall != null) {
            xpicCall.cancel();
        }

        if (advCall != null) {
            advCall.cancel();
        }
    }
}
