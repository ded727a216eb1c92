/*
 * Fetches the forum's hot search keywords. forumSearchHotkey shows loading and enqueues an
 * endpoint call that takes no parameters, not even the user id or machine code the other
 * presenters send. Both callbacks hide loading and progress before delivering the body or an error
 * message. cancelRequest cancels the last call made.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.SqHotSearchEntity;
import com.milalin.android.steelphone.presenter.ISqSearchPresenter;
import com.milalin.android.steelphone.ui.viewinterface.ISqSearchView;
import com.milalin.android.steelphone.utils.Tools;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SqSearchPresenterImpl extends BasePresenterImpl implements ISqSearchPresenter {

    private ISqSearchView iSqSearchView;
    /**
     * Replaced on each forumSearchHotkey, so only the newest request is cancellable.
     */
    private Call<SqHotSearchEntity> entityCall;
    public SqSearchPresenterImpl(ISqSearchView view) {
        super(view);
        this.iSqSearchView = view;
    }

    @Override
    public void forumSearchHotkey() {
        iSqSearchView.showLoading();
        // No parameter map is built because this endpoint method takes no arguments.
        entityCall = retrofit.create(ApiConstantes.class).forumSearchHotkey();
        entityCall.enqueue(new Callback<SqHotSearchEntity>() {
            @Override
            public void onResponse(Call<SqHotSearchEntity> call, Response<SqHotSearchEntity> response) {
                iSqSearchView.hideLoading();
                iSqSearchView.hideProgress();
                // The body reaches loadSqSearch only if Tools.checkResult accepts it together with
                // the status code.
                if(Tools.checkResult(response.code(),response.body())){
                    iSqSearchView.loadSqSearch(response.body());
                }else{
                    iSqSearchView.showFailedError(Tools.getWarning(response.code(),response.body()));
                }
            }

            @Override
            public void onFailure(Call<SqHotSearchEntity> call, Throwable t) {
                // Runs on network failure and on Retrofit cancellation, so both indicators are
                // cleared either way.
                iSqSearchView.hideLoading();
                iSqSearchView.hideProgress();
                iSqSearchView.showFailedError(t.getMessage());

            }
        });
    }

    @Override
    public void cancelRequest() {
        if(entityCall != null){
            entityCall.cancel();
        }

    }
}
