/*
 * Callbacks for a hot message screen: recommended lists, searches, subscribe and unsubscribe
 * results, per-breed messages and a banner.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.GetAdvEntity;
import com.milalin.android.steelphone.bean.GetRecommendSmsEntity;
import com.milalin.android.steelphone.bean.GetSearchSmsEntity;

public interface IMessageViewHot extends IBaseView {
    String getUserId();
    void loadRecommendSmsList(GetRecommendSmsEntity getRecommendSmsEntity);
    void loadsearchSmsList(GetSearchSmsEntity getSearchSmsEntity);
    void loadSubSms(BaseEntity baseEntity);
    void loadUnSms(BaseEntity baseEntity);
    /**
     * Per-breed results reuse GetRecommendSmsEntity, so this and loadRecommendSmsList differ only
     * in which method is called.
     */
    void loadMessageByBreed(GetRecommendSmsEntity getRecommendSmsEntity);
    void loadBanner(GetAdvEntity getAdvEntity);
}
