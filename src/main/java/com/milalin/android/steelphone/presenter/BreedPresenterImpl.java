/*
 * Loads the channel tabs of one breed for an IBreedView. loadBreedChannels sends the breed id,
 * user id and machine code and enqueues the call. When the call completes, it hides the loading
 * indicator and passes the body to loadTab or an error message to showFailedError. The call is
 * held in a field so cancel() can stop it.
 */
package com.milalin.android.steelphone.presenter;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.GetChannelEntity;
import com.milalin.android.steelphone.presenter.BreedPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IBreedView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import android.support.v4.util.ArrayMap;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BreedPresenterImpl extends BasePresenterImpl implements BreedPresenter {

    private IBreedView view;
    private Call<GetChannelEntity> channelCall;

    public BreedPresenterImpl(IBreedView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void loadBreedChannels(String breedId) {
        view.showLoading();
        Map<String, String> params = new ArrayMap<>();
        params.put("breedId", breedId);
        // The user id comes from getUserId_2, as in ArticleSubChannelPresenterImpl, rather than
        // from getUserId as in the other breed presenters.
        params.put("userId", view.getUserId_2());
        params.put("machineCode", view.getMachineCode());
        channelCall = retrofit.create(ApiService.class).getBreedChannels(params);
        channelCall.enqueue(new Callback<GetChannelEntity>() {
            @Override
            public void onResponse(Call<GetChannelEntity> call, Response<GetChannelEntity> response) {
                // Hidden before the result check so the indicator clears on success and on error.
                view.hideLoading();
                if (ResponseUtils.isSuccess(response.code(), response.body())){
                    view.loadTab(response.body());
                }else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetChannelEntity> call, Throwable t) {
                view.hideLoading();
                // getMessage() may be null, and that value is passed to the view as is.
                view.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancel() {
        // Null until loadBreedChannels has run. A second load replaces the handle, so only the
        // latest call can be cancelled.
        if (channelCall != null){
            channelCall.cancel();
        }
    }
}
