/*
 * Loads one page of meeting listings for an IMeetingView. loadMeetingPage sends the page number
 * with a fixed page size of 20, plus the user id and machine code. Both callbacks clear the
 * loading and progress indicators before handing over the list or an error message. The latest
 * call is kept so cancelRequests can stop it.
 */
package com.milalin.android.steelphone.presenter;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.QueryMeetingPageEntity;
import com.milalin.android.steelphone.mvp.MeetingContract;
import com.milalin.android.steelphone.ui.viewinterface.IMeetingView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description: 会议
 *
 */

public class MeetingPresenter extends BasePresenterImpl implements MeetingContract {
    private IMeetingView view;
    private Call<QueryMeetingPageEntity> meetingCall;

    public MeetingPresenter(IMeetingView iMeetingView) {
        super(iMeetingView);
        this.view = iMeetingView;
    }

    /**
     * 加载会议信息
     */
    @Override
    public void loadMeetingPage(int page) {
        view.showLoading();
        Map<String, String> map = new ArrayMap<>();
        // The page number goes as text, so page 3 is sent as "3" alongside the fixed size "20".
        map.put("page", String.valueOf(page));
        map.put("size", "20");
        map.put("userId", view.getUserId());
        map.put("machineCode", view.getMachineCode());
        meetingCall = ServiceFactory.get(ApiService.class).queryMeetingPage(map);
        meetingCall.enqueue(new Callback<QueryMeetingPageEntity>() {
            @Override
            public void onResponse(Call<QueryMeetingPageEntity> call, Response<QueryMeetingPageEntity> response) {
                view.hideLoading();
                // hideProgress runs here as well, although this method only calls showLoading, so
                // a progress indicator the view raised on its own is also cleared.
                view.hideProgress();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.loadListData(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<QueryMeetingPageEntity> call, Throwable t) {
                view.hideLoading();
                view.hideProgress();
                view.showFailedError(t.getMessage());
            }
        });
    }


    /**
     * Cancels only the meeting call stored last, and does nothing if no page has been requested
     * yet.
     */
    @Override
    public void cancelRequests() {
        if (meetingCall != null) {
            meetingCall.cancel();
        }
    }

}
