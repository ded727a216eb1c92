/*
 * Loads question-and-answer content by type and publishes new feed posts, optionally with images,
 * for an IGetQuestionsView over Retrofit. Fetching uses the loading indicator and publishing uses
 * the progress indicator. Each indicator is hidden in both callbacks before the body or an error
 * message reaches the view. Publishing sends a plain request or a multipart one, depending on
 * whether any image paths are given. The latest call of each kind is kept in a field so cancel()
 * can stop it.
 */
package com.milalin.android.steelphone.presenter.impl;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.QuestionsEntity;
import com.milalin.android.steelphone.ui.viewinterface.IGetQuestionsView;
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
 * des:qa
 */

public class GetQuestionsPresenterImpl extends BasePresenterImpl implements com.milalin.android.steelphone.presenter.GetQuestionsPresenter {
    private IGetQuestionsView questionsView;
    private Call<QuestionsEntity> questionsCall;
    private Call<BaseEntity> saveFeedCall;

    public GetQuestionsPresenterImpl(IGetQuestionsView view) {
        super(view);
        this.questionsView = view;
    }

    @Override
    public void loadQuestions(String type) {

        questionsView.showLoading();
        Map<String, String> map = new ArrayMap<>();
        map.put("type", type);
        map.put("userId", questionsView.getUserId());
        map.put("machineCode", questionsView.getMachineCode());

        questionsCall = retrofit.create(ApiService.class).fetchQuestions(map);

        questionsCall.enqueue(new Callback<QuestionsEntity>() {
            @Override
            public void onResponse(Call<QuestionsEntity> call, Response<QuestionsEntity> response) {
                questionsView.hideLoading();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    questionsView.getQuestions(response.body());
                } else {
                    questionsView.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<QuestionsEntity> call, Throwable t) {
                questionsView.hideLoading();
                questionsView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * des:发布
     */
    @Override
    public void saveFeed(String contentType, String objectType, String objectId, String channelId, String content, List<String> imagePaths) {
        // Progress is shown here, and both callbacks hide it first, so it never stays up after a
        // response or a failure.
        questionsView.showProgress();
        Map<String, String> map = new ArrayMap<>();
        map.put("contentType", contentType);
        map.put("objectType", objectType);
        map.put("objectId", objectId);
        map.put("channelId", channelId);
        map.put("content", content);
        map.put("machineCode", questionsView.getMachineCode());
        map.put("userId", questionsView.getUserId());
        map.put("protocolVersion", "4.3.0");

        // A null or empty list sends only the text fields through saveFeed. Otherwise every path
        // becomes a file part, and saveFeedWithFiles carries those parts together with the same
        // text map.
        if (imagePaths == null || imagePaths.size() == 0) {
            saveFeedCall = retrofit.create(ApiService.class).saveFeed(map);
        } else {
            // Sized to the number of paths, one entry per image.
            Map<String, RequestBody> formPath = new ArrayMap<>(imagePaths.size());
            for (int i = 0; i < imagePaths.size(); i++) {
                // Each file is sent with media type image/png whatever its extension. The File is
                // only wrapped here and is read when the body is written, so an unreadable path
                // surfaces later as a request failure, not in this loop.
                RequestBody body = RequestBody.create(MediaType.parse("image/png"), new File(imagePaths.get(i)));
                // The key embeds a quote and filename fragment. Once it is written into the part's
                // form-data name, every file shares the field feedFiles and is named by its index:
                // three paths give 0.jpg, 1.jpg and 2.jpg.
                formPath.put("feedFiles\"; filename=\"" + i + ".jpg", body);
            }

            saveFeedCall = retrofit.create(ApiService.class).saveFeedWithFiles(formPath, map);
        }
        saveFeedCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                questionsView.hideProgress();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    questionsView.loadSaveFeed(response.body());

                } else {
                    questionsView.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                questionsView.hideProgress();
                questionsView.showFailedError(t.getMessage());

            }
        });
    }

    @Override
    public void cancel() {
        if (questionsCall != null) {
            questionsCall.cancel();
        }
        if (saveFeedCall != null) {
            saveFeedCall.cancel();
        }
    }
}
