/*
 * Fetches the option list for one attribute id and hands it to the publish-attribute view.
 * queryAttrOptions shows the loading indicator, then sends the id with the view's user id and
 * machine code. It keeps the pending call in a field. Both callbacks hide the indicator, then pass
 * either the parsed body or an error message to the view, so the spinner closes on every outcome.
 */
package com.milalin.android.steelphone.presenter;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.GetBreedAttrOptionsEntity;
import com.milalin.android.steelphone.presenter.GqAttrPresenterContract;
import com.milalin.android.steelphone.ui.viewinterface.IPublishGqAttrView;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GqAttrPresenter extends BasePresenterImpl implements GqAttrPresenterContract {

    private IPublishGqAttrView attrView;
    /**
     * Holds only the latest request, because each query replaces it; an earlier request still in
     * flight can no longer be cancelled through this field.
     */
    private Call<GetBreedAttrOptionsEntity> attrOptionsCall;

    public GqAttrPresenter(IPublishGqAttrView view) {
        super(view);
        attrView = view;
    }

    @Override
    public void cancel() {
        // The field is null until the first query, so calling cancel before any request does
        // nothing.
        if(attrOptionsCall != null){
            attrOptionsCall.cancel();
        }
    }

    @Override
    public void queryAttrOptions(String attrId) {
        attrView.showLoading();
        Map<String, String> params = new ArrayMap<>();
        params.put("attrId", attrId);
        params.put("userId",attrView.getUserId());
        params.put("machineCode",attrView.getMachineCode());
        attrOptionsCall = ServiceFactory.create(ApiService.class).getBreedAttrOptions(params);
        attrOptionsCall.enqueue(new Callback<GetBreedAttrOptionsEntity>() {
            @Override
            public void onResponse(Call<GetBreedAttrOptionsEntity> call, Response<GetBreedAttrOptionsEntity> response) {
                attrView.hideLoading();
                // isSuccess receives both the HTTP code and the body, so the decision can rest on
                // either one; anything it rejects becomes a message from getErrorMessage with the
                // same two inputs.
                if(com.milalin.android.steelphone.utils.ResponseUtils.isSuccess(response.code(),response.body())){
                    attrView.loadListData(response.body());
                }else{
                    attrView.showFailedError(com.milalin.android.steelphone.utils.ResponseUtils.getErrorMessage(response.code(),response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetBreedAttrOptionsEntity> call, Throwable throwable) {
                attrView.hideLoading();
                attrView.showFailedError(throwable.getMessage());
            }
        });
    }
}
