/*
 * Backs the community screen with three independent Retrofit requests: a forum notice, a sign
 * action and a banner advert lookup. Each reports to the ICommunityView given at construction.
 * Notice and sign pass userId and machineCode as separate arguments, while the banner sends them
 * in a parameter map. Only the sign request shows and hides a progress indicator. The notice and
 * banner load silently, and the notice drops every failure. cancelRequests stops whichever of the
 * latest three calls exist.
 */
package com.milalin.android.steelphone.presenter;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.ForumNoticeEntity;
import com.milalin.android.steelphone.bean.ForumSignEntity;
import com.milalin.android.steelphone.bean.GetAdvEntity;
import com.milalin.android.steelphone.presenter.CommunityPresenter;
import com.milalin.android.steelphone.ui.viewinterface.ICommunityView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommunityPresenterImpl extends BasePresenterImpl implements CommunityPresenter {
    private ICommunityView view;
    private Call<ForumSignEntity> signCall;
    private Call<GetAdvEntity> advCall;
    private Call<ForumNoticeEntity> noticeCall;
    public CommunityPresenterImpl(ICommunityView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void loadNotice() {
        // No indicator is raised for the notice, so neither callback has anything to hide.
        noticeCall = ServiceFactory.create(ApiService.class).getForumNotice(view.getUserId(),view.getMachineCode());
        noticeCall.enqueue(new Callback<ForumNoticeEntity>() {
            @Override
            public void onResponse(Call<ForumNoticeEntity> call, Response<ForumNoticeEntity> response) {
                // An unsuccessful response is dropped without calling the view, matching the
                // ignored network failure below.
                if(ResponseUtils.isSuccessful(response.code(),response.body())){
                    view.getForumNotice(response.body());
                }
            }

            @Override
            public void onFailure(Call<ForumNoticeEntity> call, Throwable t) {
                // the notice is optional, failures are ignored
            }
        });
    }

    @Override
    public void sign() {
        view.showProgress();
        signCall = ServiceFactory.create(ApiService.class).forumSign(view.getUserId(),view.getMachineCode());
        signCall.enqueue(new Callback<ForumSignEntity>() {
            @Override
            public void onResponse(Call<ForumSignEntity> call, Response<ForumSignEntity> response) {
                view.hideProgress();
                if(ResponseUtils.isSuccessful(response.code(),response.body())){
                    // The parsed ForumSignEntity is handed to the view whole.
                    view.signSuccess(response.body());
                }else{
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(),response.body()));
                }
            }

            @Override
            public void onFailure(Call<ForumSignEntity> call, Throwable t) {
                view.hideProgress();
                view.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void loadBanner(String type, String id) {
        // type and id come straight from the caller and are sent unchanged next to the caller
        // identity.
        Map<String, String> paramsMap = new ArrayMap<>();
        paramsMap.put("type", type);
        paramsMap.put("id", id);
        paramsMap.put("userId", view.getUserId());
        paramsMap.put("machineCode", view.getMachineCode());
        advCall = ServiceFactory.create(ApiService.class).getAdv(paramsMap);
        advCall.enqueue(new Callback<GetAdvEntity>() {
            @Override
            public void onResponse(Call<GetAdvEntity> call, Response<GetAdvEntity> response) {
                // Unlike the notice, a failed banner load is reported through showFailedError,
                // though no indicator is toggled.
                if(ResponseUtils.isSuccessful(response.code(),response.body())){
                    view.loadBanner(response.body());
                }else{
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(),response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetAdvEntity> call, Throwable t) {
                view.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancelRequests() {
        // Fields are null until their first request, so each is checked; only the most recent call
        // of each kind is cancelled because newer requests overwrite the field.
        if(signCall!=null){
            signCall.cancel();
        }
        if(advCall!=null){
            advCall.cancel();
        }
        if(noticeCall!=null){
            noticeCall.cancel();
        }
    }
}
