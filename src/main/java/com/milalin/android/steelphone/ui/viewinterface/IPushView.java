/*
 * Receives a noticeSms result as a plain base entity.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.BaseEntity;

public interface IPushView extends IBaseView {
    String getUserId();
    void loadnoticeSms(BaseEntity baseEntity);
}
