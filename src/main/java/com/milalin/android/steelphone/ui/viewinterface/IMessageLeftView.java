package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.GetAdvEntity;
import com.milalin.android.steelphone.bean.GetSubscriptionSmsEntity;

public interface IMessageLeftView extends IBaseView {
    void loadSubscriberList(GetSubscriptionSmsEntity getSubscriptionSmsEntity);
    void loadBanner(GetAdvEntity getAdvEntity);
    void unSubSuccess();
}
