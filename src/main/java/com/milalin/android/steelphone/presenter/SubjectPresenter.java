/*
 * Searches subjects by keywords one page at a time for an ISubjectView. loadSubjects builds the
 * parameter map and enqueues ApiService.getSubjects. On reply it hides loading, then passes the
 * SubjectEntity to getSubject or an error text to showFailedError. cancelRequest cancels the
 * stored call if one was started.
 */
package com.milalin.android.steelphone.presenter;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.SubjectEntity;
import com.milalin.android.steelphone.presenter.ISubjectPresenter;
import com.milalin.android.steelphone.ui.viewinterface.ISubjectView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * -----专题的实现类-----
 */

public class SubjectPresenter extends BasePresenterImpl implements SubjectContract {

    private ISubjectView view;
    /**
     * Holds the newest subject request only; each loadSubjects call overwrites it.
     */
    private Call<SubjectEntity> call;
    public SubjectPresenter(ISubjectView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void loadSubjects(String keywords, int page) {
        view.showLoading();

        Map<String, String> map = new ArrayMap<>();
        map.put("keywords", keywords);
        // The page goes as text with a fixed size of 20, so page 2 is sent as "2" with size "20".
        // Unlike the article and section requests, no protocolVersion entry is added.
        map.put("page", String.valueOf(page));
        map.put("size", "20");
        map.put("userId", view.getUserId());//用户id
        map.put("machineCode", view.getMachineCode());

        call = ServiceFactory.create(ApiService.class).getSubjects(map);

        call.enqueue(new Callback<SubjectEntity>() {
            @Override
            public void onResponse(Call<SubjectEntity> call, Response<SubjectEntity> response) {
                view.hideLoading();

                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.getSubject(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<SubjectEntity> call, Throwable t) {
                // Failures, including a call cancelled by cancelRequest, hide loading and show the
                // throwable's message, which may be null.
                view.hideLoading();
                view.showFailedError(t.getMessage());
            }
        });

    }

    @Override
    public void cancelRequest() {
        if (call != null) {
            call.cancel();
        }
    }
}
