/*
 * Serves the message screen with three independent asynchronous requests: the content of an SMS
 * pack, a notice request for a pack, and banner ads. Each load method builds a form map, stores
 * its Retrofit call in its own field, and routes the result to a matching IMessageViewCon method,
 * or sends its error text to showFailedError. Only loadSmsContent shows and hides indicators.
 * cancelRequests cancels whichever of the three calls have been started.
 */
package com.milalin.android.steelphone.presenter;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.GetAdvEntity;
import com.milalin.android.steelphone.bean.GetSmsContentEntity;
import com.milalin.android.steelphone.mvp.MessageContract;
import com.milalin.android.steelphone.ui.viewinterface.IMessageViewCon;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessagePresenter extends BasePresenterImpl implements MessageContract {
    /**
     * Each call field keeps just the latest request of its kind; repeated loads replace older
     * references, so only the newest one can be cancelled.
     */
    private Call<GetSmsContentEntity> smsContentCall = null;
    private Call<BaseEntity> noticeCall = null;
    private Call<GetAdvEntity> bannerCall;
    private IMessageViewCon view = null;

    public MessagePresenter(IMessageViewCon iMessageViewCon) {
        super(iMessageViewCon);
        this.view = iMessageViewCon;
    }

    @Override
    public void loadSmsContent(String packId) {
        view.showLoading();
        Map<String, String> map = new ArrayMap<>();
        map.put("packId", packId);
        // The user id comes from getUserId_2 rather than getUserId, and loadNoticeSms reads the
        // same source. protocolVersion 4.1.0 is sent only by this request.
        map.put("userId", view.getUserId_2());
        map.put("machineCode", view.getMachineCode());
        map.put("protocolVersion","4.1.0");
        smsContentCall = ServiceFactory.get(ApiService.class).getSmsContent(map);
        smsContentCall.enqueue(new Callback<GetSmsContentEntity>() {
            @Override
            public void onResponse(Call<GetSmsContentEntity> call, Response<GetSmsContentEntity> response) {
                view.hideLoading();
                view.hideProgress();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.loadGetSmsConList(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetSmsContentEntity> call, Throwable t) {
                view.hideLoading();
                view.hideProgress();
                view.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void loadNoticeSms(String packId) {
        // No indicator is shown for this request, so its callbacks have nothing to hide; on
        // success the body goes to loadnoticeSms.
        Map<String, String> map = new ArrayMap<>();
        map.put("packId", packId);
        map.put("userId", view.getUserId_2());
        map.put("machineCode", view.getMachineCode());
        noticeCall = ServiceFactory.get(ApiService.class).noticeSms(map);
        noticeCall.enqueue(new Callback<BaseEntity>() {

            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.loadnoticeSms(response.body());
                } else {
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
    public void loadBanners(String pId, String type) {
        // Banner requests carry only pId and type, without the user id or machine code that the
        // SMS and notice requests add.
        Map<String, String> map = new ArrayMap<>();
        map.put("pId", pId);
        map.put("type", type);
        bannerCall = ServiceFactory.get(ApiService.class).getBanner(map);
        bannerCall.enqueue(new Callback<GetAdvEntity>() {

            @Override
            public void onResponse(Call<GetAdvEntity> call, Response<GetAdvEntity> response) {
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.loadBanner(response.body());
                } else {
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
    public void cancelRequests() {
        if (smsContentCall != null) {
            smsContentCall.cancel();
        }
        if (noticeCall != null) {
            noticeCall.cancel();
        }
        if (bannerCall != null) {
            bannerCall.cancel();
        }
    }

}
