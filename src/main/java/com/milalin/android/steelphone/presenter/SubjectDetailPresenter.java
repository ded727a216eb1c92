/*
 * Loads the sections of one subject for an ISubjectDetailView. loadSections shows loading and
 * sends the subject id, user and machine identifiers and protocol version through
 * ApiService.getSections. On reply it hides loading, then gives the SectionsEntity to getSections
 * or an error text to showFailedError. Because the Call is kept in a field, cancelRequest can stop
 * the latest request.
 */
package com.milalin.android.steelphone.presenter;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.SectionsEntity;
import com.milalin.android.steelphone.presenter.ISubjectDetailPresenter;
import com.milalin.android.steelphone.ui.viewinterface.ISubjectDetailView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * -----专题详情的实现类-----
 */
public class SubjectDetailPresenter extends BasePresenterImpl implements SubjectDetailContract {

    private ISubjectDetailView view;
    /**
     * Holds only the newest sections request; calling loadSections again replaces it, so an
     * earlier request can no longer be cancelled here.
     */
    private Call<SectionsEntity> call;

    public SubjectDetailPresenter(ISubjectDetailView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void loadSections(String subjectId) {
        view.showLoading();

        Map<String, String> map = new ArrayMap<>();
        map.put("subjectId", subjectId);
        map.put("userId", view.getUserId());//用户id
        map.put("machineCode", view.getMachineCode());
        map.put("protocolVersion", "4.4.0");

        call = ServiceFactory.create(ApiService.class).getSections(map);

        call.enqueue(new Callback<SectionsEntity>() {
            @Override
            public void onResponse(Call<SectionsEntity> call, Response<SectionsEntity> response) {
                // Loading is hidden before the success check, so it clears on both branches; no
                // progress indicator is touched in this presenter.
                view.hideLoading();

                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.getSections(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<SectionsEntity> call, Throwable t) {
                // Transport errors and cancelled calls both end here, and the throwable's message,
                // which may be null, is what gets shown.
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
