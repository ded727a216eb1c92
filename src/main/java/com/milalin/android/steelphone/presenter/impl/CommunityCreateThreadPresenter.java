/*
 * Posts a new community thread, either as a plain form when no pictures are given or as a
 * multipart upload with one file part per picture path. Both branches store the request in call
 * and enqueue it. After hiding the progress indicator, the callbacks report to the view through
 * sendSuccess or showFailedError. cancelRequests cancels the stored call.
 */
package com.milalin.android.steelphone.presenter.impl;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.ui.viewinterface.ICommunityCreateThreadView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 社区_发布话题
 */
public class CommunityCreateThreadPresenter extends BasePresenterImpl implements com.milalin.android.steelphone.presenter.CommunityCreateThreadPresenter {

    private ICommunityCreateThreadView view;
    private Call<BaseEntity> call;

    public CommunityCreateThreadPresenter(ICommunityCreateThreadView view) {
        super(view);
        this.view = view;

    }

    @Override
    public void sendThread(String title, String content, List<String> picList) {

        // A null or empty list takes the form-only path, so no file is touched.
        if (picList == null || picList.size() == 0) {
            Map<String, String> params = new ArrayMap<>();
            params.put("title", title);
            params.put("content", content);
            params.put("userId", view.getUserId_2());
            params.put("machineCode", view.getMachineCode());
            params.put("protocolVersion", "4.3.0");
            call = retrofit.create(ApiService.class).createThread(params);
        } else {

            // 使用post上传图片
            Map<String, RequestBody> maps = new ArrayMap<>(picList.size());
            for (int i = 0; i < picList.size(); i++) {
                // Each path is wrapped as a file body of type image/png; OkHttp reads the file
                // when the request is written, not at this point.
                RequestBody requestBody
                        = RequestBody.create(MediaType.parse("image/png"), new File(picList.get(i)));//这里面选中文件及类型
                // The key embeds quote characters so that, placed inside a multipart part's quoted
                // name, it ends the name at forumFiles and adds a filename taken from the index;
                // for example, index 2 gives filename 2.jpg.
                maps.put("forumFiles\"; filename=\"" + i + ".jpg", requestBody);
            }

            call = retrofit.create(ApiService.class).createThreadWithImages(maps, view.getUserId_2(),
                    title, content, view.getMachineCode(), "4.3.0");
        }

        call.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                view.hideProgress();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.sendSuccess(response.body());
                } else {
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
    public void cancelRequests() {
        // call stays null until sendThread has run once, hence the check.
        if (call != null) {
            call.cancel();
        }
    }
}
