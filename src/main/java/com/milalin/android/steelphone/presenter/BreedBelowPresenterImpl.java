/*
 * Loads the user's breed data and advertisements for an IBreedBelowView, and creates or deletes a
 * breed for the user. Each method fills a parameter map with its own fields plus the view's user
 * id and machine code, enqueues one Retrofit call and stores it in a field for that request. On
 * completion it sends the body, or just a success signal, to a view method, or it sends an error
 * message to showFailedError. The list load drives the loading indicator, create and delete drive
 * the progress indicator, and loadAdv shows neither. cancel() stops whichever of the four stored
 * calls exist.
 */
package com.milalin.android.steelphone.presenter;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.BreedBelowEntity;
import com.milalin.android.steelphone.bean.GetAdvEntity;
import com.milalin.android.steelphone.presenter.BreedBelowPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IBreedBelowView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import android.support.v4.util.ArrayMap;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BreedBelowPresenterImpl extends BasePresenterImpl implements BreedBelowPresenter {

    private IBreedBelowView view;
    /**
     * There is one field per request type. Calling the same method again replaces that method's
     * handle, while different requests can still be cancelled independently.
     */
    private Call<BreedBelowEntity> breedBelowCall;
    private Call<GetAdvEntity> breedAdvCall;
    private Call<BaseEntity> deleteCall;
    private Call<BaseEntity> createCall;

    public BreedBelowPresenterImpl(IBreedBelowView view){
        super(view);
        this.view = view;
    }

    @Override
    public void loadBreedBelow() {
        view.showLoading();
        Map<String, String> params = new ArrayMap<>();
        params.put("userId", view.getUserId());
        params.put("machineCode", view.getMachineCode());
        // Each endpoint carries its own protocolVersion string, and this one differs from the one
        // createBreed sends, so change them separately.
        params.put("protocolVersion", "4.5.0");

        breedBelowCall = retrofit.create(ApiService.class).getBreedBelow(params);
        breedBelowCall.enqueue(new Callback<BreedBelowEntity>() {
            @Override
            public void onResponse(Call<BreedBelowEntity> call, Response<BreedBelowEntity> response) {
                // Cleared first so the indicator goes away on success and on error alike.
                view.hideLoading();
                if (ResponseUtils.isSuccess(response.code(), response.body())){
                    view.getBreedBelowDatas(response.body());
                }else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BreedBelowEntity> call, Throwable t) {
                view.hideLoading();
                view.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void loadAdv(String type, String id) {
        // No indicator is shown for the advertisement request, but its errors still go to
        // showFailedError, so an ad failure reaches the user the same way a data failure does.
        Map<String,String> params = new ArrayMap<>();
        params.put("type", type);
        params.put("id", id);
        params.put("machineCode", view.getMachineCode());
        params.put("userId", view.getUserId());
        breedAdvCall = retrofit.create(ApiService.class).getAdv(params);
        breedAdvCall.enqueue(new Callback<GetAdvEntity>() {
            @Override
            public void onResponse(Call<GetAdvEntity> call, Response<GetAdvEntity> response) {
                if (ResponseUtils.isSuccess(response.code(), response.body())){
                    view.getAdvDatas(response.body());
                }else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetAdvEntity> call, Throwable t) {
                view.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void createBreed(String breedId, String name) {
        // Uses the progress indicator rather than the loading one. Both callbacks call
        // hideProgress to balance it.
        view.showProgress();
        Map<String, String> params = new ArrayMap<>();
        params.put("breedId", breedId);
        // The breed is identified by breedId, and its name is sent under the key "breed".
        params.put("breed", name);
        params.put("userId", view.getUserId());
        params.put("machineCode", view.getMachineCode());
        params.put("protocolVersion", "4.2.0");

        createCall = retrofit.create(ApiService.class).createBreed(params);
        createCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                view.hideProgress();
                if (ResponseUtils.isSuccess(response.code(), response.body())){
                    // No body is passed on, so the view learns only that the create succeeded.
                    view.createSuccess();
                }else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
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
    public void deleteBreed(String subId, String name) {
        view.showProgress();
        Map<String, String> params = new ArrayMap<>();
        // Deletion is keyed by subId rather than breedId and is sent together with the breed name.
        params.put("subId", subId);
        params.put("breed", name);
        params.put("userId", view.getUserId());
        params.put("machineCode", view.getMachineCode());
        deleteCall = retrofit.create(ApiService.class).deleteBreed(params);
        deleteCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                view.hideProgress();
                if (ResponseUtils.isSuccess(response.code(), response.body())){
                    // As with create, the view gets only a success signal and no data.
                    view.deleteSuccess();
                }else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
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
    public void cancel() {
        // Each handle stays null until its method has run at least once, so each one is checked
        // separately.
        if (breedBelowCall != null){
            breedBelowCall.cancel();
        }
        if (breedAdvCall != null){
            breedAdvCall.cancel();
        }
        if (deleteCall != null){
            deleteCall.cancel();
        }
        if (createCall != null){
            createCall.cancel();
        }
    }
}
