/*
 * Fetches hot search terms through a request that takes no parameters, unlike the other presenters
 * that send userId and machineCode. loadHotSearch shows loading, then both callbacks hide loading
 * and progress before passing the body to the view or reporting an error. cancel() stops the
 * latest request.
 */
package com.milalin.android.steelphone.presenter;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.SqHotSearchEntity;
import com.milalin.android.steelphone.presenter.ISqSearchPresenter;
import com.milalin.android.steelphone.ui.viewinterface.ISqSearchView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SqSearchPresenter extends BasePresenterImpl implements SqSearchContract {
    private ISqSearchView view;
    private Call<SqHotSearchEntity> call;

    public SqSearchPresenter(ISqSearchView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void loadHotSearch() {
        view.showLoading();
        // getHotSearch takes no map, so the request carries neither userId nor machineCode.
        call = ServiceFactory.create(ApiService.class).getHotSearch();
        call.enqueue(new Callback<SqHotSearchEntity>() {
            @Override
            public void onResponse(Call<SqHotSearchEntity> call, Response<SqHotSearchEntity> response) {
                view.hideLoading();
                // hideProgress also runs, clearing any progress the caller showed before
                // reloading.
                view.hideProgress();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.loadSqSearch(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<SqHotSearchEntity> call, Throwable t) {
                view.hideLoading();
                view.hideProgress();
                view.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}
