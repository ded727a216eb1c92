/*
 * Feeds the home screen from five independent requests: index data, advertisements by type, the
 * index notice, the version check and hot-article updates. Only getIndex touches the loading and
 * progress indicators; the other requests run without one. Each request keeps its own Call field
 * for cancelRequest, and every reply is gated by Tools.checkResult. Failures are shown through
 * showFailedError, except that indexNotice and getIndexHotArticle drop them without telling the
 * view.
 */
package com.milalin.android.steelphone.presenter.impl;

import com.milalin.android.steelphone.api.ApiConstantes;
import com.milalin.android.steelphone.bean.GetAdvEntity;
import com.milalin.android.steelphone.bean.HotArticleUpdateEntity;
import com.milalin.android.steelphone.bean.IndexEntity;
import com.milalin.android.steelphone.bean.IndexNoticeEntity;
import com.milalin.android.steelphone.bean.VersionEntity;
import com.milalin.android.steelphone.presenter.IMainPresenter;
import com.milalin.android.steelphone.ui.viewinterface.IMainView;
import com.milalin.android.steelphone.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * mainActivity实现类
 */

public class MainPresenterImpl extends BasePresenterImpl implements IMainPresenter {
    /**
     * View that receives every home-screen result; it is set once in the constructor.
     */
    private IMainView                             mainView;
    //加载首页数据
    private Call<IndexEntity>                     indexEntityCall;
    //加载 banner轮播图
    private Call<GetAdvEntity>                    mGetAdvEntityCall;
    //加载indexNotice
    private Call<IndexNoticeEntity>               mIndexNoticeEntityCall;
    //加载version
    private Call<VersionEntity>                   mVersionEntityCall;
    //加载首页热点文章更新
    private Call<HotArticleUpdateEntity> hotArticleUpdateEntityCall = null;


    public MainPresenterImpl(IMainView mainView) {
        super(mainView);
        this.mainView = mainView;
    }

    /**
     * 加载首页数据
     */
    @SuppressWarnings("unchecked")
    @Override
    public void getIndex() {
        // Only showLoading is called here, yet both callbacks also call hideProgress, so a
        // progress indicator the view opened on its own is cleared when the index reply arrives.
        mainView.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("userId", mainView.getUserId_2());
        params.put("machineCode", mainView.getMachineCode());
        indexEntityCall = retrofit.create(ApiConstantes.class)
                .getIndex(params);
        indexEntityCall.enqueue(new Callback<IndexEntity>() {
            @Override
            public void onResponse(Call<IndexEntity> call, Response<IndexEntity> response) {
                mainView.hideLoading();
                mainView.hideProgress();
                if (Tools.checkResult(response.code(), response.body())) {
                    mainView.loadListData(response.body());
                } else {
                    mainView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<IndexEntity> call, Throwable t) {
                mainView.hideLoading();
                mainView.hideProgress();
                mainView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * 请求首页头图和缩略图广告
     *
     * @param type 4对话框广告 5头图广告 6缩略图广告
     * @param id   栏目id
     */
    @SuppressWarnings("unchecked")
    @Override
    public void getAdv(final String type, String id) {
        // No indicator is shown for ads, so neither callback hides one.
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("id", id);
        params.put("userId", mainView.getUserId_2());
        params.put("machineCode", mainView.getMachineCode());
        mGetAdvEntityCall = retrofit.create(ApiConstantes.class)
                .getAdv(params);
        // The type is captured as final so the callback can route the body; with type "6" an
        // accepted reply reaches loadBannerMid, and a type other than 4, 5 or 6 is accepted
        // without any view call.
        mGetAdvEntityCall.enqueue(new Callback<GetAdvEntity>() {
            @Override
            public void onResponse(Call<GetAdvEntity> call, Response<GetAdvEntity> response) {
                if (Tools.checkResult(response.code(), response.body())) {
                    // equals is called on type, so type must not be null by the time the reply
                    // arrives.
                    if (type.equals("4")) {
                        mainView.loadBannerDialog(response.body());
                    } else if (type.equals("5")) {
                        mainView.loadBannerTop(response.body());
                    } else if (type.equals("6")) {
                        mainView.loadBannerMid(response.body());
                    }
                } else {
                    mainView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetAdvEntity> call, Throwable t) {

                // Ad failures, including cancellation, are still reported to the user even though
                // no indicator was shown.
                mainView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * 首页csgjIndexNotice加载
     */
    @SuppressWarnings("unchecked")
    @Override
    public void indexNotice() {
        // The notice request carries only the user id and machine code.
        Map<String, String> params = new HashMap<>();
        params.put("userId", mainView.getUserId_2());
        params.put("machineCode", mainView.getMachineCode());
        mIndexNoticeEntityCall = retrofit.create(ApiConstantes.class)
                .indexNotice(params);
        mIndexNoticeEntityCall.enqueue(new Callback<IndexNoticeEntity>() {
            @Override
            public void onResponse(Call<IndexNoticeEntity> call, Response<IndexNoticeEntity> response) {
                // A rejected reply is ignored here, with no warning shown, unlike getIndex.
                if (Tools.checkResult(response.code(), response.body())) {
                    mainView.updateIndexNotice(response.body());
                }
            }

            // Failures, including cancellation, are swallowed, so the view is never told the
            // notice did not load.
            @Override
            public void onFailure(Call<IndexNoticeEntity> call, Throwable t) {
            }
        });
    }

    /**
     * 版本更新
     */
    @SuppressWarnings("unchecked")
    @Override
    public void version() {
        Map<String, String> params = new HashMap<>();
        // clientType is sent as the fixed string "0" alongside the user id and machine code.
        params.put("clientType", "0");
        params.put("userId", mainView.getUserId_2());
        params.put("machineCode", mainView.getMachineCode());
        mVersionEntityCall = retrofit.create(ApiConstantes.class)
                .version(params);
        mVersionEntityCall.enqueue(new Callback<VersionEntity>() {
            @Override
            public void onResponse(Call<VersionEntity> call, Response<VersionEntity> response) {
                if (Tools.checkResult(response.code(), response.body())) {
                    mainView.getVersion(response.body());
                } else {
                    mainView.showFailedError(Tools.getWarning(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<VersionEntity> call, Throwable t) {
                // Unlike the notice and hot-article requests, version failures are shown to the
                // user.
                mainView.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * 热点文章更新
     */
    @SuppressWarnings("unchecked")
    @Override
    public void getIndexHotArticle() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", mainView.getUserId_2());
        params.put("machineCode", mainView.getMachineCode());
        hotArticleUpdateEntityCall = retrofit.create(ApiConstantes.class)
                .getIndexHotArticle(params);
        hotArticleUpdateEntityCall.enqueue(new Callback<HotArticleUpdateEntity>() {
            @Override
            public void onResponse(Call<HotArticleUpdateEntity> call, Response<HotArticleUpdateEntity> response) {
                // Only accepted replies reach hotArticleUpdate; rejected replies and failures are
                // dropped without a message.
                if (Tools.checkResult(response.code(), response.body())) {
                    mainView.hotArticleUpdate(response.body());
                }
            }

            @Override
            public void onFailure(Call<HotArticleUpdateEntity> call, Throwable t) {
            }
        });
    }
    /**
     * 取消网络请求
     */
    @Override
    public void cancelRequest() {
        // 获取首页数据
        if (indexEntityCall != null) indexEntityCall.cancel();
        // 获取广告 轮播图
        if (mGetAdvEntityCall != null) mGetAdvEntityCall.cancel();
        // 获取csgjIndexNotice
        if (mIndexNoticeEntityCall != null) mIndexNoticeEntityCall.cancel();
        // 获取版本更新版本号
        if (mVersionEntityCall != null) mVersionEntityCall.cancel();
        // 首页热点文章更新
        if (hotArticleUpdateEntityCall != null) hotArticleUpdateEntityCall.cancel();
    }
}
