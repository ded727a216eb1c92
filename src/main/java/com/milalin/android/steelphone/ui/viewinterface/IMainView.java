/*
 * Callbacks through which the main screen is filled piece by piece: Volume, Xpic and notice data,
 * adv articles, price and volume indexes, the index list, hot articles, sub breeds, son breeds,
 * three banners and version info each arrive by their own method.
 */
package com.milalin.android.steelphone.ui.viewinterface;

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

import java.util.List;

public interface IMainView extends IBaseView {
    String getUserId();
    void loadVolumeXpicIndexNotice(GetVolumeXpicIndexNoticeEntity getVolumeXpicIndexNoticeEntity);
    void loadAdvArticle(GetAdvArrayArticleEntity getAdvArrayArticleEntity);
    void loadPriceData(PriceIndexEntity priceIndexEntity);
    void loadBannerData(GetAdvArrayEntity getAdvArrayEntity);
    void loadVolumeData(VolumeIndexEntity volumeIndexEntity);
    void loadListData(IndexEntity indexEntity);
    void hotArticleUpdate(HotArticleUpdateEntity hotArticleUpdateEntity);
    /**
     * Takes a bare list of IndexEntity.SubBreedsBean rather than a full entity, so callers pass
     * just the sub breeds.
     */
    void subBreedUpdate(List<IndexEntity.SubBreedsBean> list);
    void getSonBreeddata(SonbreedEntity sonbreedEntity);
    /**
     * Dialog, top and middle banners share GetAdvEntity; the method chosen decides where each one
     * shows.
     */
    void loadBannerDialog(GetAdvEntity getAdvEntity);
    void loadBannerTop(GetAdvEntity getAdvEntity);
    void loadBannerMid(GetAdvEntity getAdvEntity);
    void updateIndexNotice(IndexNoticeEntity indexNoticeEntity);
    void getVersion(VersionEntity versionEntity);
}
