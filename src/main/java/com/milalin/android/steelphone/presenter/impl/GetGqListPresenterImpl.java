/*
 * Drives a list screen of gq entries by building request maps, sending them through the inherited
 * retrofit instance and handing results back to the IGetGqListView. Every request adds the view's
 * getUserId_2 and getMachineCode values to its map, is enqueued asynchronously and is kept in a
 * field so that cancelRequest can cancel it later. Each callback first hides the indicator its
 * method showed, then calls either a success method on the view or showFailedError, so the
 * indicator is cleared on every outcome. getMyGqList, favoriteGqList and favoriteRemove use
 * showLoading/hideLoading, while dealFinish, fresh and delete use showProgress/hideProgress.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.GetMyGqListEntity;
import com.milalin.android.steelphone.presenter.IGetGqListPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IGetGqListView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetGqListPresenterImpl extends BasePresenterImpl implements IGetGqListPresenter {

    /**
     * getMyGqList and favoriteGqList each keep their own handle, so cancelRequest reaches both.
     */
    private Call<GetMyGqListEntity> mGetMyGqListEntityCall;
    private Call<GetMyGqListEntity> mFavoriteGqListCall;
    /**
     * These handles serve the single-item actions. Each is overwritten whenever its method runs
     * again, so cancelRequest reaches only the latest call of each kind.
     */
    private Call<BaseEntity> dealFinishCall;
    private Call<BaseEntity> freshCall;
    private Call<BaseEntity> deleteCall;
    private Call<BaseEntity> removeCall;
    /**
     * The view is kept with its specific interface type, next to the one given to super, so the
     * list-specific callbacks can be reached.
     */
    private IGetGqListView mGetGqListView;

    public GetGqListPresenterImpl(IGetGqListView view) {
        super(view);
        this.mGetGqListView = view;

    }

    /**
     * Sends status and page as strings with a fixed page size. For example, page 2 sends
     * "page"="2" and "size"="20", and the view gets the body through loadListData.
     */
    @Override
    public void getMyGqList(String status, int page) {
        mGetGqListView.showLoading();
        Map<String, String> strMap = new HashMap<>();
        strMap.put("status", status);
        strMap.put("page", String.valueOf(page));
        strMap.put("size", "20");
        // The user id and machine code are read from the view each time a request is built, not
        // cached in the presenter.
        strMap.put("userId", mGetGqListView.getUserId_2());
        strMap.put("machineCode", mGetGqListView.getMachineCode());
        // retrofit.create builds a new service proxy for every request; only the resulting Call is
        // kept.
        mGetMyGqListEntityCall = retrofit.create(ApiConstantes.class).gqQueryMy(strMap);
        // enqueue returns at once, so the view shows loading until one of the two callbacks runs.
        mGetMyGqListEntityCall.enqueue(new Callback<GetMyGqListEntity>() {
            @Override
            public void onResponse(Call<GetMyGqListEntity> call, Response<GetMyGqListEntity> response) {
                // Hiding comes before the branch so that the indicator goes away whether the
                // result is accepted or rejected.
                mGetGqListView.hideLoading();
                // The body is passed on only when Tools.checkResult accepts the HTTP code and body
                // together. Otherwise Tools.getWarning turns the same pair into the message that
                // is shown.
                if (Tools.checkResult(response.code(), response.body())) {
                    mGetGqListView.loadListData(response.body());
                } else {
                    mGetGqListView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetMyGqListEntity> call, Throwable t) {
                // Transport errors arrive here instead of in onResponse. The throwable's message
                // goes straight to the view.
                mGetGqListView.hideLoading();
                mGetGqListView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * Sends only the entry id plus the identity values. A success is reported through
     * dealFinishSuccess with no payload, so the view must refresh its own state.
     */
    @Override
    public void dealFinish(String id) {
        mGetGqListView.showProgress();
        Map<String, String> strMap = new HashMap<>();
        strMap.put("id", id);
        strMap.put("userId", mGetGqListView.getUserId_2());
        strMap.put("machineCode", mGetGqListView.getMachineCode());
        dealFinishCall = retrofit.create(ApiConstantes.class).gqDealFinish(strMap);
        dealFinishCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                mGetGqListView.hideProgress();
                if (Tools.checkResult(response.code(), response.body())) {
                    mGetGqListView.dealFinishSuccess();
                } else {
                    mGetGqListView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                mGetGqListView.hideProgress();
                mGetGqListView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * Follows the same pattern as dealFinish but calls gqFresh and reports freshSuccess. The
     * progress indicator is shown until either callback runs.
     */
    @Override
    public void fresh(String id) {
        mGetGqListView.showProgress();
        Map<String, String> strMap = new HashMap<>();
        strMap.put("id", id);
        strMap.put("userId", mGetGqListView.getUserId_2());
        strMap.put("machineCode", mGetGqListView.getMachineCode());
        freshCall = retrofit.create(ApiConstantes.class).gqFresh(strMap);
        freshCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                mGetGqListView.hideProgress();
                if (Tools.checkResult(response.code(), response.body())) {
                    mGetGqListView.freshSuccess();
                } else {
                    mGetGqListView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                mGetGqListView.hideProgress();
                mGetGqListView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * Asks the server to delete the entry by id. Only on an accepted result does the view get
     * deleteSuccess, and every other outcome goes through showFailedError.
     */
    @Override
    public void delete(String id) {
        mGetGqListView.showProgress();
        Map<String, String> strMap = new HashMap<>();
        strMap.put("id", id);
        strMap.put("userId", mGetGqListView.getUserId_2());
        strMap.put("machineCode", mGetGqListView.getMachineCode());
        deleteCall = retrofit.create(ApiConstantes.class).gqDelete(strMap);
        deleteCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                mGetGqListView.hideProgress();
                if (Tools.checkResult(response.code(), response.body())) {
                    mGetGqListView.deleteSuccess();
                } else {
                    mGetGqListView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                mGetGqListView.hideProgress();
                mGetGqListView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * Unlike the other single-item actions, this one shows the loading indicator rather than
     * progress and reports through removeSuccess.
     */
    @Override
    public void favoriteRemove(String id) {
        mGetGqListView.showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("userId", mGetGqListView.getUserId_2());
        map.put("machineCode", mGetGqListView.getMachineCode());
        removeCall = retrofit.create(ApiConstantes.class).favoriteRemove(map);
        removeCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                mGetGqListView.hideLoading();
                if (Tools.checkResult(response.code(), response.body())) {
                    mGetGqListView.removeSuccess();
                } else {
                    mGetGqListView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                mGetGqListView.hideLoading();
                mGetGqListView.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void favoriteGqList(int page) {
        mGetGqListView.showLoading();
        Map<String, String> strMap = new HashMap<>();
        strMap.put("page", String.valueOf(page));
        strMap.put("size", "20");
        strMap.put("userId", mGetGqListView.getUserId_2());
        strMap.put("machineCode", mGetGqListView.getMachineCode());
        // Uses its own call field but the same loadListData as getMyGqList, so favourites arrive
        // in the same entity type as the user's own list.
        mFavoriteGqListCall = retrofit.create(ApiConstantes.class).favoriteGqList(strMap);
        mFavoriteGqListCall.enqueue(new Callback<GetMyGqListEntity>() {
            @Override
            public void onResponse(Call<GetMyGqListEntity> call, Response<GetMyGqListEntity> response) {
                mGetGqListView.hideLoading();
                // This if has no braces, so only the loadListData call belongs to it, and any
                // statement added here needs braces.
                if (Tools.checkResult(response.code(), response.body()))
                    mGetGqListView.loadListData(response.body());
                else {
                    mGetGqListView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetMyGqListEntity> call, Throwable t) {
                mGetGqListView.hideLoading();
                mGetGqListView.showFailedError(t.getMessage());
            }
        });

    }

    /**
     * Each null check is needed because a field stays null until its method has run once.
     * Cancelling a call that has already finished has no effect in Retrofit.
     */
    @Override
    public void cancelRequest() {
        if (mGetMyGqListEntityCall != null) {
            mGetMyGqListEntityCall.cancel();
        }
        if (mFavoriteGqListCall != null) {
            mFavoriteGqListCall.cancel();
        }
        if (dealFinishCall != null) {
            dealFinishCall.cancel();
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
