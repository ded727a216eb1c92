/*
 * Feeds a live screen with four kinds of data from ApiService: banner adverts, one channel's tabs,
 * a paged article list for a channel, and a paged title search within a channel. Each method
 * builds its form map from its arguments plus the view's userId_2 and machineCode, then enqueues
 * the call. The body goes to the matching ILiveView method, or the error text goes to
 * showFailedError. The list and search requests share articleCall, so starting one replaces the
 * other as the call cancelRequest can reach. Only loadBanner leaves the loading indicator
 * untouched.
 */
package com.milalin.android.steelphone.presenter;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.GetAdvEntity;
import com.milalin.android.steelphone.bean.GetArticleByChannelEntity;
import com.milalin.android.steelphone.bean.GetChannelEntity;
import com.milalin.android.steelphone.presenter.LiveContract;
import com.milalin.android.steelphone.ui.viewinterface.ILiveView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LivePresenter extends BasePresenterImpl implements LiveContract {

    private Call<GetAdvEntity> advCall;
    private Call<GetChannelEntity> channelCall;
    private Call<GetArticleByChannelEntity> articleCall;
    private ILiveView view;

    public LivePresenter(ILiveView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void loadBanner(String type,String key){
        // The banner key is sent under id, the same field name that IntroPresenter's loadBanner
        // uses.
        Map<String, String> map = new ArrayMap<>();
        map.put("type",type);
        map.put("id",key);
        map.put("userId",view.getUserId_2());
        map.put("machineCode",view.getMachineCode());
        advCall = ServiceFactory.createService(ApiService.class).getAdv(map);
        advCall.enqueue(new Callback<GetAdvEntity>() {
            @Override
            public void onResponse(Call<GetAdvEntity> call, Response<GetAdvEntity> response) {
                if(ResponseUtils.isSuccess(response.code(), response.body())){
                    view.loadBanner(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(),response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetAdvEntity> call, Throwable t) {
                    // A transport failure for the banner only reports the message, because no
                    // loading state was raised.
                    view.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void loadChannel(String channelId) {
       // Unlike ChannelPresenter, this asks for a single channel's tabs through getChannelById,
       // using a channelId.
       view.showLoading();
       Map<String, String> map = new ArrayMap<>();
       map.put("channelId", channelId);
       map.put("machineCode", view.getMachineCode());
       map.put("userId", view.getUserId_2());
       channelCall = ServiceFactory.createService(ApiService.class).getChannelById(map);
       channelCall.enqueue(new Callback<GetChannelEntity>() {
          @Override
          public void onResponse(Call<GetChannelEntity> call, Response<GetChannelEntity> response) {
               view.hideLoading();
               // Success needs both a passing status and a body that ResponseUtils accepts; on
               // failure the same pair supplies the message.
               if(ResponseUtils.isSuccess(response.code(), response.body())){
                   view.loadTab(response.body());
               } else{
                 view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
               }
           }

          @Override
          public void onFailure(Call<GetChannelEntity> call, Throwable t) {
             view.hideLoading();
             view.showFailedError(t.getMessage());
          }
      });
    }

    @Override
    public void loadListData(String channelId, int page) {
        // Calling this again before the previous page returns leaves the earlier call running but
        // outside cancelRequest's reach.
        view.showLoading();
        // The page is converted with page + "", so page 3 is sent as "3"; size is fixed at "20".
        Map map = new ArrayMap<>();
        map.put("channelId", channelId);
        map.put("page", page + "");
        map.put("size", "20");
        map.put("userId", view.getUserId_2());
        map.put("machineCode", view.getMachineCode());
        // The article requests send protocolVersion 4.4.0, a different value from the 4.5.0 that
        // ChannelPresenter sends.
        map.put("protocolVersion", "4.4.0");
        articleCall = ServiceFactory.createService(ApiService.class).getArticleByChannel(map);
        articleCall.enqueue(new Callback<GetArticleByChannelEntity>() {
           @Override
           public void onResponse(Call<GetArticleByChannelEntity> call, Response<GetArticleByChannelEntity> response) {
               view.hideLoading();
               if(ResponseUtils.isSuccess(response.code(), response.body())){
                   view.loadListData(response.body());
               } else {
                   view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
               }
           }
           @Override
           public void onFailure(Call<GetArticleByChannelEntity> call, Throwable t) {
              view.hideLoading();
              view.showFailedError(t.getMessage());
           }
        });
    }

    @Override
    public void loadSearchListData(String channelId, int page,String keyWord) {
            view.showLoading();
            Map map = new ArrayMap<>();
            map.put("channelId", channelId);
            // The keyword is sent under title; the other fields match loadListData, so search
            // results page the same way.
            map.put("title", keyWord);
            map.put("page", page + "");
            map.put("size", "20");
            map.put("userId", view.getUserId_2());
            map.put("machineCode", view.getMachineCode());
            map.put("protocolVersion", "4.4.0");
            articleCall = ServiceFactory.createService(ApiService.class).searchArticleByChannel(map);
            articleCall.enqueue(new Callback<GetArticleByChannelEntity>() {
                @Override
                public void onResponse(Call<GetArticleByChannelEntity> call, Response<GetArticleByChannelEntity> response) {
                       view.hideLoading();
                    if(ResponseUtils.isSuccess(response.code(), response.body())){
                        // Results go to loadSerachListData, a view callback separate from
                        // loadListData.
                        view.loadSerachListData(response.body());
                    } else {
                        view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                    }
                }
                @Override
                public void onFailure(Call<GetArticleByChannelEntity> call, Throwable t) {
                       view.hideLoading();
                       view.showFailedError(t.getMessage());
                }
            });
    }

    @Override
    public void cancelRequest() {
        // Each stored call is cancelled on its own; earlier list requests that were replaced in
        // articleCall are no longer reachable from here.
        if(channelCall != null) channelCall.cancel();
        if(articleCall != null)  articleCall.cancel();
        if(advCall != null) advCall.cancel();

    }

}
