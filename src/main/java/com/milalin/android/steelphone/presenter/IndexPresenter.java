/*
 * Drives the home screen: each load method fetches one kind of home-page data (notices, banner
 * ads, price and volume figures, the main list, hot articles, breeds and sub-breeds, version info)
 * and passes the body to a matching IMainView method. Each request builds an ArrayMap that
 * includes the view's user id and machine code, sends it through the ApiService from
 * ServiceFactory, and keeps the Retrofit call in its own field so cancelRequests can cancel all
 * twelve. The methods do not depend on each other and may run in any order. They differ in how
 * failures surface: some report errors and manage loading indicators, while others drop failures
 * silently.
 */
package com.milalin.android.steelphone.presenter;

import android.support.v4.util.ArrayMap;

import com.milalin.android.steelphone.api.ApiService;
import com.milalin.android.steelphone.bean.GetAdvArrayArticleEntity;
import com.milalin.android.steelphone.bean.GetAdvArrayEntity;
import com.milalin.android.steelphone.bean.GetAdvEntity;
import com.milalin.android.steelphone.bean.GetVolumeXpicIndexNoticeEntity;
import com.milalin.android.steelphone.bean.HotArticleUpdateEntity;
import com.milalin.android.steelphone.bean.IndexEntity;
import com.milalin.android.steelphone.bean.IndexNoticeEntity;
import com.milalin.android.steelphone.bean.PriceIndexEntity;
import com.milalin.android.steelphone.bean.SonbreedEntity;
import com.milalin.android.steelphone.bean.VersionEntity;
import com.milalin.android.steelphone.bean.VolumeIndexEntity;
import com.milalin.android.steelphone.mvp.IndexContract;
import com.milalin.android.steelphone.ui.viewinterface.IMainView;
import com.milalin.android.steelphone.utils.ResponseUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @description: 首页业务处理类
 */

public class IndexPresenter extends BasePresenterImpl implements IndexContract {
    /**
     * Typed as IMainView so the callbacks can reach the home screen's own update methods; every
     * request also reads the user id and machine code from it.
     */
    private IMainView view;
    /**
     * One field per request kind, each holding only the newest call. Calling the same load method
     * again replaces the older reference, and cancelRequests can then no longer reach the older
     * call.
     */
    private Call<IndexEntity> indexCall;
    private Call<GetAdvEntity> bannerAdvCall;
    private Call<IndexNoticeEntity> indexNoticeCall;
    private Call<VersionEntity> versionCall;
    private Call<HotArticleUpdateEntity> hotArticleCall;
    /**
     * Shares the IndexEntity response type with indexCall but is filled from getSubBreeds; only
     * the sub-breed list is read from its body.
     */
    private Call<IndexEntity> subBreedCall;
    private Call<SonbreedEntity> sonBreedCall;
    private Call<VolumeIndexEntity> volumeIndexCall;
    private Call<PriceIndexEntity> priceIndexCall;
    private Call<GetAdvArrayEntity> bannerArrayCall;
    private Call<GetVolumeXpicIndexNoticeEntity> volumeXpicNoticeCall;
    private Call<GetAdvArrayArticleEntity> advArticleCall;

    public IndexPresenter(IMainView iMainView) {
        super(iMainView);
        view = iMainView;
    }

    @Override
    public void loadVolumeXpicNotice() {
        // Shows the loading indicator first. Both callbacks hide loading and progress, so the
        // indicator clears whether the request succeeds, is rejected by the server or fails in
        // transport.
        view.showLoading();
        ArrayMap<String, String> fieldMaps = new ArrayMap<>();
        fieldMaps.put("userId", view.getUserId());
        fieldMaps.put("machineCode", view.getMachineCode());
        // protocolVersion is fixed at 4.5.0 here and in loadIndexList, while the paged article
        // requests send 4.4.0.
        fieldMaps.put("protocolVersion", "4.5.0");
        volumeXpicNoticeCall = ServiceFactory.get(ApiService.class).getVolumeXpicIndexNotice(fieldMaps);
        volumeXpicNoticeCall.enqueue(new Callback<GetVolumeXpicIndexNoticeEntity>() {
            @Override
            public void onResponse(Call<GetVolumeXpicIndexNoticeEntity> call, Response<GetVolumeXpicIndexNoticeEntity> response) {
                view.hideLoading();
                view.hideProgress();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.loadVolumeXpicIndexNotice(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetVolumeXpicIndexNoticeEntity> call, Throwable t) {
                view.hideLoading();
                view.hideProgress();
                view.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * @description: 获取首页banner文章
     */
    @Override
    public void loadAdvArticles(String adtype, String customerid, int page) {
        view.showLoading();
        ArrayMap<String, String> fieldMaps = new ArrayMap<>();
        fieldMaps.put("type", adtype);
        fieldMaps.put("id", customerid);
        // The page number is sent as text with a fixed size of 15, so loadAdvArticles(type, id, 2)
        // sends page "2" and size "15"; loadHotArticles uses the same paging fields.
        fieldMaps.put("page", String.valueOf(page));
        fieldMaps.put("size", "15");
        fieldMaps.put("protocolVersion", "4.4.0");
        fieldMaps.put("userId", view.getUserId());
        fieldMaps.put("machineCode", view.getMachineCode());
        advArticleCall = ServiceFactory.get(ApiService.class).getAdvArrayArticle(fieldMaps);
        advArticleCall.enqueue(new Callback<GetAdvArrayArticleEntity>() {
            @Override
            public void onResponse(Call<GetAdvArrayArticleEntity> call, Response<GetAdvArrayArticleEntity> response) {
                view.hideLoading();
                view.hideProgress();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.loadAdvArticle(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<GetAdvArrayArticleEntity> call, Throwable t) {
                view.hideLoading();
                view.hideProgress();
                view.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * @description: 获取首页行情数据
     */
    @Override
    public void loadPriceData() {
        // No indicator is shown here, and the view gets no call at all unless the request
        // succeeds.
        ArrayMap<String, String> fieldMaps = new ArrayMap<>();
        fieldMaps.put("userId", view.getUserId());
        fieldMaps.put("machineCode", view.getMachineCode());
        priceIndexCall = ServiceFactory.get(ApiService.class).getPriceIndex(fieldMaps);
        priceIndexCall.enqueue(new Callback<PriceIndexEntity>() {
            @Override
            public void onResponse(Call<PriceIndexEntity> call, Response<PriceIndexEntity> response) {
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.loadPriceData(response.body());
                }
            }

            // Transport failures are dropped; no error message reaches the view.
            @Override
            public void onFailure(Call<PriceIndexEntity> call, Throwable t) {
            }
        });
    }

    /**
     * @description: 获取首页广告信息
     */
    @Override
    public void loadBannerData(String adtype, String customerid) {
        // Follows the same silent pattern as loadPriceData but calls getAdvArray with the ad type
        // and customer id, and delivers the array result to loadBannerData.
        ArrayMap<String, String> fieldMaps = new ArrayMap<>();
        fieldMaps.put("type", adtype);
        fieldMaps.put("id", customerid);
        fieldMaps.put("userId", view.getUserId());
        fieldMaps.put("machineCode", view.getMachineCode());
        bannerArrayCall = ServiceFactory.get(ApiService.class).getAdvArray(fieldMaps);
        bannerArrayCall.enqueue(new Callback<GetAdvArrayEntity>() {
            @Override
            public void onResponse(Call<GetAdvArrayEntity> call, Response<GetAdvArrayEntity> response) {
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.loadBannerData(response.body());
                }
            }

            @Override
            public void onFailure(Call<GetAdvArrayEntity> call, Throwable t) {
            }
        });
    }

    /**
     * @description: 获取首页开盘信息
     */
    @Override
    public void loadVolumeData() {
        // Silent like loadPriceData: only a successful response reaches the view, through
        // loadVolumeData.
        ArrayMap<String, String> fieldMaps = new ArrayMap<>();
        fieldMaps.put("userId", view.getUserId());
        fieldMaps.put("machineCode", view.getMachineCode());
        volumeIndexCall = ServiceFactory.get(ApiService.class).getVolumeIndex(fieldMaps);
        volumeIndexCall.enqueue(new Callback<VolumeIndexEntity>() {
            @Override
            public void onResponse(Call<VolumeIndexEntity> call, Response<VolumeIndexEntity> response) {
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.loadVolumeData(response.body());
                }
            }

            @Override
            public void onFailure(Call<VolumeIndexEntity> call, Throwable t) {
            }
        });
    }

    /**
     * 加载首页list数据
     */
    @Override
    public void loadIndexList() {
        // Unlike the silent loaders, this request reports both server errors and transport
        // failures through showFailedError, but it never shows or hides an indicator.
        ArrayMap<String, String> fieldMaps = new ArrayMap<>();
        fieldMaps.put("userId", view.getUserId());
        fieldMaps.put("machineCode", view.getMachineCode());
        fieldMaps.put("protocolVersion", "4.5.0");
        indexCall = ServiceFactory.get(ApiService.class).getIndex(fieldMaps);
        indexCall.enqueue(new Callback<IndexEntity>() {
            @Override
            public void onResponse(Call<IndexEntity> call, Response<IndexEntity> response) {
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.loadListData(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<IndexEntity> call, Throwable t) {
                view.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * 加载热点文章
     */
    @Override
    public void loadHotArticles(int page) {
        // Shows loading before the request. Both callbacks clear loading and progress before they
        // deliver hotArticleUpdate or an error, as loadAdvArticles does.
        view.showLoading();
        ArrayMap<String, String> fieldMaps = new ArrayMap<>();
        fieldMaps.put("userId", view.getUserId());
        fieldMaps.put("machineCode", view.getMachineCode());
        fieldMaps.put("page", String.valueOf(page));
        fieldMaps.put("size", "15");
        fieldMaps.put("protocolVersion", "4.4.0");
        hotArticleCall = ServiceFactory.get(ApiService.class).getHotArticleUpdate(fieldMaps);
        hotArticleCall.enqueue(new Callback<HotArticleUpdateEntity>() {
            @Override
            public void onResponse(Call<HotArticleUpdateEntity> call, Response<HotArticleUpdateEntity> response) {
                view.hideLoading();
                view.hideProgress();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.hotArticleUpdate(response.body());
                } else {
                    view.showFailedError(ResponseUtils.getErrorMessage(response.code(), response.body()));
                }
            }

            @Override
            public void onFailure(Call<HotArticleUpdateEntity> call, Throwable t) {
                view.hideLoading();
                view.hideProgress();
                view.showFailedError(t.getMessage());
            }
        });
    }

    /**
     * 加载品种list
     */
    @Override
    public void loadSubBreeds() {
        // Sends only the user id and machine code; the reply is read as an IndexEntity.
        ArrayMap<String, String> fieldMaps = new ArrayMap<>();
        fieldMaps.put("userId", view.getUserId());
        fieldMaps.put("machineCode", view.getMachineCode());
        subBreedCall = ServiceFactory.get(ApiService.class).getSubBreeds(fieldMaps);
        subBreedCall.enqueue(new Callback<IndexEntity>() {
            @Override
            public void onResponse(Call<IndexEntity> call, Response<IndexEntity> response) {
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    // Only the sub-breed list from the body is forwarded, not the whole entity.
                    view.subBreedUpdate(response.body().getSubBreeds());
                }
            }

            @Override
            public void onFailure(Call<IndexEntity> call, Throwable t) {
                // A transport failure passes null to subBreedUpdate, so the view has to accept
                // null. A rejected server response, by contrast, produces no call at all.
                view.subBreedUpdate(null);
            }
        });
    }

    /**
     * 加载子品种list
     */
    @Override
    public void loadSonBreeds(String breedId) {
        // Uses the progress indicator rather than the loading one. Both callbacks hide it, and
        // neither one reports an error to the view.
        view.showProgress();
        ArrayMap<String, String> fieldMaps = new ArrayMap<>();
        fieldMaps.put("breedId", breedId);
        fieldMaps.put("userId", view.getUserId());
        fieldMaps.put("machineCode", view.getMachineCode());
        sonBreedCall = ServiceFactory.get(ApiService.class).getSonBreeds(fieldMaps);
        sonBreedCall.enqueue(new Callback<SonbreedEntity>() {
            @Override
            public void onResponse(Call<SonbreedEntity> call, Response<SonbreedEntity> response) {
                view.hideProgress();
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.getSonBreeddata(response.body());
                }
            }

            @Override
            public void onFailure(Call<SonbreedEntity> call, Throwable t) {
                view.hideProgress();
            }
        });
    }

    @Override
    public void loadBannerAds(final String type, String area) {
        // The area argument is sent under the key id. type is declared final because the anonymous
        // callback reads it to decide where the result goes.
        ArrayMap<String, String> fieldMaps = new ArrayMap<>();
        fieldMaps.put("type", type);
        fieldMaps.put("id", area);
        fieldMaps.put("userId", view.getUserId());
        fieldMaps.put("machineCode", view.getMachineCode());
        bannerAdvCall = ServiceFactory.get(ApiService.class).getAdv(fieldMaps);
        bannerAdvCall.enqueue(new Callback<GetAdvEntity>() {
            @Override
            public void onResponse(Call<GetAdvEntity> call, Response<GetAdvEntity> response) {
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    // Routes by ad type: "4" goes to the dialog, "5" to the top banner and "6" to
                    // the middle banner. A successful result for any other type is fetched but
                    // discarded, and failures are ignored for every type.
                    if (type.equals("4")) {//弹出广告
                        view.loadBannerDialog(response.body());
                    } else if (type.equals("5")) {
                        view.loadBannerTop(response.body());
                    } else if (type.equals("6")) {
                        view.loadBannerMid(response.body());
                    }
                }
            }

            @Override
            public void onFailure(Call<GetAdvEntity> call, Throwable t) {
            }
        });
    }

    /**
     * @description: 首页通知
     */
    @Override
    public void loadIndexNotice() {
        // Silent request: only a successful body reaches updateIndexNotice.
        ArrayMap<String, String> fieldMaps = new ArrayMap<>();
        fieldMaps.put("userId", view.getUserId());
        fieldMaps.put("machineCode", view.getMachineCode());
        indexNoticeCall = ServiceFactory.get(ApiService.class).getIndexNotice(fieldMaps);
        indexNoticeCall.enqueue(new Callback<IndexNoticeEntity>() {
            @Override
            public void onResponse(Call<IndexNoticeEntity> call, Response<IndexNoticeEntity> response) {
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.updateIndexNotice(response.body());
                }
            }

            @Override
            public void onFailure(Call<IndexNoticeEntity> call, Throwable t) {
            }
        });
    }

    @Override
    public void loadVersion(String marketType) {
        ArrayMap<String, String> fieldMaps = new ArrayMap<>();
        // clientType is always sent as "0", along with the market type the caller passes in. Only
        // a successful response is forwarded to getVersion; errors are dropped.
        fieldMaps.put("clientType", "0");
        fieldMaps.put("userId", view.getUserId());
        fieldMaps.put("machineCode", view.getMachineCode());
        fieldMaps.put("marketType", marketType);
        versionCall = ServiceFactory.get(ApiService.class).getVersion(fieldMaps);
        versionCall.enqueue(new Callback<VersionEntity>() {
            @Override
            public void onResponse(Call<VersionEntity> call, Response<VersionEntity> response) {
                if (ResponseUtils.isSuccess(response.code(), response.body())) {
                    view.getVersion(response.body());
                }
            }

            @Override
            public void onFailure(Call<VersionEntity> call, Throwable t) {
            }
        });
    }

    /**
     * @description: 取消请求
     */
    @Override
    public void cancelRequests() {
        // Cancels each call field that has been set. Fields whose request was never started are
        // still null and are skipped, so calling this before any load does nothing.
        if (volumeXpicNoticeCall != null) {
            volumeXpicNoticeCall.cancel();
        }
        if (advArticleCall != null) {
            advArticleCall.cancel();
        }
        if (indexCall != null) {
            indexCall.cancel();
        }
        if (bannerAdvCall != null) {
            bannerAdvCall.cancel();
        }
        if (indexNoticeCall != null) {
            indexNoticeCall.cancel();
        }
        if (versionCall != null) {
            versionCall.cancel();
        }
        if (hotArticleCall != null) {
            hotArticleCall.cancel();
        }
        if (sonBreedCall != null) {
            sonBreedCall.cancel();
        }
        if (volumeIndexCall != null) {
            volumeIndexCall.cancel();
        }
        if (priceIndexCall != null) {
            priceIndexCall.cancel();
        }
        if (bannerArrayCall != null) {
            bannerArrayCall.cancel();
        }
        if (subBreedCall != null) {
            subBreedCall.cancel();
        }
    }
}
