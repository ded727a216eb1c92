/*
 * Submits a code together with a mobile number and reports the outcome to the view. saveQrcode
 * shows progress, enqueues the request built by ServiceFactory's ApiService, and hides progress
 * first in whichever callback runs. Unlike presenters that delegate to ResponseUtils, it reads the
 * response itself: HTTP 200 with a body code of "1" is success, another body code shows the
 * server's message or a fixed fallback, and another HTTP code shows the status number.
 */
package com.milalin.android.steelphone.presenter;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.SaveqrcodeEntity;
import com.milalin.android.steelphone.presenter.ISaveQrcodePresenter;
import com.milalin.android.steelphone.ui.viewinterface.ISaveQrcodeView;
import com.milalin.android.steelphone.utils.StringUtils;

import android.support.v4.util.ArrayMap;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description :保存二维码
 */

public class SaveQrcodePresenter extends BasePresenterImpl implements ISaveQrcodePresenter {
    /**
     * Holds only the latest submission; cancel() stops this one.
     */
    private Call<SaveqrcodeEntity> call;
    private ISaveQrcodeView view;

    public SaveQrcodePresenter(ISaveQrcodeView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void saveQrcode(String qrcode, String mobile) {
        view.showProgress();
        Map<String, String> map = new ArrayMap<>();
        map.put("qrcode", qrcode);
        map.put("mobile", mobile);
        call = ServiceFactory.create(ApiService.class).saveQrcode(map);
        call.enqueue(new Callback<SaveqrcodeEntity>() {
            @Override
            public void onResponse(Call<SaveqrcodeEntity> call, Response<SaveqrcodeEntity> response) {
                view.hideProgress();
                // Example: HTTP 200, code "1" and an empty message call saveSuccess with the fixed
                // default text; HTTP 500 shows the error text ending in 500.
                if (response.code() == 200) {
                    // equals makes this an exact string match, so "1" passes while " 1" or "01"
                    // does not.
                    if (response.body().getCode().equals("1")) {
                        String result = response.body().getMessage();
                        if (StringUtils.isEmpty(result)) {
                            result = "提交成功";
                        }
                        view.saveSuccess(result);
                    } else {
                        // 服务器返回异常
                        if (StringUtils.isEmpty(response.body().getMessage())) {
                            view.showFailedError("服务器返回异常为空");
                        } else {
                            view.showFailedError(response.body().getMessage());
                        }
                    }
                } else {
                    // 服务器返回异常
                    view.showFailedError("服务器返回异常：" + response.code());
                }
            }

            @Override
            public void onFailure(Call<SaveqrcodeEntity> call, Throwable t) {
                // Progress is hidden on network failure too, matching the response path.
                view.hideProgress();
                view.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}
