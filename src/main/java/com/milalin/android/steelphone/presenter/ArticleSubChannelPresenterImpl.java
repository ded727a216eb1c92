/*
 * Loads a channel list for a given id, or the sub-channels under a parent id, and hands the result
 * to an IArticleSubChannelView. Both fetches build the same three parameters from the id and the
 * view, then enqueue an asynchronous Retrofit call. When that call finishes, the fetch clears the
 * loading indicator and sends either the parsed body or an error message to the view. Both fetches
 * share one call handle, so cancel() reaches only the call started last.
 */
package com.milalin.android.steelphone.presenter;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.GetChannelEntity;
import com.milalin.android.steelphone.presenter.ArticleSubChannelPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IArticleSubChannelView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import android.support.v4.util.ArrayMap;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArticleSubChannelPresenterImpl extends BasePresenterImpl implements ArticleSubChannelPresenter {

    /**
     * Held with its own type because the callbacks need view methods such as loadChannel, which
     * the base class's private IBaseView reference cannot reach.
     */
    private IArticleSubChannelView view;
    /**
     * Overwritten by each fetch, so an earlier call that is still in flight is no longer
     * referenced here and cancel() cannot stop it.
     */
    private Call<GetChannelEntity> channelCall;


    public ArticleSubChannelPresenterImpl(IArticleSubChannelView view){
        super(view);
        this.view = view;
    }

    @Override
    public void fetchChannel(String id) {
        view.showLoading();
        Map<String, String> params = new ArrayMap<>();
        params.put("channelId", id);
        params.put("userId", view.getUserId_2());
        params.put("machineCode", view.getMachineCode());
        // A new ApiService proxy is created on every fetch from the retrofit instance that the
        // base constructor built.
        channelCall = retrofit.create(ApiService.class).getChannel(params);
        channelCall.enqueue(new Callback<GetChannelEntity>() {
            @Override
            public void onResponse(Call<GetChannelEntity> call, Response<GetChannelEntity> response) {
                // Hidden before the success check so the indicator clears on the success and the
                // error path alike. This callback runs on the main thread because of the callback
                // executor set in the base class.
                view.hideLoading();
                if (ResponseUtils.isSuccess(response.code(), response.body())){
                    view.loadChannel(response.body());
                }else {
                    // Taken for non-success status codes and for bodies that
                    // ResponseUtils.isSuccess rejects.
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetChannelEntity> call, Throwable t) {
                view.hideLoading();
                // Network and conversion failures land here. getMessage() can return null, and
                // that value goes to the view unchanged.
                view.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void fetchSubChannel(String parentId) {
        view.showLoading();
        Map<String, String> params = new ArrayMap<>();
        params.put("channelId", parentId);
        params.put("userId", view.getUserId_2());
        params.put("machineCode", view.getMachineCode());
        // The response type is the same as in fetchChannel and the result goes to the same
        // loadChannel method, so the view cannot tell which request produced it.
        channelCall = retrofit.create(ApiService.class).getSubChannel(params);
        channelCall.enqueue(new Callback<GetChannelEntity>() {
            @Override
            public void onResponse(Call<GetChannelEntity> call, Response<GetChannelEntity> response) {
                view.hideLoading();
                if (ResponseUtils.isSuccess(response.code(), response.body())){
                    view.loadChannel(response.body());
                }else {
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
    public void cancel() {
        // Null until either fetch has run.
        if (channelCall != null){
            channelCall.cancel();
        }
    }
}
