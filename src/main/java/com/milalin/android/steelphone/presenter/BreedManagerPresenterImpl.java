/*
 * Manages the breed lists of an IBreedManagerView through the getBreedUnsub and getBreedSubed
 * endpoints. It can also create one breed subscription or create several in one batch request.
 * Every request sends the view's user id and machine code, is enqueued asynchronously and is kept
 * in its own field. On completion it gives the view a parsed body or a success signal, or sends an
 * error message to showFailedError. The two list loads toggle the loading indicator, the batch
 * create toggles the progress indicator, and the single create shows neither. cancel() stops each
 * stored call that exists.
 */
package com.milalin.android.steelphone.presenter;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.BreedSubedEntity;
import com.milalin.android.steelphone.bean.BreedUnsubEntity;
import com.milalin.android.steelphone.presenter.BreedManagerPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IBreedManagerView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import android.support.v4.util.ArrayMap;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BreedManagerPresenterImpl extends BasePresenterImpl implements BreedManagerPresenter {

    private IBreedManagerView view;
    private Call<BreedUnsubEntity> unsubCall;
    private Call<BreedSubedEntity> subedCall;
    private Call<BaseEntity> createCall;
    /**
     * There is one handle per request kind, so a list load and a create can be in flight at the
     * same time and cancelled separately.
     */
    private Call<BaseEntity> batchCreateCall;

    public BreedManagerPresenterImpl(IBreedManagerView view){
        super(view);
        this.view = view;
    }

    @Override
    public void loadUnsubBreeds() {
        view.showLoading();
        Map<String, String> params = new ArrayMap<>();
        params.put("userId", view.getUserId());
        params.put("machineCode", view.getMachineCode());
        // Both list loads send the same protocolVersion string.
        params.put("protocolVersion", "4.5.0");
        unsubCall = retrofit.create(ApiService.class).getBreedUnsub(params);
        unsubCall.enqueue(new Callback<BreedUnsubEntity>() {
            @Override
            public void onResponse(Call<BreedUnsubEntity> call, Response<BreedUnsubEntity> response) {
                // Cleared before the result check so the indicator goes away whichever branch
                // runs.
                view.hideLoading();
                if (ResponseUtils.isSuccess(response.code(), response.body())){
                    view.breedUnsubQuery(response.body());
                }else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BreedUnsubEntity> call, Throwable t) {
                view.hideLoading();
                view.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void loadSubedBreeds() {
        // Runs independently of loadUnsubBreeds and stores its own handle, so both lists can load
        // at once.
        view.showLoading();
        Map<String, String> params = new ArrayMap<>();
        params.put("userId", view.getUserId());
        params.put("machineCode", view.getMachineCode());
        params.put("protocolVersion", "4.5.0");
        subedCall = retrofit.create(ApiService.class).getBreedSubed(params);
        subedCall.enqueue(new Callback<BreedSubedEntity>() {
            @Override
            public void onResponse(Call<BreedSubedEntity> call, Response<BreedSubedEntity> response) {
                view.hideLoading();
                if (ResponseUtils.isSuccess(response.code(), response.body())){
                    view.breedSubedQuery(response.body());
                }else{
                    // Non-success codes and bodies rejected by ResponseUtils.isSuccess end here
                    // with the server's or the utility's message.
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BreedSubedEntity> call, Throwable t) {
                view.hideLoading();
                view.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void createSub(String breedId, String name) {
        // No indicator is shown for a single create. Only the outcome reaches the view.
        Map<String, String> params = new ArrayMap<>();
        params.put("userId", view.getUserId());
        params.put("machineCode", view.getMachineCode());
        params.put("breedId", breedId);
        params.put("breed", name);
        params.put("protocolVersion", "4.2.0");
        // Sends the same createBreed endpoint and parameters as
        // BreedBelowPresenterImpl.createBreed, including protocolVersion "4.2.0", but reports
        // through breedSubCreateSuccess.
        createCall = retrofit.create(ApiService.class).createBreed(params);
        createCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                if (ResponseUtils.isSuccess(response.code(), response.body())){
                    view.breedSubCreateSuccess();
                }else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                view.showFailedError(t.getMessage());
            }
        });
    }


    @Override
    public void createSubBatch(String subId) {
        view.showProgress();
        Map<String, String> params = new ArrayMap<>();
        params.put("userId", view.getUserId());
        params.put("machineCode", view.getMachineCode());
        // The single subId string is sent as breedIds unchanged, so any list format the server
        // expects must already be in it.
        params.put("breedIds", subId);
        batchCreateCall = retrofit.create(ApiService.class).createBreedBatch(params);
        batchCreateCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                // hideProgress runs first on both outcomes, which balances the showProgress call
                // made before the request.
                view.hideProgress();
                if (ResponseUtils.isSuccess(response.code(), response.body())){
                    view.breedSubBatchCreateSuccess();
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
        // A batch create and a single create have separate handles, so cancelling one kind does
        // not leave the other running.
        if (unsubCall != null){
            unsubCall.cancel();
        }
        if (subedCall != null){
            subedCall.cancel();
        }
        if (createCall != null){
            createCall.cancel();
        }
        if (batchCreateCall != null){
            batchCreateCall.cancel();
        }

    }
}
