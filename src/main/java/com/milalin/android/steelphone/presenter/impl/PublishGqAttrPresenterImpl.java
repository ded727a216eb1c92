/*
 * Fetches the option list for one breed attribute and hands it to the view. getBreedAttrOptions
 * shows the loading indicator and sends the attribute id with the user id and machine code. On
 * reply it hides the indicator and passes the body, or an error message, to the view.
 * cancelRequest stops the call kept in the field.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.GetBreedAttrOptionsEntity;
import com.milalin.android.steelphone.presenter.IPublishGqAttrPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IPublishGqAttrView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PublishGqAttrPresenterImpl extends BasePresenterImpl implements IPublishGqAttrPresenter  {
    /**
     * Holds only the latest options request; calling getBreedAttrOptions again replaces it, so
     * cancelRequest reaches just the newest one.
     */
    private Call<GetBreedAttrOptionsEntity> mGetBreedAttrOptionsEntityCall;
    private IPublishGqAttrView mIPublishGqAttrView;

    public PublishGqAttrPresenterImpl(IPublishGqAttrView view) {
        super(view);
        mIPublishGqAttrView = view;
    }

    @Override
    public void cancelRequest() {
        if (mGetBreedAttrOptionsEntityCall != null) {
            mGetBreedAttrOptionsEntityCall.cancel();
        }
    }

    @Override
    public void getBreedAttrOptions(String attrId) {
        mIPublishGqAttrView.showLoading();
        Map<String,String> params = new HashMap<>();
        params.put("attrId",attrId);
        params.put("userId",mIPublishGqAttrView.getUserId_2());
        params.put("machineCode",mIPublishGqAttrView.getMachineCode());
        mGetBreedAttrOptionsEntityCall = retrofit.create(ApiConstantes.class).gqBreedAttrOptionList(params);
        mGetBreedAttrOptionsEntityCall.enqueue(new Callback<GetBreedAttrOptionsEntity>() {
            @Override
            public void onResponse(Call<GetBreedAttrOptionsEntity> call, Response<GetBreedAttrOptionsEntity> response) {
                mIPublishGqAttrView.hideLoading();
                // Tools.checkResult judges the HTTP status and body together; anything it rejects
                // becomes a message via Tools.getWarning.
                if (Tools.checkResult(response.code(),response.body())){
                    mIPublishGqAttrView.loadListData(response.body());
                }else{
                    mIPublishGqAttrView.showFailedError(Tools.getWarning(response.code(),response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetBreedAttrOptionsEntity> call, Throwable t) {
                // A cancelled call also ends up here through Retrofit, so the indicator is cleared
                // and an error is shown for it as well.
                mIPublishGqAttrView.hideLoading();
                mIPublishGqAttrView.showFailedError(t.getMessage());
            }
        });
    }
}
