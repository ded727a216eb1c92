/*
 * Submits a new forum post, choosing between two request shapes. With no images it sends a plain
 * field map; with image paths it sends a multipart upload. Either way one Retrofit call is
 * enqueued. Its callback hides the progress indicator, then reports sendSuccess with the body or
 * shows an error text, and cancelRequest stops that call.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.presenter.ICommunityCreateThreadPresenter;
import com.milalin.android.steelphone.ui.viewinterface.ICommunityCreateThreadView;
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
 * Description：CommunityCreateThreadPresenterImpl 创建帖子
 */

public class CommunityCreateThreadPresenterImpl extends BasePresenterImpl implements ICommunityCreateThreadPresenter {
    private ICommunityCreateThreadView communityCreateThreadView;
    private Call<BaseEntity> createThreadCall;

    public CommunityCreateThreadPresenterImpl(ICommunityCreateThreadView communityCreateThreadView) {
        super(communityCreateThreadView);
        this.communityCreateThreadView = communityCreateThreadView;
    }

    /**
     * A null list and an empty list both take the text-only branch, which sends title and content
     * as map entries alongside user id and machine code.
     */
    @Override
    public void forumCreateThread(String title, String content, List<String> imgList) {
        if (imgList == null||imgList.size() == 0) {
            Map<String,String> map=new HashMap<>();
            map.put("title",title);
            map.put("content",content);
            map.put("userId",communityCreateThreadView.getUserId_2());
            map.put("machineCode",communityCreateThreadView.getMachineCode());
            createThreadCall= retrofit.create(ApiConstantes.class).forumCreateThread(map);
        } else {
            // Sized to the number of images; each path becomes a file-backed body typed image/png.
            HashMap<String, RequestBody> imgListBody = new HashMap<>(imgList.size());
            for (int i = 0; i < imgList.size(); i++) {
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), new File(imgList.get(i)));
                // The index keeps every key distinct: with three paths the keys end in 0.jpg,
                // 1.jpg and 2.jpg, so no entry overwrites another. Each key embeds a closing quote
                // and a filename attribute, so when placed inside name="…" the header reads
                // name="forumFiles"; filename="0.jpg".
                imgListBody.put("forumFiles\"; filename=\"" + i + ".jpg", requestBody);
            }
            // In this branch title, content, user id and machine code travel as separate arguments
            // rather than as map entries.
            createThreadCall=retrofit.create(ApiConstantes.class).forumCreateThread(imgListBody,communityCreateThreadView.getUserId_2(),title,content,communityCreateThreadView.getMachineCode());
        }
        createThreadCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                communityCreateThreadView.hideProgress();
                if (Tools.checkResult(response.code(), response.body())) {
                    communityCreateThreadView.sendSuccess(response.body());
                } else {
                    communityCreateThreadView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                communityCreateThreadView.hideProgress();
                communityCreateThreadView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * Only the latest post call is held, and the null check covers the case where no post was ever
     * started.
     */
    @Override
    public void cancelRequest() {
        if (createThreadCall != null) {
            createThreadCall.cancel();
        }
    }
}
