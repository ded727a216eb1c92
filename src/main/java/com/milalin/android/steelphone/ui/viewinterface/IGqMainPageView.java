/*
 * Single callback, capitalised as GqMainPage, that receives the Gq main page entity.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.GqMainPageEntity;

public interface IGqMainPageView extends IBaseView {
    String getUserId();
    void GqMainPage(GqMainPageEntity gqMainPageEntity);
}
