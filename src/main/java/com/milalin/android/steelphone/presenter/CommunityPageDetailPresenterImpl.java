/*
 * Drives a forum thread's detail screen with three asynchronous Retrofit requests: fetch a page of
 * replies, add a favorite and remove one. Each request carries the view's userId and machineCode.
 * Results go back to the ICommunityPageDetailView given to the constructor. Every callback first
 * clears the view's busy indicators. It then calls a view success method when
 * ResponseUtils.isSuccessful accepts the status code and body, and calls showFailedError
 * otherwise. The three Call fields keep the latest request of each kind so that cancelRequests can
 * stop them.
 */
package com.milalin.android.steelphone.presenter;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.CreateFavoriteEntity;
import com.milalin.android.steelphone.bean.QueryBbsReplyPageByTidEntity;
import com.milalin.android.steelphone.presenter.CommunityPageDetailPresenter;
import com.milalin.android.steelphone.ui.viewinterface.ICommunityPageDetailView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommunityPageDetailPresenterImpl extends BasePresenterImpl implements CommunityPageDetailPresenter {
    /**
     * Typed copy of the view also handed to the superclass, kept so the callbacks can reach
     * detail-screen methods such as loadListData and favoriteSuccess.
     */
    private ICommunityPageDetailView view;
    /**
     * Each Call field is overwritten by the next request of its kind, so cancelRequests can only
     * reach the most recent one.
     */
    private Call<QueryBbsReplyPageByTidEntity> replyCall;
    private Call<CreateFavoriteEntity> favoriteCall;
    private Call<BaseEntity> removeFavoriteCall;

    public CommunityPageDetailPresenterImpl(ICommunityPageDetailView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void loadReplies(String threadId, int page) {
        // Reply loading raises the loading indicator, but both callbacks hide loading and
        // progress, so either indicator is cleared whichever one was showing.
        view.showLoading();
        Map<String, String> paramsMap = new ArrayMap<>();
        paramsMap.put("threadId", threadId);
        // The page number is sent as text with a fixed page size of 20; for example, page 3 goes
        // out as page="3", size="20".
        paramsMap.put("page", String.valueOf(page));
        paramsMap.put("size", "20");
        paramsMap.put("userId", view.getUserId());
        paramsMap.put("machineCode", view.getMachineCode());
        replyCall = ServiceFactory.create(ApiService.class).queryBbsReplyPageByTid(paramsMap);
        replyCall.enqueue(new Callback<QueryBbsReplyPageByTidEntity>() {
            @Override
            public void onResponse(Call<QueryBbsReplyPageByTidEntity> call, Response<QueryBbsReplyPageByTidEntity> response) {
                view.hideLoading();
                view.hideProgress();
                // Both the success decision and, on the else branch, the error text come from
                // ResponseUtils, which is given the status code and the body together.
                if(ResponseUtils.isSuccessful(response.code(),response.body())){
                    view.loadListData(response.body());
                }else{
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(),response.body()));
                }
            }

            @Override
            public void onFailure(Call<QueryBbsReplyPageByTidEntity> call, Throwable t) {
                view.hideLoading();
                view.hideProgress();
                // Network and conversion failures show the throwable's own message, which
                // Throwable.getMessage may return as null.
                view.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void addFavorite(String objectType, String objectId, String objectTitle) {
        // The favorite actions use showProgress rather than showLoading, so they do not disturb
        // the reply list's loading state.
        view.showProgress();
        Map<String, String> paramsMap = new ArrayMap<>();
        paramsMap.put("objectType", objectType);
        paramsMap.put("objectId", objectId);
        paramsMap.put("objectTitle", objectTitle);
        paramsMap.put("userId", view.getUserId());
        paramsMap.put("machineCode", view.getMachineCode());
        favoriteCall = ServiceFactory.create(ApiService.class).createFavorite(paramsMap);
        favoriteCall.enqueue(new Callback<CreateFavoriteEntity>() {
            @Override
            public void onResponse(Call<CreateFavoriteEntity> call, Response<CreateFavoriteEntity> response) {
                view.hideProgress();
                if(ResponseUtils.isSuccessful(response.code(),response.body())){
                    // The parsed CreateFavoriteEntity is handed to the view whole.
                    view.favoriteSuccess(response.body());
                }else{
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(),response.body()));
                }
            }

            @Override
            public void onFailure(Call<CreateFavoriteEntity> call, Throwable t) {
                view.hideProgress();
                view.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void removeFavorite(String id) {
        view.showProgress();
        Map<String, String> paramsMap = new ArrayMap<>();
        // Removal is keyed only by the favorite's id plus the caller identity, unlike addFavorite,
        // which sends type, id and title.
        paramsMap.put("id", id);
        paramsMap.put("userId", view.getUserId());
        paramsMap.put("machineCode", view.getMachineCode());
        removeFavoriteCall = ServiceFactory.create(ApiService.class).removeFavorite(paramsMap);
        removeFavoriteCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                view.hideProgress();
                if(ResponseUtils.isSuccessful(response.code(),response.body())){
                    // The response body is not passed on; success is signalled without arguments.
                    view.removeFavoriteSuccess();
                }else{
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(),response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                view.hideProgress();
                view.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancelRequests() {
        // Each field stays null until its request first runs, hence the checks; calling this
        // before any request does nothing.
        if(replyCall!=null){
            replyCall.cancel();
        }
        if(favoriteCall!=null){
            favoriteCall.cancel();
        }
        if(removeFavoriteCall!=null){
            removeFavoriteCall.cancel();
        }
    }
}
