/*
 * Manages a user's custom breed list over three Retrofit requests: query the list, create an entry
 * and delete one. Each request is tagged with the view's userId and machineCode and reported back
 * to the ICustomBreedView. The query wraps itself in showLoading and hideLoading, while the create
 * and delete callbacks call hideProgress. After a successful create or delete, the view is only
 * told it worked. The list it holds is not refreshed here, and loadQuery fetches it afresh.
 * cancelRequests stops the latest call of each kind.
 */
package com.milalin.android.steelphone.presenter;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.QueryEntity;
import com.milalin.android.steelphone.presenter.CustomBreedPresenter;
import com.milalin.android.steelphone.ui.viewinterface.ICustomBreedView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomBreedPresenterImpl extends BasePresenterImpl implements CustomBreedPresenter {
    private ICustomBreedView view;
    /**
     * createCall and deleteCall share the BaseEntity type but are kept apart so cancelRequests can
     * stop a pending create and a pending delete independently.
     */
    private Call<QueryEntity> queryCall;
    private Call<BaseEntity> createCall;
    private Call<BaseEntity> deleteCall;

    public CustomBreedPresenterImpl(ICustomBreedView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void loadQuery() {
        view.showLoading();
        Map<String, String> paramsMap = new ArrayMap<>();
        // No filter or paging keys are sent; the query is identified only by userId and
        // machineCode.
        paramsMap.put("userId", view.getUserId());
        paramsMap.put("machineCode", view.getMachineCode());
        queryCall = ServiceFactory.create(ApiService.class).queryCustomBreeds(paramsMap);
        queryCall.enqueue(new Callback<QueryEntity>() {
            @Override
            public void onResponse(Call<QueryEntity> call, Response<QueryEntity> response) {
                view.hideLoading();
                if(ResponseUtils.isSuccessful(response.code(),response.body())){
                    // The whole parsed QueryEntity goes to the view on success.
                    view.loadQuery(response.body());
                }else{
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(),response.body()));
                }
            }

            @Override
            public void onFailure(Call<QueryEntity> call, Throwable t) {
                view.hideLoading();
                view.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void createBreed(String breedId, String breed) {
        Map<String, String> paramsMap = new ArrayMap<>();
        // breedId and breed are sent exactly as given by the caller.
        paramsMap.put("breedId", breedId);
        paramsMap.put("breed", breed);
        paramsMap.put("userId", view.getUserId());
        paramsMap.put("machineCode", view.getMachineCode());
        // Create carries a fixed protocolVersion, which the query and delete requests do not send.
        paramsMap.put("protocolVersion", "4.2.0");
        createCall = ServiceFactory.create(ApiService.class).createCustomBreed(paramsMap);
        createCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                // The create response body is not passed on; success is signalled by createSuccess
                // alone.
                view.hideProgress();
                if(ResponseUtils.isSuccessful(response.code(),response.body())){
                    view.createSuccess();
                }else{
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(),response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                view.hideProgress();
                view.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void deleteBreed(String subId) {
        Map<String, String> paramsMap = new ArrayMap<>();
        // Deletion is addressed by subId, a different key from the breedId used when creating.
        paramsMap.put("subId", subId);
        paramsMap.put("userId", view.getUserId());
        paramsMap.put("machineCode", view.getMachineCode());
        deleteCall = ServiceFactory.create(ApiService.class).deleteCustomBreed(paramsMap);
        deleteCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                view.hideProgress();
                if(ResponseUtils.isSuccessful(response.code(),response.body())){
                    // As with create, only a no-argument success call reaches the view.
                    view.deleteSuccess();
                }else{
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(),response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                view.hideProgress();
                view.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancelRequests() {
        // Each field is null until its request first runs, so the checks keep a call before any
        // request from failing.
        if(queryCall!=null){
            queryCall.cancel();
        }
        if(createCall!=null){
            createCall.cancel();
        }
        if(deleteCall!=null){
            deleteCall.cancel();
        }
    }
}
