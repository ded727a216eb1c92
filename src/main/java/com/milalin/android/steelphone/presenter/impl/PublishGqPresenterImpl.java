/*
 * Drives a gq publish screen through four Retrofit calls: loading a breed's attributes, uploading
 * images, saving an entry, and loading an existing entry for modification. Each method shows an
 * indicator and adds the view's user id and machine code to its parameters. It then enqueues the
 * call and reports the body or an error to its own view callback. Attribute, upload and save use
 * showProgress and hideProgress, while toModifyGq uses showLoading and hideLoading. All four calls
 * are kept in fields so cancelRequest can stop any that were started.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.GetBreedAttrEntity;
import com.milalin.android.steelphone.bean.ToModifyGqEntity;
import com.milalin.android.steelphone.bean.UploadGqImgEntity;
import com.milalin.android.steelphone.presenter.IPublishGqPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IPublishGqView;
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

public class PublishGqPresenterImpl extends BasePresenterImpl implements IPublishGqPresenter {
    private IPublishGqView publishGqView;
    /**
     * One field per request kind; each keeps only the latest call of that kind, which is all
     * cancelRequest can cancel.
     */
    private Call<GetBreedAttrEntity> getBreedAttrEntityCall;
    private Call<UploadGqImgEntity> uploadGqImgCall;
    private Call<BaseEntity> saveCall;
    private Call<ToModifyGqEntity> mToModifyGqEntityCall;

    public PublishGqPresenterImpl(IPublishGqView view) {
        super(view);
        publishGqView = view;
    }

    /**
     * Requests the attribute list for breedId from gqBreedAttrList; an accepted body goes to
     * loadAttrData, and any other outcome goes to showFailedError.
     */
    @Override
    public void getBreedAttr(String breedId) {
        publishGqView.showProgress();
        Map<String,String> params = new HashMap<>();
        params.put("breedId",breedId);
        params.put("userId",publishGqView.getUserId_2());
        params.put("machineCode",publishGqView.getMachineCode());
        getBreedAttrEntityCall = retrofit.create(ApiConstantes.class).gqBreedAttrList(params);
        getBreedAttrEntityCall.enqueue(new Callback<GetBreedAttrEntity>() {
            @Override public void onResponse(Call<GetBreedAttrEntity> call,
                    Response<GetBreedAttrEntity> response) {
                publishGqView.hideProgress();
                if (Tools.checkResult(response.code(),response.body())) {
                    publishGqView.loadAttrData(response.body());
                }else{
                    publishGqView.showFailedError(Tools.getWarning(response.code(),response.body()));
                }
            }

            @Override public void onFailure(Call<GetBreedAttrEntity> call, Throwable t) {
                publishGqView.hideProgress();
                publishGqView.showFailedError(t.getMessage());
            }
        });
    }


    @Override
    public void uploadGqImg(List<String> gqImgPaths) {
        publishGqView.showProgress();
        // The map is sized to the number of paths. An empty list yields an empty part map and the
        // request still goes out with only user id and machine code, while a null list fails here
        // on size().
        HashMap<String, RequestBody> requestBodyMap = new HashMap<>(gqImgPaths.size());
        for (int i = 0; i < gqImgPaths.size(); i++) {
            // Each path is wrapped as a file-backed body with the image/png media type. OkHttp
            // reads the file only when the request is written, so a missing file surfaces through
            // onFailure rather than at this line.
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), new File(gqImgPaths.get(i)));
            // The key embeds a filename. For i = 1 it is gqFile"; filename="1.jpg, which closes
            // the quoted part name and adds a filename attribute. Every image therefore shares the
            // part name gqFile, with file names 0.jpg, 1.jpg and so on.
            requestBodyMap.put("gqFile\"; filename=\"" + i + ".jpg", requestFile);
        }
        Map<String,String> params = new HashMap<>();
        params.put("userId",publishGqView.getUserId_2());
        params.put("machineCode",publishGqView.getMachineCode());
        uploadGqImgCall = retrofit.create(ApiConstantes.class).gqUpLoadImg(requestBodyMap,params);
        uploadGqImgCall.enqueue(new Callback<UploadGqImgEntity>() {
            @Override
            public void onResponse(Call<UploadGqImgEntity> call,
                    Response<UploadGqImgEntity> response) {
                publishGqView.hideProgress();
                // On success the whole upload entity goes to uploadImgSuccess; this presenter
                // keeps nothing from it.
                if (Tools.checkResult(response.code(),response.body())){
                    publishGqView.uploadImgSuccess(response.body());
                }else{
                    publishGqView.showFailedError(Tools.getWarning(response.code(),response.body()));
                }
            }

            @Override public void onFailure(Call<UploadGqImgEntity> call, Throwable t) {
                publishGqView.hideProgress();
                publishGqView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * Sends all twelve entry fields as strings, including the image URL, plus user id and machine
     * code, to gqCreate. No argument is checked here, so empty or null values reach the map
     * unchanged; an accepted reply goes to saveSuccess.
     */
    @Override public void saveGq( String id, String supplyType, String breedId,
                                  String breedName, String prodNum, String price, String unit,
                                  String province, String city, String breedAttr, String detailInfo,
                                  String gqImgUrl) {
        publishGqView.showProgress();
        Map<String,String> params = new HashMap<>();
        params.put("id",id);
        params.put("supplyType",supplyType);
        params.put("breedId",breedId);
        params.put("breedName",breedName);
        params.put("prodNum",prodNum);
        params.put("price",price);
        params.put("unit",unit);
        params.put("province",province);
        params.put("city",city);
        params.put("breedAttr",breedAttr);
        params.put("detailInfo",detailInfo);
        params.put("breedAttr",breedAttr);
        params.put("gqImgUrl",gqImgUrl);

        params.put("userId",publishGqView.getUserId_2());
        params.put("machineCode",publishGqView.getMachineCode());
        saveCall = retrofit.create(ApiConstantes.class).gqCreate(params);
        saveCall.enqueue(new Callback<BaseEntity>() {
            @Override public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                publishGqView.hideProgress();
                if (Tools.checkResult(response.code(),response.body())){
                    publishGqView.saveSuccess(response.body());
                }else{
                    publishGqView.showFailedError(Tools.getWarning(response.code(),response.body()));
                }
            }

            @Override public void onFailure(Call<BaseEntity> call, Throwable t) {
                publishGqView.hideProgress();
                publishGqView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * Loads an existing entry by id and passes it to loadModifyData. Unlike the other three
     * requests, it uses the loading indicator rather than the progress one.
     */
    @Override
    public void toModifyGq(String id) {
        publishGqView.showLoading();
        Map<String,String> params = new HashMap<>();
        params.put("id",id);
        params.put("userId",publishGqView.getUserId_2());
        params.put("machineCode",publishGqView.getMachineCode());
        mToModifyGqEntityCall = retrofit.create(ApiConstantes.class).gqToModify(params);
        mToModifyGqEntityCall.enqueue(new Callback<ToModifyGqEntity>() {
            @Override
            public void onResponse(Call<ToModifyGqEntity> call, Response<ToModifyGqEntity> response) {
                publishGqView.hideLoading();
                if (Tools.checkResult(response.code(),response.body())){
                    publishGqView.loadModifyData(response.body());
                }else{
                    publishGqView.showFailedError(Tools.getWarning(response.code(),response.body()));
                }
            }

            @Override
            public void onFailure(Call<ToModifyGqEntity> call, Throwable t) {
                publishGqView.hideLoading();
                publishGqView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * Cancels each of the four calls that has been started. Retrofit reports each cancelled call
     * through its onFailure, which hides the indicator and shows an error.
     */
    @Override
    public void cancelRequest() {
        if (getBreedAttrEntityCall != null){
            getBreedAttrEntityCall.cancel();
        }
        if (uploadGqImgCall != null){
            uploadGqImgCall.cancel();
        }
        if (saveCall != null){
            saveCall.cancel();
        }
        if (mToModifyGqEntityCall != null){
            mToModifyGqEntityCall.cancel();
        }
    }
}
