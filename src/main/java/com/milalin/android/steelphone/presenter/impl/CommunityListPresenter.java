/*
 * Loads two community thread lists for one view: a paged list filtered by title and digest, and a
 * hot list without paging. Each load builds a form map with userId and machineCode from the view
 * and stores its Retrofit call in a separate field before enqueueing it. Because the fields are
 * separate, both requests can run at once and cancelRequests can cancel either. The paged list
 * clears both the loading and the progress indicators on every outcome, while the hot list touches
 * no indicator.
 */
package com.milalin.android.steelphone.presenter.impl;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.QueryBbsThreadPageEntity;
import com.milalin.android.steelphone.bean.QueryHotBbsThreadPageEntity;
import com.milalin.android.steelphone.ui.viewinterface.ICommunityListView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 社区列表
 */
public class CommunityListPresenter extends BasePresenterImpl implements com.milalin.android.steelphone.presenter.CommunityListPresenter {

    private ICommunityListView view;
    private Call<QueryBbsThreadPageEntity> listCall;
    private Call<QueryHotBbsThreadPageEntity> hotListCall;

    public CommunityListPresenter(ICommunityListView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void loadThreadList(String title, String digest, int page) {
        view.showLoading();
        Map<String, String> params = new ArrayMap<>();

        // title and digest are forwarded unchanged, and page is sent as text with a fixed size of
        // 20; for example, page 3 becomes "3".
        params.put("title", title);
        params.put("digest", digest);
        params.put("page", String.valueOf(page));
        params.put("size", "20");
        params.put("userId", view.getUserId_2());
        params.put("machineCode", view.getMachineCode());

        listCall = retrofit.create(ApiService.class).queryBbsThreadPage(params);
        listCall.enqueue(new Callback<QueryBbsThreadPageEntity>() {
            @Override
            public void onResponse(Call<QueryBbsThreadPageEntity> call,
                                   Response<QueryBbsThreadPageEntity> response) {
                // Both indicators are hidden even though this method only shows loading, so a
                // progress indicator started by the caller is cleared as well.
                view.hideLoading();
                view.hideProgress();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.loadListData(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<QueryBbsThreadPageEntity> call, Throwable t) {
                view.hideLoading();
                view.hideProgress();
                view.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * Runs without showing any indicator, so its callbacks hide none.
     */
    @Override
    public void loadHotThreadList() {
        Map<String, String> params = new ArrayMap<>();
        params.put("userId", view.getUserId_2());
        params.put("machineCode", view.getMachineCode());
        hotListCall = retrofit.create(ApiService.class).queryHotBbsThreadPage(params);
        hotListCall.enqueue(new Callback<QueryHotBbsThreadPageEntity>() {
            @Override
            public void onResponse(Call<QueryHotBbsThreadPageEntity> call,
                                   Response<QueryHotBbsThreadPageEntity> response) {
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.loadHotListData(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<QueryHotBbsThreadPageEntity> call, Throwable t) {
                // A network failure of the hot list is shown as a toast, while a failed response
                // still goes through showFailedError.
                view.toToast(t.getMessage());
            }
        });
    }

    @Override
    public void cancelRequests() {
        // Each field holds only the most recent call of its kind, so a call replaced by a later
        // load is not cancelled here.
        if (listCall != null) {
            listCall.cancel();
        }

        if (hotListCall != null) {
            hotListCall.cancel();
        }
    }
}
