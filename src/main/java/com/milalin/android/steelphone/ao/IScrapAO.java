/*
 * Void requests: two with no parameters, one paged by Strings and one keyed by packId, plus
 * cancelRequest.
 */
package com.milalin.android.steelphone.ao;

/**
 * Requests of ScrapAOImpl.
 */
public interface IScrapAO {

    void getFgChannel();

    void getFGHQMarket();

    void getFgRecommendSms(String page, String size);

    void subscriptionFgSmsByPackId(String packId);

    void cancelRequest();
}
