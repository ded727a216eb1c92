/*
 * Callbacks for a personal info screen: the info entity loads, updates and FaceIco uploads return
 * base entities, and a banner loads separately.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.GetAdvEntity;
import com.milalin.android.steelphone.bean.MyInfoEnity;

public interface IMyinforView extends IBaseView {
    String getUserId();
    void myInfo(MyInfoEnity myInfoEnity);
    void updateMyInfo(BaseEntity baseEntity);
    void uploadFaceIco(BaseEntity baseEntity);
    void loadBanner(GetAdvEntity getAdvEntity);
}
