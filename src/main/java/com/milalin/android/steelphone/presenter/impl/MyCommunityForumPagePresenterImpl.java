/*
 * Loads the current user's own forum threads one page at a time and deletes one of them, reporting
 * each outcome to an IMyCommunityForumPageView. Both requests send the view's getUserId_2 and
 * getMachineCode values alongside their own fields, through the ApiConstantes service created from
 * the inherited retrofit instance, and run asynchronously via enqueue. Each callback hides loading
 * and progress, then passes the body to the view when Tools.checkResult accepts the status code
 * and body; otherwise it shows a message from Tools.getWarning. The latest call of each kind is
 * stored so cancelRequest can stop it.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.QueryMyForumThreadEntity;
import com.milalin.android.steelphone.presenter.IMyCommunityForumPagePresenter;
import com.milalin.android.steelphone.ui.viewinterface.IMyCommunityForumPageView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCommunityForumPagePresenterImpl extends BasePresenterImpl implements IMyCommunityForumPagePresenter {
    /**
     * Supplies the user id and machine code for every request and receives every result; it is the
     * same object handed to the base constructor.
     */
    private IMyCommunityForumPageView myCommunityForumPageView;

    /**
     * Holds only the most recent list request; calling forumThreadMy again replaces the reference,
     * so cancelRequest then reaches only the newer call.
     */
    private Call<QueryMyForumThreadEntity> queryMyForumThreadEntityCall;
    private Call<BaseEntity> updateBbsThreadCall;

    public MyCommunityForumPagePresenterImpl(IMyCommunityForumPageView myCommunityForumPageView) {
        super(myCommunityForumPageView);
        this.myCommunityForumPageView = myCommunityForumPageView;
    }

    @Override
    public void forumThreadMy(int page) {
        myCommunityForumPageView.showLoading();

        Map<String, String> parameters = new HashMap<>();
        parameters.put("page", String.valueOf(page));
        // The page size is fixed at 20, and the page number is sent as decimal text, so page 3
        // becomes "3".
        parameters.put("size", "20");
        parameters.put("userId", myCommunityForumPageView.getUserId_2());
        parameters.put("machineCode", myCommunityForumPageView.getMachineCode());

        queryMyForumThreadEntityCall = retrofit.create(ApiConstantes.class).forumThreadMy(parameters);
        queryMyForumThreadEntityCall.enqueue(new Callback<QueryMyForumThreadEntity>() {
            @Override
            public void onResponse(Call<QueryMyForumThreadEntity> call, Response<QueryMyForumThreadEntity> response) {
                myCommunityForumPageView.hideLoading();
                myCommunityForumPageView.hideProgress();

                // On a non-2xx status Retrofit leaves the body null, which is why both checkResult
                // and getWarning receive the code along with the body.
                if (Tools.checkResult(response.code(), response.body())) {
                    myCommunityForumPageView.loadListData(response.body());
                } else {
                    myCommunityForumPageView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<QueryMyForumThreadEntity> call, Throwable t) {
                myCommunityForumPageView.hideLoading();
                myCommunityForumPageView.hideProgress();

                // Network errors end up here, and so do calls stopped by cancelRequest, because
                // Retrofit reports a cancelled enqueued call through onFailure; the throwable's
                // message goes to the view as is and may be null.
                myCommunityForumPageView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * 删除自己的分贴
     *
     * @param id
     */
    @Override
    public void forumThreadDelete(String id) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("id", id);
        parameters.put("userId", myCommunityForumPageView.getUserId_2());
        parameters.put("machineCode", myCommunityForumPageView.getMachineCode());
        // The id selects the thread, while the user id and machine code are the same pair the list
        // request sends.
        updateBbsThreadCall = retrofit.create(ApiConstantes.class).forumThreadDelete(parameters);
        updateBbsThreadCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                myCommunityForumPageView.hideLoading();
                myCommunityForumPageView.hideProgress();

                if (Tools.checkResult(response.code(), response.body())) {
                    // On success the view is only notified; this method does not reload the list.
                    myCommunityForumPageView.batchDelSuccess();
                } else {
                    myCommunityForumPageView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                myCommunityForumPageView.hideLoading();
                myCommunityForumPageView.hideProgress();

                myCommunityForumPageView.showFailedError(t.getMessage());
            }
        });
    }


    @Override
    public void cancelRequest() {
        // Each field stays null until its method has run once, and cancelling a call that has
        // already completed has no effect.
        if (queryMyForumThreadEntityCall != null) {
            queryMyForumThreadEntityCall.cancel();
        }
        if (updateBbsThreadCall != null) {
            updateBbsThreadCall.cancel();
        }
    }
}
