/*
 * Loads pages of the meeting list. queryMeetingPage shows the loading indicator and requests the
 * given page with a fixed size of 20 plus the user id and machine code. On reply it hides both the
 * loading and progress indicators, then passes an accepted body to loadListData or a message to
 * showFailedError. The one Call field is overwritten by each request and is cancelled by
 * cancelRequest.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.QueryMeetingPageEntity;
import com.milalin.android.steelphone.presenter.IMeetingPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IMeetingView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * desc   : 微钢联会议 持久层
 */

public class MeetingPresenterImpl extends BasePresenterImpl implements IMeetingPresenter {

    // 会议列表数据加载
    private Call<QueryMeetingPageEntity> queryMeetingPageEntityCall;
    /**
     * View set in the constructor; every callback reports to it.
     */
    private IMeetingView                 meetingView;

    public MeetingPresenterImpl(IMeetingView meetingView) {
        super(meetingView);
        this.meetingView = meetingView;
    }

    /**
     * 获取/搜索 微钢联会议
     *
     * @param page 加载下标
     */
    @SuppressWarnings("unchecked")
    @Override
    public void queryMeetingPage(int page) {
        meetingView.showLoading();
        Map<String, String> map = new HashMap<>();
        // The page is sent as its decimal text, e.g. 3 becomes "3"; only paging fields and the
        // user id and machine code are sent.
        map.put("page", String.valueOf(page));
        map.put("size", "20");
        map.put("userId", meetingView.getUserId_2());
        map.put("machineCode", meetingView.getMachineCode());
        queryMeetingPageEntityCall = retrofit.create(ApiConstantes.class)
                .meetingList(map);
        queryMeetingPageEntityCall.enqueue(new Callback<QueryMeetingPageEntity>() {
            @Override
            public void onResponse(Call<QueryMeetingPageEntity> call, Response<QueryMeetingPageEntity> response) {
                meetingView.hideLoading();
                // hideProgress runs although this method shows only the loading indicator, so a
                // progress indicator the view opened itself is also cleared on every reply.
                meetingView.hideProgress();
                if (Tools.checkResult(response.code(), response.body())) {
                    meetingView.loadListData(response.body());
                } else {
                    meetingView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<QueryMeetingPageEntity> call, Throwable t) {
                // Failure, including cancellation through cancelRequest, clears both indicators
                // the same way before the message is shown.
                meetingView.hideLoading();
                meetingView.hideProgress();
                meetingView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * 取消网络请求
     */
    @Override
    public void cancelRequest() {
        // 会议列表数据加载网络请求
        if (queryMeetingPageEntityCall != null) queryMeetingPageEntityCall.cancel();
    }
}
