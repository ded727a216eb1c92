/*
 * Callbacks for publishing or editing a Gq entry: attribute data, image upload results, the save
 * result and the data to modify each arrive separately.
 */
package com.milalin.android.steelphone.ui.viewinterface;

import com.milalin.android.steelphone.bean.BaseEntity;
import com.milalin.android.steelphone.bean.GetBreedAttrEntity;
import com.milalin.android.steelphone.bean.ToModifyGqEntity;
import com.milalin.android.steelphone.bean.UploadGqImgEntity;

public interface IPublishGqView extends IBaseView {
    String getUserId();
    void loadAttrData(GetBreedAttrEntity getBreedAttrEntity);
    void uploadImgSuccess(UploadGqImgEntity uploadGqImgEntity);
    void saveSuccess(BaseEntity baseEntity);
    void loadModifyData(ToModifyGqEntity toModifyGqEntity);
}
