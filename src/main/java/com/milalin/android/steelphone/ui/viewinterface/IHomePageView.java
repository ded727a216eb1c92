/*
 * Callbacks for the home page: the combined version, bottom Ico and adv entity, and separately a
 * bottom Ico entity.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.BottomIcoEntity;
import com.milalin.android.steelphone.bean.GetVersionBottomIcoAdvEntity;

public interface IHomePageView extends IBaseView {
    void loadListData(GetVersionBottomIcoAdvEntity getVersionBottomIcoAdvEntity);
    void loadBottomIco(BottomIcoEntity bottomIcoEntity);
}
