/*
 * Fetches one page of messages for a breed and reports the result to the view. smsGetBreedSms
 * builds the query from its arguments plus the view's user ID and machine code. It starts an
 * asynchronous call through the inherited retrofit instance and keeps that call so cancelRequest
 * can cancel it. The callbacks hide the indicators, then pass either the body or an error text to
 * the view.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.GetRecommendSmsEntity;
import com.milalin.android.steelphone.presenter.IBreedMessagePresenter;
import com.milalin.android.steelphone.ui.viewinterface.IBreedMessageView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BreedMessagePresenterImpl extends BasePresenterImpl implements IBreedMessagePresenter {

    private IBreedMessageView messageView = null;
    /**
     * Holds only the most recent request; each new call replaces it, so cancelRequest cancels just
     * that one.
     */
    private Call<GetRecommendSmsEntity> getRecommendSmsEntity = null;

    public BreedMessagePresenterImpl(IBreedMessageView messageView) {
        super(messageView);
        this.messageView = messageView;
    }


    @Override
    public void cancelRequest() {
        if (getRecommendSmsEntity != null) {
            getRecommendSmsEntity.cancel();
        }
    }

    @Override
    public void smsGetBreedSms(String id, int page) {

        Map<String, String> options = new HashMap<>();
        options.put("breedId", id);
        options.put("page", String.valueOf(page));
        // Page size is fixed at 20 items per request.
        options.put("size", "20");
        options.put("userId", messageView.getUserId_2());
        options.put("machineCode", messageView.getMachineCode());

        ApiConstantes apiConstantes = retrofit.create(ApiConstantes.class);

        getRecommendSmsEntity = apiConstantes.smsGetBreedSms(options);

        getRecommendSmsEntity.enqueue(new Callback<GetRecommendSmsEntity>() {
            @Override
            public void onResponse(Call<GetRecommendSmsEntity> call, Response<GetRecommendSmsEntity> response) {
                messageView.hideLoading();
                messageView.hideProgress();
                // Tools.checkResult decides success from the HTTP code and body together; a
                // failing result shows the text from Tools.getWarning instead.
                if (Tools.checkResult(response.code(), response.body()))
                    messageView.loadMessageByBreed(response.body());
                else
                    messageView.showFailedError(Tools.getWarning(response.code(), response.body()));
            }

            @Override
            public void onFailure(Call<GetRecommendSmsEntity> call, Throwable t) {
                messageView.hideLoading();
                messageView.hideProgress();
                messageView.showFailedError(t.getMessage());
            }
        });
    }
}
