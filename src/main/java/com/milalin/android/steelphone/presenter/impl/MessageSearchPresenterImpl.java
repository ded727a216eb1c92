/*
 * Runs a paged keyword search over messages and reports the results to the view. smsSearch shows a
 * loading indicator and builds the query from the keywords, the page, a fixed size of 20, and the
 * view's user ID and machine code. It then enqueues the call through the inherited retrofit
 * instance and stores it so cancelRequest can abort it. Both callbacks clear the indicators before
 * passing on the body or an error message.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.GetSearchSmsEntity;
import com.milalin.android.steelphone.presenter.IMessageSearchPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IMessageViewSearch;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageSearchPresenterImpl extends BasePresenterImpl implements IMessageSearchPresenter {

    private IMessageViewSearch messageView;
    /**
     * Overwritten by each search, so cancelRequest cancels only the most recent one.
     */
    private Call<GetSearchSmsEntity> searchSms = null;

    public MessageSearchPresenterImpl(IMessageViewSearch view) {
        super(view);
        messageView = view;
    }

    @Override
    public void cancelRequest() {
        if (searchSms != null) {
            searchSms.cancel();
        }
    }

    @Override
    public void smsSearch(String s, int page) {

        messageView.showLoading();

        Map<String, String> options = new HashMap<>();
        // The keywords are sent as given; no trimming or empty check happens here.
        options.put("keywords", s);
        options.put("page", String.valueOf(page));
        options.put("size", "20");
        options.put("userId", messageView.getUserId_2());
        options.put("machineCode", messageView.getMachineCode());

        ApiConstantes apiConstantes = retrofit.create(ApiConstantes.class);

        searchSms = apiConstantes.smsSearch(options);

        searchSms.enqueue(new Callback<GetSearchSmsEntity>() {
            @Override
            public void onResponse(Call<GetSearchSmsEntity> call, Response<GetSearchSmsEntity> response) {
                messageView.hideLoading();
                messageView.hideProgress();
                if (Tools.checkResult(response.code(), response.body()))
                    messageView.loadsearchSmsList(response.body());
                else
                    messageView.showFailedError(Tools.getWarning(response.code(), response.body()));
            }

            @Override
            public void onFailure(Call<GetSearchSmsEntity> call, Throwable t) {
                // Network errors and cancelled calls both arrive here; the text shown is
                // t.getMessage(), which may be null.
                messageView.hideLoading();
                messageView.hideProgress();
                messageView.showFailedError(t.getMessage());
            }
        });
    }
}
