/*
 * Fetches the full list of breeds for the breed selection screen. financeBreedAll shows the
 * loading indicator, sends the view's user id and machine code with a fixed protocolVersion
 * string, and enqueues the call asynchronously. Both callbacks hide the loading and progress
 * indicators. They then pass the body to loadListData when Tools.checkResult accepts it, or show a
 * warning or the failure message otherwise. cancelRequest cancels the call started most recently.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.GetAllBreedsEntity;
import com.milalin.android.steelphone.presenter.ISelectbuybreedPresenter;
import com.milalin.android.steelphone.ui.viewinterface.ISelectBuyBreedView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * description:获取所有的品种
 */

public class SelectbuybreedPresenterImpl  extends BasePresenterImpl implements ISelectbuybreedPresenter {

    private ISelectBuyBreedView selectBuyBreedView;
    /**
     * Replaced on every financeBreedAll, so only the latest request can be cancelled.
     */
    private Call<GetAllBreedsEntity> getAllBreedsEntityCall;
    public SelectbuybreedPresenterImpl(ISelectBuyBreedView iSelectBuyBreedView) {
        super(iSelectBuyBreedView);
        this.selectBuyBreedView=iSelectBuyBreedView;
    }

    @Override
    public void financeBreedAll() {
        selectBuyBreedView.showLoading();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("userId", selectBuyBreedView.getUserId_2());
        paramMap.put("machineCode", selectBuyBreedView.getMachineCode());
        // The only request among these presenters that sends protocolVersion; the value is a
        // literal here, not read from the view.
        paramMap.put("protocolVersion", "4.0.3");
        getAllBreedsEntityCall = retrofit.create(ApiConstantes.class).financeBreedAll(paramMap);
        getAllBreedsEntityCall.enqueue(new Callback<GetAllBreedsEntity>() {
            @Override
            public void onResponse(Call<GetAllBreedsEntity> call, Response<GetAllBreedsEntity> response) {
                selectBuyBreedView.hideLoading();
                selectBuyBreedView.hideProgress();
                // The status code and body together decide success; a rejection goes through
                // Tools.getWarning for its message.
                if(Tools.checkResult(response.code(),response.body())){
                    selectBuyBreedView.loadListData(response.body());
                }else{
                    selectBuyBreedView.showFailedError(Tools.getWarning(response.code(),response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetAllBreedsEntity> call, Throwable t) {
                // Also runs for a call cancelled via cancelRequest, since Retrofit reports
                // cancellation as a failure.
                selectBuyBreedView.hideLoading();
                selectBuyBreedView.hideProgress();
                selectBuyBreedView.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancelRequest() {
        if(getAllBreedsEntityCall!=null){
            getAllBreedsEntityCall.cancel();
        }
    }
}
