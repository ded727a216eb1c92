package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.NewmeaaageEntity;

/**
 * The new-messages list: a page of the packs' newest messages, and the results of subscribing to
 * a pack and of ending a subscription.
 */
public interface NewMeaaageView extends IBaseView {
    void newMessage(NewmeaaageEntity newmeaaageEntity);

    void loadSubSms(BaseEntity baseEntity);

    void loadUnSms(BaseEntity baseEntity);
}
