/*
 * Builds the home tab from three requests sent together: top banner ads, price indices and the
 * breed index list. Each result comes back through its own IMainView callback and fills its own
 * view: the top image banner, the price index banner or the lv_breeds list. No callback depends on
 * the order in which they arrive. Every other IMainView callback is accepted and ignored, and the
 * presenter's requests are cancelled when the fragment is destroyed.
 */
package com.milalin.android.steelphone.ui.fragment.bottomtab;

import android.widget.ListView;

import com.milalin.android.steelphone.R;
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
import com.milalin.android.steelphone.presenter.IndexPresenter;
import com.milalin.android.steelphone.ui.adapter.MainAdapter;
import com.milalin.android.steelphone.ui.fragment.BaseFragment;
import com.milalin.android.steelphone.ui.view.xbanner.item.ImagePresentBanner;
import com.milalin.android.steelphone.ui.view.xbanner.item.PriceIndexBanner;
import com.milalin.android.steelphone.ui.viewinterface.IMainView;

import java.util.List;

/**
 * 首页 tab：顶部广告轮播、价格指数轮播和各品种的价格指数
 */
public class MainFragment extends BaseFragment implements IMainView {

    /**
     * Kept across view recreation and cancelled only in onDestroy.
     */
    private IndexPresenter presenter;

    @Override
    protected void initViewsAndEvents() {
        // initViewsAndEvents runs again whenever the view is recreated, so an existing presenter
        // is reused rather than replaced.
        if (presenter == null) {
            presenter = new IndexPresenter(this);
        }
        requestData(0);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_main_tab;
    }

    @Override
    public void requestData(int type) {
        // The type argument is ignored: each call sends all three requests again.
        presenter.loadBannerAds("5", "");
        presenter.loadPriceData();
        presenter.loadIndexList();
    }

    /**
     * Gives the banner its ads and starts the automatic scrolling.
     */
    @Override
    public void loadBannerTop(GetAdvEntity getAdvEntity) {
        ((ImagePresentBanner) getView().findViewById(R.id.banner_top)).setSource(getAdvEntity.getAdv()).startScroll();
    }

    /**
     * Same pattern as the top banner, for the price index entries.
     */
    @Override
    public void loadPriceData(PriceIndexEntity priceIndexEntity) {
        ((PriceIndexBanner) getView().findViewById(R.id.banner_price)).setSource(priceIndexEntity.getPriceIndex()).startScroll();
    }

    @Override
    public void loadListData(IndexEntity indexEntity) {
        ListView list = (ListView) getView().findViewById(R.id.lv_breeds);
        // The first result creates the adapter, and later ones (from another requestData call) go
        // through update, so the list keeps its adapter and scroll state.
        if (list.getAdapter() == null) {
            list.setAdapter(new MainAdapter(getActivity(), indexEntity.getSubBreeds()));
        } else {
            ((MainAdapter) list.getAdapter()).update(indexEntity.getSubBreeds());
        }
    }

    /**
     * These IMainView results are not shown on this tab and are dropped.
     */
    @Override
    public void loadVolumeXpicIndexNotice(GetVolumeXpicIndexNoticeEntity getVolumeXpicIndexNoticeEntity) {
    }

    @Override
    public void loadAdvArticle(GetAdvArrayArticleEntity getAdvArrayArticleEntity) {
    }

    @Override
    public void loadBannerData(GetAdvArrayEntity getAdvArrayEntity) {
    }

    @Override
    public void loadVolumeData(VolumeIndexEntity volumeIndexEntity) {
    }

    @Override
    public void hotArticleUpdate(HotArticleUpdateEntity hotArticleUpdateEntity) {
    }

    @Override
    public void subBreedUpdate(List<IndexEntity.SubBreedsBean> list) {
    }

    @Override
    public void getSonBreeddata(SonbreedEntity sonbreedEntity) {
    }

    @Override
    public void loadBannerDialog(GetAdvEntity getAdvEntity) {
    }

    @Override
    public void loadBannerMid(GetAdvEntity getAdvEntity) {
    }

    @Override
    public void updateIndexNotice(IndexNoticeEntity indexNoticeEntity) {
    }

    @Override
    public void getVersion(VersionEntity versionEntity) {
    }

    @Override
    public void onDestroy() {
        // The presenter only exists once the view has been created, so a fragment destroyed before
        // that has nothing to cancel.
        if (presenter != null) {
            presenter.cancelRequests();
        }
        super.onDestroy();
    }
}
