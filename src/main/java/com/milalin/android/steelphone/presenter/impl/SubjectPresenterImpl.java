/*
 * Fetches one page of article subjects matching a keyword for ISubjectView. The view's user id and
 * machine code are attached to the request, and the parsed SubjectEntity goes to getSubject or a
 * warning text to showFailedError. Only the latest call is kept, so cancelRequest can stop it.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.SubjectEntity;
import com.milalin.android.steelphone.presenter.ISubjectPresenter;
import com.milalin.android.steelphone.ui.viewinterface.ISubjectView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubjectPresenterImpl extends BasePresenterImpl implements ISubjectPresenter {

    private ISubjectView subjectView;
    /**
     * Replaced on every articleSubjectList call, so only the newest page request can be cancelled.
     */
    private Call<SubjectEntity> subjectEntityCall;

    public SubjectPresenterImpl(ISubjectView subjectView) {
        super(subjectView);
        this. subjectView = subjectView;
    }

    @Override
    public void articleSubjectList(String keywords, int page) {
        subjectView.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("keywords", keywords);
        // The page travels as text, so page 2 is sent as "2"; the page size is fixed at 20 here
        // and is not passed in.
        params.put("page", String.valueOf(page));
        params.put("size", "20");
        params.put("userId", subjectView.getUserId_2());
        params.put("machineCode", subjectView.getMachineCode());
        ApiConstantes apiConstantes = retrofit.create(ApiConstantes.class);
        subjectEntityCall = apiConstantes.articleSubjectList(params);
        subjectEntityCall.enqueue(new Callback<SubjectEntity>() {
            @Override
            public void onResponse(Call<SubjectEntity> call, Response<SubjectEntity> response) {
                subjectView.hideLoading();
                // Tools.checkResult judges the HTTP code and body together; when it rejects them,
                // Tools.getWarning builds the text from the same pair.
                if(Tools.checkResult(response.code(),response.body())){
                    subjectView.getSubject(response.body());
                }else{
                    subjectView.showFailedError(Tools.getWarning(response.code(),response.body()));
                }
            }

            @Override
            public void onFailure(Call<SubjectEntity> call, Throwable t) {
                // Loading is hidden on failure too, so the indicator is cleared whichever callback
                // runs.
                subjectView.hideLoading();
                subjectView.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancelRequest() {
        // Null before the first articleSubjectList call.
        if(subjectEntityCall != null){
            subjectEntityCall.cancel();
        }
    }
}
