/*
 * Told once a new thread is sent, with the returned base entity.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.BaseEntity;

public interface ICommunityCreateThreadView extends IBaseView {
    void sendSuccess(BaseEntity baseEntity);
}
