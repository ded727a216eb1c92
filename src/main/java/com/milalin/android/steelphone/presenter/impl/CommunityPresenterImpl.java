/*
 * Backs the community home screen with three independent Retrofit requests: the forum notice,
 * forumSign, and banner adverts from getAdv. Each request carries the view's getUserId_2 and
 * getMachineCode values. Each result is judged by Tools.checkResult on the HTTP code and body
 * before it reaches the view. The calls are held in fields so cancelRequest can cancel whichever
 * have been started. Only forumSign toggles the progress indicator; the notice and adverts load
 * without one.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.ForumNoticeEntity;
import com.milalin.android.steelphone.bean.ForumSignEntity;
import com.milalin.android.steelphone.bean.GetAdvEntity;
import com.milalin.android.steelphone.presenter.ICommunityPresenter;
import com.milalin.android.steelphone.ui.viewinterface.ICommunityView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommunityPresenterImpl extends BasePresenterImpl implements ICommunityPresenter {

    private ICommunityView mCommunityView;

    private Call<GetAdvEntity> mGetAdvEntityCall;

    private Call<ForumSignEntity> mForumSignEntityCall;

    private Call<ForumNoticeEntity> mForumNoticeEntityCall;

    public CommunityPresenterImpl(ICommunityView iCommunityView) {
        super(iCommunityView);
        this.mCommunityView = iCommunityView;
    }

    @Override
    public void getForumNotice() {
        // Unlike getAdv, this passes the user id and machine code as two separate arguments rather
        // than as a map.
        mForumNoticeEntityCall = retrofit.create(ApiConstantes.class).forumNotice(mCommunityView.getUserId_2(),mCommunityView.getMachineCode());
        mForumNoticeEntityCall.enqueue(new Callback<ForumNoticeEntity>() {
            @Override
            public void onResponse(Call<ForumNoticeEntity> call, Response<ForumNoticeEntity> response) {
                // Only an accepted response reaches the view. A rejected response or a transport
                // failure leaves the notice untouched, and no error is shown.
                if (Tools.checkResult(response.code(), response.body())) {
                    mCommunityView.getForumNotice(response.body());
                }
            }

            @Override
            public void onFailure(Call<ForumNoticeEntity> call, Throwable t) {

            }
        });
    }

    @Override
    public void forumSign() {
        // Progress shows here, and both callbacks hide it first, before any result or error is
        // reported.
        mCommunityView.showProgress();
        mForumSignEntityCall = retrofit.create(ApiConstantes.class).forumSign(mCommunityView.getUserId_2(),mCommunityView.getMachineCode());
        mForumSignEntityCall.enqueue(new Callback<ForumSignEntity>() {
            @Override
            public void onResponse(Call<ForumSignEntity> call, Response<ForumSignEntity> response) {
                mCommunityView.hideProgress();
                if (Tools.checkResult(response.code(), response.body())) {
                    mCommunityView.signSuccess(response.body());
                } else {
                    mCommunityView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<ForumSignEntity> call, Throwable t) {
                mCommunityView.hideProgress();
                mCommunityView.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void getAdv(String type, String id) {

        // type and id are passed through unchanged, alongside the user id and machine code.
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("id", id);
        map.put("userId", mCommunityView.getUserId_2());
        map.put("machineCode", mCommunityView.getMachineCode());

        mGetAdvEntityCall = retrofit.create(ApiConstantes.class).getAdv(map);

        mGetAdvEntityCall.enqueue(new Callback<GetAdvEntity>() {
            @Override
            public void onResponse(Call<GetAdvEntity> call, Response<GetAdvEntity> response) {
                if (Tools.checkResult(response.code(), response.body())) {
                    mCommunityView.loadBanner(response.body());
                } else {
                    // Failures here do reach showFailedError, so a banner problem surfaces as an
                    // error message even though no indicator was shown.
                    mCommunityView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetAdvEntity> call, Throwable t) {
                mCommunityView.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancelRequest() {
        // Fields are null until their method first runs. Cancelling a finished call does nothing.
        if (mForumSignEntityCall != null) mForumSignEntityCall.cancel();
        if (mGetAdvEntityCall != null) mGetAdvEntityCall.cancel();
        if (mForumNoticeEntityCall != null) mForumNoticeEntityCall.cancel();
    }
}
