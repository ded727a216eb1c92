/*
 * Feeds a community home screen from two independent requests: a paged thread list and a list of
 * hot threads. The paged request shows the loading indicator, and on any outcome hides both the
 * loading and the progress indicators. The hot request shows no indicator. A rejected hot response
 * goes to showFailedError, but a network failure only reaches toToast. Each method keeps its
 * latest call in its own field, so cancelRequest can stop both.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.QueryBbsThreadPageEntity;
import com.milalin.android.steelphone.bean.QueryHotBbsThreadPageEntity;
import com.milalin.android.steelphone.presenter.ICommunityListPresenter;
import com.milalin.android.steelphone.ui.viewinterface.ICommunityListView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description：CommunityHomePresenterImpl社区首页
 */
public class CommunityHomePresenterImpl extends BasePresenterImpl implements ICommunityListPresenter {
    private ICommunityListView mICommunityListView;
    private Call<QueryBbsThreadPageEntity> queryBbsThreadPageEntityCall;
    private Call<QueryHotBbsThreadPageEntity> queryHotBbsThreadPageEntityCall;

    public CommunityHomePresenterImpl(ICommunityListView mICommunityListView) {
        super(mICommunityListView);
        this.mICommunityListView = mICommunityListView;
    }

    /**
     * page is turned into text with String.valueOf, so page 2 is sent as "2" with a fixed size of
     * 20; title and digest are put in the map as given.
     */
    @Override
    public void forumThreadList(String title, String digest, int page) {
        mICommunityListView.showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("title", title);
        map.put("digest", digest);
        map.put("page", String.valueOf(page));
        map.put("size", "20");
        map.put("userId", mICommunityListView.getUserId_2());
        map.put("machineCode", mICommunityListView.getMachineCode());
        queryBbsThreadPageEntityCall = retrofit.create(ApiConstantes.class).forumThreadList(map);
        queryBbsThreadPageEntityCall.enqueue(new Callback<QueryBbsThreadPageEntity>() {
            @Override
            public void onResponse(Call<QueryBbsThreadPageEntity> call, Response<QueryBbsThreadPageEntity> response) {
                mICommunityListView.hideLoading();
                // Hiding progress as well as loading clears either indicator the view may be
                // showing for this list.
                mICommunityListView.hideProgress();
                if (Tools.checkResult(response.code(), response.body())) {
                    mICommunityListView.loadListData(response.body());
                } else {
                    mICommunityListView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<QueryBbsThreadPageEntity> call, Throwable t) {
                mICommunityListView.hideLoading();
                mICommunityListView.hideProgress();
                mICommunityListView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * Sends only user id and machine code and touches no indicator, so it can run alongside
     * forumThreadList without disturbing its loading state.
     */
    @Override
    public void forumThreadHot() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", mICommunityListView.getUserId_2());
        map.put("machineCode", mICommunityListView.getMachineCode());
        queryHotBbsThreadPageEntityCall = retrofit.create(ApiConstantes.class).forumThreadHot(map);
        queryHotBbsThreadPageEntityCall.enqueue(new Callback<QueryHotBbsThreadPageEntity>() {
            @Override
            public void onResponse(Call<QueryHotBbsThreadPageEntity> call, Response<QueryHotBbsThreadPageEntity> response) {
                if (Tools.checkResult(response.code(), response.body())) {
                    mICommunityListView.loadHotListData(response.body());
                } else {
                    mICommunityListView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            // A transport failure here appears as a toast, while a server rejection in onResponse
            // goes through showFailedError.
            @Override
            public void onFailure(Call<QueryHotBbsThreadPageEntity> call, Throwable t) {
                mICommunityListView.toToast(t.getMessage());
            }
        });
    }

    /**
     * Each field holds only the latest call of its kind; the null checks cover a method that was
     * never invoked.
     */
    @Override
    public void cancelRequest() {
        if (queryBbsThreadPageEntityCall != null) {
            queryBbsThreadPageEntityCall.cancel();
        }
        if (queryHotBbsThreadPageEntityCall != null) {
            queryHotBbsThreadPageEntityCall.cancel();
        }
    }
}
