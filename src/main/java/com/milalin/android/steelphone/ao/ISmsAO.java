/*
 * Void requests keyed by packId or subId Strings. searchSms pages with Strings, and noticeSmsRead
 * also takes a type.
 */
package com.milalin.android.steelphone.ao;

/**
 * Requests of SmsAOImpl.
 */
public interface ISmsAO {

    void getMySms();

    void getRecommendSms();

    void searchSms(String key, String page, String size);

    void subSmsPack(String packId);

    void unSubSmsPack(String subId);

    void noticeSmsRead(String packId, String type);

    void getSmsContent(String packId);

    void cancelRequest();
}
