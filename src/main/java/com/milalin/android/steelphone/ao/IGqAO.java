/*
 * Void requests whose parameters are all Strings. The breed and city lists each come in a search
 * variant and a publish variant, the publish variants keyed by breedId.
 */
package com.milalin.android.steelphone.ao;

/**
 * Requests of GqAOImpl.
 */
public interface IGqAO {

    void getGqSearchBreeds();

    void getGqPublishBreeds(String breedId);

    void getGqPublishCitys(String breedId);

    void getGqSearchCitys(String breedId);

    void saveGq(String type, String id, String breedId, String breedName, String cityId, String cityName, String channelId, String content);

    void deleteGq(String id);

    void finishGq(String id);

    void countGqViews(String id);

    /**
     * Takes eleven Strings by position, with cityId and cityName, and breedId and breedName, in
     * adjacent pairs, so argument order matters.
     */
    void listGq(String channelId, String type, String kind, String condition, String cityId, String cityName, String breedId, String breedName, String title, String page, String size);

    void cancelRequest();
}
