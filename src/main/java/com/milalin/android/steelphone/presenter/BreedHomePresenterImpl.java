/*
 * Backs a breed home screen by fetching an article page for a channel, a futures list, the breed's
 * tab index and two advertisement banners. Each result goes to its own IBreedHomeView method. Each
 * request is built from a parameter map that always carries the view's user id and machine code.
 * It is then enqueued through the Retrofit instance from the base class and kept in its own field
 * so cancel() can stop it. Article, futures and index loads toggle the loading indicator, with
 * articles also toggling the progress indicator, and they report errors to the view. Banner loads
 * change no indicator and report no errors.
 */
package com.milalin.android.steelphone.presenter;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.GetAdvEntity;
import com.milalin.android.steelphone.bean.GetArticleByChannelEntity;
import com.milalin.android.steelphone.bean.GetBreedIndexEntity;
import com.milalin.android.steelphone.bean.GetFuturesNcpEntity;
import com.milalin.android.steelphone.presenter.BreedHomePresenter;
import com.milalin.android.steelphone.ui.viewinterface.IBreedHomeView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.HashMap;
import java.util.Map;

import android.support.v4.util.ArrayMap;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BreedHomePresenterImpl extends BasePresenterImpl implements BreedHomePresenter {

    private IBreedHomeView view;
    private Call<GetBreedIndexEntity> breedIndexCall;
    private Call<GetFuturesNcpEntity> futuresNcpCall;
    private Call<GetAdvEntity> advCall;
    private Call<GetArticleByChannelEntity> articleCall;

    public BreedHomePresenterImpl(IBreedHomeView view){
        super(view);
        this.view = view;
    }

    @Override
    public void loadArticles(String channelId, int page) {
        // Articles turn on both loading and progress, and both callbacks hide both, so neither
        // indicator is left on.
        view.showLoading();
        view.showProgress();
        Map<String, String> params = new ArrayMap<>();
        params.put("channelId", channelId);
        // page is sent as decimal text, so page 3 becomes "3", together with a fixed page size of
        // "20".
        params.put("page", String.valueOf(page));
        params.put("size", "20");
        params.put("userId", view.getUserId());
        params.put("machineCode", view.getMachineCode());
        // This protocolVersion string is specific to the article request and differs from the ones
        // the other presenters send.
        params.put("protocolVersion", "4.4.0");
        articleCall = retrofit.create(ApiService.class).getArticleByChannel(params);

        articleCall.enqueue(new Callback<GetArticleByChannelEntity>() {
            @Override
            public void onResponse(Call<GetArticleByChannelEntity> call, Response<GetArticleByChannelEntity> response) {
                view.hideLoading();
                view.hideProgress();
                if (ResponseUtils.isSuccess(response.code(), response.body())){
                    // On success the whole parsed page goes to loadListData; how pages are
                    // appended is left to the view.
                    view.loadListData(response.body());
                }else {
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

    @Override
    public void loadFutures() {
        view.showLoading();
        Map<String, String> params = new ArrayMap<>();
        params.put("userId", view.getUserId());
        params.put("machineCode", view.getMachineCode());
        futuresNcpCall = retrofit.create(ApiService.class).getFuturesNcp(params);
        futuresNcpCall.enqueue(new Callback<GetFuturesNcpEntity>() {
            @Override
            public void onResponse(Call<GetFuturesNcpEntity> call, Response<GetFuturesNcpEntity> response) {
                view.hideLoading();
                if (ResponseUtils.isSuccess(response.code(), response.body())){
                    view.loadFuturesNcp(response.body());
                }else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetFuturesNcpEntity> call, Throwable t) {
                view.hideLoading();
                view.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void loadBreedIndex(String breedId) {
        view.showLoading();
        // Only the key-value pairs are sent, so this HashMap serves the same purpose as the
        // ArrayMap used by the other requests.
        Map<String, String> params = new HashMap<>();
        params.put("breedId", breedId);
        params.put("userId", view.getUserId());
        params.put("machineCode", view.getMachineCode());
        breedIndexCall = retrofit.create(ApiService.class).getBreedIndex(params);
        breedIndexCall.enqueue(new Callback<GetBreedIndexEntity>() {
            @Override
            public void onResponse(Call<GetBreedIndexEntity> call, Response<GetBreedIndexEntity> response) {
                view.hideLoading();
                if (ResponseUtils.isSuccess(response.code(), response.body())){
                    // The breed index result fills the tabs through loadTab.
                    view.loadTab(response.body());
                }else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetBreedIndexEntity> call, Throwable t) {
                view.hideLoading();
                view.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * type is final so the anonymous callback can read it to choose the banner slot.
     */
    @Override
    public void loadBanner(final String type, String id){
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("type", type);
        params.put("id", id);
        params.put("userId", view.getUserId());
        params.put("machineCode", view.getMachineCode());

        advCall = retrofit.create(ApiService.class).getAdv(params);
        advCall.enqueue(new Callback<GetAdvEntity>() {
            @Override
            public void onResponse(Call<GetAdvEntity> call, Response<GetAdvEntity> response) {
                // Only types "20" and "21" reach the view, as the top and middle banner
                // respectively. Any other type, a rejected response or a network failure is
                // dropped without an error message and without touching an indicator.
                if (ResponseUtils.isSuccess(response.code(), response.body())){
                    if (type.equals("20")){
                        view.loadBannerTop(response.body());
                    }else if (type.equals("21")){
                        view.loadBannerMid(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<GetAdvEntity> call, Throwable t) {
            }
        });
    }

    @Override
    public void cancel() {
        // Each of the four handles is null until its method has run. A handle replaced by a
        // repeated load no longer reaches the earlier call.
        if (advCall != null){
            advCall.cancel();
        }
        if (breedIndexCall != null){
            breedIndexCall.cancel();
        }
        if (futuresNcpCall != null){
            futuresNcpCall.cancel();
        }
        if (articleCall != null){
            articleCall.cancel();
        }
    }
}
