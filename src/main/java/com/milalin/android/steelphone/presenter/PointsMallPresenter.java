/*
 * Feeds the points mall screen with two asynchronous requests: loadPointsMall fetches the item
 * list for an isHot flag, and dbAutoLogin requests an auto-login response for a redirect value,
 * both carrying the view's userId and machineCode. Accepted bodies go to loadListData or
 * dbAutoLogin on IPointsMallView, and rejections and transport failures both end in
 * showFailedError. Only the list request shows and hides the loading indicator. Both Calls are
 * stored so cancel can stop either.
 */
package com.milalin.android.steelphone.presenter;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.bean.DuibaEntity;
import com.milalin.android.steelphone.bean.GetPointsMallEntity;
import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.presenter.IPointsMallPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IPointsMallView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description: 积分商城 Presenter
 */

public class PointsMallPresenter extends BasePresenterImpl implements IPointsMallPresenter {
    private IPointsMallView view;
    private Call<GetPointsMallEntity> pointsCall;
    private Call<DuibaEntity> dbLoginCall;

    public PointsMallPresenter(IPointsMallView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void loadPointsMall(String isHot) {
        view.showLoading();
        Map<String, String> map = new ArrayMap<>();
        // isHot is forwarded unchanged; its allowed values are set by the caller and server, not
        // checked here.
        map.put("isHot", isHot);
        map.put("userId", view.getUserId());
        map.put("machineCode", view.getMachineCode());
        pointsCall = ApiClient.create(ApiService.class).getPointsMall(map);
        pointsCall.enqueue(new Callback<GetPointsMallEntity>() {
            @Override
            public void onResponse(Call<GetPointsMallEntity> call, Response<GetPointsMallEntity> response) {
                view.hideLoading();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.loadListData(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetPointsMallEntity> call, Throwable t) {
                view.hideLoading();
                view.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void dbAutoLogin(String redirect) {
        Map<String, String> map = new ArrayMap<>();
        // The redirect argument travels under the key uid, so the server reads it as that
        // parameter.
        map.put("uid", redirect);
        map.put("userId", view.getUserId());
        map.put("machineCode", view.getMachineCode());
        dbLoginCall = ApiClient.create(ApiService.class).getDuibaLogin(map);
        dbLoginCall.enqueue(new Callback<DuibaEntity>() {
            @Override
            public void onResponse(Call<DuibaEntity> call, Response<DuibaEntity> response) {
                // With no indicator around this request, success or failure is the only feedback
                // the view gets.
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.dbAutoLogin(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<DuibaEntity> call, Throwable t) {
                // Cancelling dbLoginCall also lands here and shows an error.
                view.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancel() {
        // Either field is null if its method never ran; a repeated call keeps only the newest
        // Call.
        if (pointsCall != null) {
            pointsCall.cancel();
        }
        if (dbLoginCall != null) {
            dbLoginCall.cancel();
        }
    }
}
