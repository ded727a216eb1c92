/*
 * Runs the breed screen's four network requests: the full breed list, one breed by channel, the
 * publish logs, and clearing the breed cache. Each method takes userId and machineCode from the
 * view and adds its own parameters, all in a map or, for the list, only those two. It stores the
 * Retrofit Call in a field of its own and enqueues it. Each callback first hides the indicator its
 * method showed, if any. It then passes the body to a view callback when ResponseUtils.isSuccess
 * accepts the code and body, and otherwise passes a message to showFailedError. cancel() stops
 * whichever stored calls have been created.
 */
package com.milalin.android.steelphone.presenter;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.GetBreedAndLogsEntity;
import com.milalin.android.steelphone.bean.GetGqPublishBreedLogsEntity;
import com.milalin.android.steelphone.presenter.GetBreedPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IGetGqBreedView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetBreedPresenterImpl extends BasePresenterImpl implements
        GetBreedPresenter {
    /**
     * loadBreeds and loadSingleBreed each keep their own call, so cancel() reaches both.
     */
    private Call<GetBreedAndLogsEntity> breedCall;
    /**
     * Set by loadSingleBreed; a later loadSingleBreed replaces it, so cancel() reaches only the
     * most recent single-breed request.
     */
    private Call<GetBreedAndLogsEntity> singleBreedCall;
    /**
     * Set by loadPublishBreedLogs, which shows no indicator, so its callbacks hide none.
     */
    private Call<GetGqPublishBreedLogsEntity> publishCall;
    /**
     * Set by cleanBreedCache, whose request is paired with showProgress/hideProgress rather than
     * the loading indicator.
     */
    private Call<BaseEntity> cleanCall;
    /**
     * Kept with its own type as well as handed to super, so callbacks can reach breed-specific
     * methods such as loadBreed and getGqPublishBreedLogs.
     */
    private IGetGqBreedView view;

    public GetBreedPresenterImpl(IGetGqBreedView view) {
        super(view);
        this.view = view;
    }

    /**
     * Sends only the identity pair (userId, machineCode) and keeps the loading indicator up until
     * one of the two callbacks runs.
     */
    @Override
    public void loadBreeds() {
        view.showLoading();
        Map<String, String> map = new ArrayMap<>();
        map.put("userId", view.getUserId());
        map.put("machineCode", view.getMachineCode());
        breedCall = ServiceFactory.create(ApiService.class).getBreeds(map);
        breedCall.enqueue(new Callback<GetBreedAndLogsEntity>() {

            @Override
            public void onResponse(Call<GetBreedAndLogsEntity> call,
                          Response<GetBreedAndLogsEntity> response) {
                // Hidden before the success check so the indicator clears whether the server
                // accepted the request or not.
                view.hideLoading();
                if (ResponseUtils.isSuccess(
                        response.code(),response.body())) {
                    view.loadBreed(response.body());
                } else {
                    // A non-success HTTP code, or a body ResponseUtils rejects, ends here with the
                    // message ResponseUtils builds from that code and body.
                    view.showFailedError(ResponseUtils.getErrorMessage(
                            response.code(),response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetBreedAndLogsEntity> call, Throwable t) {
                // Network or conversion failure; Throwable.getMessage() can be null for exceptions
                // built without a message, and it is passed on unchanged.
                view.hideLoading();
                view.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * Sends type, source and channelId along with the identity pair; on success the whole
     * BaseEntity goes to view.cleanBreedCache so the view can read the server's reply.
     */
    @Override
    public void cleanBreedCache(String type, String source,String channelId) {
        view.showProgress();
        Map<String, String> map = new ArrayMap<>();
        map.put("type", type);
        map.put("source", source);
        map.put("channelId", channelId);
        map.put("userId", view.getUserId());
        map.put("machineCode", view.getMachineCode());
        cleanCall = ServiceFactory.create(ApiService.class).cleanBreed(map);
        cleanCall.enqueue(new Callback<BaseEntity>() {

            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                view.hideProgress();
                if (ResponseUtils.isSuccess(
                        response.code(),response.body())) {
                    view.cleanBreedCache(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(
                            response.code(),response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                view.hideProgress();
                view.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * Runs quietly with no indicator, so the view hears from this request only through
     * getGqPublishBreedLogs or showFailedError.
     */
    @Override
    public void loadPublishBreedLogs() {
        Map<String, String> map = new ArrayMap<>();
        map.put("userId", view.getUserId());
        map.put("machineCode", view.getMachineCode());
        publishCall = ServiceFactory.create(ApiService.class).getGqPublishBreedLogs(map);
        publishCall.enqueue(new Callback<GetGqPublishBreedLogsEntity>() {

            @Override
            public void onResponse(Call<GetGqPublishBreedLogsEntity> call,
                          Response<GetGqPublishBreedLogsEntity> response) {
                if (ResponseUtils.isSuccess(
                        response.code(),response.body())) {
                    view.getGqPublishBreedLogs(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(
                            response.code(),response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetGqPublishBreedLogsEntity> call, Throwable t) {
                view.showFailedError(t.getMessage());
            }
        });
    }
    /**
     * Same flow as loadBreeds, but the id is sent under the key channelId and the result goes to
     * view.loadSigleBreed, not loadBreed.
     */
    @Override
    public void loadSingleBreed(String id) {
        view.showLoading();
        Map<String, String> map = new ArrayMap<>();
        map.put("channelId", id);
        map.put("userId", view.getUserId());
        map.put("machineCode", view.getMachineCode());
        singleBreedCall = ServiceFactory.create(ApiService.class).getBreedByChannel(map);
        singleBreedCall.enqueue(new Callback<GetBreedAndLogsEntity>() {

            @Override
            public void onResponse(Call<GetBreedAndLogsEntity> call,
                          Response<GetBreedAndLogsEntity> response) {
                view.hideLoading();
                if (ResponseUtils.isSuccess(
                        response.code(),response.body())) {
                    view.loadSigleBreed(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(
                            response.code(),response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetBreedAndLogsEntity> call, Throwable t) {
                view.hideLoading();
                view.showFailedError(t.getMessage());
            }
        });
    }
    /**
     * Each field stays null until its method has run once, hence the null checks; cancelling a
     * call that already finished has no further effect.
     */
    @Override
    public void cancel() {
        // Cancel any pending requests
        if (breedCall != null)
            breedCall.cancel();
        if (singleBreedCall != null)
            singleBreedCall.cancel();
        if (cleanCall != null) {
            cleanCall.cancel();
        }
        if(publishCall!=null){
            publishCall.cancel();
        }
    }

}
