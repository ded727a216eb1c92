/*
 * Void price requests. getBreed takes seven Strings by position with isSub last, and saveComment
 * has the same signature as in ICommentAO.
 */
package com.milalin.android.steelphone.ao;

/**
 * Requests of PriceImpl.
 */
public interface IPriceAO {

    void getBreed(String breedId, String breedName, String cityId, String cityName, String marketId, String tableId, String isSub);

    void getMarketDetail(String tableId, String marketId);

    void saveComment(String type, String objectId, String content, String channel);

    void cancelRequest();
}
