/*
 * Callbacks for a subscription message screen: the subscriber list and a banner arrive separately,
 * and unsubscribing reports bare success.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.GetAdvEntity;
import com.milalin.android.steelphone.bean.GetSubscriptionSmsEntity;

public interface IMessageLeftView extends IBaseView {
    String getUserId();
    void loadSubscriberList(GetSubscriptionSmsEntity getSubscriptionSmsEntity);
    void loadBanner(GetAdvEntity getAdvEntity);
    void unSubSuccess();
}
