/*
 * Drives the contact screen: each public method shows an indicator on the view, builds request
 * parameters that include the view's user id and machine code, and enqueues a Retrofit call
 * through the inherited retrofit instance. Each callback hides the indicator its method opened. It
 * then hands a body that passes Tools.checkResult to the matching view method, or passes a warning
 * text or the throwable's message to showFailedError. Create, update and delete share one Call
 * field, so cancelRequest can stop only the most recently started of those three; the list query
 * keeps its own field.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.LinkmanEntity;
import com.milalin.android.steelphone.presenter.ILinkmanPresenter;
import com.milalin.android.steelphone.ui.viewinterface.ILinkmanView;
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
 * desc   : 微钢联人展示 持久层Impl
 */

public class LinkmanPresenterImpl extends BasePresenterImpl implements ILinkmanPresenter {
    /**
     * View that every request reports to; it is set once in the constructor and used from inside
     * the Retrofit callbacks.
     */
    private ILinkmanView     linkmanView;
    /**
     * Holds whichever of create, update or delete was enqueued last; each start overwrites the
     * previous reference, so an earlier call keeps running but cancelRequest can no longer reach
     * it.
     */
    private Call<BaseEntity> baseEntityCall;
    private Call<LinkmanEntity> linkmanEntityCall;

    public LinkmanPresenterImpl(ILinkmanView linkmanView) {
        super(linkmanView);
        this.linkmanView = linkmanView;
    }

    /**
     * 加载微钢联人展示集合
     *
     * @param name 微钢联人名称
     */
    @SuppressWarnings("unchecked")
    @Override
    public void queryLinkmanList(String name) {
        // The list query uses the loading indicator, while create, update and delete use the
        // progress indicator; each callback must hide the same one its method showed.
        linkmanView.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("machineCode", linkmanView.getMachineCode());
        params.put("userId", linkmanView.getUserId_2());
        // A new ApiConstantes proxy is built for every request, and the Call is stored so
        // cancelRequest can stop it.
        linkmanEntityCall = retrofit.create(ApiConstantes.class)
                .linkmanList(params);
        linkmanEntityCall.enqueue(new Callback<LinkmanEntity>() {
            @Override
            public void onResponse(Call<LinkmanEntity> call, Response<LinkmanEntity> response) {
                linkmanView.hideLoading();
                // The body reaches the view only when Tools.checkResult accepts the HTTP code and
                // body together; otherwise Tools.getWarning turns the same pair into the message
                // that is shown.
                if (Tools.checkResult(response.code(), response.body())) {
                    linkmanView.queryLinkmanList(response.body());
                } else {
                    linkmanView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<LinkmanEntity> call, Throwable t) {
                // Network errors and Retrofit cancellations both arrive here, so a query stopped
                // by cancelRequest still hides the indicator and reports the throwable's message.
                linkmanView.hideLoading();
                linkmanView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * 创建微钢联人展示
     *
     * @param fileList     更新文件列表
     * @param name         微钢联人名称
     * @param userName     客户名称
     * @param compName     公司名称
     * @param sex          性别
     * @param birthday     生日
     * @param hobby        爱好
     * @param introduction 简介
     */
    @SuppressWarnings("unchecked")
    @Override
    public void createLinkman(List<String> fileList, String name, String userName,
                              String compName, String sex, String birthday, String hobby,
                              String introduction) {
        linkmanView.showProgress();

        // A null or empty list takes the overload without a file map; otherwise only the first
        // path is read and uploaded, even when the list holds several.
        if (fileList != null && fileList.size() != 0) {
            Map<String, RequestBody> params = new HashMap(fileList.size());
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), new File(fileList.get(0)));
            // The key embeds a closing quote and a filename attribute so the part's
            // Content-Disposition carries a file name; here that name is the full local path with
            // .jpg appended, e.g. /sdcard/a.png becomes /sdcard/a.png.jpg.
            params.put("linkmanFiles\"; filename=\"" + fileList.get(0) + ".jpg", requestBody);
            // The arguments follow the same order as the no-file call below, with the file map
            // placed first.
            baseEntityCall = retrofit.create(ApiConstantes.class)
                    .linkmanCreate(params, linkmanView.getUserId_2(), userName, compName, sex, birthday, hobby, introduction, name, linkmanView.getMachineCode());
        } else {
            baseEntityCall = retrofit.create(ApiConstantes.class)
                    .linkmanCreate(linkmanView.getUserId_2(), userName, compName, sex, birthday, hobby, introduction, name, linkmanView.getMachineCode());
        }

        baseEntityCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                // The progress indicator is cleared before the result check, so it goes away on
                // accepted and rejected replies alike.
                linkmanView.hideProgress();
                if (Tools.checkResult(response.code(), response.body())) {
                    linkmanView.createLinkman(response.body());
                } else {
                    linkmanView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                linkmanView.hideProgress();
                linkmanView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * 更新微钢联人展示
     *
     * @param fileList     更新文件列表
     * @param id           微钢联人id
     * @param name         微钢联人名称
     * @param userName     客户名称
     * @param compName     公司名称
     * @param introduction 简介
     */
    @SuppressWarnings("unchecked")
    @Override
    public void updateLinkman(List<String> fileList, String id, String name, String userName, String compName, String introduction) {
        linkmanView.showProgress();

        if (fileList != null && fileList.size() != 0) {
            Map<String, RequestBody> params = new HashMap(fileList.size());
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), new File(fileList.get(0)));
            // Unlike createLinkman, the file name in the key is the fixed 0.jpg, not the local
            // path.
            params.put("linkmanFiles\"; filename=\"" + 0 + ".jpg", requestBody);
            // With a file map the id comes before the user id, while the no-file call passes the
            // user id first; each order must match its own ApiConstantes method.
            baseEntityCall = retrofit.create(ApiConstantes.class)
                    .linkmanUpdate(params, id, linkmanView.getUserId_2(), name, userName, compName, introduction, linkmanView.getMachineCode());
        } else {
            baseEntityCall = retrofit.create(ApiConstantes.class)
                    .linkmanUpdate(linkmanView.getUserId_2(), id, name, userName, compName, introduction, linkmanView.getMachineCode());
        }

        baseEntityCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                linkmanView.hideProgress();
                if (Tools.checkResult(response.code(), response.body())) {
                    linkmanView.updateLinkman(response.body());
                } else {
                    linkmanView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                linkmanView.hideProgress();
                linkmanView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * 删除微钢联人展示
     *
     * @param id 微钢联人id
     */
    @SuppressWarnings("unchecked")
    @Override
    public void deleteLinkman(String id) {
        linkmanView.showProgress();
        // Delete sends only the id plus the user id and machine code, as a plain string map
        // instead of multipart parts.
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("userId", linkmanView.getUserId_2());
        params.put("machineCode", linkmanView.getMachineCode());
        baseEntityCall = retrofit.create(ApiConstantes.class)
                .linkmanDelete(params);
        baseEntityCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                linkmanView.hideProgress();
                if (Tools.checkResult(response.code(), response.body())) {
                    linkmanView.deleteLinkman(response.body());
                } else {
                    linkmanView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                // As with the other writes, the progress indicator is hidden before the failure
                // message is shown, including when the call was cancelled.
                linkmanView.hideProgress();
                linkmanView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * 取消网络请求
     */
    @Override
    public void cancelRequest() {
        // 删除、创建、更新网络请求
        if (baseEntityCall != null) baseEntityCall.cancel();
        // 列表查询网络请求
        if (linkmanEntityCall != null) linkmanEntityCall.cancel();
    }
}
