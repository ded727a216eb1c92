/*
 * Loads the sections of one subject for ISubjectDetailView. getSections builds a parameter map
 * from the subject id plus the view's user id and machine code, then enqueues it through the
 * Retrofit service. The parsed SectionsEntity goes back to the view's own getSections, or a
 * warning text goes to showFailedError. The pending call is kept in a field so cancelRequest can
 * stop it.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.SectionsEntity;
import com.milalin.android.steelphone.presenter.ISubjectDetailPresenter;
import com.milalin.android.steelphone.ui.viewinterface.ISubjectDetailView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubjectDetailPresenterImpl extends BasePresenterImpl implements ISubjectDetailPresenter {

    private ISubjectDetailView subjectDetailView;
    /**
     * Holds only the most recent sections request.
     */
    private Call<SectionsEntity> sectionsEntityCall;

    public SubjectDetailPresenterImpl(ISubjectDetailView subjectDetailView) {
        super(subjectDetailView);
        this.subjectDetailView = subjectDetailView;
    }

    @Override
    public void getSections(String subjectId) {
        // Paired with hideLoading in both callbacks, so the indicator is cleared whichever one
        // runs.
        subjectDetailView.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("subjectId", subjectId);
        params.put("userId", subjectDetailView.getUserId_2());
        params.put("machineCode", subjectDetailView.getMachineCode());
        ApiConstantes apiConstantes = retrofit.create(ApiConstantes.class);
        sectionsEntityCall = apiConstantes.getSections(params);
        sectionsEntityCall.enqueue(new Callback<SectionsEntity>() {
            @Override
            public void onResponse(Call<SectionsEntity> call, Response<SectionsEntity> response) {
                // Only the loading indicator is hidden here; this presenter never touches the
                // progress indicator.
                subjectDetailView.hideLoading();
                // Tools.checkResult judges the status code and body together, and Tools.getWarning
                // builds the error text from the same pair.
                if(Tools.checkResult(response.code(),response.body())){
                    subjectDetailView.getSections(response.body());
                }else {
                    subjectDetailView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<SectionsEntity> call, Throwable t) {
                // Network or parsing failure; the throwable's message, which can be null, goes
                // straight to the view.
                subjectDetailView.hideLoading();
                subjectDetailView.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancelRequest() {
        // Null until getSections has run once.
        if(sectionsEntityCall != null){
            sectionsEntityCall.cancel();
        }
    }
}
