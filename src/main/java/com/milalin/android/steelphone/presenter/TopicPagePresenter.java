/*
 * Fetches one page of topics, 20 per page, with a fixed protocolVersion. It hands the typed page
 * or an error message to the view's queryTopicPage callback. Loading is shown before the request
 * and hidden in both callbacks. The call is stored so cancel can stop the latest one.
 */
package com.milalin.android.steelphone.presenter;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.QueryTopicPageEntity;
import com.milalin.android.steelphone.presenter.TopicPagePresenterContract;
import com.milalin.android.steelphone.ui.viewinterface.IQueryTopicPageView;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopicPagePresenter extends BasePresenterImpl implements TopicPagePresenterContract {

    private Call<QueryTopicPageEntity> topicCall;
    private IQueryTopicPageView topicView;

    public TopicPagePresenter(IQueryTopicPageView view) {
        super(view);
        topicView = view;
    }

    /**
     * The page arrives as a string and is sent unchanged, so the caller does any number
     * formatting.
     */
    @Override
    public void queryTopicPage(String page) {
        topicView.showLoading();
        Map<String, String> params = new ArrayMap<>();
        params.put("page",page);
        params.put("size","20");
        params.put("userId",topicView.getUserId());
        params.put("machineCode",topicView.getMachineCode());
        params.put("protocolVersion", "4.4.0");
        topicCall = ServiceFactory.create(ApiService.class).queryTopicPage(params);
        topicCall.enqueue(new Callback<QueryTopicPageEntity>() {
            @Override
            public void onResponse(Call<QueryTopicPageEntity> call, Response<QueryTopicPageEntity> response) {
                topicView.hideLoading();
                if(com.milalin.android.steelphone.utils.ResponseUtils.isSuccess(response.code(),response.body())){
                    // This view method shares its name with the presenter method, but it receives
                    // the loaded page and does not start a new request.
                    topicView.queryTopicPage(response.body());
                }else{
                    topicView.showFailedError(com.milalin.android.steelphone.utils.ResponseUtils.getErrorMessage(response.code(),response.body()));
                }
            }

            @Override
            public void onFailure(Call<QueryTopicPageEntity> call, Throwable throwable) {
                topicView.hideLoading();
                topicView.showFailedError(throwable.getMessage());
            }
        });
    }

    @Override
    public void cancel() {
        // Null until the first query, so an early cancel does nothing.
        if(topicCall != null){
            topicCall.cancel();
        }
    }
}
