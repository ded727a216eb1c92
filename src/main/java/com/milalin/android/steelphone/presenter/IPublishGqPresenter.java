/*
 * Contract for a presenter that publishes a Gq item: fetching a breed's attributes, uploading
 * images, saving every field as a string, loading an item to modify by id, and cancelling.
 */
package com.milalin.android.steelphone.presenter;

import java.util.List;

public interface IPublishGqPresenter {
    void getBreedAttr(String breedId);
    void uploadGqImg(List<String> gqImgPaths);
    void saveGq(String id, String supplyType, String breedId, String breedName, String prodNum, String price, String unit, String province, String city, String breedAttr, String detailInfo, String gqImgUrl);
    void toModifyGq(String id);
    void cancelRequest();
}
