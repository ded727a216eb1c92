/*
 * Loads lottery history one page at a time for an ILotteryHistoryView. loadHistory sends the page
 * number, a fixed size of 20 and the view's userId and machineCode, then passes the body to
 * loadListData or an error message to showFailedError. The loading indicator is raised before the
 * request and cleared in both callbacks, and historyCall keeps the latest call for cancelRequest.
 */
package com.milalin.android.steelphone.presenter;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.GetLotteryHistoryEntity;
import com.milalin.android.steelphone.presenter.LotteryHistoryContract;
import com.milalin.android.steelphone.ui.viewinterface.ILotteryHistoryView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LotteryHistoryPresenter extends BasePresenterImpl implements LotteryHistoryContract {

    private ILotteryHistoryView view = null;
    private Call<GetLotteryHistoryEntity> historyCall = null;

    public LotteryHistoryPresenter(ILotteryHistoryView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void loadHistory(int page) {
        view.showLoading();
        Map<String, String> map = new ArrayMap<>();
        // The int page is sent as text, so page 1 becomes "1"; the value is passed on unchanged.
        map.put("page", page+"");
        map.put("size", "20");
        map.put("userId", view.getUserId());
        map.put("machineCode", view.getMachineCode());

        historyCall = ServiceFactory.createService(ApiService.class).getLotteryHistory(map);
        historyCall.enqueue(new Callback<GetLotteryHistoryEntity>() {
            @Override
            public void onResponse(Call<GetLotteryHistoryEntity> call, Response<GetLotteryHistoryEntity> response) {
                view.hideLoading();
                if(ResponseUtils.isSuccess(response.code(), response.body())){
                    view.loadListData(response.body());
                } else{
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetLotteryHistoryEntity> call, Throwable t) {
                view.hideLoading();
                view.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancelRequest() {
        // Only the latest history call is cancelled; a cancelled in-flight call still reaches
        // onFailure, which hides loading and shows the error text.
        if(historyCall != null)  historyCall.cancel();

    }
}
