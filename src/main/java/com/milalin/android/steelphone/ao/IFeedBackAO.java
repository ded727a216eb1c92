/*
 * One void request that takes two phone Strings and content, plus cancelRequest.
 */
package com.milalin.android.steelphone.ao;

/**
 * Requests of FeedBackImpl.
 */
public interface IFeedBackAO {

    void saveAppMessage(String cellphone, String phone, String content);

    void cancelRequest();
}
