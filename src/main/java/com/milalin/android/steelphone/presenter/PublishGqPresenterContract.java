/*
 * Contract for publishing a Gq item through the same steps as IPublishGqPresenter under other
 * names: breed attributes, image upload, saving every field as a string, loading for modify, and
 * cancel.
 */
package com.milalin.android.steelphone.presenter;

import java.util.List;

public interface PublishGqPresenterContract {
    void queryBreedAttr(String breedId);
    void uploadImages(List<String> images);
    void saveGq(String id, String supplyType, String breedId, String breedName, String prodNum, String price, String unit, String province, String city, String breedAttr, String detailInfo, String gqImgUrl);
    void queryModify(String id);
    void cancel();
}
