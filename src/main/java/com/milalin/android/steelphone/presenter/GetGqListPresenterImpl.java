/*
 * Manages the user's own listings: paged loading, either filtered by status or unfiltered, plus
 * finishing, refreshing, deleting and removing one entry by id. Every request carries userId and
 * machineCode from the view. The two list loads ask for pages of 20 and send results to the same
 * view.loadListData. The four per-entry actions each have their own BaseEntity call field and
 * their own success callback on the view. finishGq, refreshGq and deleteGq use the progress
 * indicator, while the loads and removeGq use the loading indicator. cancel() stops every call
 * that has been created.
 */
package com.milalin.android.steelphone.presenter;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.GetMyGqListEntity;
import com.milalin.android.steelphone.presenter.GetGqListPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IGetGqListView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetGqListPresenterImpl extends BasePresenterImpl implements
        GetGqListPresenter {
    /**
     * loadGqList and loadGqPage each keep their own call, so cancel() reaches both list requests.
     */
    private Call<GetMyGqListEntity> listCall;
    /**
     * Set by loadGqPage; loadGqList uses listCall, so the filtered and unfiltered loads can be
     * cancelled separately.
     */
    private Call<GetMyGqListEntity> pageCall;
    private IGetGqListView view;
    /**
     * One field per entry action; a second action of the same kind replaces the stored call, so
     * cancel() reaches only the latest of each.
     */
    private Call<BaseEntity> finishCall, freshCall, deleteCall, removeCall;

    public GetGqListPresenterImpl(IGetGqListView view) {
        super(view);
        this.view = view;
    }

    /**
     * Loads one page of listings filtered by demandType, which is sent under the key status.
     */
    @Override
    public void loadGqList(String demandType, int page) {
        view.showLoading();
        Map<String, String> map = new ArrayMap<>();
        map.put("status", demandType);
        // The page number is sent as text; for example page 3 becomes "3". The presenter applies
        // no lower or upper bound.
        map.put("page", String.valueOf(page));
        // The page size is fixed at 20 for both loadGqList and loadGqPage, so the view sees
        // equal-sized pages from either path.
        map.put("size", "20");
        map.put("userId", view.getUserId());
        map.put("machineCode", view.getMachineCode());
        listCall = ServiceFactory.create(ApiService.class).getMyGqList(map);
        listCall.enqueue(new Callback<GetMyGqListEntity>() {

            @Override
            public void onResponse(Call<GetMyGqListEntity> call,
                          Response<GetMyGqListEntity> response) {
                view.hideLoading();
                if (ResponseUtils.isSuccess(
                        response.code(),response.body())) {
                    view.loadListData(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(
                            response.code(),response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetMyGqListEntity> call, Throwable t) {
                view.hideLoading();
                view.showFailedError(t.getMessage());
            }
        });

    }

    /**
     * Sends only the entry id and the identity pair; the view is told through dealFinishSuccess
     * and receives no body.
     */
    @Override
    public void finishGq(String id) {
        view.showProgress();
        Map<String, String> map = new ArrayMap<>();
        map.put("id", id);
        map.put("userId", view.getUserId());
        map.put("machineCode", view.getMachineCode());
        finishCall = ServiceFactory.create(ApiService.class).finishGq(map);
        finishCall.enqueue(new Callback<BaseEntity>() {

            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                view.hideProgress();
                if (ResponseUtils.isSuccess(
                        response.code(),response.body())) {
                    // The BaseEntity body is not passed on; the view gets only the success signal.
                    view.dealFinishSuccess();
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(
                            response.code(),response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                view.hideProgress();
                view.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * Same flow as finishGq but against refreshGq, with freshSuccess as the success callback.
     */
    @Override
    public void refreshGq(String id) {
        view.showProgress();
        Map<String, String> map = new ArrayMap<>();
        map.put("id", id);
        map.put("userId", view.getUserId());
        map.put("machineCode", view.getMachineCode());
        freshCall = ServiceFactory.create(ApiService.class).refreshGq(map);
        freshCall.enqueue(new Callback<BaseEntity>() {

            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                view.hideProgress();
                if (ResponseUtils.isSuccess(
                        response.code(),response.body())) {
                    view.freshSuccess();
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(
                            response.code(),response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                view.hideProgress();
                view.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * Same flow as finishGq but against deleteGq, with deleteSuccess as the success callback.
     */
    @Override
    public void deleteGq(String id) {
        view.showProgress();
        Map<String, String> map = new ArrayMap<>();
        map.put("id", id);
        map.put("userId", view.getUserId());
        map.put("machineCode", view.getMachineCode());
        deleteCall = ServiceFactory.create(ApiService.class).deleteGq(map);
        deleteCall.enqueue(new Callback<BaseEntity>() {

            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                view.hideProgress();
                if (ResponseUtils.isSuccess(
                        response.code(),response.body())) {
                    view.deleteSuccess();
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(
                            response.code(),response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                view.hideProgress();
                view.showFailedError(t.getMessage());

            }
        });
    }

    /**
     * Same id-based request as the three actions above, but it uses the loading indicator instead
     * of the progress one, so the view's loading UI covers this action.
     */
    @Override
    public void removeGq(String id) {
        view.showLoading();
        Map<String, String> map = new ArrayMap<>();
        map.put("id", id);
        map.put("userId", view.getUserId());
        map.put("machineCode", view.getMachineCode());
        removeCall = ServiceFactory.create(ApiService.class).removeGq(map);
        removeCall.enqueue(new Callback<BaseEntity>() {

            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                view.hideLoading();
                if (ResponseUtils.isSuccess(
                        response.code(),response.body())) {
                    view.removeSuccess();
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(
                            response.code(),response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                view.hideLoading();
                view.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * Loads a page without a status filter from getMyGqPage; results go to loadListData like those
     * of loadGqList, so the view cannot tell the two sources apart there.
     */
    @Override
    public void loadGqPage(int page) {
        view.showLoading();
        // No status key is added, which is the only request difference from loadGqList apart from
        // the endpoint.
        Map<String, String> map = new ArrayMap<>();
        map.put("page", String.valueOf(page));
        map.put("size", "20");
        map.put("userId", view.getUserId());
        map.put("machineCode", view.getMachineCode());
        pageCall = ServiceFactory.create(ApiService.class).getMyGqPage(map);
        pageCall.enqueue(new Callback<GetMyGqListEntity>() {

            @Override
            public void onResponse(Call<GetMyGqListEntity> call,
                          Response<GetMyGqListEntity> response) {
                view.hideLoading();
                if (ResponseUtils.isSuccess(
                        response.code(),response.body())) {
                    // Shares the view callback with loadGqList, so whichever load finishes last is
                    // the data the view ends up with.
                    view.loadListData(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(
                            response.code(),response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetMyGqListEntity> call, Throwable t) {
                view.hideLoading();
                view.showFailedError(t.getMessage());
            }
        });

    }

    /**
     * All six call fields are checked separately because any subset may never have been created.
     */
    @Override
    public void cancel() {
        // Cancel any pending requests
        if (listCall != null)
            listCall.cancel();
        if (pageCall != null)
            pageCall.cancel();
        if (finishCall != null) {
            finishCall.cancel();
        }
        if (freshCall != null) {
            freshCall.cancel();
        }
        if (deleteCall != null) {
            deleteCall.cancel();
        }
        if (removeCall != null) {
            removeCall.cancel();
        }

    }

}
