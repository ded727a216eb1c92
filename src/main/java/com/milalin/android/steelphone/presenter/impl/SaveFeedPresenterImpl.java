/*
 * Submits a feedback message, optionally with image files, and reports the outcome to the view.
 * messageFeedCreate fills a text parameter map from its arguments and the view's machine code and
 * user id. It then picks one of two messageFeedCreate endpoint overloads: the text-only one when
 * there are no files, or one that also takes a map of file bodies. Both paths store the call in
 * the entity field and share a single callback, which hides loading and progress before reporting
 * success or a warning. cancelRequest cancels whichever call was created last.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.presenter.ISaveFeedPresenter;
import com.milalin.android.steelphone.ui.viewinterface.ISaveFeedView;
import com.milalin.android.steelphone.utils.Tools;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * desc：保存留言信息  实现类
 */

public class SaveFeedPresenterImpl extends BasePresenterImpl implements ISaveFeedPresenter {

    private ISaveFeedView messageView = null;
    /**
     * Holds the call from whichever overload ran most recently, so cancelRequest covers both the
     * text-only path and the upload path.
     */
    private Call<BaseEntity> entity = null;

    public SaveFeedPresenterImpl(ISaveFeedView messageView) {
        super(messageView);
        this.messageView = messageView;
    }

    @Override
    public void messageFeedCreate(String contentType, String objectType, String objectId, String channelId, String content, List<String> feedFiles) {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("contentType", contentType);//消息类型
        paramMap.put("objectType", objectType);//目标类型
        paramMap.put("objectId", objectId);//目标id
        paramMap.put("channelId", channelId);//频道id
        paramMap.put("content", content);//反馈的详细描述
        paramMap.put("machineCode", messageView.getMachineCode());//机器码
        paramMap.put("userId", messageView.getUserId_2());
        // A null list and an empty list are treated alike and send the text-only request.
        if(feedFiles==null||feedFiles.size() == 0){
            entity = retrofit.create(ApiConstantes.class).messageFeedCreate(paramMap);
        }else{
            // The map is presized to the file count because every index produces a distinct key.
            Map<String, RequestBody> fileMap = new HashMap<>(feedFiles.size());
            for (int i = 0; i < feedFiles.size(); i++) {
                // Each path is wrapped as a file-backed body; OkHttp reads the file contents when
                // the request is written, not at this point.
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), new File(feedFiles.get(i)));
            // For i = 0 the key becomes feedFiles"; filename="0.jpg and for i = 1 it ends in
            // 1.jpg. Names come from list position, so two entries with the same path still get
            // separate keys and neither overwrites the other.
            fileMap.put("feedFiles" + "\"; filename=\"" + i + ".jpg", requestBody);//命名规范：字段名＋‘\“;’filename=‘\”’ + 图片名称
            }
            entity = retrofit.create(ApiConstantes.class).messageFeedCreate(fileMap,paramMap);
        }

        entity.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                messageView.hideLoading();
                messageView.hideProgress();
                // The status code and body must both satisfy Tools.checkResult before loadSaveFeed
                // receives the body.
                if (Tools.checkResult(response.code(),response.body())) {
                    //保存留言成功
                    messageView.loadSaveFeed(response.body());
                } else {
                    // 保存留言失败
                    messageView.showFailedError(Tools.getWarning(response.code(),response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                // Reached on network errors and, in Retrofit, on cancellation, so indicators are
                // cleared in both cases.
                messageView.hideLoading();
                messageView.hideProgress();
                messageView.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void cancelRequest() {
        if (entity != null) {
            entity.cancel();
        }
    }
}
