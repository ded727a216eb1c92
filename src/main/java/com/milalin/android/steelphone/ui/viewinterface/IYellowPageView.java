/*
 * A view contract for a screen that receives several kinds of reply: yellow-page and spot queries,
 * a member by id, and the banner's ads. Creating a favorite returns its own entity, while removing
 * a favorite and creating a linkman report only a plain BaseEntity. Unlike its neighbours, it asks
 * for no user id.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.CreateFavoriteEntity;
import com.milalin.android.steelphone.bean.GetAdvEntity;
import com.milalin.android.steelphone.bean.MembersEntity;
import com.milalin.android.steelphone.bean.SpotsEntity;
import com.milalin.android.steelphone.bean.YellowPageEntity;

public interface IYellowPageView extends IBaseView {
    void queryYellowPage(YellowPageEntity yellowPageEntity);
    void getMemberById(MembersEntity membersEntity);
    void queryYellowPagedata(SpotsEntity spotsEntity);
    void createFavoriteData(CreateFavoriteEntity createFavoriteEntity);
    void removeFavoriteData(BaseEntity baseEntity);
    void createLinkman(BaseEntity baseEntity);
    void loadBanner(GetAdvEntity getAdvEntity);
}
