/*
 * Drives the publishing screen through four separate requests: the attribute list for a breed, an
 * image upload, the save, and loading an existing record by id. Each request builds a map with the
 * view's user id and machine code and stores its Retrofit call in its own field. Its callback
 * hides the indicator that was shown, then passes the typed body or an error message to the view.
 * Attribute, upload and save calls use the progress indicator, while loading a record uses the
 * loading indicator. cancel stops the latest call of each kind.
 */
package com.milalin.android.steelphone.presenter;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.GetBreedAttrEntity;
import com.milalin.android.steelphone.bean.ToModifyGqEntity;
import com.milalin.android.steelphone.bean.UploadGqImgEntity;
import com.milalin.android.steelphone.presenter.PublishGqPresenterContract;
import com.milalin.android.steelphone.ui.viewinterface.IPublishGqView;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PublishGqPresenter extends BasePresenterImpl implements PublishGqPresenterContract {

    private IPublishGqView publishView;
    private Call<GetBreedAttrEntity> breedAttrCall;
    private Call<UploadGqImgEntity> uploadCall;
    private Call<BaseEntity> saveCall;
    private Call<ToModifyGqEntity> modifyCall;

    public PublishGqPresenter(IPublishGqView view) {
        super(view);
        publishView = view;
    }

    @Override
    public void queryBreedAttr(String breedId) {
        // Progress, not loading, is shown here, and both callbacks hide that same indicator;
        // changing one side means changing the other.
        publishView.showProgress();
        Map<String, String> params = new ArrayMap<>();
        params.put("breedId", breedId);
        params.put("userId",publishView.getUserId());
        params.put("machineCode",publishView.getMachineCode());
        breedAttrCall = ServiceFactory.create(ApiService.class).getBreedAttr(params);
        breedAttrCall.enqueue(new Callback<GetBreedAttrEntity>() {
            @Override
            public void onResponse(Call<GetBreedAttrEntity> call, Response<GetBreedAttrEntity> response) {
                // Progress is hidden before the success check, so it also closes when the body is
                // rejected.
                publishView.hideProgress();
                if(com.milalin.android.steelphone.utils.ResponseUtils.isSuccess(response.code(),response.body())){
                    publishView.loadAttrData(response.body());
                }else{
                    publishView.showFailedError(com.milalin.android.steelphone.utils.ResponseUtils.getErrorMessage(response.code(),response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetBreedAttrEntity> call, Throwable throwable) {
                publishView.hideProgress();
                publishView.showFailedError(throwable.getMessage());
            }
        });
    }

    /**
     * All images go in one multipart request. An empty list still sends a request carrying only
     * the user fields, and a null list throws at images.size() before anything is sent.
     */
    @Override
    public void uploadImages(List<String> images) {
        publishView.showProgress();
        // Sized to the image count up front, so the map does not grow while it is filled.
        Map<String, RequestBody> fileParams = new ArrayMap<>(images.size());
        // Keys are built from the index, so for two paths the parts are named 0.jpg and 1.jpg, and
        // no entry replaces another in the map.
        for (int i = 0; i < images.size(); i++) {
            // Every file is labelled image/png whatever its real format, and OkHttp reads the file
            // only when the request body is written, not here.
            RequestBody file = RequestBody.create(MediaType.parse("image/png"), new File(images.get(i)));
            // the part name also carries the file name of the multipart header
            fileParams.put("gqFile\"; filename=\"" + i + ".jpg", file);
        }

        Map<String,String> params = new ArrayMap<>();
        params.put("userId", publishView.getUserId());
        params.put("machineCode", publishView.getMachineCode());

        // Stored so cancel can stop an upload that is still sending.
        uploadCall = ServiceFactory.create(ApiService.class).uploadGqImg(fileParams,params);
        uploadCall.enqueue(new Callback<UploadGqImgEntity>() {
            @Override
            public void onResponse(Call<UploadGqImgEntity> call, Response<UploadGqImgEntity> response) {
                publishView.hideProgress();
                if(com.milalin.android.steelphone.utils.ResponseUtils.isSuccess(response.code(),response.body())){
                    publishView.uploadImgSuccess(response.body());
                }else{
                    publishView.showFailedError(com.milalin.android.steelphone.utils.ResponseUtils.getErrorMessage(response.code(),response.body()));
                }
            }

            @Override
            public void onFailure(Call<UploadGqImgEntity> call, Throwable throwable) {
                publishView.hideProgress();
                publishView.showFailedError(throwable.getMessage());
            }
        });
    }

    /**
     * Every value goes out as the string it arrives as; the map is keyed, so the second breedAttr
     * put leaves a single entry with the same value.
     */
    @Override
    public void saveGq(String id, String supplyType, String breedId, String breedName, String prodNum, String price, String unit, String province, String city, String breedAttr, String detailInfo, String gqImgUrl) {
        publishView.showProgress();
        Map<String, String> params = new ArrayMap<>();
        params.put("id", id);
        params.put("supplyType",supplyType);
        params.put("breedId",breedId);
        params.put("breedName",breedName);
        params.put("prodNum",prodNum);
        params.put("province", province);
        params.put("city", city);
        params.put("breedAttr",breedAttr);
        params.put("detailInfo", detailInfo);
        params.put("breedAttr",breedAttr);
        params.put("gqImgUrl",gqImgUrl);
        params.put("price", price);
        params.put("unit", unit);
        params.put("userId", publishView.getUserId());
        params.put("machineCode", publishView.getMachineCode());
        saveCall = ServiceFactory.create(ApiService.class).saveGq(params);
        saveCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                publishView.hideProgress();
                // On success the whole base entity goes to saveSuccess; on rejection the view gets
                // only the message.
                if(com.milalin.android.steelphone.utils.ResponseUtils.isSuccess(response.code(),response.body())){
                    publishView.saveSuccess(response.body());
                }else{
                    publishView.showFailedError(com.milalin.android.steelphone.utils.ResponseUtils.getErrorMessage(response.code(),response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable throwable) {
                publishView.hideProgress();
                publishView.showFailedError(throwable.getMessage());
            }
        });
    }

    @Override
    public void queryModify(String id) {
        // This request uses the loading indicator instead of progress, and its callbacks hide
        // loading to match.
        publishView.showLoading();
        Map<String, String> params = new ArrayMap<>();
        params.put("id", id);
        params.put("userId",publishView.getUserId());
        params.put("machineCode",publishView.getMachineCode());
        modifyCall = ServiceFactory.create(ApiService.class).toModifyGq(params);
        modifyCall.enqueue(new Callback<ToModifyGqEntity>() {
            @Override
            public void onResponse(Call<ToModifyGqEntity> call, Response<ToModifyGqEntity> response) {
                publishView.hideLoading();
                if(com.milalin.android.steelphone.utils.ResponseUtils.isSuccess(response.code(),response.body())){
                    publishView.loadModifyData(response.body());
                }else{
                    publishView.showFailedError(com.milalin.android.steelphone.utils.ResponseUtils.getErrorMessage(response.code(),response.body()));
                }
            }

            @Override
            public void onFailure(Call<ToModifyGqEntity> call, Throwable throwable) {
                publishView.hideLoading();
                publishView.showFailedError(throwable.getMessage());
            }
        });
    }

    @Override
    public void cancel() {
        // Each field is null until its request has run once, so every cancel is guarded; a call
        // already finished is unaffected.
        if(breedAttrCall != null){
            breedAttrCall.cancel();
        }
        if(uploadCall != null){
            uploadCall.cancel();
        }
        if(saveCall != null){
            saveCall.cancel();
        }
        if(modifyCall != null){
            modifyCall.cancel();
        }
    }
}
