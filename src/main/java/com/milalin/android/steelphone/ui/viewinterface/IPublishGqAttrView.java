/*
 * Receives the options for a breed attribute when publishing a Gq entry.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.GetBreedAttrOptionsEntity;

public interface IPublishGqAttrView extends IBaseView {
    String getUserId();
    void loadListData(GetBreedAttrOptionsEntity getBreedAttrOptionsEntity);
}
