/*
 * Callbacks for a message content screen: the content list, a noticeSms result as a base entity,
 * and a banner.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.GetAdvEntity;
import com.milalin.android.steelphone.bean.GetSmsContentEntity;

public interface IMessageViewCon extends IBaseView {
    void loadGetSmsConList(GetSmsContentEntity getSmsContentEntity);
    void loadnoticeSms(BaseEntity baseEntity);
    void loadBanner(GetAdvEntity getAdvEntity);
}
