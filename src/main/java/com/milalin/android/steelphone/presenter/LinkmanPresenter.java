/*
 * Queries, creates, updates and deletes contacts for an ILinkmanView through ApiService calls
 * enqueued with Retrofit. queryLinkman uses the loading indicator and hands its results to
 * queryLinkmanList. The three write operations use the progress indicator and share submitCall, so
 * at most one write is reachable for cancellation at a time. Create and update pick a multipart
 * variant when an image path is given and a plain variant otherwise. Every path ends in the
 * matching view callback or in showFailedError.
 */
package com.milalin.android.steelphone.presenter;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.LinkmanEntity;
import com.milalin.android.steelphone.presenter.LinkmanContract;
import com.milalin.android.steelphone.ui.viewinterface.ILinkmanView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LinkmanPresenter extends BasePresenterImpl implements LinkmanContract{

    private Call<LinkmanEntity> listCall;
    /**
     * Shared by create, update and delete; whichever of them started last is the one cancelRequest
     * can stop.
     */
    private Call<BaseEntity> submitCall;
    private ILinkmanView view;

    public LinkmanPresenter(ILinkmanView view){
        super(view);
        this.view = view;
    }


    @Override
    public void queryLinkman(String keyWord) {
        view.showLoading();
        Map<String, String> map = new ArrayMap<>();
        // The search keyword travels under the key name.
        map.put("name", keyWord);
        map.put("machineCode", view.getMachineCode());
        map.put("userId", view.getUserId());
        listCall = ServiceFactory.createService(ApiService.class).queryLinkman(map);
        listCall.enqueue(new Callback<LinkmanEntity>() {
            @Override
            public void onResponse(Call<LinkmanEntity> call, Response<LinkmanEntity> response) {
                view.hideLoading();
                if(ResponseUtils.isSuccess(response.code(), response.body())){
                    view.queryLinkmanList(response.body());
                } else{
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<LinkmanEntity> call, Throwable t) {
               view.hideLoading();
               view.showFailedError(t.getMessage());
            }
        });
    }

    @Override
    public void createLinkman(List<String> images, String fileType, String name, String company, String mobile, String job,String imageFileName,String businessType) {
        view.showProgress();
        // Both a null and an empty list take the plain request below; only the first path in the
        // list is sent, even when more are given.
        if(images != null && images.size() != 0){
            Map<String, RequestBody> requestMap = new ArrayMap<>(images.size());
            RequestBody requestbody_img = RequestBody.create(MediaType.parse("image/png"), new File(images.get(0)));
            // the multipart part name also carries the upload's file name
            String imgKey = "linkmanFiles\"; filename=\"" + images.get(0) + ".jpg";
            requestMap.put(imgKey, requestbody_img);

            // The argument order must match the ApiService method's parameter list, since the
            // arguments are all plain strings and a swap would still compile.
            submitCall = ServiceFactory.createService(ApiService.class).createLinkmanWithImage(requestMap, view.getUserId(), name, company, mobile, job, imageFileName, businessType, fileType,
                    view.getMachineCode());

        } else{

            submitCall = ServiceFactory.createService(ApiService.class).createLinkman(view.getUserId(), name, company, mobile,job,imageFileName,businessType,fileType,
                    view.getMachineCode());

        }

        // Both branches assign submitCall before this point, so this single enqueue serves the
        // image request and the plain request alike.
        submitCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                 // Progress is hidden before the outcome is checked, so the view is not left busy
                 // after either branch.
                 view.hideProgress();
                if(ResponseUtils.isSuccess(response.code(), response.body())){
                     view.createLinkman(response.body());
                } else{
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
    public void updateLinkman(List<String> images, String id, String name, String company, String mobile, String job) {
        view.showProgress();
        // The same rule as create applies: a null or empty list sends the update without a file,
        // and only the first path is uploaded.
        if(images != null && images.size() != 0){
            Map<String, RequestBody> requestMap = new ArrayMap<>(images.size());
            RequestBody requestbody_img = RequestBody.create(MediaType.parse("image/png"), new File(images.get(0)));
            // Unlike create, the uploaded file name here is always 0.jpg, so the key reads
            // linkmanFiles"; filename="0.jpg regardless of the local path.
            String imgKey = "linkmanFiles\"; filename=\"" + 0 + ".jpg";
            requestMap.put(imgKey, requestbody_img);
            submitCall = ServiceFactory.createService(ApiService.class).updateLinkmanWithImage(requestMap, id, view.getUserId(), name, company, mobile, job,
                    view.getMachineCode());
        } else{
           // The plain update takes userId before id, while the image variant takes id before
           // userId.
           submitCall = ServiceFactory.createService(ApiService.class).updateLinkman(view.getUserId(),id,name,company,mobile,job,view.getMachineCode());
        }
        submitCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                 view.hideProgress();
                if(ResponseUtils.isSuccess(response.code(), response.body())){
                     view.updateLinkman(response.body());
                } else{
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
    public void deleteLinkman(String id) {
        // Delete sends only the contact id plus the identifiers taken from the view.
        view.showProgress();
        Map<String, String> map = new ArrayMap<>();
        map.put("id", id);
        map.put("userId", view.getUserId());
        map.put("machineCode", view.getMachineCode());
        submitCall = ServiceFactory.createService(ApiService.class).deleteLinkman(map);
        submitCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                view.hideProgress();
                if(ResponseUtils.isSuccess(response.code(), response.body())){
                    view.deleteLinkman(response.body());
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
    public void cancelRequest() {
        // A cancelled in-flight Retrofit call is reported through onFailure, so the view can still
        // receive hideProgress or hideLoading together with an error message after this.
        if(submitCall != null) submitCall.cancel();
        if(listCall != null ) listCall.cancel();
    }

}
