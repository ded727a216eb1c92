/*
 * Fetches one page of topic-grouped comments for the current user and passes either the data or an
 * error message to the view. querTopicPage shows the loading indicator, builds form parameters
 * from the page argument and the view's user id and machine code, then enqueues an asynchronous
 * call on the commentReplyMy endpoint. Both callbacks hide the loading indicator before reporting.
 * The call is kept in a field so cancelRequest can stop it. Each new query overwrites that field,
 * so only the most recent request can be cancelled.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.QueryTopicPageEntity;
import com.milalin.android.steelphone.presenter.IQuerTopicPagePresenter;
import com.milalin.android.steelphone.ui.viewinterface.IQueryTopicPageView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * desc：查询按主题分组的留言 实现类
 */

public class QuerTopicPagePresenterImpl extends BasePresenterImpl implements IQuerTopicPagePresenter {
    private IQueryTopicPageView topicPageView;
    /**
     * Latest enqueued call; null until querTopicPage has run once, which is why cancelRequest
     * checks it.
     */
    private Call<QueryTopicPageEntity> topicPageEntityCall;
    public QuerTopicPagePresenterImpl(IQueryTopicPageView iQueryTopicPageView) {
        super(iQueryTopicPageView);
        this.topicPageView = iQueryTopicPageView;
    }

    @Override
    public void querTopicPage(String page) {
        topicPageView.showLoading();
        Map<String,String> paramMap = new HashMap<String, String>();
        paramMap.put("page",page);//页码
        // The page size is fixed at 20; the page argument is passed through as the caller's
        // string, unparsed.
        paramMap.put("size","20");//页面显示数量
        paramMap.put("userId",topicPageView.getUserId_2());
        paramMap.put("machineCode",topicPageView.getMachineCode());
        topicPageEntityCall = retrofit.create(ApiConstantes.class).commentReplyMy(paramMap);
        topicPageEntityCall.enqueue(new Callback<QueryTopicPageEntity>() {
            @Override
            public void onResponse(Call<QueryTopicPageEntity> call, Response<QueryTopicPageEntity> response) {
                topicPageView.hideLoading();
                // Success needs Tools.checkResult to accept both the HTTP status code and the
                // parsed body; otherwise Tools.getWarning turns the same pair into the message
                // shown.
                if (Tools.checkResult(response.code(), response.body())) {
                    topicPageView.queryTopicPage(response.body());
                } else {
                    topicPageView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<QueryTopicPageEntity> call, Throwable t) {
            topicPageView.hideLoading();
            // Also reached when cancelRequest cancels the call, since Retrofit reports
            // cancellation through onFailure, so the loading indicator is still hidden.
            topicPageView.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancelRequest() {
        if(topicPageEntityCall != null){
            topicPageEntityCall.cancel();
        }
    }
}
