/*
 * Posts a feed entry with optional images and reports the outcome to the view. saveFeed picks a
 * plain form request or a multipart one depending on whether images were given. Both kinds share
 * one callback, which hides loading and progress and passes on the body or an error message. No
 * indicator is shown in this class. cancel stops whichever call was made last.
 */
package com.milalin.android.steelphone.presenter;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.presenter.SaveFeedPresenterContract;
import com.milalin.android.steelphone.ui.viewinterface.ISaveFeedView;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SaveFeedPresenter extends BasePresenterImpl implements SaveFeedPresenterContract {

    private ISaveFeedView saveFeedView = null;
    private Call<BaseEntity> saveFeedCall = null;

    public SaveFeedPresenter(ISaveFeedView view) {
        super(view);
        saveFeedView = view;
    }

    @Override
    public void saveFeed(String contentType, String objectType, String objectId, String channelId, String content, List<String> images) {
        Map<String, String> params = new ArrayMap<>();
        params.put("contentType",contentType);
        params.put("objectType", objectType);
        params.put("objectId", objectId);
        params.put("channelId", channelId);
        params.put("content", content);
        params.put("machineCode", saveFeedView.getMachineCode());
        // getUserId_2 is used here, unlike the getUserId that the other presenters call; switching
        // them changes which id the server receives.
        params.put("userId", saveFeedView.getUserId_2());
        // Sends protocolVersion 4.3.0, while the reply and topic presenters send 4.4.0.
        params.put("protocolVersion", "4.3.0");

        // Null and empty lists both take the plain path, so a multipart request is only built when
        // there is at least one file.
        if(images == null || images.size() == 0){
            saveFeedCall = ServiceFactory.create(ApiService.class).saveFeed(params);
        }else{
            Map<String, RequestBody> fileParams = new ArrayMap<>(images.size());
            for (int i = 0; i < images.size(); i++) {
                // Each file is labelled image/png whatever its format and is named by index, so
                // two paths become 0.jpg and 1.jpg and no map key is reused.
                RequestBody file = RequestBody.create(MediaType.parse("image/png"), new File(images.get(i)));
                // the part name also carries the file name of the multipart header
                fileParams.put("feedFiles\"; filename=\"" + i + ".jpg", file);
            }
            saveFeedCall = ServiceFactory.create(ApiService.class).saveFeedWithFiles(fileParams,params);
        }
        // Both kinds of request share this callback, so success and error handling stay the same
        // with or without images.
        saveFeedCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                saveFeedView.hideLoading();
                saveFeedView.hideProgress();
                if(com.milalin.android.steelphone.utils.ResponseUtils.isSuccess(response.code(),response.body())){
                    saveFeedView.loadSaveFeed(response.body());
                }else{
                    saveFeedView.showFailedError(com.milalin.android.steelphone.utils.ResponseUtils.getErrorMessage(response.code(),response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable throwable) {
                saveFeedView.hideLoading();
                saveFeedView.hideProgress();
                saveFeedView.showFailedError(throwable.getMessage());
            }
        });
    }

    @Override
    public void cancel() {
        // Null until saveFeed has run once, so an early cancel does nothing.
        if(saveFeedCall != null){
            saveFeedCall.cancel();
        }
    }
}
